package unnamed;

/**
 * A screen that shows whether its scrolling widget can scroll further up or down.
 */
public interface ScrollingCanvas
{
	public void setCanScrollUp(boolean flag);
	
	public void setCanScrollDown(boolean flag);
}
