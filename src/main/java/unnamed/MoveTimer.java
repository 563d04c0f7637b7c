package unnamed;

import java.util.Date;

/**
 * This class enforces alloted time per move.
 */
public class MoveTimer extends Thread {

	/**
	 * The move search to abort.
	 */
	public final MoveSearch searcher;

	/**
	 * True once the timer has been stopped.
	 */
	public volatile boolean stopped;

	/**
	 * The time the latest suspension request began, in system milliseconds.
	 */
	public volatile int startTime;

	/**
	 * The time in milliseconds to add to the alloted search time. This
	 * allows a grace period for activity by the main thread (in case the timer
	 * thread suspension wasn't reported).
	 */
	public volatile int extraTime;

	/**
	 * Incremented when the main thread is busy. Shows how many requests for
	 * suspension the main thread has received.
	 */
	public volatile int requestCount;

	/**
	 * Incremented when a suspension ends. Shows how many suspension requests
	 * have been completed.
	 */
	public volatile int ackCount;

	/**
	 * Guards the request and ack counters, startTime and extraTime; run also waits on it while a
	 * suspension is outstanding.
	 */
	public byte[] lock;

	public MoveTimer(MoveSearch search) {
		searcher = search;
		lock = new byte[0];
		stopped = false;
	}

	/**
	 * Called when the main thread becomes busy; each call is paired with an endRequest.
	 */
	public final void beginRequest() {
		synchronized (lock) {
			requestCount += 1;
			startTime = (int) new Date().getTime();
		}
	}

	public final void endRequest() {
		synchronized (lock) {
			ackCount += 1;

			// If more requests began than ended, startTime is unreliable, so a flat 60000 ms is
			// added and the counts are resynchronised. Otherwise the busy span is added: started
			// at 1000, ended at 1400 adds 400 ms.
			if (requestCount != ackCount) {
				requestCount = ackCount;
				extraTime += 60000;
			}
			else {
				extraTime += (int) new Date().getTime() - startTime;
			}

			lock.notifyAll();
		}
	}

	public final synchronized void halt() {
		stopped = true;
		notifyAll();
	}

	/**
	 * run holds this monitor, so halt can only enter while run is inside wait, and its notifyAll
	 * wakes it.
	 */
	public final synchronized void run() {
		long limit = searcher.timeLimitSeconds * 1000;
		long time = new Date().getTime();
		long now = time;
		
		while (!stopped && time + limit + extraTime > now) {
			long sleeptime = (time + limit + extraTime) - now;
			
			try {
				wait(sleeptime);
			}
			catch (InterruptedException ie) {}
			
			// The extra 100 ms treats a deadline less than 100 ms away as reached, so the loop
			// does not spin on tiny sleeps.
			now = new Date().getTime() + 100;

			synchronized (lock) {
				if (requestCount != 0) {
					// While a suspension is open the timer blocks; endRequest then pushes the
					// deadline out by the busy time.
					while (requestCount != ackCount) {
						try {
							lock.wait();
						}
						catch (InterruptedException ie) {}
					}
				}
			}
		}
		
		if (!stopped) {
			// At depth 1 the iteration is asked to finish instead of being aborted, so at least
			// one complete result exists.
			if (searcher.currentDepth == 1) {
				searcher.stopRequested = true;
			}
			else {
				searcher.aborted = true;
			}
		}
	}
}
