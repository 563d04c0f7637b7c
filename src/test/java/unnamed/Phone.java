package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator, headless and in-process, and presses its keys. One
 * MIDlet serves every test in the JVM; it starts again only after it has ended.
 */
public final class Phone
{
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6,
		RIGHT_SOFT = -7;
	
	public static ReversiBuddy midlet;
	
	/**
	 * Whether the last start showed the splash before the menu.
	 */
	public static boolean splashSeen;
	
	public interface Condition
	{
		boolean holds();
	}
	
	/**
	 * Starts the MIDlet if none runs and waits for the main menu.
	 */
	public static synchronized ReversiBuddy start()
	{
		MIDlet current = MIDletBridge.getCurrentMIDlet();
		
		if (!(current instanceof ReversiBuddy) || current != midlet)
		{
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--appclassloader", "system", ReversiBuddy.class.getName() });
			midlet = (ReversiBuddy) MIDletBridge.getCurrentMIDlet();
			splashSeen = false;
			await("the main menu", new Condition() { public boolean holds() {
				splashSeen |= shown() instanceof SplashCanvas;
				return shown() instanceof GameCanvas; } }, 30000);
		}
		
		return midlet;
	}
	
	/**
	 * Starts the MIDlet if needed and brings it back to the main menu with no game running.
	 */
	public static ReversiBuddy menu()
	{
		start();
		GameController game = midlet.getGame();
		
		if (game.isPlaying())
			game.stopGame();
		
		midlet.showGameCanvas();
		final GameCanvas menu = midlet.gameCanvas;
		await("the main menu with no message left on its screens", new Condition() { public boolean holds() {
			return menu.isShown() && menu.getModal() == null && menu.saveSlotScreen.getModal() == null
				&& menu.optionsScreen.getModal() == null; } }, 10000);
		return midlet;
	}
	
	/**
	 * The caption of the message box the shown screen holds as its modal widget, or null.
	 */
	public static String message()
	{
		Widget modal = ((MenuCanvas) shown()).getModal();
		
		return (modal instanceof MessageBox) ? ((MessageBox) modal).content.caption : null;
	}
	
	public static String text(String key)
	{
		return Localization.instance.getSettings().getString(key);
	}
	
	/**
	 * From the main menu, starts a new game with these user prefs and waits for the board.
	 */
	public static GameController newGame(boolean playerColor)
	{
		menu();
		PrefsStore.instance.getUserPrefs().setBoolean("playercolor", playerColor);
		choose(((GameCanvas) shown()).menuList, GameCanvas.NEW_GAME);
		final GameController game = midlet.getGame();
		await("the board", new Condition() { public boolean holds() { return shown() == game.board && game.board.isShown(); } }, 5000);
		return game;
	}
	
	public static Displayable shown()
	{
		return Display.getDisplay(midlet).getCurrent();
	}
	
	/**
	 * Presses and releases a key on the screen shown.
	 */
	public static void press(int key)
	{
		MenuCanvas canvas = (MenuCanvas) shown();
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}
	
	/**
	 * Moves a list's highlight to a row with DOWN and UP, then presses FIRE.
	 */
	public static void choose(SlotList list, int row)
	{
		while (list.getSelectedIndex() < row)
			press(DOWN);
		
		while (list.getSelectedIndex() > row)
			press(UP);
		
		press(FIRE);
	}
	
	/**
	 * Moves the board's cursor with RIGHT and DOWN to a square, then presses FIRE.
	 */
	public static void placeAt(Cursor cursor, int column, int row)
	{
		while (cursor.getColumn() != column)
			press(RIGHT);
		
		while (cursor.getRow() != row)
			press(DOWN);
		
		press(FIRE);
	}
	
	/**
	 * Places the player's first legal disc with the keys and waits for the computer's answer.
	 */
	public static Move playAndAwaitAnswer(final GameController game)
	{
		Move move = (Move) game.game.legalMoves().elementAt(0);
		final int discs = game.game.countDiscs(1) + game.game.countDiscs(2) + 2;
		placeAt(game.cursor, move.getColumn(), move.getRow());
		await("the computer's answer", new Condition() { public boolean holds() {
			return !game.isBusy() && game.game.countDiscs(1) + game.game.countDiscs(2) == discs; } }, 30000);
		return move;
	}
	
	public static void await(String what, Condition condition, long millis)
	{
		long end = System.currentTimeMillis() + millis;
		
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out waiting for " + what);
			
			pause(20);
		}
	}
	
	public static void pause(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
