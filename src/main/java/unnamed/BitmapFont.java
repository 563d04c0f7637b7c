package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in one face, size and colour. There is no glyph art, so the glyphs come from the
 * platform font nearest to the size in pixels.
 */
public final class BitmapFont
{
	public final Font font;
	
	public final int color;
	
	private BitmapFont(Font font, int color)
	{
		this.font = font;
		this.color = color;
	}
	
	/**
	 * Loads the font in black.
	 */
	public static BitmapFont load(FontFace face, int size) throws FontException
	{
		return loadTinted(face, size, NamedColor.BLACK);
	}
	
	/**
	 * Sizes up to 11 px take the small platform font, up to 15 px the medium one, larger ones the
	 * large one.
	 */
	public static BitmapFont loadTinted(FontFace face, int size, NamedColor color) throws FontException
	{
		if (face == null || color == null)
			throw new NullPointerException();
		
		int fontSize = Font.SIZE_LARGE;
		
		if (size <= 11)
			fontSize = Font.SIZE_SMALL;
		else if (size <= 15)
			fontSize = Font.SIZE_MEDIUM;
		
		try
		{
			return new BitmapFont(Font.getFont(Font.FACE_PROPORTIONAL, face.style, fontSize), color.getRgb());
		}
		catch (IllegalArgumentException e)
		{
			throw new FontException("No " + face + " font of size " + size);
		}
	}
	
	public final int stringWidth(String text)
	{
		return font.stringWidth(text);
	}
	
	public final int getLineHeight()
	{
		return font.getHeight();
	}
	
	/**
	 * Zero for a height below one line.
	 */
	public final int linesFitting(int height)
	{
		return height < 0 ? 0 : height / font.getHeight();
	}
	
	/**
	 * Draws one line with its top left at x, y, cut off at maxWidth.
	 */
	public final void drawText(Graphics g, String text, int x, int y, int maxWidth)
	{
		int clipX = g.getClipX(), clipY = g.getClipY();
		int clipW = g.getClipWidth(), clipH = g.getClipHeight();
		
		g.clipRect(x, y, maxWidth, font.getHeight());
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		
		g.setClip(clipX, clipY, clipW, clipH);
	}
	
	/**
	 * Word-wraps text into the box and draws the lines that fit its height.
	 */
	public final void drawTextBox(Graphics g, String text, int x, int y, int width, int height)
	{
		drawLines(g, wrap(text, width), 0, x, y, width, height);
	}
	
	/**
	 * Draws lines from firstLine on, one under the other, as many as fit the height.
	 */
	public final void drawLines(Graphics g, Vector lines, int firstLine, int x, int y, int width, int height)
	{
		int count = linesFitting(height);
		
		for (int i = 0; i < count && firstLine + i < lines.size(); i++)
			drawText(g, (String) lines.elementAt(firstLine + i), x, y + i * font.getHeight(), width);
	}
	
	/**
	 * Breaks text into lines no wider than width: at spaces where it can, inside a word that is
	 * wider than a whole line, and always at a newline.
	 */
	public final Vector wrap(String text, int width)
	{
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int length = text.length();
		int i = 0;
		
		while (i < length)
		{
			char c = text.charAt(i);
			
			if (c == '\n')
			{
				lines.addElement(line.toString());
				line.setLength(0);
				i++;
				continue;
			}
			
			if (c == ' ')
			{
				if (line.length() > 0)
					line.append(c);
				
				i++;
				continue;
			}
			
			int end = i;
			
			while (end < length && text.charAt(end) != ' ' && text.charAt(end) != '\n')
				end++;
			
			String word = text.substring(i, end);
			
			if (font.stringWidth(line.toString() + word) <= width)
			{
				line.append(word);
				i = end;
			}
			else if (line.length() > 0)
			{
				lines.addElement(line.toString().trim());
				line.setLength(0);
			}
			else
			{
				// A word wider than the line is cut after its last character that fits, and
				// after one character at least.
				int cut = 1;
				
				while (i + cut < end && font.stringWidth(text.substring(i, i + cut + 1)) <= width)
					cut++;
				
				lines.addElement(text.substring(i, i + cut));
				i += cut;
			}
		}
		
		if (line.length() > 0)
			lines.addElement(line.toString().trim());
		
		return lines;
	}
}
