/*
 * Handles the computer having no legal move after the human's turn. It passes the turn back, then
 * ends the game if the human cannot move either, or shows a notice and gives the human the turn
 * again. busy is cleared at the end of both paths.
 */
package unnamed;

public class PassNoticeThread extends Thread {

	public PassNoticeThread(GameController controller) {
		this.controller = controller;
	}
	
	public final GameController controller;
	
	@Override
	public final void run() {
		
		// the computer has no legal move and passes
		controller.game.toggleTurn();
		
		if (controller.game.legalMoves().isEmpty()) {
			// Here a positive discDifference shows a win, a negative one a loss, and zero a tie.
			int discDiff = controller.game.discDifference();
			if (discDiff > 0) { GameController.showWinFor(controller); }
			else if (discDiff < 0) { GameController.showLoseFor(controller); }
			else { GameController.showTieFor(controller); }
		}
		else {
			controller.sound.play("/sounds/cosmic.wav", "audio/x-wav");
			controller.board.showMessage(controller.strings.getString("moveagain"), controller.strings.getString("icmove"), 3000);
			controller.board.setSwitchStates(true, false);
			controller.board.setClocksRunning(true, false);
			controller.cursor.setBlinking(true);
		}
		
		GameController.setBusyFor(controller, false);
	}
}
