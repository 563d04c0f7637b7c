package unnamed;

/**
 * Margins of a frame, in pixels, around its inner area.
 */
public final class Insets
{
	public final int left, top, right, bottom;
	
	public Insets(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	public final int getLeft()
	{
		return left;
	}
	
	public final int getTop()
	{
		return top;
	}
	
	public final int getRight()
	{
		return right;
	}
	
	public final int getBottom()
	{
		return bottom;
	}
}
