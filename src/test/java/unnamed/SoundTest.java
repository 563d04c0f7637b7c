/*
 * A move must leave a new player object in the sound player while sound is on, and leave it
 * untouched once sound is off; sound is switched back on after the test.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;

public class SoundTest
{
	@After
	public void soundOn()
	{
		PrefsStore.instance.getUserPrefs().setBoolean("sound", true);
	}
	
	@Test
	public void movesPlayTheirSoundWhileSoundIsOn()
	{
		Phone.start();
		PrefsStore.instance.getUserPrefs().setBoolean("sound", true);
		GameController game = Phone.newGame(false);
		Player before = SoundPlayer.instance.player;
		
		Phone.playAndAwaitAnswer(game);
		Player played = SoundPlayer.instance.player;
		assertNotNull(played);
		assertNotSame(before, played);
		
		PrefsStore.instance.getUserPrefs().setBoolean("sound", false);
		Phone.playAndAwaitAnswer(game);
		// With sound off, the computer's answer and the player's move make no new player.
		assertSame(played, SoundPlayer.instance.player);
	}
}
