package unnamed;

/**
 * Scores a position for the side to move from the squares its discs hold, its mobility and its
 * frontier. Scores stay within a few hundred either way, well inside the 9000 of a won ending.
 */
public final class Evaluator
{
	/**
	 * Value of each square, indexed [column][row]: corners best, the squares touching them worst.
	 */
	public static final int[][] weights = {
		{ 50, -10, 8, 4, 4, 8, -10, 50 },
		{ -10, -20, -2, -2, -2, -2, -20, -10 },
		{ 8, -2, 2, 1, 1, 2, -2, 8 },
		{ 4, -2, 1, 0, 0, 1, -2, 4 },
		{ 4, -2, 1, 0, 0, 1, -2, 4 },
		{ 8, -2, 2, 1, 1, 2, -2, 8 },
		{ -10, -20, -2, -2, -2, -2, -20, -10 },
		{ 50, -10, 8, 4, 4, 8, -10, 50 }
	};
	
	public static final int MOBILITY_WEIGHT = 3;
	
	public static final int FRONTIER_WEIGHT = 1;
	
	/**
	 * blackTurn true means colour 1 is to move. legalMoves[c - 1] is colour c's mobility and
	 * frontierCounts[2 - c] its frontier, where fewer empty neighbours are better.
	 */
	public final int evaluate(boolean blackTurn, int[] legalMoves, int[] frontierCounts, byte[][] squares)
	{
		int own = blackTurn ? 1 : 2;
		int other = 3 - own;
		int score = 0;
		
		for (int col = 0; col < 8; col++)
		{
			for (int row = 0; row < 8; row++)
			{
				if (squares[col][row] == own)
					score += weights[col][row];
				else if (squares[col][row] == other)
					score -= weights[col][row];
			}
		}
		
		score += MOBILITY_WEIGHT * (legalMoves[own - 1] - legalMoves[other - 1]);
		score -= FRONTIER_WEIGHT * (frontierCounts[2 - own] - frontierCounts[2 - other]);
		
		return score;
	}
}
