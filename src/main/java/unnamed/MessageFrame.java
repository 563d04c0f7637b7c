package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Frame of a message box: a black border, a caption strip in the background colour with the
 * caption in the foreground colour, and a white inner area below it.
 */
public final class MessageFrame
{
	public final NamedColor background, foreground;
	
	public BitmapFont font;
	
	public String caption = "";
	
	public MessageFrame()
	{
		this(NamedColor.DARK_BLUE, NamedColor.WHITE);
	}
	
	/**
	 * Without a font the caption is left out and the strip keeps its height.
	 */
	public MessageFrame(NamedColor background, NamedColor foreground)
	{
		if (background == null || foreground == null)
			throw new NullPointerException();
		
		this.background = background;
		this.foreground = foreground;
		
		try
		{
			font = BitmapFont.loadTinted(FontFace.LABEL, 11, foreground);
		}
		catch (FontException e)
		{
			font = null;
		}
	}
	
	public final void setCaption(String caption)
	{
		if (caption == null)
			throw new NullPointerException();
		
		this.caption = caption;
	}
	
	public final NamedColor getInnerColor()
	{
		return NamedColor.WHITE;
	}
	
	/**
	 * The caption strip is one line of the caption font plus 4 px high.
	 */
	public final Insets getInsets(Widget widget)
	{
		int captionHeight = (font == null) ? 14 : font.getLineHeight() + 4;
		
		return new Insets(3, 1 + captionHeight, 3, 3);
	}
	
	public final void paint(Widget widget, Graphics g)
	{
		int w = widget.getWidth(), h = widget.getHeight();
		Insets insets = getInsets(widget);
		
		g.setColor(background.getRgb());
		g.fillRect(0, 0, w, h);
		g.setColor(NamedColor.BLACK.getRgb());
		g.drawRect(0, 0, w - 1, h - 1);
		
		if (font != null)
			font.drawText(g, caption, insets.getLeft() + 1, 3, w - insets.getLeft() - insets.getRight() - 2);
	}
}
