package too;

/**
 * TheOnlyOne outside a battle, at a place, heading and velocity that a test sets, on a field of a set size,
 * so that a module's step can be checked alone. Its debug properties are dropped.
 */
public class PlacedRobot extends TheOnlyOne
{
	double x, y, heading, velocity, width = 800, height = 600;

	PlacedRobot(double x, double y, double heading)
	{
		this.x = x;
		this.y = y;
		this.heading = heading;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public double getHeadingRadians()
	{
		return heading;
	}

	public double getVelocity()
	{
		return velocity;
	}

	public double getBattleFieldWidth()
	{
		return width;
	}

	public double getBattleFieldHeight()
	{
		return height;
	}

	public void setDebugProperty(String key, String value)
	{
	}
}
