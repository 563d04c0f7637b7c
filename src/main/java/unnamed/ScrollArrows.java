package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The up and down arrows of a BaseScreen, shown while its scrolling widget can scroll that way.
 */
public final class ScrollArrows extends Widget
{
	public final NamedColor background;
	
	public volatile boolean up = false, down = false;
	
	public ScrollArrows(NamedColor background)
	{
		this.background = background;
	}
	
	public final void setFocusable(boolean focus) {}
	
	public final void setArrows(boolean up, boolean down)
	{
		if (up != this.up || down != this.down)
		{
			this.up = up;
			this.down = down;
			repaintOwner();
		}
	}
	
	/**
	 * Up on the left half, down on the right half.
	 */
	public final void paintContent(Graphics g)
	{
		int w = getWidth(), h = getHeight();
		
		g.setColor(background.getRgb());
		g.fillRect(0, 0, w, h);
		g.setColor(NamedColor.BLACK.getRgb());
		
		if (up)
			g.fillTriangle(2, h - 3, w / 2 - 2, h - 3, w / 4, 3);
		
		if (down)
			g.fillTriangle(w / 2 + 2, 3, w - 2, 3, (3 * w) / 4, h - 3);
	}
}
