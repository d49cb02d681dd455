/*
 * Runs the robot from (600,100) against a SittingDuck placed per case, then requires it to end
 * stopped on the ray from the enemy through the centre (400,300), a given distance past it.
 */
package too;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import robocode.control.RobotSetup;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;

public class DriverTest
{
	@Test
	public void comesToRestBeyondTheCentreFromTheEnemy() throws Exception
	{
		// flatter than the diagonal: 300 px beyond the centre; steeper: 190 px
		double[][] cases = { { 150, 250, 300 }, { 350, 80, 190 } };
		for (double[] c : cases)
		{
			List<ITurnSnapshot> turns = Battle.run("sample.SittingDuck", 1, false,
					new RobotSetup(600., 100., 0.), new RobotSetup(c[0], c[1], 0.)).turns;
			// Case {150,250,300}: dx=250, dy=50, len≈254.95, so it must stop near (694.2, 358.8),
			// within 3 px on each axis.
			double dx = 400 - c[0];
			double dy = 300 - c[1];
			double len = Math.sqrt(dx * dx + dy * dy);
			IRobotSnapshot me = turns.get(turns.size() - 1).getRobots()[0];
			assertEquals(400 + dx / len * c[2], me.getX(), 3);
			assertEquals(300 + dy / len * c[2], me.getY(), 3);
			assertEquals(0, me.getVelocity(), 0.1);
		}
	}
}
