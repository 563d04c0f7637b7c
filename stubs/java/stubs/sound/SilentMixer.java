/*
 * STAND-IN for a sound device, which these machines lack (see SilentMixerProvider).
 */
package stubs.sound;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;

/**
 * A mixer that hands out any number of silent clips, each of which plays for the length of its
 * audio. It has no target lines and no controls.
 */
public class SilentMixer implements Mixer
{
	public static final Mixer.Info INFO = new Mixer.Info("Silent mixer", "stubs", "Plays clips that nobody hears", "1.0") {};
	
	public static final SilentMixer instance = new SilentMixer();
	
	public static final Line.Info CLIP_INFO = new Line.Info(Clip.class);
	
	public Mixer.Info getMixerInfo()
	{
		return INFO;
	}
	
	public Line.Info[] getSourceLineInfo()
	{
		return new Line.Info[] { CLIP_INFO };
	}
	
	public Line.Info[] getTargetLineInfo()
	{
		return new Line.Info[0];
	}
	
	public Line.Info[] getSourceLineInfo(Line.Info info)
	{
		return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
	}
	
	public Line.Info[] getTargetLineInfo(Line.Info info)
	{
		return new Line.Info[0];
	}
	
	/**
	 * A clip, or any line type a clip is, in any format.
	 */
	public boolean isLineSupported(Line.Info info)
	{
		return info.getLineClass().isAssignableFrom(Clip.class);
	}
	
	public Line getLine(Line.Info info) throws LineUnavailableException
	{
		if (!isLineSupported(info))
			throw new IllegalArgumentException("Not supported: " + info);
		
		return new SilentClip(info);
	}
	
	public int getMaxLines(Line.Info info)
	{
		return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
	}
	
	public Line[] getSourceLines()
	{
		return new Line[0];
	}
	
	public Line[] getTargetLines()
	{
		return new Line[0];
	}
	
	public void synchronize(Line[] lines, boolean maintainSync)
	{
		throw new IllegalArgumentException("No synchronization");
	}
	
	public void unsynchronize(Line[] lines)
	{
		throw new IllegalArgumentException("No synchronization");
	}
	
	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync)
	{
		return false;
	}
	
	public Line.Info getLineInfo()
	{
		return new Line.Info(Mixer.class);
	}
	
	/**
	 * The mixer itself is always open.
	 */
	public void open()
	{
	}
	
	public void close()
	{
	}
	
	public boolean isOpen()
	{
		return true;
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
	}
	
	public void removeLineListener(LineListener listener)
	{
	}
}
