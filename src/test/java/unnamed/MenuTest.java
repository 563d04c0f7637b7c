/*
 * Walks the main menu's save, load, help and exit entries through the running MIDlet. Rows are
 * chosen with Phone.choose, and each screen or message is waited for before the next step.
 * Messages are matched against the localised text for their key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.vallazo.reversibuddy.ReversiBuddy;

public class MenuTest
{
	/**
	 * Waits up to 5 seconds for the shown screen's modal message box to carry the text looked up
	 * for key.
	 */
	private static void awaitMessage(final String key)
	{
		Phone.await("the " + key + " message", new Phone.Condition() { public boolean holds() {
			return Phone.text(key).equals(Phone.message()); } }, 5000);
	}
	
	/**
	 * A screen counts only when it is both of the type and shown, so a screen still being switched
	 * to is not taken.
	 */
	private static void awaitScreen(final Class type)
	{
		Phone.await("a " + type.getName(), new Phone.Condition() { public boolean holds() {
			return type.isInstance(Phone.shown()) && ((MenuCanvas) Phone.shown()).isShown(); } }, 10000);
	}
	
	private static SaveSlotScreen openSlots(int entry)
	{
		Phone.choose(((GameCanvas) Phone.shown()).menuList, entry);
		awaitScreen(SaveSlotScreen.class);
		return (SaveSlotScreen) Phone.shown();
	}
	
	@Test
	public void aSavedGameLoadsBackWithItsPositionAndClocks()
	{
		final GameController game = Phone.newGame(false);
		Phone.playAndAwaitAnswer(game);
		Phone.press(Phone.LEFT_SOFT);
		awaitScreen(GameCanvas.class);
		byte[][] position = game.game.copySquares();
		// Both clocks are read on the menu, where the player's clock has stopped, so these are the
		// times the save keeps.
		int time1 = game.board.clock1.getTime(), time2 = game.board.clock2.getTime();
		
		SaveSlotScreen slots = openSlots(GameCanvas.SAVE_GAME);
		Phone.choose(slots.menuList, 0);
		awaitMessage("saved");
		// A filled slot's row reads its caption and then its number, here 1 for row 0.
		assertEquals(Phone.text("gameslot") + " 1", slots.menuList.items.elementAt(0).toString());
		Phone.await("the message to go", new Phone.Condition() { public boolean holds() { return Phone.message() == null; } }, 5000);
		
		// A fresh game replaces the position, so the load below must bring the saved one back.
		Phone.newGame(false);
		Phone.press(Phone.LEFT_SOFT);
		awaitScreen(GameCanvas.class);
		slots = openSlots(GameCanvas.LOAD_GAME);
		Phone.choose(slots.menuList, 0);
		awaitMessage("loaded");
		Phone.await("the board", new Phone.Condition() { public boolean holds() { return game.board.isShown(); } }, 10000);
		
		for (int column = 0; column < 8; column++)
			for (int row = 0; row < 8; row++)
				assertEquals(position[column][row], game.game.squares[column][row]);
		assertTrue(game.isPlaying());
		assertFalse(game.isBusy());
		// The computer's clock stays stopped with its exact time, while the player's runs again
		// from its saved time and may gain up to 3 seconds before this check.
		assertEquals(time2, game.board.clock2.getTime());
		assertTrue(game.board.clock1.getTime() >= time1 && game.board.clock1.getTime() < time1 + 3000);
		assertTrue(game.board.clock1.isRunning());
	}
	
	@Test
	public void anEmptySlotGivesTheSlotEmptyMessage()
	{
		Phone.menu();
		SaveSlotScreen slots = openSlots(GameCanvas.LOAD_GAME);
		// Row 4, the fifth slot, is expected to hold no save.
		Phone.choose(slots.menuList, 4);
		awaitMessage("slotempty");
		assertFalse(Phone.midlet.getGame().isPlaying());
		Phone.await("the message to go", new Phone.Condition() { public boolean holds() { return Phone.message() == null; } }, 5000);
	}
	
	@Test
	public void savingWithNoGameRunningGivesTheErrorMessage()
	{
		Phone.menu();
		// Phone.menu stops any game, so there is nothing to save and the slot count must not
		// change.
		int count = SaveSlotStore.instance.count();
		SaveSlotScreen slots = openSlots(GameCanvas.SAVE_GAME);
		Phone.choose(slots.menuList, 0);
		awaitMessage("errors");
		assertEquals(count, SaveSlotStore.instance.count());
	}
	
	@Test
	public void helpScrollsItsTextAndBackReturnsToTheMenu()
	{
		Phone.menu();
		Phone.choose(((GameCanvas) Phone.shown()).menuList, GameCanvas.HELP);
		awaitScreen(MainMenuScreen.class);
		MainMenuScreen help = (MainMenuScreen) Phone.shown();
		assertTrue(help.textPanel.lines.size() > help.textPanel.linesPerPage);
		assertFalse(help.scrollArrows.up);
		assertTrue(help.scrollArrows.down);
		
		// One DOWN scrolls one line; as many presses as there are lines reach the end, where
		// topLine stops at lines minus lines per page, so 20 lines at 8 a page stop at 12.
		Phone.press(Phone.DOWN);
		assertEquals(1, help.textPanel.topLine);
		assertTrue(help.scrollArrows.up);
		
		for (int i = 0; i < help.textPanel.lines.size(); i++)
			Phone.press(Phone.DOWN);
		assertEquals(help.textPanel.lines.size() - help.textPanel.linesPerPage, help.textPanel.topLine);
		assertFalse(help.scrollArrows.down);
		
		Phone.press(Phone.LEFT_SOFT);
		awaitScreen(GameCanvas.class);
	}
	
	@Test
	public void exitEndsTheMidlet()
	{
		ReversiBuddy midlet = Phone.menu();
		Phone.choose(((GameCanvas) Phone.shown()).menuList, GameCanvas.EXIT);
		
		// Once the MIDlet has ended, the bridge holds a different one, and the next Phone.start
		// launches a new MIDlet.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
