/*
 * Checks the whole robot in real battles against SittingDuck: one test checks the results of three
 * rounds, another enables painting and scans every turn for graphics calls, printed exceptions and
 * debug properties from the driver and the gun.
 */
package too;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.sf.robocode.battle.snapshot.RobotSnapshot;

import org.junit.Test;

import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;

public class TheOnlyOneTest
{
	@Test
	public void winsEveryRoundAgainstSittingDuck() throws Exception
	{
		Battle battle = Battle.run("sample.SittingDuck", 3, false);
		assertEquals("too.TheOnlyOne*", battle.results[0].getTeamLeaderName());
		// Three firsts out of three rounds means it won every round.
		assertEquals(3, battle.results[0].getFirsts());
		assertTrue(battle.results[0].getBulletDamage() > 0);
	}

	@Test
	public void paintsAndShowsTheModulesDebugProperties() throws Exception
	{
		Battle battle = Battle.run("sample.SittingDuck", 1, true);
		boolean driver = false;
		boolean gun = false;
		// The first snapshot is skipped; every later one must carry graphics calls.
		for (ITurnSnapshot turn : battle.turns.subList(1, battle.turns.size()))
		{
			IRobotSnapshot me = turn.getRobots()[0];
			assertNotNull(((RobotSnapshot) me).getGraphicsCalls());
			assertFalse(me.getOutputStreamSnapshot(), me.getOutputStreamSnapshot().contains("Exception"));
			// Each module has to set its property in at least one turn, not every turn.
			driver |= Battle.property(me, "Winkel zum Wegpunkt") != null;
			gun |= Battle.property(me, "bestGunOffset") != null;
		}
		assertTrue(driver && gun);
	}
}
