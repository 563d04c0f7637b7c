package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class searches moves using minimax search enhanced by alpha-beta
 * pruning--aka negamax.
 */
public class MoveSearch {

	/**
	 * The board being searched.
	 */
	public final Board board;

	/**
	 * The ply count during a search.
	 */
	public int ply;

	/**
	 * The current search depth.
	 */
	public int currentDepth;

	/**
	 * The seconds to allow for the search.
	 */
	public int timeLimitSeconds;

	/**
	 * The best move found during search. May be invalid while depth search.
	 */
	public Move bestMove;

	/**
	 * The maximum search depth.
	 */
	public int maxDepth;

	/**
	 * The configured search depth, copied to maxDepth when a search starts.
	 */
	public int configuredDepth;

	/**
	 * The history table of moves that caused cutoffs at each ply.
	 * This table is used for sorting moves before search.
	 */
	public CellGrid history;

	/**
	 * Set to true when the time allowed for the search is up or the search
	 * is canceled. No further search results will be saved by the searching
	 * thread once this is true.
	 */
	public volatile boolean aborted;

	/**
	 * Set to true when the time allowed for the search is up during a
	 * search with depth 1, which isn't aborted.
	 */
	public volatile boolean stopRequested;

	/**
	 * Set to true when search is not running.
	 */
	public volatile boolean idle;

	/**
	 * Set to true when a search is being canceled.
	 */
	public volatile boolean cancelled;

	/**
	 * The thread monitoring the search time.
	 */
	public MoveTimer timer;

	/**
	 * A lock for serializing searches.
	 */
	public final byte[] searchLock;

	/**
	 * Constructor.
	 *
	 * @param board the position to search
	 */
	public MoveSearch(Board board) {
		this.board = board;
		searchLock = new byte[0];
		idle = true;
		configure(Level.LEVEL_TWO);
	}

	/**
	 * (Re)configures the search engine.
	 *
	 * @param level the level of play being used
	 */
	public synchronized final void configure(Level level) {
		timeLimitSeconds = level.getTimeLimitSeconds();
		configuredDepth = level.getDepth();
	}

	/**
	 * @return <code>true</code> if a search is in progress; otherwise <code>false</code>.
	 */
	public final boolean isSearching() {
		return !idle;
	}

	/**
	 * Forces a running move search to stop as soon as possible and waits
	 * until it has finished.
	 */
	public final void cancel() {
		// The flags are set outside the lock so the running search unwinds at once. Returns
		// immediately when no search is running; otherwise it waits for search to set idle and
		// notify.
		cancelled = true;
		aborted = true;

		synchronized (this) {
			while (!idle) {
				try {
					wait();
				}
				catch (InterruptedException ie) {}
			}
		}
	}

	/**
	 * Synchronized with search, so timer is non-null whenever idle is false.
	 */
	public final synchronized void pauseTimer() {
		if (!idle) {
			timer.beginRequest();
		}
	}

	public final synchronized void resumeTimer() {
		if (timer != null) {
			timer.endRequest();
		}
	}

	/**
	 * Searches for the best move.
	 *
	 * @return the best move found or null
	 */
	public final Move search() {
		// searchLock serialises whole searches. The flags are reset under it so an earlier cancel
		// does not end this search.
		synchronized (searchLock) {
			aborted = false;
			stopRequested = false;
			cancelled = false;

			synchronized (this) {
				idle = false;
				timer = new MoveTimer(this);
			}

			timer.start();
			Move best = iterativeDeepening();
			// After halt, the timer thread exits without setting either flag unless it has already
			// passed its deadline.
			timer.halt();

			synchronized (this) {
				idle = true;
				this.notifyAll();
			}

			// A cancelled search returns null even if some iteration completed.
			if (cancelled) {
				return null;
			}
			else {
				return best;
			}
		}
	}

	/**
	 * Performs iterative-deepening negamax search of the board. The method
	 * does not search more deeply if an optimum node is found and checks
	 * after each depth iteration whether time has ran out. Be sure to
	 * synchronize calls to this method correctly!
	 *
	 * @return the best move found or null if none
	 */
	private final Move iterativeDeepening() {
		// drop priority to keep UI snappy
		int priority = Thread.currentThread().getPriority();
		if (priority - 1 >= Thread.MIN_PRIORITY) {
			Thread.currentThread().setPriority(priority - 1);
		}

		bestMove = null;
		Move last = null;
		ply = 0;

		/*
		 * Search no deeper than the configured depth.
		 */
		maxDepth = configuredDepth;

		// Cutoff history starts empty for every search.
		history = new CellGrid(10, 2);

		int lastScore = board.evaluate();
		int bestScore = lastScore;

		/*
		 * Deepen search until finished or time runs out. The best move of the
		 * last complete iteration is returned, or null if there is none.
		 */
		for (currentDepth = 1; currentDepth <= maxDepth; currentDepth += 1) {
			// Aspiration window of 25 either side of the last score; a score of 40 searches (15,
			// 65). A result at or beyond either edge is re-searched with the full window.
			bestScore = negamax(currentDepth, bestScore - 25, bestScore + 25);

			if ((bestScore <= lastScore - 25)
				|| (bestScore >= lastScore + 25)) {
				// the aspiration window failed; re-search with bound at 10 K
				bestScore = negamax(currentDepth, -10000, 10000);
			}

			// An aborted iteration's result is dropped. The loop still runs on, but every negamax
			// returns at once, so last keeps the move from the last complete iteration.
			if (!aborted) {
				/*
				* Seems things are done in a timely fashion, so save the best
				* move and keep searching.
				*/
				lastScore = bestScore;
				last = bestMove;

				/*
				 * If time ran out during a depth 1 search, end the search here.
				 */
				if (stopRequested) break;
			}
		}

		// restore thread priority
		priority = Thread.currentThread().getPriority();
		if (priority + 1 <= Thread.MAX_PRIORITY) {
			Thread.currentThread().setPriority(priority + 1);
		}

		return last;
	}

	/**
	 * Uses negamax search with alpha-beta pruning to uncover the most promising
	 * move.
	 *
	 * @param depth the depth below the current node to search
	 * @param alpha the lower bound of the search window
	 * @param beta  the upper bound of the search window
	 * @return the best score found
	 */
	private final int negamax(int depth, int alpha, int beta) {
		int bestScore = -10000;
		ply += 1;

		// Returns -10000 immediately; callers discard results from an aborted search.
		if (aborted) {
			ply -= 1;
			return bestScore;
		}

		/*
		 * If at max depth, evaluate the node.
		 */
		if (depth == 0) {
			int score = board.evaluate();
			ply -= 1;
			return score;
		}

		/*
		 * Look up the legal moves.
		 */
		boolean passed = false;
		Vector moves = board.legalMoves();
		Enumeration iter = null;

		if (moves.isEmpty()) {
			// must pass
			board.toggleTurn();
			passed = true;
			// A forced pass, or a single legal reply below, searches one ply deeper only while ply
			// + depth - 1 stays under 7. At ply 3 with depth 3 (sum 5), depth grows to 4.
			if (ply + depth - 1 < 7) depth += 1;
			moves = board.legalMoves();

			/*
			 * Still no moves available? Game must be over.
			 */
			if (moves.isEmpty()) {
				// Neither side can move: a disc lead scores 9000, a deficit -9000, and a tie uses
				// the evaluation. The loop below does not run, so the pass negation returns this
				// score.
				int disks = board.discDifference();

				if (disks > 0) {
					bestScore = 9000;
				}
				else if (disks < 0) {
					bestScore = -9000;
				}
				else {
					bestScore = board.evaluate();
				}
			}
		}

		if (moves.size() == 1) {
			// no sorting needed if only one move
			if (ply + depth - 1 < 7) depth += 1;
			iter = moves.elements();
		}
		else if (moves.isEmpty()) {
			iter = moves.elements();
		}
		else {
			// Two or more moves are ordered through MoveQueue so that likely cutoffs are tried
			// first.
			iter = new MoveQueue(moves, history, ply);
		}

		/*
		 * Search at the next depth, saving the best move found.
		 */
		while (iter.hasMoreElements() && bestScore < beta) {
			// Raising alpha to the best score so far narrows every later child window.
			if (bestScore > alpha) alpha = bestScore;

			Move move = (Move) iter.nextElement();
			board.applyMove(move);
			// The child is scored from the opponent's side, so both the window and the result are
			// negated.
			int score = -negamax(depth - 1, -beta, -alpha);
			board.undoMove(move);

			if (score > bestScore) {
				bestScore = score;
				// bestMove is set only at the root, where ply is 1.
				if (ply == 1) {
					bestMove = move;
				}
			}

			/*
			 * If the score is cause for search to stop, save it in the history
			 * table, then break out of the loop.
			 */
			if (score >= beta) {
				history.insertCell(move, ply);
				break;
			}
		}

		// Every path out must restore ply, since ply == 1 marks root moves and indexes the
		// history.
		ply -= 1;

		/*
		 * If a pass was made, restore the turn and negate the score.
		 */
		if (passed) {
			// Restores the turn so the board is back to its entry state; the score is negated
			// because these moves were searched for the other side.
			board.toggleTurn();
			return -bestScore;
		}
		else {
			return bestScore;
		}
	}
}
