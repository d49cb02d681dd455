/*
 * Follows the radar through a battle against SpinBot, measuring how often it points within 5° of
 * the enemy once it has first found it.
 */
package too;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

public class TrackingRadarTest
{
	@Test
	public void radarStaysOnTheMovingEnemy() throws Exception
	{
		int locked = 0;
		int onEnemy = 0;
		for (ITurnSnapshot turn : Battle.run("sample.SpinBot", 1, false).turns)
		{
			IRobotSnapshot me = turn.getRobots()[0];
			IRobotSnapshot enemy = turn.getRobots()[1];
			if (enemy.getState() == RobotState.DEAD || me.getState() == RobotState.DEAD)
			{
				break;
			}
			// atan2(dx, dy) gives the bearing as Robocode measures headings: 0 north, clockwise.
			double bearing = Math.atan2(enemy.getX() - me.getX(), enemy.getY() - me.getY());
			boolean onTarget = Math.abs(Utils.normalRelativeAngle(me.getRadarHeading() - bearing)) < Math.toRadians(5);
			// Counting starts at the first on-target turn, so the first search sweep doesn't count
			// as a miss.
			if (onTarget || locked > 0)
			{
				locked++;
				onEnemy += onTarget ? 1 : 0;
			}
		}
		assertTrue(locked > 100);
		assertTrue(onEnemy + "/" + locked, onEnemy >= 0.95 * locked);
	}
}
