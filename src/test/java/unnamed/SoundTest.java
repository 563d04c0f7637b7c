package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;

public class SoundTest
{
	private static void moveAndAwaitAnswer(final GameController game, final int discs)
	{
		Move move = (Move) game.game.legalMoves().elementAt(0);
		Phone.placeAt(game.cursor, move.getColumn(), move.getRow());
		Phone.await("the computer's answer", new Phone.Condition() { public boolean holds() {
			return !game.isBusy() && game.game.countDiscs(1) + game.game.countDiscs(2) == discs; } }, 20000);
	}
	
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
		
		moveAndAwaitAnswer(game, 6);
		Player played = SoundPlayer.instance.player;
		assertNotNull(played);
		assertNotSame(before, played);
		
		PrefsStore.instance.getUserPrefs().setBoolean("sound", false);
		moveAndAwaitAnswer(game, 8);
		assertSame(played, SoundPlayer.instance.player);
	}
}
