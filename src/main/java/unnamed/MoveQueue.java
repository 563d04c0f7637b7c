package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class sorts moves by likely strength.
 */
public final class MoveQueue implements Enumeration {

	/**
	 * The queue as an array.
	 */
	public Move[] heap;

	/**
	 * The queue's actual size.
	 */
	public int size;

	/**
	 * The moves that caused cutoffs in the current search, used for
	 * sorting moves.
	 */
	public CellGrid history;

	/**
	 * The queue's initial moves.
	 */
	public Vector moves;

	/**
	 * The ply of the search.
	 */
	public int ply;

	/**
	 * A max-heap keyed on each move's mark; nextElement yields the highest mark first. setMark
	 * changes the Move objects shared with the moves vector.
	 */
	public MoveQueue(Vector moves, CellGrid history, int ply) {
		this.moves = moves;
		this.history = history;
		this.ply = ply;
		size = moves.size();
		heap = new Move[size];
		scoreMoves();
		buildHeap();
	}

	private final void scoreMoves() {
		for (int i = 0; i < size; i += 1) {
			Move move = (Move) moves.elementAt(i);
			heap[i] = move;

			/*
			 * If the move is in the history table for this ply, then
			 * give it the highest search score.
			 */
			if (history.findColumn(move, ply) != -1) {
				// Moves in the history for this ply get mark 10000; other moves take the Evaluator
				// weight for their square.
				move.setMark(10000);
			}
			else {
				move.setMark(Evaluator.weights[move.getColumn()][move.getRow()]);
			}
		}
	}

	private final void buildHeap() {
		for (int i = size / 2; i >= 1; i--) {
			siftDown(i);
		}
	}

	/**
	 * Indices are 1-based, and node i lives in heap[i - 1]; node 2's children are nodes 4 and 5,
	 * stored in heap[3] and heap[4].
	 */
	private final void siftDown(int i) {
		int left = i * 2;
		int right = left + 1;
		int largest = i;

		if (left <= size && (heap[left - 1].getMark() > heap[i - 1].getMark())) {
			largest = left;
		}

		if (right <= size && (heap[right - 1].getMark() > heap[largest - 1].getMark())) {
			largest = right;
		}

		if (largest != i) {
			Move move = heap[i - 1];
			heap[i - 1] = heap[largest - 1];
			heap[largest - 1] = move;
			siftDown(largest);
		}
	}

	public boolean hasMoreElements() {
		return (size >= 1);
	}

	/**
	 * On an empty queue this throws ArrayIndexOutOfBoundsException; callers check hasMoreElements
	 * first.
	 */
	public Object nextElement() {
		Move move = heap[0];
		heap[0] = heap[size - 1];
		size -= 1;
		siftDown(1);
		return move;
	}
}
