package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import java.io.IOException;

public class LoadingThread extends Thread
{
	public final ReversiBuddy game;
	
	public LoadingThread(ReversiBuddy game)
	{
		this.game = game;
	}
	
	/**
	 * Starts the game off the UI thread. On any failure it shows an error and never shows the
	 * controller.
	 */
	public final void run()
	{
		String error = null;
		
		try
		{
			ReversiBuddy.startGame(game);
		}
		
		catch (OutOfMemoryError e)
		{
			// Drops the partly built objects so their memory can be reclaimed before the error is
			// shown.
			game.gameCanvas = null;
			game.game = null;
			game.controller = null;
			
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
			game.showStartupError(error);
			return;
		}
		
		game.display.setCurrent(game.controller);
		
		game.controller.startAnimation();
		game.controller = null;
		
		// Set only after the controller has begun.
		game.gameRunning = true;
	}
}
