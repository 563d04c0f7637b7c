package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The two faces a BitmapFont can be loaded in: bold labels and plain running text.
 */
public final class FontFace
{
	public static final FontFace LABEL = new FontFace("label", Font.STYLE_BOLD);
	
	public static final FontFace TEXT = new FontFace("text", Font.STYLE_PLAIN);
	
	public final String name;
	
	public final int style;
	
	private FontFace(String name, int style)
	{
		this.name = name;
		this.style = style;
	}
	
	public final String toString()
	{
		return name;
	}
}
