package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The clock, the text wrapping and the focus that the board and the text screens rest on; they
 * need the platform's images, fonts and canvases, so the MIDlet runs.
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
	
	/**
	 * The focus keeps to the first focusable widget and to its widget when others leave; a text
	 * panel paints before it has text.
	 */
	@Test
	public void focusFollowsItsWidgetAndAnEmptyTextPanelPaints() throws IOException
	{
		Phone.start();
		MenuCanvas canvas = new MenuCanvas();
		TextPanel first = new TextPanel(), second = new TextPanel();
		canvas.addComponent(first);
		canvas.addComponent(second);
		
		canvas.selectDefault();
		canvas.selectDefault();
		assertSame(first, canvas.getFocused());
		
		canvas.setFocus(second);
		canvas.removeComponent(first);
		assertSame(second, canvas.getFocused());
		canvas.removeComponent(second);
		assertNull(canvas.getFocused());
		
		first.setSize(100, 60);
		first.paintContent(Image.createImage(100, 60).getGraphics());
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
