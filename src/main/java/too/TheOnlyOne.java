/*
 * Robot that delegates to three modules. Each tick, the radar, gun and driver process in that
 * order, then execute() commits their rate settings. Each scan and each paint call is passed to
 * all three.
 */
package too;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.RateControlRobot;
import robocode.Rules;
import robocode.ScannedRobotEvent;

public class TheOnlyOne extends RateControlRobot
{

	RobotModule Radar = new TrackingRadar(this);
	RobotModule Driver = new Driver(this);
	RobotModule Gun = new StatisticalGun(this);
	/**
	 * run: TheOnlyOne's default behavior
	 */
	public void run()
	{
		init();
		
		execute();
		
		// Robot main loop
		while (true)
		{
			Radar.process();
			Gun.process();
			Driver.process();
			execute();
		}
	}
	
	/**
	 * onScannedRobot: What to do when you see another robot
	 */
	public void onScannedRobot(ScannedRobotEvent e)
	{
		Radar.update(e);
		Gun.update(e);
		Driver.update(e);
	}

	public Point2D.Double getPoint()
	{
		return new Point2D.Double(this.getX(),this.getY());
	}
	
	public void onHitByBullet(HitByBulletEvent e)
	{
	}

	public void onBulletHit(BulletHitEvent e)
	{
		((StatisticalGun)Gun).updateHitStats(true);
	}
	
	public void init()
	{
		setAdjustRadarForGunTurn(true);
		setAdjustRadarForRobotTurn(true);
		setAdjustGunForRobotTurn(true);
		// Gun and radar turn independently of the body, and the radar spins at full rate until a
		// scan hands control to TrackingRadar.
		setRadarRotationRateRadians(Rules.RADAR_TURN_RATE_RADIANS);
	}
	public void onPaint(Graphics2D g)
	{
		Radar.onPaint(g);
		Gun.onPaint(g);
		Driver.onPaint(g);
		
	}
}
