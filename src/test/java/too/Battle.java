package too;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.sf.robocode.battle.IBattleManager;
import net.sf.robocode.core.Container;
import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.RobotSetup;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.RoundStartedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IDebugProperty;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;

/**
 * A battle of TheOnlyOne (robot 0) against one enemy (robot 1) in the real Robocode, on an 800x600 field.
 * The engine runs in a home made for the tests: its robots/ holds Debian's sample robots and this build's
 * classes, so the robot is too.TheOnlyOne*. Listeners' exceptions are swallowed by Robocode, so the battle
 * keeps every turn's snapshot and the results, and the tests check them afterwards.
 */
public class Battle extends BattleAdaptor
{
	/**
	 * Created once per test JVM and shared by every battle, so the temporary home is filled only
	 * by the first run.
	 */
	static RobocodeEngine engine;

	List<ITurnSnapshot> turns = new ArrayList<ITurnSnapshot>();
	BattleResults[] results;
	boolean paint;

	static Battle run(String enemy, int rounds, boolean paint, RobotSetup... setups) throws IOException
	{
		// Later runs reuse this home, so classes built after the first battle are never copied
		// into it.
		if (engine == null)
		{
			Path home = Files.createTempDirectory("robocode");
			copy(Paths.get("/usr/share/games/robocode/robots"), home.resolve("robots"));
			copy(Paths.get("target/classes/too"), home.resolve("robots/too"));
			engine = new RobocodeEngine(home.toFile());
		}
		Battle battle = new Battle();
		battle.paint = paint;
		// Added for this battle only and removed after it, so the next battle's events never reach
		// this one.
		engine.addBattleListener(battle);
		// 800x600 field, inactivity time 450, gun cooling 0.1, sentry border 100. Robot 0 is
		// TheOnlyOne and robot 1 the enemy. Without setups, null leaves the start positions to the
		// engine. Passing true waits for the end, so turns and results are complete on return.
		engine.runBattle(new BattleSpecification(new BattlefieldSpecification(800, 600), rounds, 450, 0.1, 100, false,
				engine.getLocalRepository("too.TheOnlyOne*," + enemy), setups.length == 0 ? null : setups), true);
		engine.removeBattleListener(battle);
		return battle;
	}

	static void copy(Path from, Path to) throws IOException
	{
		try (Stream<Path> files = Files.walk(from))
		{
			for (Path f : (Iterable<Path>) files::iterator)
			{
				// The walk visits each directory before its contents, so copying a directory
				// creates it before its files land in it. The root itself maps to the target.
				Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	public void onRoundStarted(RoundStartedEvent e)
	{
		if (paint)
		{
			// Only robot 0's painting is enabled, and again at every round start.
			Container.getComponent(IBattleManager.class).setPaintEnabled(0, true);
		}
	}

	public void onTurnEnded(TurnEndedEvent e)
	{
		turns.add(e.getTurnSnapshot());
	}

	public void onBattleCompleted(BattleCompletedEvent e)
	{
		results = e.getIndexedResults();
	}

	/** The first value that the robot gave the debug property in this turn, or null. */
	static String property(IRobotSnapshot robot, String name)
	{
		IDebugProperty[] properties = robot.getDebugProperties();
		// The array may be null when the robot set no property this turn.
		for (int i = 0; properties != null && i < properties.length; i++)
		{
			if (properties[i].getKey().equals(name))
			{
				return properties[i].getValue();
			}
		}
		return null;
	}
}
