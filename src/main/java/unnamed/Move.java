/*
 * Holds a target square, the flip masks getFlips returns by index, and a mark read and written
 * under the object's lock.
 */
package unnamed;

public final class Move {

	public int column;
	public int row;
	public byte[] flips;
	public int mark;

	public Move(int col, int row, byte[] flips) {
		this.column = col;
		this.row = row;
		this.flips = flips;
		this.mark = 0;
	}

	public final int getColumn() {
		return column;
	}

	public final int getRow() {
		return row;
	}

	public final byte getFlips(int line) {
		return flips[line];
	}

	public final synchronized int getMark() {
		return mark;
	}

	public final synchronized void setMark(int mark) {
		this.mark = mark;
	}

	/**
	 * Compares column and row only, so moves with different flip masks still match.
	 */
	public final boolean samePosition(Move other) {
		return other.column == column && other.row == row;
	}
}
