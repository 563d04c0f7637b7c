package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Counts the time while running and shows it as minutes and seconds, drawn from the skin's digit
 * strip in the layout that DiskIndicator reads.
 */
public final class Clock extends Widget
{
	public final Image digitImage;
	public final int digitWidth, digitHeight;
	public final int backColor;
	
	public Timer timer;
	public volatile boolean running = false;
	
	/**
	 * While running, the system time at which the clock read zero. While stopped, unused.
	 */
	public long startTime;
	
	/**
	 * The time counted, in milliseconds, as of the last stop or setTime.
	 */
	public int time = 0;
	
	public Clock(String skin, Settings settings) throws IOException
	{
		if (skin == null || settings == null)
			throw new NullPointerException();
		
		digitImage = Image.createImage("/images/" + skin + "/clock/numbers.png");
		digitWidth = settings.getInt("diskindicator_number_width");
		digitHeight = settings.getInt("diskindicator_number_height");
		backColor = Integer.parseInt(settings.getString("diskindicator_" + skin + "_digit_back"), 16);
		
		// Four digits and a 3 px colon, each digit followed by a 1 px gap, within a 2 px margin.
		setSize(4 + 4 * (digitWidth + 1) + 3, digitHeight + 4);
	}
	
	public final void setFocusable(boolean focus) {}
	
	/**
	 * Goes on from the time shown. The next repaint falls on the next whole second.
	 */
	public final synchronized void start()
	{
		if (running)
			return;
		
		startTime = System.currentTimeMillis() - time;
		running = true;
		
		timer = new Timer();
		timer.schedule(new ClockTask(this), 1000 - time % 1000, 1000);
	}
	
	public final void stop()
	{
		synchronized (this)
		{
			if (!running)
				return;
			
			time = (int) (System.currentTimeMillis() - startTime);
			running = false;
			timer.cancel();
		}
		
		repaintOwner();
	}
	
	public final synchronized boolean isRunning()
	{
		return running;
	}
	
	/**
	 * Stops the clock at zero.
	 */
	public final void reset()
	{
		stop();
		setTime(0);
	}
	
	public final synchronized int getTime()
	{
		if (running)
			return (int) (System.currentTimeMillis() - startTime);
		
		return time;
	}
	
	public final void setTime(int millis)
	{
		synchronized (this)
		{
			time = millis;
			
			if (running)
				startTime = System.currentTimeMillis() - millis;
		}
		
		repaintOwner();
	}
	
	/**
	 * Minutes past 99 start again from 0.
	 */
	public final void paintContent(Graphics g)
	{
		int seconds = getTime() / 1000;
		int minutes = (seconds / 60) % 100;
		seconds = seconds % 60;
		int[] digits = { minutes / 10, minutes % 10, seconds / 10, seconds % 10 };
		
		g.setColor(backColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		int x = 2;
		
		for (int i = 0; i < 4; i++)
		{
			if (i == 2)
			{
				g.setColor(NamedColor.WHITE.getRgb());
				g.fillRect(x, 2 + digitHeight / 3 - 1, 2, 2);
				g.fillRect(x, 2 + (2 * digitHeight) / 3, 2, 2);
				x += 3;
			}
			
			g.setClip(x, 2, digitWidth, digitHeight);
			// The strip holds its glyphs digitWidth + 1 px apart, as DiskIndicator reads it.
			g.drawImage(digitImage, x - digits[i] * (digitWidth + 1), 2, Graphics.LEFT | Graphics.TOP);
			g.setClip(0, 0, getWidth(), getHeight());
			
			x += digitWidth + 1;
		}
	}
}
