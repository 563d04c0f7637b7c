/*
 * Pairs a move with a usage count that starts at zero. CellGrid reads, increments and clears this
 * count to choose which cell to replace.
 */
package unnamed;

public class GridCell
{
	public Move item;
	public int count;
	
	public GridCell(Move item)
	{
		this.item = item;
		count = 0;
	}
	
	public GridCell()
	{
		item = null;
		count = 0;
	}
	
	public final int getCount()
	{
		return count;
	}
	
	public final Move getItem()
	{
		return item;
	}
	
	public final void incrementCount()
	{
		count++;
	}
	
	public final void resetCount()
	{
		count = 0;
	}
}
