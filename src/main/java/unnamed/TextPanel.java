/*
 * Shows wrapped text in a beveled frame with a scroll thumb, and scrolls one line per up or down
 * key. When the panel is editable and has a Display, fire opens a system TextBox, whose OK result
 * comes back through TextBoxListener into setText. Resizing re-measures the text area and re-wraps
 * the current text. setText trims, wraps to textWidth and returns to the top line. An owning
 * ScrollingCanvas has its up and down arrows updated whenever topLine or the lines change, and
 * cleared on deselection.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/* scrollable text area
 * 
 * editable text is changed through a system TextBox */
public class TextPanel extends Widget implements CallbackListener {

	public TextPanel() throws IOException {
		font = BitmapFont.load(FontFace.TEXT, 10);
		background = defaultTextColor;
		// init makes the panel its own key listener and focusable.
		init();
	}
	
	// colors
	public static final NamedColor defaultTextColor = NamedColor.LIGHT_BLUE;
	public static final NamedColor highlightColor = NamedColor.YELLOW;
	public static final NamedColor normalBoxColor = new NamedColor("boxnormal", 0x6600CC);
	public static final NamedColor lightBoxColor = new NamedColor("boxlight", 0xB380E6);
	public static final NamedColor darkBoxColor = new NamedColor("boxdark", 0x281465);
	public static final NamedColor areaDarkColor = new NamedColor("boxareadark", 0x424256);
	
	// text display
	public final BitmapFont font;
	public final NamedColor background;
	public String text;
	/**
	 * lines stays null until the first setText, and paintContent and DOWN scrolling check for
	 * that.
	 */
	public Vector lines;
	public int textWidth, textHeight; // text area size
	/**
	 * topLine is the first visible wrapped line. While the text is scrollable it ranges from 0 to
	 * lines.size() - linesPerPage.
	 */
	public volatile int topLine = 0, linesPerPage;
	public ScrollingCanvas scrollBar;
	
	// dynamic
	public volatile boolean editable = false;
	public volatile boolean highlighted = true;
	/**
	 * maxLength is the capacity given to the editing TextBox.
	 */
	public volatile int maxLength = 2000;
	public String title = "";
	/**
	 * Editing on fire happens only after this is set.
	 */
	public Display display; // used to show the editing TextBox
	
	
	private final void init() { super.setKeyListener(this); setFocusable(true); }
	/**
	 * The text area is 20 pixels narrower and 14 shorter than the widget, which leaves room for
	 * the frame and scrollbar column. For example, 176x100 gives 156x86. Calling setText again
	 * re-wraps to the new width and resets topLine to 0.
	 */
	private final void measure() {
		textWidth = super.getWidth() - 20;
		textHeight = super.getHeight() - 14;
		linesPerPage = font.linesFitting(textHeight);
		if (text != null) setText(text);
	}
	public final synchronized void setBounds(int x, int y, int w, int h) { super.setBounds(x, y, w, h); measure(); }
	public final synchronized void setSize(int w, int h) { super.setSize(w, h); measure(); }
	/**
	 * Trims, wraps and resets scrolling under the lock, then requests the repaint after releasing
	 * it.
	 */
	public final void setText(String text) {
		if (text == null) throw new NullPointerException();
		synchronized (this) {
			this.text = text.trim();
			lines = font.wrap(this.text, textWidth);
			topLine = 0;
			updateScrollBar();
		}
		repaintOwner();
	}
	public final void setHighlighted(boolean flag) { highlighted = flag; }
	public final void setEditable(boolean flag) { editable = flag; }
	
	public final void onKeyPressed(int key, int action) { handleKey(key, action); }
	public final void onKeyRepeated(int key, int action) { handleKey(key, action); }
	public final void onKeyReleased(int key, int action) {}
	/**
	 * UP scrolls while topLine is above 0. DOWN scrolls while topLine is below lines.size() -
	 * linesPerPage, so 12 lines with 5 per page let topLine reach 7. With lines still null, DOWN
	 * does nothing.
	 */
	private final synchronized void handleKey(int key, int action) {
		if (action == Canvas.FIRE) {
			if (editable && display != null) {
				// show editing popup
				TextBox box = new TextBox(title, text, maxLength, 0);
				Command ok = new Command("OK", Command.OK, 1);
				Command cancel = new Command("Cancel", Command.CANCEL, 1);
				box.addCommand(ok);
				box.addCommand(cancel);
				// The listener holds this panel, so OK can write back and either command can
				// restore the owner screen.
				box.setCommandListener(new TextBoxListener(this, ok, box));
				display.setCurrent(box);
			}
		} else if (action == Canvas.UP && topLine > 0) {
			// scroll up
			--topLine;
			updateScrollBar();
			repaintOwner();
		} else if (action == Canvas.DOWN && lines != null && topLine < lines.size() - linesPerPage) {
			// scroll down
			++topLine;
			updateScrollBar();
			repaintOwner();
		}
	}
	
	public final void setOwner(MenuCanvas owner) {
		super.setOwner(owner);
		synchronized (this) {
			// Only a ScrollingCanvas owner gets its arrows driven. Any other owner leaves
			// scrollBar as it was.
			if (owner instanceof ScrollingCanvas) scrollBar = (ScrollingCanvas) owner;
		}
	}
	
	public final void onDeselected() {
		super.onDeselected();
		synchronized (this) {
			if (scrollBar != null) {
				// The arrows are cleared when focus leaves, and onSelected recomputes them when
				// focus returns.
				scrollBar.setCanScrollUp(false);
				scrollBar.setCanScrollDown(false);
			}
		}
	}

	public final void onSelected() {
		super.onSelected();
		updateScrollBar();
	}
	
	private final synchronized void updateScrollBar() {
		if (scrollBar != null) {
			// Arrows show only when there are more lines than fit on a page. Up is shown unless at
			// the top, and down unless topLine equals the last start index, lines.size() -
			// linesPerPage.
			if (lines != null && lines.size() > linesPerPage) {
				// top
				if (topLine == 0) scrollBar.setCanScrollUp(false);
				else scrollBar.setCanScrollUp(true);
				// bottom
				if (topLine == lines.size() - linesPerPage) scrollBar.setCanScrollDown(false);
				else scrollBar.setCanScrollDown(true);
			} else {
				// not scrollable
				scrollBar.setCanScrollUp(false);
				scrollBar.setCanScrollDown(false);
			}
		}
	}
	
	public final synchronized void paintContent(Graphics g) {
		
		// paint background and frame
		NamedColor backgroundColor = (super.isSelected() && highlighted) ? highlightColor : background;
		paintFrame(g);
		g.setColor(backgroundColor.getRgb());
		// The background box is (textWidth+2) by (textHeight+2) at (6,6), and the text starts one
		// pixel inside it at (7,7).
		g.fillRect(6, 6, textWidth + 2, textHeight + 2);
		
		// paint text
		if (text != null) font.drawLines(g, lines, topLine, 7, 7, textWidth, textHeight);
		
		// paint scroll bar thumb, once there is text
		if (lines == null) return;
		int h = super.getHeight() - 12;
		// The thumb length follows the page-to-total ratio in percent. For example, height 100
		// gives h 88, and 30 lines at 10 per page give factor 300 and a thumb of 29. Empty text
		// gives factor 0, which is raised to 1, and the result is clamped between 3 and h.
		int factor = (lines.size() * 100) / (linesPerPage);
		if (factor == 0) factor = 1;
		int height = (100 * h) / factor;
		if (height < 3) height = 3;
		if (height > h) height = h;
		int len = lines.size();
		// The offset is proportional to topLine over the total lines, and it is pinned to the
		// bottom on the last page. For example, topLine 20 of 30 computes 58, but 20 is the last
		// start index, so off becomes 88 - 29 = 59.
		int off = (len == 0) ? 0 : (h * topLine) / len;
		if (off + height > h || topLine == lines.size() - linesPerPage)
			off = h - height;
		g.setColor(NamedColor.WHITE.getRgb());
		// The thumb is 4 pixels wide, starts 10 pixels from the right edge, and sits 6 pixels
		// below the top plus its offset.
		g.fillRect(super.getWidth() - 10, 6 + off, 4, height);
	}
	
	/**
	 * Draws the beveled border from fixed-offset lines in the dark, light, white, edge and black
	 * colors. It then outlines with normalBoxColor and fills the scrollbar track, and every
	 * coordinate is measured from the widget's edges.
	 */
	private final void paintFrame(Graphics g) {
		int w = super.getWidth();
		int h = super.getHeight();
		
		// dark
		g.setColor(darkBoxColor.getRgb());
		g.drawLine(0, 0, w - 1, 0);
		g.drawLine(0, 1, 0, h - 1);
		g.drawLine(3, h - 3, w - 4, h - 3);
		g.drawLine(2, h - 2, w - 3, h - 2);
		g.drawLine(w - 3, 3, w - 3, h - 4);
		g.drawLine(w - 2, 2, w - 2, h - 3);
		g.drawLine(4, 4, w - 4, 4);
		g.drawLine(4, 5, 4, h - 4);
		
		// light
		g.setColor(lightBoxColor.getRgb());
		g.drawLine(2, 1, w - 3, 1);
		g.drawLine(3, 2, w - 4, 2);
		g.drawLine(1, 2, 1, h - 3);
		g.drawLine(2, 3, 2, h - 4);
		g.drawLine(w - 5, 5, w - 5, h - 6);
		g.drawLine(5, h - 5, w - 6, h - 5);
		
		// white
		g.setColor(NamedColor.WHITE.getRgb());
		g.drawLine(1, 1, 1, 1);
		g.drawLine(2, 2, 2, 2);
		g.drawLine(w - 5, h - 5, w - 5, h - 5);
		g.drawLine(5, 5, w - 13, 5);
		g.drawLine(5, 6, 5, h - 7);
		
		// edge light
		g.setColor(0xCDBDFF);
		g.drawLine(1, h - 1, w - 1, h - 1);
		g.drawLine(w - 1, 1, w - 1, h - 2);
		
		// edge dark
		g.setColor(areaDarkColor.getRgb());
		g.drawLine(5, h - 6, w - 12, h - 6);
		g.drawLine(w - 12, 5, w - 12, h - 7);
		
		// edge black
		g.setColor(NamedColor.BLACK.getRgb());
		g.drawLine(w - 2, h - 2, w - 2, h - 2);
		g.drawLine(w - 3, h - 3, w - 3, h - 3);
		
		// frame
		g.setColor(normalBoxColor.getRgb());
		g.drawRect(3, 3, w - 7, h - 7);
		
		// corners
		g.drawLine(w - 2, 1, w - 2, 1);
		g.drawLine(w - 3, 2, w - 3, 2);
		g.drawLine(1, h - 2, 1, h - 2);
		g.drawLine(2, h - 3, 2, h - 3);
		
		// scrollbar
		g.fillRect(w - 11, 5, 6, h - 10);
	}
}
