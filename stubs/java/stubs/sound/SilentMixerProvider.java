/*
 * STAND-IN for a sound device, which these machines lack. Not part of the MIDlet: the start
 * command and the tests put it on the classpath, and Java's service file
 * META-INF/services/javax.sound.sampled.spi.MixerProvider registers it with AudioSystem.
 */
package stubs.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Hands AudioSystem its one silent mixer.
 */
public class SilentMixerProvider extends MixerProvider
{
	public Mixer.Info[] getMixerInfo()
	{
		return new Mixer.Info[] { SilentMixer.INFO };
	}
	
	public Mixer getMixer(Mixer.Info info)
	{
		if (info == null || info.equals(SilentMixer.INFO))
			return SilentMixer.instance;
		
		throw new IllegalArgumentException("Not a silent mixer: " + info);
	}
}
