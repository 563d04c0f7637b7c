/*
 * Hands out Level.LEVELS in array order, one per nextElement call, until the index passes the end.
 */
package unnamed;

import java.util.Enumeration;

public class LevelEnumeration implements Enumeration {

	public int index = 0;

	public final boolean hasMoreElements() {
		if (index < Level.LEVELS.length) {
			return true;
		}

		return false;
	}

	public final Object nextElement() {
		return Level.LEVELS[index++];
	}
}
