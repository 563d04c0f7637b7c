package unnamed;

import java.util.Enumeration;

/**
 * Search settings: a depth and a time limit in seconds. LEVEL_FOUR and LEVEL_FIVE differ only in
 * depth.
 */
public class Level {

	public final static Level LEVEL_ONE = new Level(20, 1);
	public final static Level LEVEL_TWO = new Level(40, 3);
	public final static Level LEVEL_THREE = new Level(100, 4);
	public final static Level LEVEL_FOUR = new Level(300, 5);
	public final static Level LEVEL_FIVE = new Level(300, 6);

	public final static Level[] LEVELS = {
			LEVEL_ONE,
			LEVEL_TWO,
			LEVEL_THREE,
			LEVEL_FOUR,
			LEVEL_FIVE
	};

	/**
	 * Not initialised here: an initialiser would run after the constructors above and reset it.
	 */
	public static int instanceCount;

	public String name;
	public final int timeLimitSeconds;
	public final int depth;

	private Level(int timeLimitSeconds, int depth) {
		instanceCount++;
		this.timeLimitSeconds = timeLimitSeconds;
		this.depth = depth;
	}

	public static Enumeration enumerate() {
		return new LevelEnumeration();
	}
	
	/**
	 * Reads keys level1 to level5. Until this runs, name and toString() are null.
	 */
	public static void loadNames(Settings settings) {
		for (int i = 0; i < LEVELS.length; i++) {
			LEVELS[i].name = settings.getString("level" + (i + 1));
		}
	}

	public final String toString() {
		return name;
	}

	public final int getDepth() {
		return depth;
	}

	public final int getTimeLimitSeconds() {
		return timeLimitSeconds;
	}
}
