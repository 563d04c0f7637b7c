/*
 * Holds a fixed grid of cells, each pairing a move with a usage count. Rows are numbered from 1,
 * so row r uses cells[r - 1]. A repeated move raises its cell's count, and a new move evicts the
 * least-used cell in its row.
 */
package unnamed;

public class CellGrid
{
	public GridCell[][] cells;
	
	public int columns;
	
	public CellGrid(int rows, int columns)
	{
		cells = new GridCell[rows][columns];
		this.columns = columns;
		
		for (int row = 0; row < rows; row++)
		{
			for (int column = 0; column < columns; column++)
			{
				cells[row][column] = new GridCell();
			}
		}
	}
	
	/**
	 * Scans the row left to right and returns -1 when no cell holds a move at the same position.
	 */
	public final int findColumn(Move move, int row)
	{
		int column;
		Move item;
		
		for (column = 0; column < columns; column++)
		{
			item = cells[row - 1][column].getItem();
			
			if (item != null)
            {
                if (item.samePosition(move)) 
                    return column;
            }
		}
		
		return -1;
	}
	
	/**
	 * Picks the first column with the smallest count and zeroes every count in the row. Example:
	 * counts {3, 1, 1} put the new move in column 1 and leave all counts at 0.
	 */
	public final void insertCell(Move item, int row)
	{
		int column = findColumn(item, row), leastColumn, leastCount, count;
		GridCell cell;
		
		if (column == -1)
		{
			cell = new GridCell(item);
			
			leastCount = 10000000;
			leastColumn = -1;
			
			for (column = 0; column < columns; column++)
			{
				count = cells[row - 1][column].getCount();
				cells[row - 1][column].resetCount();
				
				if (count < leastCount)
				{
					leastCount = count;
					leastColumn = column;
				}
			}
			
			cells[row - 1][leastColumn] = cell;
		}
		
		else cells[row - 1][column].incrementCount();
	}
}
