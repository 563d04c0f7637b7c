/*
 * Converts an 8x8 byte grid and a side-to-move flag to and from a compact stream: a boolean, then
 * one (x, y, value) byte triple per nonzero cell, ended by the byte 100. Reading clears the grid,
 * fills the listed cells and then hands the turn to the board.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BoardSerializer {

	public final Board board;

	public BoardSerializer(Board target) {
		if (target == null) {
			throw new NullPointerException();
		}
		board = target;
	}

	public final void readBoard(InputStream in, byte[][] grid) throws IOException {
		if (in == null) {
			throw new NullPointerException();
		}

		// deserialize the stream
		DataInputStream din = new DataInputStream(in);
		boolean blackTurn = din.readBoolean();
		byte x, y, v;

		// clear the grid
		for (x = 0; x < 8; x += 1) {
			for (y = 0; y < 8; y += 1) {
				grid[y][x] = 0;
			}
		}

		// Cells missing from the stream stay 0; for example, the triple 3,4,1 followed by 100 sets
		// only grid[3][4].
		while ((x = din.readByte()) != 100) {
			y = din.readByte();
			v = din.readByte();
			grid[x][y] = v;
		}

		board.setTurn(blackTurn);
	}

	public final void writeBoard(OutputStream out, boolean blackTurn, byte[][] grid)
		throws IOException {
		if (out == null || grid == null) {
			throw new NullPointerException();
		}

		byte v;

		// serialize the grid into a stream
		DataOutputStream dout = new DataOutputStream(out);
		dout.writeBoolean(blackTurn);

		// Zero cells are skipped, so an empty grid is written as just 2 bytes: the turn flag and
		// the end marker.
		for (byte y = 0; y < 8; y += 1) {
			for (byte x = 0; x < 8; x += 1) {
				if ((v = grid[x][y]) != 0) {
					dout.writeByte(x);
					dout.writeByte(y);
					dout.writeByte(v);
				}
			}
		}

		// write a byte marking the end of content
		dout.writeByte(100);
		dout.flush();
	}
}
