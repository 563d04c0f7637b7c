package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

/**
 * The clock and the text wrapping that the board and the text screens rest on; both need the
 * platform's images and fonts, so the MIDlet runs.
 */
public class PartsTest
{
	@Test
	public void theClockCountsOnlyWhileRunning() throws IOException
	{
		Phone.start();
		Clock clock = new Clock("skin1", PrefsStore.instance.getSystemPrefs());
		
		clock.start();
		Phone.pause(300);
		clock.stop();
		int time = clock.getTime();
		assertTrue(time >= 250 && time < 1000);
		Phone.pause(300);
		assertEquals(time, clock.getTime());
		
		clock.start();
		Phone.pause(200);
		assertTrue(clock.getTime() >= time + 150);
		clock.setTime(61000);
		assertTrue(clock.getTime() >= 61000 && clock.getTime() < 61500);
		
		clock.reset();
		assertFalse(clock.isRunning());
		assertEquals(0, clock.getTime());
	}
	
	@Test
	public void wrappedLinesFitTheirWidthKeepEveryWordAndBreakAtNewlines() throws IOException
	{
		Phone.start();
		BitmapFont font = BitmapFont.load(FontFace.TEXT, 10);
		String text = "one two three four five six seven eight nine ten";
		String longWord = "Supercalifragilisticexpialidocious";
		int width = font.stringWidth("one two three");
		
		Vector lines = font.wrap(text + "\nnext " + longWord, width);
		StringBuffer words = new StringBuffer(), pieces = new StringBuffer();
		int i = 0;
		for (; !"next".equals(lines.elementAt(i)); i++)
			words.append(i == 0 ? "" : " ").append(lines.elementAt(i));
		for (i++; i < lines.size(); i++)
			pieces.append(lines.elementAt(i));
		for (i = 0; i < lines.size(); i++)
			assertTrue(font.stringWidth((String) lines.elementAt(i)) <= width);
		
		assertEquals(text, words.toString());
		assertEquals(longWord, pieces.toString());
		assertTrue(lines.size() > 6);
	}
}
