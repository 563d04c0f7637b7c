/*
 * STAND-IN for a sound device, which these machines lack (see SilentMixerProvider).
 */
package stubs.sound;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

/**
 * A clip that keeps its audio and plays it in real time to nobody: started, it runs for the
 * length of the audio left, then stops. START and STOP events reach the listeners on the clip's
 * own thread, as a device's would.
 */
public class SilentClip implements Clip
{
	public final Line.Info info;
	
	public final Vector listeners = new Vector();
	
	public AudioFormat format;
	public byte[] data;
	public int frameLength;
	
	public boolean open = false, running = false;
	
	/**
	 * The position while stopped; while running, the position when it started.
	 */
	public int framePosition = 0;
	
	/**
	 * While running, the time in nanoseconds when playing began from framePosition.
	 */
	public long startNanos;
	
	/**
	 * How many more times the clip plays from the start when it reaches its end; -1 for ever.
	 */
	public int loopsLeft = 0;
	
	/**
	 * Runs the end of play and sends the events; it exists while the clip is open.
	 */
	public Timer timer;
	public TimerTask endTask;
	
	public SilentClip(Line.Info info)
	{
		this.info = info;
	}
	
	public Line.Info getLineInfo()
	{
		return info;
	}
	
	public void open() throws LineUnavailableException
	{
		throw new IllegalArgumentException("A clip opens with its audio");
	}
	
	public synchronized void open(AudioFormat format, byte[] data, int offset, int bufferSize) throws LineUnavailableException
	{
		if (open)
			throw new IllegalStateException("Already open");
		
		this.format = format;
		this.data = new byte[bufferSize];
		System.arraycopy(data, offset, this.data, 0, bufferSize);
		frameLength = bufferSize / format.getFrameSize();
		framePosition = 0;
		open = true;
		timer = new Timer(true);
	}
	
	/**
	 * Reads the whole stream.
	 */
	public void open(AudioInputStream stream) throws LineUnavailableException, IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		
		while ((count = stream.read(buffer)) != -1)
			bytes.write(buffer, 0, count);
		
		open(stream.getFormat(), bytes.toByteArray(), 0, bytes.size());
	}
	
	/**
	 * Closing twice does nothing more.
	 */
	public synchronized void close()
	{
		if (!open)
			return;
		
		running = false;
		open = false;
		timer.cancel();
	}
	
	public synchronized boolean isOpen()
	{
		return open;
	}
	
	public synchronized void start()
	{
		if (!open || running)
			return;
		
		if (framePosition >= frameLength)
			framePosition = 0;
		
		running = true;
		startNanos = System.nanoTime();
		endTask = new TimerTask()
		{
			public void run()
			{
				reachEnd();
			}
		};
		timer.schedule(endTask, Math.max(0, framesToMillis(frameLength - framePosition)));
		send(LineEvent.Type.START);
	}
	
	public synchronized void stop()
	{
		if (!running)
			return;
		
		framePosition = getFramePosition();
		running = false;
		endTask.cancel();
		send(LineEvent.Type.STOP);
	}
	
	/**
	 * At the end the clip starts again while loops are left, or stops at its last frame.
	 */
	synchronized void reachEnd()
	{
		if (!running)
			return;
		
		running = false;
		framePosition = frameLength;
		
		if (loopsLeft != 0)
		{
			if (loopsLeft > 0)
				loopsLeft--;
			
			start();
		}
		else
			send(LineEvent.Type.STOP);
	}
	
	public synchronized void loop(int count)
	{
		loopsLeft = count;
		start();
	}
	
	/**
	 * Sends the event from the clip's thread, after the call that caused it returns.
	 */
	private void send(final LineEvent.Type type)
	{
		final LineEvent event = new LineEvent(this, type, getLongFramePosition());
		final Object[] targets = listeners.toArray();
		
		timer.schedule(new TimerTask()
		{
			public void run()
			{
				for (int i = 0; i < targets.length; i++)
					((LineListener) targets[i]).update(event);
			}
		}, 0);
	}
	
	private long framesToMillis(long frames)
	{
		return (long) (frames * 1000 / format.getFrameRate());
	}
	
	public synchronized boolean isRunning()
	{
		return running;
	}
	
	public synchronized boolean isActive()
	{
		return running;
	}
	
	/**
	 * Waits until the clip has stopped.
	 */
	public void drain()
	{
		while (isRunning())
		{
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
	
	/**
	 * A clip keeps no queue beyond its audio, so there is nothing to discard.
	 */
	public void flush()
	{
	}
	
	public synchronized AudioFormat getFormat()
	{
		return format;
	}
	
	public synchronized int getBufferSize()
	{
		return data == null ? 0 : data.length;
	}
	
	public int available()
	{
		return 0;
	}
	
	public synchronized int getFrameLength()
	{
		return open ? frameLength : AudioSystem.NOT_SPECIFIED;
	}
	
	public synchronized long getMicrosecondLength()
	{
		return open ? (long) (frameLength * 1000000L / format.getFrameRate()) : AudioSystem.NOT_SPECIFIED;
	}
	
	public synchronized int getFramePosition()
	{
		if (!running)
			return framePosition;
		
		long frames = (long) ((System.nanoTime() - startNanos) / 1e9 * format.getFrameRate());
		
		return (int) Math.min(frameLength, framePosition + frames);
	}
	
	public long getLongFramePosition()
	{
		return getFramePosition();
	}
	
	public synchronized long getMicrosecondPosition()
	{
		return format == null ? 0 : (long) (getFramePosition() * 1000000L / format.getFrameRate());
	}
	
	public synchronized void setFramePosition(int frames)
	{
		framePosition = Math.max(0, Math.min(frameLength, frames));
		startNanos = System.nanoTime();
	}
	
	public synchronized void setMicrosecondPosition(long microseconds)
	{
		setFramePosition((int) (microseconds * format.getFrameRate() / 1000000L));
	}
	
	/**
	 * Loops always span the whole clip.
	 */
	public void setLoopPoints(int start, int end)
	{
	}
	
	public float getLevel()
	{
		return AudioSystem.NOT_SPECIFIED;
	}
	
	public Control[] getControls()
	{
		return new Control[0];
	}
	
	public boolean isControlSupported(Control.Type control)
	{
		return false;
	}
	
	public Control getControl(Control.Type control)
	{
		throw new IllegalArgumentException("No controls");
	}
	
	public void addLineListener(LineListener listener)
	{
		listeners.addElement(listener);
	}
	
	public void removeLineListener(LineListener listener)
	{
		listeners.removeElement(listener);
	}
}
