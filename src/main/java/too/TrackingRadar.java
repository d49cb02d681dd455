/*
 * Keeps the radar on the scanned enemy by setting its rotation rate only when a scan arrives;
 * process() does nothing.
 */
package too;

import java.awt.Color;
import java.awt.Graphics2D;

import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class TrackingRadar extends RobotModule
{

	public TrackingRadar(TheOnlyOne theonlyone)
	{
		super(theonlyone);
	}
	Regler regler = new PiRegler(1,0.2);
	void process()
	{
	}

	void update(ScannedRobotEvent e)
	{
		double radarBearing = Utils.normalRelativeAngle(theonlyone.getRadarHeadingRadians() -  theonlyone.getHeadingRadians());
		 double diff = Utils.normalRelativeAngle(e.getBearingRadians() -radarBearing);
		 // Both angles are relative to the body, and the rate is 1.2 times the normalized bearing
		 // error.
		 theonlyone.setRadarRotationRateRadians(regler.step(diff));
	}
	
	void onPaint(Graphics2D g)
	{
		g.setColor(Color.RED);
	    // Draws an 800-long line along the radar heading.
	    g.drawLine((int)theonlyone.getX(),(int)theonlyone.getY(), (int)(theonlyone.getX()+Math.sin(theonlyone.getRadarHeadingRadians())*800), (int)(theonlyone.getY()+Math.cos(theonlyone.getRadarHeadingRadians())*800));

	}
}
