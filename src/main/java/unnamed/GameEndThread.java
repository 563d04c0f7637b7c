/*
 * Handles the human having no legal move after a computer turn. It passes the turn, then ends the
 * game if the computer cannot move either. Otherwise it announces the pass and starts another
 * computer turn, leaving busy set for that ComputerMoveThread to clear.
 */
package unnamed;

/* started after the computer's move when the player has no legal move */
public class GameEndThread extends Thread {

	public GameEndThread(GameController controller) {
		this.controller = controller;
	}
	
	public final GameController controller;
	
	@Override
	public final void run() {
		
		// the player passes
		controller.game.toggleTurn();
		
		// Neither side can move, so the game is over. A negative discDifference shows a win, a
		// positive one a loss, and zero a tie.
		if (controller.game.legalMoves().isEmpty()) {
			int discDiff = controller.game.discDifference();
			if (discDiff < 0) GameController.showWinFor(controller); 
			else if (discDiff > 0) GameController.showLoseFor(controller); 
			else GameController.showTieFor(controller);
			GameController.setBusyFor(controller, false);
		}
		else {
			// The notice is framed by a 1000 ms pause before it and 3100 ms after it. The second
			// pause is slightly longer than the 3000 passed to showMessage, so the next search
			// begins after the notice.
			try { sleep(1000); } catch (InterruptedException e) {}
			controller.sound.play("/sounds/cosmic.wav", "audio/x-wav");
			controller.board.showMessage(controller.strings.getString("nomoves"), controller.strings.getString("ycmove"), 3000);
			try { sleep(3100); } catch (InterruptedException e) {}
			// Releases the second switch, which ComputerMoveThread presses after each search,
			// before the next search starts.
			controller.board.releaseSwitch2();
			controller.board.setClocksRunning(false, true);
			GameController.startComputerMoveFor(controller);
		}
	}
}
