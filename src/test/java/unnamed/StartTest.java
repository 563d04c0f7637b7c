/*
 * Quits any MIDlet left by earlier tests, so a fresh start must show the splash and reach the
 * English main menu with its game running flag set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startShowsTheSplashAndThenTheMainMenuInEnglish()
	{
		if (Phone.midlet != null)
			Phone.midlet.quitApp();
		
		Phone.start();
		
		assertTrue(Phone.splashSeen);
		assertTrue(Phone.shown() instanceof GameCanvas);
		assertEquals("New game", ((GameCanvas) Phone.shown()).menuList.items.elementAt(GameCanvas.NEW_GAME).toString());
		assertTrue(Phone.midlet.gameRunning);
	}
}
