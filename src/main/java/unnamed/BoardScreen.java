/*
 * Builds the game screen from one skin: it loads two background images, creates a board, two
 * clocks, two switches and two disk indicators, places each at coordinates read from settings, and
 * registers them with the canvas. Clock control keeps intent apart from actual state.
 * clock1Running and clock2Running record which clocks should run, and setClocksRunning, pause,
 * resume, showNotify and hideNotify start or stop the real clocks from those flags. Clock1 runs
 * only while the screen is shown, while clock2 keeps counting when hidden. save and load move both
 * clock times as a pair of ints.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardScreen extends MenuCanvas
{
	public final Clock clock1, clock2;
	
	public final BoardView board;
	
	public final Switch switch1, switch2;
	
	public final DiskIndicator diskIndicator1, diskIndicator2;
	public final Settings settings;
	
	public volatile Image sideImage, bottomImage;
	
	/**
	 * Wanted running state of each clock, plus the pause flag. These survive pause and visibility
	 * changes so the matching clocks can be restarted later.
	 */
	public boolean clock1Running, clock2Running, paused;
	
	/**
	 * Zero-length arrays used as monitors. Each message thread holds stateLock for its whole
	 * display time, sleep included, so messages shown in quick succession appear one after
	 * another. switchLock serializes every switch change.
	 */
	public final byte[] 
			stateLock = new byte[0], 
			switchLock = new byte[0];
	
	public BoardScreen(Settings settings, Settings userPrefs) throws IOException
	{
		this.settings = settings;
		
		// The skin name is "skin" followed by the board colour number; for example, 2 gives
		// "skin2". It selects the image folder and the per-skin setting keys.
		String skin = "skin" + userPrefs.getInt("boardcolor");
		
		loadImages(skin);
		
		board = new BoardView(skin, settings);
		
		clock1 = new Clock(skin, settings);
		clock2 = new Clock(skin, settings);
		
		switch1 = new Switch(skin, 1, settings);
		switch2 = new Switch(skin, 2, settings);
		
		diskIndicator1 = new DiskIndicator(skin, settings, false);
		diskIndicator2 = new DiskIndicator(skin, settings, true);
		
		// Runs after every component exists, since it positions all of them. Each getInt throws
		// IllegalArgumentException if a location key is missing from settings.
		setLocations(settings);
		
		clock1Running = false;
		clock2Running = false;
		paused = false;
		
		super.addComponent(board);
		super.addComponent(clock1);
		super.addComponent(clock2);
		super.addComponent(switch1);
		super.addComponent(switch2);
		super.addComponent(diskIndicator1);
		super.addComponent(diskIndicator2);
		
		selectDefault();
	}
	
	private final void setLocations(Settings settings)
	{
		int boardX = settings.getInt("boardscreen_location_x_board");
		int boardY = settings.getInt("boardscreen_location_y_board");
		board.setPosition(boardX, boardY);
		
		int clock1X = settings.getInt("boardscreen_location_x_clock1");
		int clock1Y = settings.getInt("boardscreen_location_y_clock1");
		clock1.setPosition(clock1X, clock1Y);
		
		int clock2X = settings.getInt("boardscreen_location_x_clock2");
		int clock2Y = settings.getInt("boardscreen_location_y_clock2");
		clock2.setPosition(clock2X, clock2Y);
		
		int switch1X = settings.getInt("boardscreen_location_x_switch1");
		int switch1Y = settings.getInt("boardscreen_location_y_switch1");
		switch1.setPosition(switch1X, switch1Y);
		
		int switch2X = settings.getInt("boardscreen_location_x_switch2");
		int switch2Y = settings.getInt("boardscreen_location_y_switch2");
		switch2.setPosition(switch2X, switch2Y);

		// Both indicators share one width and height; only their positions differ.
		int diskInWidth = settings.getInt("boardscreen_dimension_w_diskin");
		int diskInHeight = settings.getInt("boardscreen_dimension_h_diskin");
		int diskIn1X = settings.getInt("boardscreen_location_x_diskin1");
		int diskIn1Y = settings.getInt("boardscreen_location_y_diskin1");
		diskIndicator1.setBounds(diskIn1X, diskIn1Y, diskInWidth, diskInHeight);
		int diskIn2X = settings.getInt("boardscreen_location_x_diskin2");
		int diskIn2Y = settings.getInt("boardscreen_location_y_diskin2");
		diskIndicator2.setBounds(diskIn2X, diskIn2Y, diskInWidth, diskInHeight);
	}
	
	private final void loadImages(String skin) throws IOException
	{
		sideImage = Image.createImage("/images/" + skin + "/side.png");
		bottomImage = Image.createImage("/images/" + skin + "/bottom.png");
	}
	
	public final void showMessage(String title, String text, long duration)
	{
		if (title == null || text == null)
			throw new NullPointerException();
		
		// Negative durations are rejected except -1, which means the message waits for a key release.
		if (duration < 0 && duration != -1)
			throw new IllegalArgumentException();
		
		// Returns at once, because the message is shown and timed on its own thread.
		MessageDisplayThread thread = new MessageDisplayThread(this, stateLock, settings, title, text, duration);
		thread.start();
	}

	public final BoardView getBoard()
	{
		return board;
	}
	
	public final void setDiskValues(int value1, int value2)
	{
		diskIndicator1.setValue(value1);
		diskIndicator2.setValue(value2);
	}
	
	/**
	 * A switch changes only when the requested state differs from its isActive result, so
	 * repeating the same call does nothing. Switch2 is also pressed when turned off and released
	 * when turned on, while switch1 is only dimmed or undimmed.
	 */
	public final void setSwitchStates(boolean state1, boolean state2)
	{
		synchronized (switchLock)
		{
			if (state1 == false && switch1.isActive() == true)
				switch1.setDimmed(true);
			
			if (state2 == false && switch2.isActive() == true)
			{
				switch2.press();
				switch2.setDimmed(true);
			}
			
			if (state1 == true && switch1.isActive() == false)
				switch1.setDimmed(false);
			
			if (state2 == true && switch2.isActive() == false)
			{
				switch2.setDimmed(false);
				switch2.release();
			}
		}
	}
	
	/**
	 * Ignored while switch2 reports inactive, so a dimmed switch keeps its current state.
	 */
	public final void pressSwitch2()
	{
		synchronized (switchLock)
		{
			if (switch2.isActive() == true)
				switch2.press();
		}
	}
	
	public final void releaseSwitch2()
	{
		synchronized (switchLock)
		{
			if (switch2.isActive() == true)
				switch2.release();
		}
	}
	
	/**
	 * Records the wanted state first, so that later pause, resume and visibility changes honour
	 * it. Example: setClocksRunning(true, true) while the screen is hidden starts only clock2, and
	 * clock1 starts at the next showNotify.
	 */
	public synchronized final void setClocksRunning(boolean running1, boolean running2)
	{
		clock1Running = running1;
		clock2Running = running2;
		
		if (clock1Running == true)
		{
			if (clock1.isRunning() == false && isShown() && !paused)
				clock1.start();
		}
		else if (clock1.isRunning() == true)
			clock1.stop();
		
		if (clock2Running == true)
		{
			if (clock2.isRunning() == false && !paused)
				clock2.start();
		}
		else if (clock2.isRunning() == true)
			clock2.stop();
	}
	
	/**
	 * Stops the flagged clocks but leaves their flags set, so resume restarts exactly those
	 * clocks.
	 */
	public synchronized final void pause()
	{
		paused = true;
		
		if (clock2Running == true)
		{
			if (clock2.isRunning() == true)
				clock2.stop();
		}
		
		if (clock1Running == true)
		{
			if (clock1.isRunning() == true)
				clock1.stop();
		}
	}
	
	/**
	 * If the screen is hidden, clock1 stays stopped here and showNotify starts it later, since
	 * paused is now false.
	 */
	public synchronized final void resume()
	{
		paused = false;
		
		if (clock2Running == true)
		{
			if (clock2.isRunning() == false)
				clock2.start();
		}
		
		if (clock1Running == true)
		{
			if (isShown())
			{
				if (clock1.isRunning() == false)
					clock1.start();
			}
		}
	}
	
	/**
	 * Only clock1 stops while the screen is hidden; clock2 keeps counting.
	 */
	public synchronized final void hideNotify()
	{
		if (clock1Running == true)
		{
			if (clock1.isRunning() == true)
				clock1.stop();
		}
		
		super.hideNotify();
	}
	
	public synchronized final void showNotify()
	{
		if (clock1Running == true)
		{
			// While paused, resume starts the clock instead.
			if (clock1.isRunning() == false && !paused)
				clock1.start();
		}
		
		super.showNotify();
	}
	
	public synchronized final void stopClocks()
	{
		// Clearing both flags keeps resume and showNotify from restarting the reset clocks.
		clock1Running = false;
		clock2Running = false;
		
		clock1.reset();
		clock2.reset();
	}
	
	/**
	 * Writes clock1 then clock2 as 4-byte big-endian ints, and load reads them back in the same
	 * order. The stream is flushed but not closed, so it stays with the caller.
	 */
	public synchronized final void save(OutputStream output) throws IOException
	{
		if (output != null)
		{
			DataOutputStream dataOutput = new DataOutputStream(output);
			
			dataOutput.writeInt(clock1.getTime());
			dataOutput.writeInt(clock2.getTime());
			
			dataOutput.flush();
		}
		
		else throw new NullPointerException();
	}
	
	/**
	 * Resets both clocks and clears their flags before reading, so no clock runs after loading
	 * until setClocksRunning is called again. A stream with fewer than 8 bytes makes readInt throw
	 * EOFException, possibly after clock1 has already been set.
	 */
	public synchronized final void load(InputStream input) throws IOException
	{
		if (input != null)
		{
			stopClocks();
			
			DataInputStream dataInput = new DataInputStream(input);
			
			int clock1Millis = dataInput.readInt();
			clock1.setTime(clock1Millis);
			
			int clock2Millis = dataInput.readInt();
			clock2.setTime(clock2Millis);
		}
		
		else throw new NullPointerException();
	}
	
	/**
	 * Places the side image at x = 119 and the bottom image at y = 119, both anchored at their
	 * top-left corner.
	 */
	public final void paintBackground(Graphics g)
	{
		g.drawImage(sideImage, 119, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(bottomImage, 0, 119, Graphics.LEFT | Graphics.TOP);
	}
}
