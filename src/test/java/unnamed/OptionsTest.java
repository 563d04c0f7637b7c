/*
 * Changes settings on the options screen and checks that they reach the search depth, the next
 * game, the sound player and the stored prefs. After each test the defaults are written back and
 * saved, because one MIDlet and its prefs serve every test in the JVM.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;

public class OptionsTest
{
	/**
	 * Chooses Options on the main menu and waits up to 5 seconds for the options screen to be
	 * shown.
	 */
	private static MainScreen openOptions()
	{
		Phone.choose(((GameCanvas) Phone.shown()).menuList, GameCanvas.OPTIONS);
		Phone.await("the options", new Phone.Condition() { public boolean holds() {
			return Phone.shown() instanceof MainScreen && ((MainScreen) Phone.shown()).isShown(); } }, 5000);
		return (MainScreen) Phone.shown();
	}
	
	private static void awaitMenu()
	{
		Phone.await("the menu", new Phone.Condition() { public boolean holds() { return Phone.shown() instanceof GameCanvas; } }, 10000);
	}
	
	@After
	public void restoreDefaults() throws IOException
	{
		Settings prefs = PrefsStore.instance.getUserPrefs();
		prefs.setInt("level", 2);
		prefs.setBoolean("playercolor", false);
		prefs.setBoolean("sound", true);
		PrefsStore.instance.save();
	}
	
	@Test
	public void appliedLevelAndColourReachTheSearchAndTheNextGame()
	{
		Phone.menu();
		MainScreen options = openOptions();
		assertEquals(2, options.level);
		
		// Choosing the row presses FIRE, and two more presses follow, three in all, which take the
		// level from 2 to the level5 entry; choosing the colour row then presses FIRE there too,
		// which gives the computer the first move.
		Phone.choose(options.menuList, MainScreen.LEVEL_ROW);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.FIRE);
		Phone.choose(options.menuList, MainScreen.COLOR_ROW);
		assertEquals(Phone.text("level") + ": " + Phone.text("level5"), options.menuList.items.elementAt(0).toString());
		Phone.press(Phone.LEFT_SOFT);
		awaitMenu();
		
		final GameController game = Phone.midlet.getGame();
		// The applied level is already in the search before any new game starts.
		assertEquals(Level.LEVEL_FIVE.getDepth(), game.ai.configuredDepth);
		Phone.choose(Phone.midlet.gameCanvas.menuList, GameCanvas.NEW_GAME);
		Phone.await("the computer's first move", new Phone.Condition() { public boolean holds() {
			// The computer's opening move takes the disc count from 4 to 5.
			return !game.isBusy() && game.game.countDiscs(1) + game.game.countDiscs(2) == 5; } }, 30000);
		assertTrue(game.game.isBlackTurn());
		assertTrue(game.board.clock1.isRunning());
	}
	
	@Test
	public void storedOptionsComeBackOnTheNextLoadAndSoundOffSilencesThePlayer() throws IOException
	{
		Phone.menu();
		MainScreen options = openOptions();
		Phone.choose(options.menuList, MainScreen.SOUND_ROW);
		// Choosing the sound row turned the sound off; RIGHT_SOFT leaves for the menu with the
		// change kept.
		Phone.press(Phone.RIGHT_SOFT);
		awaitMenu();
		assertFalse(SoundPlayer.instance.soundOn);
		
		// Spoiling the value in memory first shows that load reads false back from the store.
		PrefsStore.instance.getUserPrefs().values.put("sound", "true");
		PrefsStore.instance.load();
		assertFalse(PrefsStore.instance.getUserPrefs().getBoolean("sound"));
	}
	
	/**
	 * Prefs that lack a key take it when it is set, and its listeners hear of it.
	 */
	@Test
	public void settingAKeyTheFileLackedTellsTheListeners() throws IOException
	{
		Phone.menu();
		Settings prefs = new Settings();
		// The file sets only boardcolor, so sound and level are keys these prefs lack.
		prefs.load(new ByteArrayInputStream("boardcolor=1\n".getBytes()));
		prefs.addListener(SoundPlayer.instance);
		prefs.addListener(Phone.midlet.getGame());
		
		prefs.setBoolean("sound", false);
		assertFalse(SoundPlayer.instance.soundOn);
		prefs.setInt("level", 4);
		assertEquals(Level.LEVEL_FOUR.getDepth(), Phone.midlet.getGame().ai.configuredDepth);
		
		// Sets both back so the shared sound player and the game's depth return to their defaults.
		prefs.setBoolean("sound", true);
		prefs.setInt("level", 2);
	}
	
	@Test
	public void deleteEmptiesTheSaveSlots() throws IOException
	{
		Phone.newGame(false);
		// Saves the running game into slot 1 directly; the store is expected to start empty.
		SaveSlotStore.instance.save(1);
		assertEquals(1, SaveSlotStore.instance.count());
		
		Phone.menu();
		MainScreen options = openOptions();
		Phone.choose(options.menuList, MainScreen.DELETE_ROW);
		Phone.await("the deleted message", new Phone.Condition() { public boolean holds() {
			return Phone.text("deleted").equals(Phone.message()); } }, 5000);
		assertEquals(0, SaveSlotStore.instance.count());
	}
}
