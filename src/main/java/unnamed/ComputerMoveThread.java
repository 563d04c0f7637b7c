/*
 * Runs one computer turn off the UI thread. It asks the search for a move, stops both clocks,
 * applies the move to the game, and redraws the squares and scores. It then either hands the turn
 * back to the human or, when the human has no legal move, starts GameEndThread and leaves clearing
 * busy to that chain.
 */
package unnamed;

public class ComputerMoveThread extends Thread {

	public ComputerMoveThread(GameController controller) {
		this.controller = controller;
	}
	
	public final GameController controller;

	@Override
	public final void run() {
		Move move = controller.ai.search();
		controller.board.pressSwitch2();
		controller.board.setClocksRunning(false, false);
		// A null result ends the turn without touching the game. Clearing busy is what lets
		// stopGame, which waits while busy is set, return.
		if (move == null) {
			GameController.setBusyFor(controller, false);
			return;
		}
		
		// apply move
		controller.sound.play("/sounds/floop.wav", "audio/x-wav");
		controller.game.applyMove(move);
		controller.boardView.moveMade(move.getColumn(), move.getRow());
		controller.boardView.setSquares(controller.game.copySquares());
		GameController.refreshScoresFor(controller);
		
		if (controller.game.legalMoves().isEmpty()) {
			GameController.startGameEndCheckFor(controller);
		} else {
			controller.board.setSwitchStates(true, false);
			controller.board.setClocksRunning(true, false);
			controller.cursor.setBlinking(true);
			GameController.setBusyFor(controller, false);
		}
	}
	
}
