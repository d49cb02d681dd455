/*
 * Aims and fires at the last scanned enemy, learning an angular aim offset from virtual bullets.
 * Each real shot also launches one virtual bullet per offset, tagged with the robot's own
 * clockwise or counter-clockwise motion around the field centre. Virtual bullets that come within
 * 36 of the enemy add a hit for their offset and direction. bestGun() picks the offset with the
 * most hits for the current direction, and the aim subtracts it while moving. Hit counts and
 * tables are static and shared by all instances.
 */
package too;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class StatisticalGun extends RobotModule
{
	public StatisticalGun(TheOnlyOne theonlyone)
	{
		super(theonlyone);
	}
	
	Point2D.Double enemy = new Point2D.Double(0.0,0.0);
	PiRegler regler = new PiRegler(-0.5,-0.05);
	
	static double hitRate = 1.;
	static long shotsFired = 0;
	static long shotsHit = 0;
	static int numOffsets = 41;
	static double minOffset = -45.;
	static double maxOffset = 45.;
	static double[] offsets;
	static int[] hits_clockwise;
	static int[] hits_counter_clockwise;
	static boolean statisticSetUp = false;
	ArrayList<Bullet> virtualBullets = new ArrayList<Bullet>();
	
	double bulletPower = 1.;
	
	public void updateHitStats(boolean hit)
	{
		if (hit == true)
		{
			shotsHit += 1;
		}
		if (shotsFired > 0)
		{
			hitRate = ((double)shotsHit)/shotsFired;
		}
		
		theonlyone.setDebugProperty("hitRate",Double.toString(hitRate));
		
		// A hit rate of 0.25 (5 of 20) gives 3*0.25 = 0.75 power, and the power is held between
		// 0.1 and 3.
		bulletPower = Math.max(0.1, Math.min(3*hitRate,3.));
		theonlyone.setDebugProperty("Current BulletPower",Double.toString(bulletPower));
	}
	
	void process()
	{
		if (statisticSetUp == false){
			statisticSetUp = true;
			// Setup must run before bestGun() below, which reads these arrays.
			offsets = new double[numOffsets];
			hits_clockwise = new int[numOffsets];
			hits_counter_clockwise = new int[numOffsets];
			for (int i = 0; i < numOffsets; i++){
				// 41 evenly spaced angles from -45 to 45 degrees, 2.25 degrees apart; index 20 is
				// zero.
				offsets[i] = minOffset + ((maxOffset - minOffset)/(numOffsets-1))*i;
				offsets[i] = Math.toRadians(offsets[i]);
			}
			for (int i = 0; i < numOffsets; i++){
				hits_clockwise[i] = 0;
				hits_counter_clockwise[i] = 0;
			}
		}
		theonlyone.setDebugProperty("bestGunOffset",Double.toString(offsets[bestGun()]));
		
		checkVirtualBullets();
		double dx =this.enemy.getX() - theonlyone.getX();
		double dy =this.enemy.getY() - theonlyone.getY();
		
		// Called each tick so hitRate and bulletPower follow any new shots.
		this.updateHitStats(false);
		if (this.aimAtRelativePoint(new Point2D.Double(dx,dy)) && theonlyone.getGunHeat() == 0.)
		{
			theonlyone.fire(bulletPower);
			shotsFired +=1;
			// One virtual bullet per offset, skipped when energy does not exceed the bullet power.
			for (int i = 0; i < numOffsets; i++)
			{
				if (theonlyone.getEnergy() > bulletPower)
				{
					fireVirtualBullet(offsets[i]);
				}
			}
		}
	}


	void update(ScannedRobotEvent e)
	{
		double x = theonlyone.getX() + Math.sin(theonlyone.getHeadingRadians()+ e.getBearingRadians()) * e.getDistance();
		double y = theonlyone.getY() + Math.cos(theonlyone.getHeadingRadians()+ e.getBearingRadians()) * e.getDistance();
		enemy.x = x;	
		enemy.y = y;
		
	}
	

	public boolean aimAtRelativePoint(Point2D.Double t)
	{
		double enemyBearing = Math.atan2(t.getX(), t.getY()) - theonlyone.getHeadingRadians();
		double gunBearing = theonlyone.getGunHeadingRadians() - theonlyone.getHeadingRadians();
		// Gun angle minus target angle, normalized to -π..π; positive means the gun is clockwise
		// of the target.
		double diff = Utils.normalRelativeAngle(gunBearing - enemyBearing);
		
		if(theonlyone.getVelocity() > 0.001)
		{
			// The learned offset is applied only while velocity is above 0.001.
			diff = diff - offsets[this.bestGun()];
		}
			
		// Negative gains turn the gun against the error, and firing is allowed once the error is
		// within 15 degrees (π/12).
		double turnRate = regler.step(diff);
		
		theonlyone.setGunRotationRateRadians(turnRate);
		if (Math.abs(diff) < Math.PI/12){
			return true;	
	    } else {
	    	return false;
	    }
	}
	
	public Point2D.Double getCurrentTarget()
	{
		return this.enemy;
	}
	
	public void checkVirtualBullets()
	{
		int numBullets = virtualBullets.size();
		ArrayList<Bullet> keepBullets = new ArrayList<Bullet>();
		// Distances are measured from the robot's current position, not from each bullet's fire
		// point.
		double distanceToEnemy = enemy.distance(new Point2D.Double(theonlyone.getX(),theonlyone.getY()));
		
		for (int i = 0; i < numBullets; i++)
		{
			Bullet currentBullet = virtualBullets.get(i);
			
			double distanceToVirtualBullet = currentBullet.getPosition().distance(theonlyone.getPoint());
			double distanceVirtualBulletToEnemy = currentBullet.getPosition().distance(enemy);
			
			// bullets that have travelled past the enemy's distance are dropped
			if (distanceToVirtualBullet <= distanceToEnemy)
			{
				// A bullet within 36 of the enemy counts as a hit and is removed; otherwise it is
				// kept.
				if (distanceVirtualBulletToEnemy < 6*6.)
				{
					for (int j = 0; j < numOffsets; j++)
					{
							// Exact equality works because each bullet's offset was copied from
							// this same array.
							if (currentBullet.getOffset() == offsets[j])
							{
								if(currentBullet.getClockWise())
								{
									hits_clockwise[j] += 1;
								}
								else
								{
									hits_counter_clockwise[j] += 1;
								}
							}
					
					}
				}
				else {
					keepBullets.add(currentBullet);					
				}
				
			}	
		}
		virtualBullets = keepBullets;
	}
	
	public void fireVirtualBullet(double offset)
	{
		// Aims straight at the last known enemy position, turned by the offset; the direction tag
		// is taken at fire time.
		double gunHeading = Math.atan2(enemy.getX() - theonlyone.getX(), enemy.getY() - theonlyone.getY());
		double virtualGunHeading = gunHeading + offset;
		Bullet bullet = new Bullet(theonlyone,new Point2D.Double(theonlyone.getX(),theonlyone.getY()),bulletPower,virtualGunHeading);
		bullet.setOffset(offset);
		if (clockwise())
		{
			bullet.setClockWise(true);
		}
		else
		{
			bullet.setClockWise(false);
		}
		virtualBullets.add(bullet);
	}
	
	public boolean clockwise()
	{
		double[] pos = new double[2];
		double[] vel = new double[2];
		pos[0] = theonlyone.getX() - theonlyone.getBattleFieldWidth()/2.; 
		pos[1] = theonlyone.getY() - theonlyone.getBattleFieldHeight()/2.; 
		vel[0] = Math.sin(theonlyone.getHeadingRadians());
		vel[1] = Math.cos(theonlyone.getHeadingRadians());
		
		double cor = 1.;
		if (theonlyone.getVelocity() < 0.)
		{
			cor = -1.;
		}
		// Cross product of the position from the centre and the motion direction, reversed when
		// backing up. A robot east of the centre heading north at positive speed gives 100*1 - 0*0
		// = 100, so it is not clockwise.
		double rot_vec = (cor * (pos[0]*vel[1] - pos[1]*vel[0]));
		if (rot_vec < 0.)
		{
			theonlyone.setDebugProperty("Clockwise?", "yes");
			return true;
		}
		else
		{
			theonlyone.setDebugProperty("Clockwise?", "no");
			return false;
		}
	}
	
	public int bestGun()
	{
		// Prints both hit tables to standard output on every call.
		for (int i = 0; i < numOffsets; i++)
			System.out.print(hits_clockwise[i] + " ");
		System.out.println();
		for (int i = 0; i < numOffsets; i++)
			System.out.print(hits_counter_clockwise[i] + " ");
		System.out.println();
		System.out.println();
		
		if (clockwise())
		{
			// The search starts at the zero offset and moves only on a strictly larger count. With
			// no hits, or a tie with the centre, the zero offset stays; other ties go to the
			// lowest index.
			int best = (numOffsets-1)/2;
			for (int i = 0; i < numOffsets; i++)
			{
				if (hits_clockwise[i] > hits_clockwise[best])
				{
					best = i;
				}
				
			}
			return best;
		}
		int best = (numOffsets-1)/2;
		for (int i = 0; i < numOffsets; i++)
		{
			if (hits_counter_clockwise[i] > hits_counter_clockwise[best])
			{
				best = i;
			}
			
		}
		return best;
		
	}
	
	void onPaint(Graphics2D g)
	{
		int numBullets = virtualBullets.size();
		for (int i = 0; i < numBullets; i++)
		{
			Bullet currentBullet = virtualBullets.get(i);
			// Red dots mark live virtual bullets.
			drawBullet(g, (int) currentBullet.getPosition().getX(), (int) currentBullet.getPosition().getY());
		}
	}
	
	public void drawBullet(Graphics2D g, int x, int y)
	{
		g.setColor(Color.RED);
		g.fillOval(x - 2, y - 2, 4, 4);
	}
}
