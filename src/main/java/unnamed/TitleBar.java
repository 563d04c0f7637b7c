/*
 * Draws a bar filled with its color, with a black bottom line and its text right-aligned 3 pixels
 * from the right edge in a tinted label font. The constructor places it at the origin, calls to
 * setFocusable have no effect, and setText rejects null and asks the owner to repaint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/* bar with right-aligned text
 * does not have focus */
public class TitleBar extends Widget {
	
	public TitleBar(NamedColor fontColor, NamedColor color) throws IOException {
		if (fontColor == null || color == null) throw new NullPointerException();
		this.color = color;
		font = BitmapFont.loadTinted(FontFace.LABEL, 11, fontColor);
		super.setPosition(0, 0);
	}
	
	public final BitmapFont font;
	public final NamedColor color;
	public volatile String text;
	
	public final void setText(String text) {
		if (text == null) throw new NullPointerException();
		this.text = text;
		repaintOwner();
	}
	
	public final void setFocusable(boolean flag) {} // do nothing
	
	public final void paintContent(Graphics g) {
		int w = super.getWidth(), h = super.getHeight();
		g.setColor(color.getRgb());
		g.fillRect(0, 0, w, h - 1);
		g.setColor(NamedColor.BLACK.getRgb());
		g.drawLine(0, h - 1, w - 1, h - 1);
		if (text != null) {
			// The text is limited to the width minus 5 pixels, and x = w - 3 - len. For example,
			// width 176 and a 60-pixel string start at x 113, while any string wider than 171 is
			// clipped and starts at x 2.
			int textWidth = w - 5;
			int len = font.stringWidth(text);
			if (len > textWidth) len = textWidth;
			// y centers one line in the h-1 pixels above the bottom line.
			font.drawText(g, text, w - 3 - len, (h - 1) / 2 - font.getLineHeight() / 2, textWidth);
		}
	}
}
