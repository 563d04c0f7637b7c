/*
 * Keeps an 8×8 board of 0 (empty), 1 or 2 and finds moves with lookup tables rather than by
 * scanning the board. Every row, column and diagonal is encoded as a base-3 key. Tables built once
 * per instance give, for each key and color, the empty squares that can be played and the squares
 * each one flips. legalMoves reads those tables to build Move objects that carry one flip mask per
 * direction. applyMove and undoMove use those masks to update the squares, keys and per-color
 * frontier totals incrementally, while updateFrontier rebuilds all derived data from squares. Most
 * public methods are synchronized on the board.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public final class Board {
	public Evaluator evaluator = new Evaluator();
	public BoardSerializer serializer = new BoardSerializer(this);

	// true if it's player 1's turn, false
	// if it's player 2's turn.
	public boolean blackTurn;

	// Contains either 0 (empty), 1 or 2.
	// board[0][0] is top left corner.
	// board[7][7] is bottom right corner.
	public final byte[][] squares;

	// frontier[i][j] indicates the number of empty
	// board squares directly adjacent to board[i][j].
	public final static int[] powersOfThree = new int[8];
	/**
	 * Indexed [column][row] like squares and filled for occupied squares too; applyMove and
	 * undoMove change it only around the played square, since flips never change which squares are
	 * empty.
	 */
	public final byte[][] frontier;

	// Shortcuts common bitwise operations.
	public final static int[] bitIndexTable = {-1, 0, -1, 1, 3, -1, 6, 2, 5, 4};
	/**
	 * legalMasks[color - 1][key] has bit k set when the empty square at line position k can be
	 * played by that color; position k is the key digit of weight 3^k, so along a row bit k is
	 * column 7 - k.
	 */
	public final byte[][] legalMasks;
	/**
	 * flipMasks[color - 1][n][key] is the flip mask of the n-th set bit of the matching legal
	 * mask, counting up from the lowest bit, the order bitIndex walks them.
	 */
	public final byte[][][] flipMasks;

	/**
	 * Base-3 code of each row: column x adds its value times 3^(7 - x), so a row with 1 at column
	 * 0 and 2 at column 7 has key 2187 + 2 = 2189; the largest key, 6560, fits a short.
	 */
	public short[] rowKeys;
	public short[] colKeys;
	/**
	 * Diagonals of constant column + row, stored at column + row - 2; only sums 2 to 12 are kept,
	 * dropping the corner lines of one or two squares, too short for any flip.
	 */
	public short[] diagKeys;
	/**
	 * Anti-diagonals of constant row - column, stored at row - column + 5 for differences -5 to 5.
	 */
	public short[] antiDiagKeys;
	/**
	 * Frontier values summed over the discs of each color, with color 2 at index 0 and color 1 at
	 * index 1; every update below keeps this order.
	 */
	public int[] frontierCounts;

	static {
		// Compute the first 8 powers of three.
		for (int i = 0; i < 8; i++) {
			// Entry i becomes 3^i by repeated multiplication, so entry 4 is 81 and entry 7 is
			// 2187.
			int power = 1;

			for (int k = 0; k < i; k++) {
				power *= 3;
			}

			powersOfThree[i] = power;
		}
	}

	public Board() {
		// Initialize data structures.
		squares = new byte[8][8];
		frontier = new byte[8][8];
		// 6561 is 3^8, one entry for each possible content of an eight-square line.
		legalMasks = new byte[2][6561];
		flipMasks = new byte[2][3][6561];
		initLineMasks();
		reset();
	}

	/**
	 * Mobility of both colors is counted fresh from the line keys, color 1 at index 0, and passed
	 * with the turn, frontier totals and squares to the evaluator.
	 */
	public final synchronized int evaluate() {
		int[] legalMoves = new int[2];
		legalMoves[0] = countLegalMoves(1);
		legalMoves[1] = countLegalMoves(2);
		return evaluator.evaluate(blackTurn, legalMoves, frontierCounts, squares);
	}
	
	/**
	 * Passing 0 counts the empty squares.
	 */
	public final synchronized int countDiscs(int disc) {
		int count = 0;
		
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (squares[y][x] == disc) {
					count++;
				}
			}
		}
		
		return count;
	}

	/*
	 * Returns the disc difference.
	 */
	public final synchronized int discDifference() {
		int blackDiscs = countDiscs(1);
		int whiteDiscs = countDiscs(2);
		// With 10 discs of color 1 and 6 of color 2 this is 4 on color 1's turn and -4 otherwise.
		return blackTurn ? (blackDiscs - whiteDiscs) : (whiteDiscs - blackDiscs);
	}

	/**
	 * Looks up every kept row, column and diagonal key in legalMasks and marks each hit in a grid,
	 * so a square that is legal along several lines is counted once.
	 */
	private final int countLegalMoves(int color) {
		int sum = 0;
		boolean[][] board = new boolean[8][8];

		for (int i = 0; i < rowKeys.length; i++) {
			short key = rowKeys[i];
			byte move = legalMasks[color - 1][key];

			// Takes the lowest set bit on each pass; the compound xor narrows back to byte, so
			// clearing bit 7 of a negative mask still reaches 0.
			while (move != 0) {
				int p = bitIndex(move);
				move ^= 1<<p;

				int x = 7 - p;
				int y = i;
				board[x][y] = true;
			}
		}

		for (int i = 0; i < colKeys.length; i++) {
			short key = colKeys[i];
			byte move = legalMasks[color - 1][key];

			while (move != 0) {
				int p = bitIndex(move);
				move ^= 1<<p;

				int x = i;
				int y = 7 - p;
				board[x][y] = true;
			}
		}

		// i is column + row, so key index i - 2 matches addLineKeys; below sum 7 the line position
		// is 7 - column, from 7 up it is the row.
		for (int i = 2; i < diagKeys.length + 2; i++) {
			short key = diagKeys[i - 2];
			byte move = legalMasks[color - 1][key];

			while (move != 0) {
				int p = bitIndex(move);
				move ^= 1<<p;

				int x;
				int y;

				if (i < 7) {
					x = 7 - p;
					y = i - x;
				} else {
					y = p;
					x = i - y;
				}

				// Positions past the end of a short diagonal are zero digits, so they read as
				// empty and can show as legal; on the sum-3 line, position 3 maps to column 4, row
				// -1 and is dropped here.
				if (y >= 0 && x <= 7) {
					board[x][y] = true;
				}
			}
		}

		// i is row - column + 7; in this loop x holds the row and y the column, hence the grid
		// index [y][x], and values above 7 are positions past the line's end.
		for (int i = 2; i < antiDiagKeys.length + 2; i++) {
			short key = antiDiagKeys[i - 2];
			byte move = legalMasks[color - 1][key];

			while (move != 0) {
				int p = bitIndex(move);
				move ^= 1<<p;

				int x;
				int y;

				if (i < 7) {
					x = 7 - p;
					y = -i + x + 7; // add 7 to stay positive.
				} else {
					y = 7 - p;
					x = i - (7 - y);
				}

				if (y <= 7 && x <= 7) {
					board[y][x] = true;
				}
			}
		}

		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (board[y][x]) {
					sum++;
				}
			}
		}

		return sum;
	}

	/**
	 * Returns the position of the lowest set bit: b ^ (b - 1) gives 2^(p+1) - 1, and these seven
	 * values differ mod 11, e.g. 12 ^ 11 = 7 and bitIndexTable[7] is 2. A lone bit 7 is the byte
	 * -128 and is handled first; b must be nonzero.
	 */
	public final static int bitIndex(byte b) {
		return b == Byte.MIN_VALUE ? 7
				: bitIndexTable[(b ^ (b - 1)) % 11];
	}

	public final synchronized void save(OutputStream out) throws IOException {
		serializer.writeBoard(out, blackTurn, squares);
	}

	/**
	 * Keys and frontier data come only from updateFrontier, reached through setTurn or reset, so
	 * it has to run after squares change here.
	 */
	public final synchronized void load(InputStream in) throws IOException {
		serializer.readBoard(in, squares);
	}

	/**
	 * For every code and both colors, each empty position is checked in both directions: one or
	 * more opponent discs closed by an own disc make it legal and add that run to its flip mask.
	 * For color 1, positions 0 to 2 holding empty, 2, 1 give code 2·3 + 1·9 = 15, legal bit 0 and
	 * flip mask 0b10.
	 */
	private final void initLineMasks() {
		// Precomputes legal moves and flips for every possible line.
		int[] line = new int[8];
		for (int i = 0; i < 6561; i++) {
			decodeLine(i, line);

			for (int j = 1; j < 3; j++) {
				int opponent = j == 1 ? 2 : 1;
				int index = 0;

				for (int k = 0; k < 8; k++) {
					if (line[k] != 0) {
						continue;
					}

					byte flip = 0;
					boolean adjacent = false;
					int l = k + 1;

					for (; l < 8; l++) {
						if (line[l] == 0) {
							break;
						}

						if (line[l] == j) {
							if (adjacent) {
								legalMasks[j - 1][i] |= (1<<k);

								for (int m = k + 1; m < l; m++) {
									flip |= (1<<m);
								}
							}
							break;
						}

						if (line[l] == opponent) {
							adjacent = true;
						}
					}

					// Cleared before the leftward scan so that opponent discs seen on the right
					// cannot make a left-side own disc count.
					adjacent = false;
					l = k - 1;

					for (; l >= 0; l--) {
						if (line[l] == 0) {
							break;
						}

						if (line[l] == j) {
							if (adjacent) {
								legalMasks[j - 1][i] |= (1<<k);

								for (int m = k - 1; m > l; m--) {
									flip |= (1<<m);
								}
							}

							break;
						}

						if (line[l] == opponent) {
							adjacent = true;
						}
					}

					// Only positions with flips take a slot, so slot n pairs with the n-th set bit
					// of the legal mask.
					if (flip != 0) {
						flipMasks[j - 1][index++][i] = flip;
					}
				}
			}
		}
	}

	/**
	 * Writes the base-3 digits of code into line, digit i weighing 3^i, by subtracting each power
	 * at most twice from the top down; code 5 gives line[1] = 1 and line[0] = 2.
	 */
	private final void decodeLine(int code, int[] line) {
		for (int i = 7; i >= 0; i--) {
			line[i] = 0;

			for (int k = 1, pow = powersOfThree[i]; k < 3; k++) {
				if (pow > code) {
					break;
				}

				code -= pow;
				line[i]++;
			}
		}
	}

	/**
	 * Also rebuilds all derived data from squares, which brings keys and totals back in line after
	 * squares are written directly.
	 */
	public final void setTurn(boolean blackTurn) {
		this.blackTurn = blackTurn;
		updateFrontier();
	}

	public final synchronized void reset() {
		blackTurn = false; // Player 2 moves first.

		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				squares[x][y] = 0;
			}
		}

		// Setup initial position.
		squares[3][3] = 1;
		squares[4][3] = 2;
		squares[3][4] = 2;
		squares[4][4] = 1;

		// Without this the keys and frontier totals would still describe the previous position.
		updateFrontier();
	}

	/**
	 * Counts each square's empty neighbors, with the edges cutting off neighbors so a corner has
	 * at most 3, then rebuilds the keys and totals from the occupied squares.
	 */
	private final void updateFrontier() {
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				frontier[x][y] = 0;

				for (int j = -1; j <= 1; j++) {
					for (int i = -1; i <= 1; i++) {
						if (i == 0 && j == 0) {
							continue;
						}

						if (x + j < 0 || x + j > 7) {
							continue;
						}

						if (y + i < 0 || y + i > 7) {
							continue;
						}

						if (squares[x + j][y + i] == 0) {
							frontier[x][y]++;
						}
					}
				}
			}
		}

		// Fresh arrays start at zero, which the += in addLineKeys relies on.
		rowKeys = new short[8];
		colKeys = new short[8];
		diagKeys = new short[11];
		antiDiagKeys = new short[11];
		frontierCounts = new int[2];

		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				byte square = squares[x][y];

				if (square != 0) {
					addLineKeys(x, y, square);

					if (square == 1) {
						frontierCounts[1] += frontier[x][y];
					} else {
						frontierCounts[0] += frontier[x][y];
					}
				}
			}
		}
	}

	/**
	 * Position along a diagonal is the column while column + row < 7, else 7 - row; along an
	 * anti-diagonal it is the row when row < column, else the column. Column 2, row 3 has sum 5,
	 * so it lands in diagKeys[3] with weight 3^5 = 243.
	 */
	private final void addLineKeys(int x, int y, int color) {
		rowKeys[y] += (powersOfThree[7 - x] * color);
		colKeys[x] += (powersOfThree[7 - y] * color);
	
		int diagonalX = x + y < 7 ? x : 7 - y;
		int diagonalIndex = x + y - 2;
		if (diagonalIndex >= 0 && diagonalIndex <= 10) {
			// Add diagonal line.
			diagKeys[diagonalIndex] += (powersOfThree[7 - diagonalX] * color);
		}
	
		int antiDiagonalX = y - x < 0 ? y : x;
		int antiDiagonalIndex = y - x + 5;
		if (antiDiagonalIndex >= 0 && antiDiagonalIndex <= 10) {
			antiDiagKeys[antiDiagonalIndex] += (powersOfThree[7 - antiDiagonalX] * color);
		}
	}

	/**
	 * Exact inverse of addLineKeys.
	 */
	private final void removeLineKeys(int x, int y, int color) {
		rowKeys[y] -= (powersOfThree[7 - x] * color);
		colKeys[x] -= (powersOfThree[7 - y] * color);
	
		int diagonalX = x + y < 7 ? x : 7 - y;
		int diagonalIndex = x + y - 2;
		if (diagonalIndex >= 0 && diagonalIndex <= 10) {
			// Remove diagonal line.
			diagKeys[diagonalIndex] -= (powersOfThree[7 - diagonalX] * color);
		}
	
		int antiDiagonalX = y - x < 0 ? y : x;
		int antiDiagonalIndex = y - x + 5;
		if (antiDiagonalIndex >= 0 && antiDiagonalIndex <= 10) {
			antiDiagKeys[antiDiagonalIndex] -= (powersOfThree[7 - antiDiagonalX] * color);
		}
	}

	/**
	 * The move must come from legalMoves on this same position and turn, since its flip masks are
	 * applied without checks. Each neighbor loses one empty neighbor and shifts its color's total,
	 * then the new disc adds its own count.
	 */
	public final synchronized void applyMove(Move move) {
		int col = move.getColumn();
		int row = move.getRow();

		for (int j = -1; j <= 1; j++) {
			for (int i = -1; i <= 1; i++) {
				if (i == 0 && j == 0) {
					continue;
				}

				if (col + j < 0 || col + j > 7) {
					continue;
				}

				if (row + i < 0 || row + i > 7) {
					continue;
				}

				frontier[col + j][row + i]--;

				byte square = squares[col + j][row + i];
				if (square == 1) {
					frontierCounts[1]--;
				} else if (square == 2) {
					frontierCounts[0]--;
				}
			}
		}

		int color = 0;
		int opponent = 0;
		if (blackTurn) {
			color = 1;
			opponent = 2;
		} else {
			color = 2;
			opponent = 1;
		}

		// The mover's total sits at index opponent - 1, matching updateFrontier.
		frontierCounts[opponent - 1] += frontier[col][row];

		// Place new piece.
		squares[col][row] = (byte) color;

		addLineKeys(col, row, color);

		// Flip stones.
		flipLines(move, (byte) color, (byte) opponent);

		// Change turn.
		blackTurn = !blackTurn;
	}

	/**
	 * Reverses the last applyMove, given the same Move, so moves must be undone in reverse order.
	 * color is the side now to move, not the player, so flips go back to color and the removed
	 * disc is opponent's.
	 */
	public final synchronized void undoMove(Move move) {
		int col = move.getColumn();
		int row = move.getRow();
		int color = 0;
		int opponent = 0;
		if (blackTurn) {
			color = 1;
			opponent = 2;
		} else {
			color = 2;
			opponent = 1;
		}
		
		flipLines(move, (byte) color, (byte) opponent);
		
		squares[col][row] = 0;
		
		removeLineKeys(col, row, opponent);

		// Because color and opponent are swapped relative to applyMove, the mover's total is at
		// index color - 1.
		frontierCounts[color - 1] -= frontier[col][row];
		
		for (int j = -1; j <= 1; j++) {
			for (int i = -1; i <= 1; i++) {
				if (i == 0 && j == 0) {
					continue;
				}

				if (col + j < 0 || col + j > 7) {
					continue;
				}

				if (row + i < 0 || row + i > 7) {
					continue;
				}

				frontier[col + j][row + i]++;

				byte square = squares[col + j][row + i];
				if (square == 1) {
					frontierCounts[1]++;
				} else if (square == 2) {
					frontierCounts[0]++;
				}
			}
		}
		
		blackTurn = !blackTurn;
	}

	/**
	 * Each direction gets the number of its line through the played square, column + row for
	 * diagonals and row - column + 7 for anti-diagonals, matching the collect methods.
	 */
	private final void flipLines(Move move, byte color, byte opponent) {
		int col = move.getColumn();
		int row = move.getRow();
		byte flip = 0;

		// Flip horizontally.
		flip = move.getFlips(0);
		if (flip != 0) {
			flipRow(row, flip, color, opponent);
		}

		// Flip vertically.
		flip = move.getFlips(1);
		if (flip != 0) {
			flipColumn(col, flip, color, opponent);
		}

		// Flip diagonally.
		flip = move.getFlips(2);
		if (flip != 0) {
			flipDiagonal(col + row, flip, color, opponent);
		}

		// Flip anti-diagonally.
		flip = move.getFlips(3);
		if (flip != 0) {
			flipAntiDiagonal(row + (7 - col), flip, color, opponent);
		}
	}

	private final void flipRow(int row, byte flip, byte color, byte opponent) {
		while (flip != 0) {
			int p = bitIndex(flip);
			flip ^= 1<<p;
			setSquare(7 - p, row, color, opponent);
		}
	}

	private final void flipColumn(int column, byte flip, byte color, byte opponent) {
		while (flip != 0) {
			int p = bitIndex(flip);
			flip ^= 1<<p;
			setSquare(column, 7 - p, color, opponent);
		}
	}

	private final void flipDiagonal(int diagonal, byte flip, byte color, byte opponent) {
		while (flip != 0) {
			int x;
			int y;

			int p = bitIndex(flip);
			flip ^= 1<<p;

			if (diagonal < 7) {
				x = 7 - p;
				y = diagonal - x;
			} else {
				y = p;
				x = diagonal - y;
			}

			if (x > 7 || y < 0) {
				continue;
			}

			setSquare(x, y, color, opponent);
		}
	}

	/**
	 * As in countLegalMoves, x holds the row and y the column here, hence setSquare(y, x).
	 */
	private final void flipAntiDiagonal(int diagonal, byte flip, byte color, byte opponent) {
		while (flip != 0) {
			int x;
			int y;

			int p = bitIndex(flip);
			flip ^= 1<<p;

			if (diagonal < 7) {
				x = 7 - p;
				y = -diagonal + x + 7; // Add 7 to stay positive.
			} else {
				y = 7 - p;
				x = diagonal - (7 - y);
			}

			if (x > 7 || y > 7) {
				continue;
			}

			setSquare(y, x, color, opponent);
		}
	}

	/**
	 * A flipped disc moves only between 1 and 2, so each line digit changes by one: turning to 1
	 * subtracts one weight, turning to 2 adds one, which is why 1 is passed as the color. Its
	 * frontier value then moves to the new color's total.
	 */
	private final void setSquare(int x, int y, byte color, byte opponent) {
		squares[x][y] = color;

		if (color == 1) {
			removeLineKeys(x, y, 1);
		} else {
			addLineKeys(x, y, 1);
		}

		frontierCounts[opponent - 1] += frontier[x][y];
		frontierCounts[color - 1] -= frontier[x][y];
	}
	
	/**
	 * Builds one Move per square that is legal along at least one line, ordered by row then
	 * column, with unused directions left 0. The row pass must run first, because it always
	 * allocates a fresh array and would discard masks set by earlier passes.
	 */
	public final synchronized Vector legalMoves() {
		Vector result = new Vector(25);
		int color = blackTurn ? 1 : 2;

		// Store flips in this structure. Each of these
		// index indicates move direction:
		// 0: horizontal
		// 1: vertical
		// 2: diagonal
		// 3: anti-diagonal
		byte[][][] flipMap = new byte[8][8][];

		collectRowMoves(flipMap, color);
		collectColumnMoves(flipMap, color);
		collectDiagonalMoves(flipMap, color);
		collectAntiDiagonalMoves(flipMap, color);

		// Construct moves.
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				byte[] flips = flipMap[x][y];

				if (flips != null) {
					result.addElement(new Move(x, y, flips));
				}
			}
		}

		return result;
	}

	private final void collectRowMoves(byte[][][] flipMap, int color) {
		for (int i = 0; i < rowKeys.length; i++) {
			byte move = legalMasks[color - 1][rowKeys[i]];
			short key = rowKeys[i];
			int index = 0;

			while (move != 0) {
				int p = bitIndex(move);
				move ^= 1<<p;

				int x = 7 - p;
				int y = i;
				byte flip = flipMasks[color - 1][index++][key];
				byte[] flips = new byte[4];
				flips[0] = flip;
				flipMap[x][y] = flips;
			}
		}
	}

	private final void collectColumnMoves(byte[][][] flipMap, int color) {
		for (int i = 0; i < colKeys.length; i++) {
			byte move = legalMasks[color - 1][colKeys[i]];
			short key = colKeys[i];
			int index = 0;

			while (move != 0) {
				int p = bitIndex(move);
				move ^= 1<<p;

				int x = i;
				int y = 7 - p;
				byte flip = flipMasks[color - 1][index++][key];

				byte[] flips = flipMap[x][y];
				if (flips == null) {
					flips = new byte[4];
					flipMap[x][y] = flips;
				}

				flips[1] = flip;
			}
		}
	}

	private final void collectDiagonalMoves(byte[][][] flipMap, int color) {
		for (int i = 2; i < diagKeys.length + 2; i++) {
			byte move = legalMasks[color - 1][diagKeys[i - 2]];
			short key = diagKeys[i - 2];
			int index = 0;

			while (move != 0) {
				int p = bitIndex(move);
				move ^= 1<<p;

				int x;
				int y;
				// Counted before the range check so that positions past the line's end still use
				// up their flipMasks slot.
				index++;

				if (i < 7) {
					x = 7 - p;
					y = i - x;
				} else {
					y = p;
					x = i - y;
				}

				if (y < 0 || x > 7) {
					continue;
				}

				byte flip = flipMasks[color - 1][index - 1][key];
				byte[] flips = flipMap[x][y];
				if (flips == null) {
					flips = new byte[4];
					flipMap[x][y] = flips;
				}

				flips[2] = flip;
			}
		}
	}

	private final void collectAntiDiagonalMoves(byte[][][] flipMap, int color) {
		for (int i = 2; i < antiDiagKeys.length + 2; i++) {
			byte move = legalMasks[color - 1][antiDiagKeys[i - 2]];
			short key = antiDiagKeys[i - 2];
			int index = 0;

			while (move != 0) {
				int p = bitIndex(move);
				move ^= 1<<p;

				int x;
				int y;
				index++;

				if (i < 7) {
					x = 7 - p;
					y = -i + x + 7; // Add 7 to stay positive.
				} else {
					y = 7 - p;
					x = i - (7 - y);
				}

				if (x > 7 || y > 7) {
					continue;
				}

				byte flip = flipMasks[color - 1][index - 1][key];
				// In this loop x holds the row and y the column, hence [y][x].
				byte[] flips = flipMap[y][x];
				if (flips == null) {
					flips = new byte[4];
					flipMap[y][x] = flips;
				}

				flips[3] = flip;
			}
		}
	}

	/**
	 * Copies the values, so later moves on this board do not change the result.
	 */
	public final synchronized byte[][] copySquares() {
		byte[][] clone = new byte[8][8];

		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				clone[x][y] = squares[x][y];
			}
		}

		return clone;
	}

	/**
	 * Returns false and leaves the board and turn unchanged when no legal move is on that square.
	 */
	public final synchronized boolean tryMove(int col, int row) {
		Vector moves = legalMoves();
		boolean moveFound = false;
		Move move = null;

		for (Enumeration list = moves.elements(); list.hasMoreElements();) {
			move = (Move) list.nextElement();

			if (move.getColumn() == col && move.getRow() == row) {
				moveFound = true;
				break;
			}
		}

		if (moveFound) {
			applyMove(move);
			return true;
		}

		return false;
	}

	/**
	 * Unlike setTurn this leaves keys and frontier data alone, which is enough because neither
	 * depends on the turn.
	 */
	public final synchronized void toggleTurn() {
		blackTurn = !blackTurn;
	}

	public final synchronized boolean isBlackTurn() {
		return blackTurn;
	}
}
