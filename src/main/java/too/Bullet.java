/*
 * Models a bullet flying straight from its fire point along a fixed absolute angle, at the speed
 * its power sets. Its position is derived from the robot's current time, so nothing has to advance
 * it each tick.
 */
package too;

import java.awt.geom.Point2D;

public class Bullet
{
	TheOnlyOne theonlyone;
	private double bulletPower;
	private Point2D.Double fireLocation = new Point2D.Double();
	private double fireTime;
	private double absoluteHeadsOnAngle;
	private double offset;
	private boolean clockWise;
	
	public Bullet(TheOnlyOne theonlyone, Point2D.Double fireLocation, double bulletPower, double absoluteHeadsOnAngle)
	{
		this.theonlyone = theonlyone;
		this.fireLocation.setLocation(fireLocation);
		this.bulletPower = bulletPower;
		// Fire time comes from the robot clock, and radius() measures elapsed ticks from it.
		this.fireTime = theonlyone.getTime();
		this.setAbsoluteHeadsOnAngle(absoluteHeadsOnAngle);
	}
	
	public Point2D.Double getPosition()
	{
		// Angles follow the robot's heading convention, so sin gives x and cos gives y.
		double x = this.fireLocation.x + radius()*Math.sin(this.absoluteHeadsOnAngle);
		double y = this.fireLocation.y + radius()*Math.cos(this.absoluteHeadsOnAngle);
		return new Point2D.Double(x,y);
	}
	
	public double radius()
	{
		// Adds one tick: power 1 gives speed 17, so two ticks after firing the radius is 17*3 =
		// 51.
		return getVelocity()*(1 + (theonlyone.getTime() - fireTime));
	}
	
	public double getVelocity()
	{
		return 20 - 3 * this.bulletPower;
	}

	public Point2D.Double getFireLocation() {
		return fireLocation;
	}

	public double getAbsoluteHeadsOnAngle() {
		return absoluteHeadsOnAngle;
	}

	public void setAbsoluteHeadsOnAngle(double absoluteHeadsOnAngle) {
		this.absoluteHeadsOnAngle = absoluteHeadsOnAngle;
	}
	
	public double getOffset() {
		return offset;
	}
	
	public void setOffset(double offset) {
		this.offset = offset;
	}
	
	public boolean getClockWise() {
		return clockWise;
	}

	public void setClockWise(boolean clockWise) {
		this.clockWise = clockWise;
	}
	
}
