/*
 * Tests the statistical gun in two ways: two tests read the robot's debug properties and printed
 * hit tables over real battles against SpinBot, and one stubs TheOnlyOne's position, heading,
 * speed and field size to check the direction choice without an engine.
 */
package too;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import robocode.control.snapshot.BulletState;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;

public class StatisticalGunTest
{
	@Test
	public void bulletPowerFollowsTheHitRate() throws Exception
	{
		// Sets of bullet ids, because one bullet shows up in many turns' snapshots and must count
		// once.
		Set<Integer> shots = new HashSet<Integer>();
		Set<Integer> hits = new HashSet<Integer>();
		for (ITurnSnapshot turn : Battle.run("sample.SpinBot", 1, false).turns)
		{
			for (IBulletSnapshot bullet : turn.getBullets())
			{
				// Only robot 0's bullets count, and explosion snapshots are not shots.
				if (bullet.getOwnerIndex() == 0 && !bullet.isExplosion())
				{
					shots.add(bullet.getBulletId());
					if (bullet.getState() == BulletState.HIT_VICTIM)
					{
						hits.add(bullet.getBulletId());
					}
				}
			}
			IRobotSnapshot me = turn.getRobots()[0];
			String hitRate = Battle.property(me, "hitRate");
			if (me.getEnergy() == 0)
			{
				break; // a robot without energy fires no bullet, but still counts the shot
			}
			if (hitRate != null && !shots.isEmpty())
			{
				double rate = Double.parseDouble(hitRate);
				// a shot fired in this very turn may not be counted yet
				assertTrue(rate + " " + hits + " of " + shots, rate == hits.size() / (double) shots.size() || rate == hits.size() / (shots.size() - 1.));
				// Bullet power is three times the hit rate, clamped to 0.1..3: rate 0.2 gives 0.6,
				// rate 0.02 gives 0.1.
				assertEquals(Math.max(0.1, Math.min(3 * rate, 3.)), Double.parseDouble(Battle.property(me, "Current BulletPower")), 1e-9);
			}
		}
		// Both hits and misses are needed, so the rate strictly between 0 and 1 gets tested.
		assertTrue(hits.size() > 0);
		assertTrue(hits.size() < shots.size());
	}

	@Test
	public void aimsWithTheFullestBinOfItsDirection() throws Exception
	{
		int[][] tables = new int[2][];
		// the hit tables that bestGun prints: clockwise, then counter-clockwise
		Pattern hitTables = Pattern.compile("((\\d+ ){41})\n((\\d+ ){41})\n");
		for (ITurnSnapshot turn : Battle.run("sample.SpinBot", 3, false).turns)
		{
			IRobotSnapshot me = turn.getRobots()[0];
			// the first ones printed in this turn
			Matcher printed = hitTables.matcher(me.getOutputStreamSnapshot());
			String offset = Battle.property(me, "bestGunOffset");
			if (offset == null || !printed.find())
			{
				continue;
			}
			for (int t = 0; t < 2; t++)
			{
				String[] bins = printed.group(1 + 2 * t).split(" ");
				tables[t] = new int[41];
				for (int i = 0; i < 41; i++)
				{
					tables[t][i] = Integer.parseInt(bins[i]);
				}
			}
			// The table checked is the one for the direction the robot reports in this turn.
			int[] table = tables["yes".equals(Battle.property(me, "Clockwise?")) ? 0 : 1];
			int max = 0;
			for (int hits : table)
			{
				max = Math.max(max, hits);
			}
			double degrees = Math.toDegrees(Double.parseDouble(offset));
			// Bins span -45° to +45° in 2.25° steps, 41 in all; an offset of 4.5° maps to bin 22,
			// and the next line requires the offset to sit exactly on a bin.
			int bin = (int) Math.round((degrees + 45) / 2.25);
			assertEquals(-45 + 2.25 * bin, degrees, 1e-9);
			assertEquals(max, table[bin]);
			// With every bin still empty, the offset must be 0.0.
			if (max == 0)
			{
				assertEquals("0.0", offset);
			}
		}
		// The tables left from the last printed turn must each have recorded some hits.
		for (int[] table : tables)
		{
			int sum = 0;
			for (int hits : table)
			{
				sum += hits;
			}
			assertTrue(sum > 0);
		}
	}

	@Test
	public void directionIsAroundTheCentreOfTheField()
	{
		// north, left of (500,500) on a 1000x1000 field: clockwise, though right of (400,300)
		TheOnlyOne me = new TheOnlyOne()
		{
			public double getX()
			{
				return 450;
			}

			public double getY()
			{
				return 350;
			}

			public double getHeadingRadians()
			{
				return 0;
			}

			public double getVelocity()
			{
				return 8;
			}

			public double getBattleFieldWidth()
			{
				return 1000;
			}

			public double getBattleFieldHeight()
			{
				return 1000;
			}

			// Does nothing, so setting debug properties needs no running battle.
			public void setDebugProperty(String key, String value)
			{
			}
		};
		assertTrue(new StatisticalGun(me).clockwise());
	}
}
