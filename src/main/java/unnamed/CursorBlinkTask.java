/*
 * A timer task that, on each tick, either counts down the cursor's forced-lit period or toggles it
 * between lit and unlit, then repaints its owner.
 */
package unnamed;

import java.util.TimerTask;

public class CursorBlinkTask extends TimerTask
{
	public final Cursor cursor;
	
	public CursorBlinkTask(Cursor cursor)
	{
		this.cursor = cursor;
	}
	
	public final void run()
	{
		synchronized (cursor)
		{
			if (cursor.blinkCountdown > 0)
			{
				cursor.blinkCountdown--;
				cursor.lit = true;
			}
			
			else cursor.lit = !cursor.lit;
		}
		
		cursor.owner.repaintOwner();
	}
}
