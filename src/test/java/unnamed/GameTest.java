/*
 * Drives games through the running MIDlet with the Phone helpers and checks the board screen, its
 * clocks, switches and disc counters, and the game model after each key. Each test starts from the
 * main menu through Phone.newGame(false), so no game carries over from an earlier test.
 * Phone.await covers the work that the computer and the message boxes do on other threads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest
{
	/**
	 * Reads one pixel of the board view's off-screen buffer at x = column * 14 + 10 and y = row *
	 * 14 + 10, so column 3, row 2 gives (52, 38); the mask drops the alpha byte so results compare
	 * with plain colours such as 0xFFFF00.
	 */
	private static int pixel(BoardView view, int column, int row)
	{
		int[] rgb = new int[1];
		view.buffer.getRGB(rgb, 0, 1, column * 14 + 4 + 6, row * 14 + 4 + 6, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
	
	@Test
	public void newGameShowsTheStartingPositionWithThePlayersClockRunning()
	{
		GameController game = Phone.newGame(false);
		
		assertEquals(2, game.board.diskIndicator1.value);
		assertEquals(2, game.board.diskIndicator2.value);
		assertEquals(2, game.boardView.squares[3][4]);
		assertEquals(1, game.boardView.squares[4][4]);
		assertTrue(game.board.clock1.isRunning());
		assertFalse(game.board.clock2.isRunning());
		assertTrue(game.board.switch1.isActive());
		assertFalse(game.board.switch2.isActive());
	}
	
	@Test
	public void aLegalMoveFlipsAndTheComputerAnswers()
	{
		GameController game = Phone.newGame(false);
		
		Move move = Phone.playAndAwaitAnswer(game);
		
		// The player's disc lands as a 2, so indicator 1 counts the 2s and indicator 2 the 1s;
		// after the computer answers, the player's clock runs again.
		assertEquals(2, game.game.squares[move.getColumn()][move.getRow()]);
		assertEquals(game.game.countDiscs(2), game.board.diskIndicator1.value);
		assertEquals(game.game.countDiscs(1), game.board.diskIndicator2.value);
		assertTrue(game.board.clock1.isRunning());
		assertFalse(game.board.clock2.isRunning());
		assertFalse(game.game.isBlackTurn());
	}
	
	@Test
	public void anIllegalSquareGivesTheIllegalMessageAndChangesNothing()
	{
		final GameController game = Phone.newGame(false);
		
		// These keys leave the cursor on a square no disc may take, so FIRE is refused and the
		// disc total stays at the starting four.
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		Phone.press(Canvas.KEY_NUM2);
		Phone.press(Phone.FIRE);
		Phone.await("the illegal message", new Phone.Condition() { public boolean holds() {
			return Phone.text("illegal").equals(Phone.message()); } }, 5000);
		
		assertEquals(4, game.game.countDiscs(1) + game.game.countDiscs(2));
		assertFalse(game.isBusy());
		Phone.await("the message to go", new Phone.Condition() { public boolean holds() { return Phone.message() == null; } }, 5000);
	}
	
	@Test
	public void theRightSoftKeyMarksAndThenClearsTheLegalSquares()
	{
		GameController game = Phone.newGame(false);
		// Square (0,0) is not legal at the start, so its pixel gives the unmarked board colour to
		// compare against.
		int board = pixel(game.boardView, 0, 0);
		
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(0xFFFF00, pixel(game.boardView, 3, 2));
		assertEquals(0xFFFF00, pixel(game.boardView, 5, 4));
		assertEquals(board, pixel(game.boardView, 2, 2));
		
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(board, pixel(game.boardView, 3, 2));
	}
	
	@Test
	public void theLeftSoftKeyLeavesForTheMenuAndContinueReturnsToTheSameGame()
	{
		final GameController game = Phone.newGame(false);
		Phone.playAndAwaitAnswer(game);
		// Taken after the answer, so the copy is the position that Continue must bring back.
		byte[][] position = game.game.copySquares();
		
		Phone.press(Phone.LEFT_SOFT);
		Phone.await("the menu", new Phone.Condition() { public boolean holds() { return Phone.shown() instanceof GameCanvas; } }, 5000);
		Phone.await("the player's clock to stop", new Phone.Condition() { public boolean holds() { return !game.board.clock1.isRunning(); } }, 5000);
		
		Phone.press(Phone.LEFT_SOFT);
		Phone.await("the board", new Phone.Condition() { public boolean holds() { return game.board.isShown(); } }, 5000);
		Phone.await("the player's clock to run", new Phone.Condition() { public boolean holds() { return game.board.clock1.isRunning(); } }, 5000);
		assertTrue(game.isPlaying());
		for (int column = 0; column < 8; column++)
			for (int row = 0; row < 8; row++)
				assertEquals(position[column][row], game.boardView.squares[column][row]);
	}
	
	@Test
	public void pauseAndResumeStopAndRestartTheClocks()
	{
		GameController game = Phone.newGame(false);
		
		// Pausing stops the player's clock, and its time stays frozen for more than a second.
		Phone.midlet.pauseApp();
		assertFalse(game.board.clock1.isRunning());
		int time = game.board.clock1.getTime();
		Phone.pause(1100);
		assertEquals(time, game.board.clock1.getTime());
		
		// Showing the board again while paused must not restart the clock; only startApp does.
		game.board.hideNotify();
		game.board.showNotify();
		assertFalse(game.board.clock1.isRunning());
		
		Phone.midlet.startApp();
		assertTrue(game.board.clock1.isRunning());
	}
	
	/**
	 * The player takes the last square; the computer cannot answer and neither side can move.
	 */
	@Test
	public void theGameEndMessageStaysUntilAKeyIsReleased() throws IOException
	{
		final GameController game = Phone.newGame(false);
		game.stopGame();
		// Every square is a 1 except (0,0), empty, and (1,0), a 2; it is written out with the
		// boolean set to true and loaded into the stopped game.
		byte[][] squares = new byte[8][8];
		for (int column = 0; column < 8; column++)
			for (int row = 0; row < 8; row++)
				squares[column][row] = 1;
		squares[0][0] = 0;
		squares[1][0] = 2;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new BoardSerializer(game.game).writeBoard(out, true, squares);
		game.game.load(new ByteArrayInputStream(out.toByteArray()));
		game.startRandomColor();
		
		for (int i = 0; i < 4; i++)
			Phone.press(Canvas.KEY_NUM1);
		((MenuCanvas) Phone.shown()).keyPressed(Phone.FIRE);
		Phone.await("the win message", new Phone.Condition() { public boolean holds() {
			return Phone.text("win").equals(Phone.message()); } }, 10000);
		
		assertEquals(64, game.game.countDiscs(1));
		assertFalse(game.isPlaying());
		// Half a second later the message is still up, because the key is still held.
		Phone.pause(500);
		assertEquals(Phone.text("win"), Phone.message());
		
		((MenuCanvas) Phone.shown()).keyReleased(Phone.FIRE);
		assertNull(Phone.message());
	}
}
