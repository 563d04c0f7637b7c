package unnamed;

import java.util.TimerTask;

/**
 * Repaints a running clock once a second.
 */
public class ClockTask extends TimerTask
{
	public final Clock clock;
	
	public ClockTask(Clock clock)
	{
		this.clock = clock;
	}
	
	public final void run()
	{
		clock.repaintOwner();
	}
}
