/*
 * Tracks a cursor on an 8 by 8 grid whose moves wrap around the edges, and draws it blinking over
 * a board. Each move sets blinkCountdown to 3. A CursorBlinkTask on a 500 ms timer uses that value
 * to hold the cursor lit for three ticks before it toggles again. Field changes happen under the
 * cursor's monitor, which the task also takes, and every change asks the owning widget to repaint.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Cursor
{
	public final Widget owner;
	public final int offset;
	
	public Timer blinkTimer;
	public TimerTask blinkTask;
	
	public volatile Image image;
	
	public volatile boolean blinking, lit;
	public int blinkCountdown;
	
	public volatile int column, row;
	
	public Cursor(Widget owner, String skin, Settings settings) throws IOException
	{
		if (skin == null || owner == null || settings == null)
			throw new NullPointerException();
		
		this.owner = owner;
		
		reset();
		
		blinking = false;
		lit = true;
		blinkCountdown = 0;
		
		image = Image.createImage("/images/" + skin + "/cursor.png");
		offset = settings.getInt("cursor_offset");
	}
	
	public synchronized final void reset()
	{
		// The starting cell is column 4, row 4.
		column = 4;
		row = 4;
	}
	
	public final void moveLeft()
	{
		synchronized (this)
		{
			// Moves wrap: going left from column 0 lands on column 7.
			column = column <= 0 ? 7 : column - 1;
			blinkCountdown = 3;
		}
		
		// The repaint is requested after the monitor is released.
		owner.repaintOwner();
	}
	
	public final void moveRight()
	{
		synchronized (this)
		{
			column = column >= 7 ? 0 : column + 1;
			blinkCountdown = 3;
		}
		
		owner.repaintOwner();
	}
	
	public final void moveUp()
	{
		synchronized (this)
		{
			row = row <= 0 ? 7 : row - 1;
			blinkCountdown = 3;
		}
		
		owner.repaintOwner();
	}
	
	public final void moveDown()
	{
		synchronized (this)
		{
			row = row >= 7 ? 0 : row + 1;
			blinkCountdown = 3;
		}
		
		owner.repaintOwner();
	}
	
	public final void moveUpLeft()
	{
		synchronized (this)
		{
			column = column <= 0 ? 7 : column - 1;
			row = row <= 0 ? 7 : row - 1;
			blinkCountdown = 3;
		}
		
		owner.repaintOwner();
	}
	
	public final void moveUpRight()
	{
		synchronized (this)
		{
			column = column >= 7 ? 0 : column + 1;
			row = row <= 0 ? 7 : row - 1;
			blinkCountdown = 3;
		}
		
		owner.repaintOwner();
	}
	
	public final void moveDownLeft()
	{
		synchronized (this)
		{
			column = column <= 0 ? 7 : column - 1;
			row = row >= 7 ? 0 : row + 1;
			blinkCountdown = 3;
		}
		
		owner.repaintOwner();
	}
	
	public final void moveDownRight()
	{
		synchronized (this)
		{
			column = column >= 7 ? 0 : column + 1;
			row = row >= 7 ? 0 : row + 1;
			blinkCountdown = 3;
		}
		
		owner.repaintOwner();
	}
	
	public synchronized final int getColumn()
	{
		return column;
	}
	
	public synchronized final int getRow()
	{
		return row;
	}
	
	/**
	 * Enabling creates a fresh Timer and task that fire at once and then every 500 ms, and
	 * disabling cancels both. A call that repeats the current state does nothing, so one timer
	 * exists at a time. Disabling also repaints so the cursor disappears.
	 */
	public final void setBlinking(boolean flag)
	{
		synchronized (this)
		{
			if (blinking != flag)
			{
				blinking = flag;
				
				if (flag)
				{
					blinkTask = new CursorBlinkTask(this);
					
					blinkTimer = new Timer();
					blinkTimer.schedule(blinkTask, 0, 500);
				}
				
				else if (blinkTask != null)
				{
					blinkTask.cancel();
					blinkTimer.cancel();
				}
			}
		}
		
		if (flag == false)
			owner.repaintOwner();
	}
	
	/**
	 * Draws nothing unless the cursor is blinking and lit. For example, column 2, block size 14
	 * and boardX 3 give x = 31 before the offset is subtracted.
	 */
	public final void drawCursor(Graphics g, int blockSize, int boardX, int boardY)
	{
		if (blinking == false)
			return;
		
		if (lit)
		{
			int cursorX = column * blockSize + boardX;
			int cursorY = row * blockSize + boardY;
			g.drawImage(image, cursorX - offset, cursorY - offset, Graphics.LEFT | Graphics.TOP);
		}
	}
}
