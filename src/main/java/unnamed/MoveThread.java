/*
 * Finishes the human's accepted move off the UI thread. It plays a sound, stops the cursor and
 * both clocks, and redraws the squares and scores. It then starts the computer's turn, or
 * PassNoticeThread when the computer has no legal move. The busy flag set by tryMove is left for
 * those threads to clear.
 */
package unnamed;

public class MoveThread extends Thread {

	public MoveThread(GameController controller, int column, int row) {
		this.controller = controller;
		this.row = row;
		this.column = column;
	}
	
	public final GameController controller;
	public final int row;
	public final int column;
	
	@Override
	public final void run() {
		controller.sound.play("/sounds/floop.wav", "audio/x-wav");
		controller.cursor.setBlinking(false);
		controller.board.setClocksRunning(false, false);
		controller.boardView.moveMade(column, row);
		controller.boardView.setSquares(controller.game.copySquares());
		GameController.refreshScoresFor(controller);
		
		// An empty move list sends control to the pass notice instead of a search.
		if (controller.game.legalMoves().isEmpty()) {
			GameController.startPassNoticeFor(controller);
		} else {
			controller.board.setSwitchStates(false, true);
			controller.board.setClocksRunning(false, true);
			GameController.startComputerMoveFor(controller);
		}
	}
}
