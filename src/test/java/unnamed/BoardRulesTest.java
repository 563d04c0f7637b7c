/*
 * Checks Board against reference code written from the plain rules: flips finds the discs a move
 * turns and frontier counts disc-to-empty adjacencies. One test plays seeded random games and, at
 * each position, compares legal move counts, apply-then-undo, the squares after a move and the
 * frontier counters. The others check the evaluator's signs and the search's answers, with load
 * building a board from given squares through the board's own serializer.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import org.junit.Test;

/**
 * Checks the board's table-driven moves against the plain rules, square by square, over random
 * games, and the search and evaluation that rest on them.
 */
public class BoardRulesTest
{
	/**
	 * Offsets as {column step, row step} to the eight neighbours.
	 */
	private static final int[][] DIRECTIONS = {
		{ -1, -1 }, { 0, -1 }, { 1, -1 }, { -1, 0 }, { 1, 0 }, { -1, 1 }, { 0, 1 }, { 1, 1 }
	};
	
	/**
	 * The discs a move at column, row flips for colour, by the plain rules; empty if illegal.
	 */
	private static Vector flips(byte[][] squares, int column, int row, int color)
	{
		Vector all = new Vector();
		
		if (squares[column][row] != 0)
			return all;
		
		for (int d = 0; d < 8; d++)
		{
			Vector line = new Vector();
			int x = column + DIRECTIONS[d][0], y = row + DIRECTIONS[d][1];
			
			// Walks over the opponent's discs (3 - color); the run counts only if it ends on an
			// own disc inside the board, e.g. 2, 2, 1 to the right of an empty square flips two
			// for colour 1, while a run ending at the edge or an empty square flips none.
			while (x >= 0 && x < 8 && y >= 0 && y < 8 && squares[x][y] == 3 - color)
			{
				line.addElement(new int[] { x, y });
				x += DIRECTIONS[d][0];
				y += DIRECTIONS[d][1];
			}
			
			if (x >= 0 && x < 8 && y >= 0 && y < 8 && squares[x][y] == color)
				for (Enumeration e = line.elements(); e.hasMoreElements();)
					all.addElement(e.nextElement());
		}
		
		return all;
	}
	
	/**
	 * Counts each disc/empty-neighbour pair, so an empty square next to two discs counts twice; a
	 * lone disc mid-board gives 8.
	 */
	private static int frontier(byte[][] squares, int color)
	{
		int total = 0;
		
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				if (squares[x][y] == color)
					for (int d = 0; d < 8; d++)
					{
						int nx = x + DIRECTIONS[d][0], ny = y + DIRECTIONS[d][1];
						if (nx >= 0 && nx < 8 && ny >= 0 && ny < 8 && squares[nx][ny] == 0)
							total++;
					}
		
		return total;
	}
	
	private static Board load(boolean blackTurn, byte[][] squares) throws Exception
	{
		// Going through the serializer and load, rather than setting fields, also puts the board's
		// derived state in step with the squares.
		Board board = new Board();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		board.serializer.writeBoard(out, blackTurn, squares);
		board.load(new java.io.ByteArrayInputStream(out.toByteArray()));
		return board;
	}
	
	@Test
	public void randomGamesFollowThePlainRulesAndUndoRestoresThePosition()
	{
		// A fixed seed makes the same 40 games repeat on every run.
		Random random = new Random(7);
		
		for (int game = 0; game < 40; game++)
		{
			Board board = new Board();
			int passes = 0;
			
			// A game ends after two passes in a row; a pass only toggles the turn and any move
			// resets the count.
			while (passes < 2)
			{
				int color = board.isBlackTurn() ? 1 : 2;
				Vector moves = board.legalMoves();
				int legal = 0;
				
				for (int x = 0; x < 8; x++)
					for (int y = 0; y < 8; y++)
						if (!flips(board.squares, x, y, color).isEmpty())
							legal++;
				
				// The number of squares where the plain rules flip anything must equal the board's
				// legal move count.
				assertEquals(legal, moves.size());
				
				if (moves.isEmpty())
				{
					board.toggleTurn();
					passes++;
					continue;
				}
				
				passes = 0;
				Move move = (Move) moves.elementAt(random.nextInt(moves.size()));
				byte[][] before = board.copySquares();
				byte[][] expected = board.copySquares();
				Vector flipped = flips(before, move.getColumn(), move.getRow(), color);
				assertTrue(!flipped.isEmpty());
				expected[move.getColumn()][move.getRow()] = (byte) color;
				for (Enumeration e = flipped.elements(); e.hasMoreElements();)
				{
					int[] square = (int[]) e.nextElement();
					expected[square[0]][square[1]] = (byte) color;
				}
				
				// Undo straight after apply must restore the exact position before the move is
				// applied again for the checks below.
				board.applyMove(move);
				board.undoMove(move);
				assertArrayEquals(before, board.copySquares());
				
				board.applyMove(move);
				assertArrayEquals(expected, board.copySquares());
				// frontierCounts[1] holds colour 1 and [0] colour 2, the 2 - c layout that
				// Evaluator reads.
				assertEquals(frontier(expected, 1), board.frontierCounts[1]);
				assertEquals(frontier(expected, 2), board.frontierCounts[0]);
			}
		}
	}
	
	@Test
	public void theEvaluatorScoresForTheSideToMove()
	{
		Evaluator evaluator = new Evaluator();
		byte[][] squares = new byte[8][8];
		squares[0][0] = 1;
		int[] none = { 0, 0 };
		
		// A colour 1 disc on a corner is worth +50 to colour 1 and exactly -50 when colour 2 is to
		// move.
		assertTrue(evaluator.evaluate(true, none, none, squares) > 0);
		assertEquals(-evaluator.evaluate(true, none, none, squares), evaluator.evaluate(false, none, none, squares));
		// Mobility 1 against 6 for colour 1 gives 3 * (1 - 6) = -15; with colour 2 to move its own
		// frontier is index 0, so the second score is -(2 - 9) = +7.
		assertTrue(evaluator.evaluate(true, new int[] { 1, 6 }, none, new byte[8][8]) < 0);
		assertTrue(evaluator.evaluate(false, none, new int[] { 2, 9 }, new byte[8][8]) > 0);
		// Corner 50 beats inner 2, and the diagonal corner neighbour at -20 is below the edge-side
		// -2.
		assertTrue(Evaluator.weights[0][7] > Evaluator.weights[2][2] && Evaluator.weights[1][6] < Evaluator.weights[1][5]);
	}
	
	@Test
	public void theSearchAnswersWithALegalMoveAndTakesAFreeCorner() throws Exception
	{
		Board start = new Board();
		Vector legal = start.legalMoves();
		Move move = new MoveSearch(start).search();
		boolean found = false;
		for (Enumeration e = legal.elements(); e.hasMoreElements();)
			found |= ((Move) e.nextElement()).samePosition(move);
		assertTrue(found);
		// The search must leave the board it was given unchanged.
		assertArrayEquals(new Board().copySquares(), start.copySquares());
		
		byte[][] squares = new Board().copySquares();
		// A white disc at (1, 0) with black at (2, 0) makes the empty corner (0, 0) a legal move
		// for black, which is to move.
		squares[1][0] = 2;
		squares[2][0] = 1;
		// Runs with Level.LEVELS[0] and LEVELS[2]; both must pick the corner.
		for (int i = 0; i < 4; i += 2)
		{
			MoveSearch search = new MoveSearch(load(true, squares));
			search.configure(Level.LEVELS[i]);
			move = search.search();
			assertEquals(0, move.getColumn());
			assertEquals(0, move.getRow());
		}
	}
}
