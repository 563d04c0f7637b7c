package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import java.io.IOException;

public class LoadingThread extends Thread
{
	public final ReversiBuddy midlet;
	
	public LoadingThread(ReversiBuddy midlet)
	{
		this.midlet = midlet;
	}
	
	/**
	 * Starts the game off the UI thread. On any failure it shows an error and never shows the
	 * splash.
	 */
	public final void run()
	{
		String error = null;
		
		try
		{
			ReversiBuddy.startGame(midlet);
		}
		
		catch (OutOfMemoryError e)
		{
			// Drops the partly built objects so their memory can be reclaimed before the error is
			// shown.
			midlet.gameCanvas = null;
			midlet.game = null;
			midlet.splash = null;
			
			error = "Not enough memory";
		}
		
		catch (IOException e)
		{
			error = "Image problem";
		}
		
		catch (Exception e)
		{
			error = "Serious problem";
		}
		
		if (error != null)
		{
			midlet.showStartupError(error);
			return;
		}
		
		midlet.display.setCurrent(midlet.splash);
		
		midlet.splash.startAnimation();
		midlet.splash = null;
		
		// Set only after the splash has begun.
		midlet.gameRunning = true;
	}
}
