/*
 * Draws a bar split into a left and a right colored panel, each with its label centered in a
 * tinted bitmap font, and leaves a 30-pixel gap between them. The setters replace a label under
 * the object lock and then ask the owner to repaint. paintContent reads both labels under that
 * same lock, so a label cannot change halfway through a draw. Calls to setFocusable have no
 * effect.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/* bar with a left and a right label
 * does not have focus */
public class ButtonBar extends Widget {

	public ButtonBar(NamedColor fontColor, NamedColor color) throws IOException {
		if (fontColor == null || color == null) throw new NullPointerException();
		this.color = color;
		font = BitmapFont.loadTinted(FontFace.LABEL, 11, fontColor);
	}
	
	public final BitmapFont font;
	public final NamedColor color;
	public String leftLabel, rightLabel;
	
	public final synchronized void setRightLabel(String text) {
		if (text == null) throw new NullPointerException();
		rightLabel = text;
		repaintOwner();
	}
	public final synchronized void setLeftLabel(String text) {
		if (text == null) throw new NullPointerException();
		leftLabel = text;
		repaintOwner();
	}
	
	public final synchronized void setFocusable(boolean flag) {} // do nothing
	
	public final void paintContent(Graphics g) {
		// background
		int w = super.getWidth(), h = super.getHeight();
		// 30 pixels are reserved in the middle and split between neither panel. For example, width
		// 176 gives leftWidth 73 and rightWidth 73. Width 177 gives 73 and 74, because the odd
		// pixel goes to the right panel.
		int leftWidth = (super.getWidth() - 30) / 2;
		int rightWidth = super.getWidth() - leftWidth - 30;
		g.setColor(color.getRgb());
		// The fills start at y 1 and stop one pixel short of each panel's inner edge, so the black
		// frame drawn next stays visible.
		g.fillRect(0, 1, leftWidth - 1, h - 1);
		g.fillRect(w - (rightWidth - 1), 1, rightWidth - 1, h - 1);
		
		// frame
		g.setColor(NamedColor.BLACK.getRgb());
		// The left frame starts at x -1, so its left edge is off-screen and only the top, right
		// and bottom edges show.
		g.drawRect(-1, 0, leftWidth, h);
		g.drawRect(w - rightWidth, 0, rightWidth, h);
		
		// text
		synchronized (this) {
			if (leftLabel != null) {
				int labelWidth = leftWidth - 2;
				int len = font.stringWidth(leftLabel);
				if (len > labelWidth) len = labelWidth;
				// Centering uses the label width clipped to the panel's inner width, so an
				// overlong label starts near the panel's left edge. drawText also gets labelWidth
				// as its limit.
				int x = (leftWidth / 2) - (len / 2);
				// y centers one line in the h-1 pixels below the top frame line.
				font.drawText(g, leftLabel, x, 1 + (h - 1) / 2 - font.getLineHeight() / 2, labelWidth);
			}
			if (rightLabel != null) {
				int labelWidth = rightWidth - 2;
				int len = font.stringWidth(rightLabel);
				if (len > labelWidth) len = labelWidth;
				int x = w - (rightWidth / 2) - (len / 2);
				font.drawText(g, rightLabel, x, 1 + (h - 1) / 2 - font.getLineHeight() / 2, labelWidth);
			}
		}
	}
}
