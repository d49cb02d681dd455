/*
 * Steers the robot toward a waypoint on the far side of the battlefield centre from the last
 * scanned enemy. Each scan updates the enemy position and then the waypoint. Each tick, process()
 * turns the waypoint offset into turn and velocity rates through two controllers, signing the
 * angle and distance by the side the waypoint lies on.
 */
package too;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;

import robocode.ScannedRobotEvent;

public class Driver extends RobotModule
{
	
	public Driver(TheOnlyOne theonlyone)
	{
		super(theonlyone);
	}

	private Point2D.Double enemy = new Point2D.Double();
	private Point2D.Double waypoint = new Point2D.Double();
	/**
	 * The turn-rate controller gets the signed angle to the waypoint; the speed controller gets
	 * the signed distance and returns 0.1 times it.
	 */
	Regler DrehratenRegler = new PiRegler(1,1);
	Regler FahrtRegler = new PiRegler(0.1,0);
    
	
	void process()
	{
		double[] a = new double[2];
		double[] b = new double[2];
		
		a[0] = waypoint.x - theonlyone.getX();
		a[1] = waypoint.y - theonlyone.getY();
		b[0] = Math.sin(theonlyone.getHeadingRadians());
		b[1] = Math.cos(theonlyone.getHeadingRadians());
		
		// Unsigned angle between the heading and the waypoint vector, taken from the dot product;
		// acos keeps it in 0..π, so its sign is set below.
		double winkel = Math.acos( (a[0]*b[0] + a[1]*b[1]) / (Math.sqrt(a[0]*a[0] + a[1]*a[1])*Math.sqrt(b[0]*b[0] + b[1]*b[1])));
				
		theonlyone.setDebugProperty("Winkel zum Wegpunkt", Double.toString(winkel));
		// Rotating by the heading gives the components [sideways, forward]: index 1 is the
		// projection on the heading, and index 0 is positive to the right.
		double gedrehterVektor[] = rotateVektor(a, theonlyone.getHeadingRadians());
		theonlyone.setDebugProperty("relativer Vektor", Double.toString(gedrehterVektor[0])+" "+Double.toString(gedrehterVektor[1]));
		double dx = waypoint.x - theonlyone.getX();
		double dy = waypoint.y - theonlyone.getY();
		double distance = Math.sqrt( dx*dx + dy*dy);
		if ( gedrehterVektor[1] > 0){
			theonlyone.setDebugProperty("Wegpunkt longitudinal", "vor mir");
		} else {
			theonlyone.setDebugProperty("Wegpunkt longitudinal", "hinter mir");
			// A waypoint behind makes the distance negative and flips the angle; a waypoint on the
			// left flips the angle again.
			distance*=-1;
			winkel*=-1;
		}
			
		if ( gedrehterVektor[0] > 0){
			theonlyone.setDebugProperty("Wegpunkt lateral", "rechts von mir");
		} else {
			theonlyone.setDebugProperty("Wegpunkt lateral", "links von mir");
			winkel*=-1;
		}
			
		theonlyone.setTurnRateRadians(DrehratenRegler.step(winkel));

		theonlyone.setVelocityRate(FahrtRegler.step(distance));
		
		
	}
	void update(ScannedRobotEvent e)
	{
		update_enemyLocation(e);
		setNewWaypoint(e);
	}
	
	public void setWaypoint(Point2D.Double p)
	{
		this.waypoint = (Point2D.Double)p.clone();
	}
	
	void setNewWaypoint(ScannedRobotEvent e)
	{
		double dx = theonlyone.getBattleFieldWidth()/2 - enemy.x;
		double dy = theonlyone.getBattleFieldHeight()/2 - enemy.y;
		
		double len = Math.sqrt(dx*dx+dy*dy);
		double sollLen = 0.;
		// Compares the direction with the field diagonal: flatter lines get 300, steeper ones 190.
		if (Math.abs(Math.atan(dy/dx)) < Math.abs(Math.atan(theonlyone.getBattleFieldHeight()/theonlyone.getBattleFieldWidth())))
		{
			sollLen = 300;
		}
		else
		{
			sollLen = 190.;
		}
		
		// enemy + d is the centre, so the waypoint lies sollLen past the centre on the line from
		// the enemy. On 800x600 with the enemy at (100,300), d is (300,0) and sollLen is 300, so
		// the waypoint is (700,300).
		waypoint.x = (int)(enemy.x + dx + dx/len*sollLen);
		waypoint.y = (int)(enemy.y + dy + dy/len*sollLen);
	}
	
	void update_enemyLocation(ScannedRobotEvent e)
	{
		double myLocationX = theonlyone.getX();
		double myLocationY = theonlyone.getY();
		
		double enemyLocationX = myLocationX + Math.sin(theonlyone.getHeadingRadians() + e.getBearingRadians())*e.getDistance();
		double enemyLocationY = myLocationY + Math.cos(theonlyone.getHeadingRadians() + e.getBearingRadians())*e.getDistance();
		
		// The position is stored truncated to whole pixels.
		enemy.setLocation((int)enemyLocationX, (int)enemyLocationY);
	}
	
	void onPaint(Graphics2D g)
	{
		dot(g, enemy.x, enemy.y);
		dot(g, theonlyone.getBattleFieldWidth()/2., theonlyone.getBattleFieldHeight()/2.);
		double dx = theonlyone.getBattleFieldWidth()/2 - enemy.x;
		double dy = theonlyone.getBattleFieldHeight()/2 - enemy.y;
		// Long line from the enemy along its direction to the centre.
		line(g, enemy.x-800*dx, enemy.y - 800*dy, enemy.x+800*dx, enemy.y + 800*dy);
		dot(g, waypoint.x, waypoint.y);
	}
	
	void dot(Graphics2D g, double x, double y)
	{
		g.setColor(Color.GREEN);

		g.fillOval((int)(x)-4, (int)(y) - 4, 8, 8);
	}
	void line(Graphics2D g, Point p, double steigung)
	{
		g.drawLine((int)(p.getX()-800), (int)(p.getY()-800*steigung), (int)(p.getX()+800), (int)(p.getY()+800*steigung));
	}
	void line(Graphics2D g, double x1, double y1, double x2, double y2)
	{
		g.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
	}
	
	static double[] rotateVektor(double[] vec, double phi)
	{
		double[] result = new double[2];
		result[0] = vec[0]*Math.cos(phi) - vec[1]*Math.sin(phi);
		// With phi as the heading, this yields the sideways and forward components used in
		// process().
		result[1] = vec[0]*Math.sin(phi) + vec[1]*Math.cos(phi);
		return result;
	}

}
