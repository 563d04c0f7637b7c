/*
 * Draws a framed message. A MessageFrame paints the border and caption, then the area inside the
 * frame's insets is filled, and the message is drawn as a text box with 3 pixels of padding. Size
 * comes from the "messagecomponent_width" and "messagecomponent_height" system preferences, or 96
 * by 96 without preferences. Custom colors are used only when both background and foreground are
 * given.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/* displays messages to the player
 * sized from the system preferences */
public final class MessageBox extends Widget {

	public MessageBox(String title, String message, Settings systemPrefs) {
		this(title, message, systemPrefs, null, null);
	}
	
	public MessageBox(String title, String message, Settings systemPrefs, NamedColor background, NamedColor foreground) {
		if (title == null || message == null) throw new NullPointerException();
		
		this.message = message;
		
		// content
		initContent(title, background, foreground);
		
		// font
		try {
			// If the font fails to load, the box still draws its frame and inner area but skips
			// the text.
			this.font = BitmapFont.load(FontFace.TEXT, 10);
		} catch (FontException ignored) {
			// text is not drawn without a font
			this.font = null;
		}
		
		// width and height
		int w = 96, h = 96;
		if (systemPrefs != null) {
			w = systemPrefs.getInt("messagecomponent_width");
			h = systemPrefs.getInt("messagecomponent_height");
		}
		setSize(w, h);
	}
	
	public MessageFrame content;
	public BitmapFont font;
	public String message;
	
	private final void initContent(String title, NamedColor background, NamedColor foreground) {
		if (background != null && foreground != null) {
			content = new MessageFrame(background, foreground);
		} else {
			content = new MessageFrame();
		}
		content.setCaption(title);
	}
	
	public final void paintContent(Graphics g) {
		// content
		if (content != null) {
			content.paint(this, g);
		}
		
		// inner area (text)
		Insets margins = content.getInsets(this);
		int left = margins.getLeft();
		int right = margins.getRight();
		int top = margins.getTop();
		int bottom = margins.getBottom();
		int w = super.getWidth() - (left + right);
		int h = super.getHeight() - (top + bottom);
		g.setColor(content.getInnerColor().getRgb());
		g.fillRect(left, top, w, h);
		
		// text
		if (font != null) {
			int width = super.getWidth() - (left + right) - 6;
			int height = super.getHeight() - (top + bottom) - 6;
			font.drawTextBox(g, message, left + 3, top + 3, width, height);
		}
	}
}
