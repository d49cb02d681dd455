/*
 * Base for robot parts: process() runs each tick, update() on each scan, and onPaint() when
 * drawing.
 */
package too;

import java.awt.Graphics2D;

import robocode.ScannedRobotEvent;

public abstract class RobotModule
{
	TheOnlyOne theonlyone;
	
	public RobotModule(TheOnlyOne theonlyone)
	{
		this.theonlyone = theonlyone;
	}
	abstract void process();
	abstract void update(ScannedRobotEvent e);
	abstract void onPaint(Graphics2D g);
}
