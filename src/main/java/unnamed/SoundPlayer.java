/*
 * Single shared player for sound resources, turned on and off by the "sound" setting through
 * SettingsListener. play closes any previous player and stream before opening a new one, so at
 * most one sound plays at a time, and errors are swallowed. play and onSettingChanged share the
 * instance monitor, so a player is never closed while another call is creating it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SoundPlayer implements SettingsListener
{
	public final static SoundPlayer instance;
	
	/**
	 * Starts false, so nothing plays until setSoundOn or a "sound" change turns it on.
	 */
	public volatile boolean soundOn;
	
	public Player player;
	public InputStream stream;
	
	static
	{
		instance = new SoundPlayer();
	}
	
	private SoundPlayer()
	{
		
	}
	
	public final void setSoundOn(boolean flag)
	{
		soundOn = flag;
	}
	
	public final void onDisplayChanged(Display display) { }
	
	public synchronized final void play(String resourcePath, String mediaType)
	{
		if (soundOn)
		{
			if (player != null)
			{
				try
				{
					if (player.getState() != Player.CLOSED)
						player.stop();
				}
				
				catch (MediaException e) { }
				
				finally
				{
					player.close();
				}
			}
			
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				
				catch (IOException e) { }
			}
			
			// A failure to open or start the new player leaves silence and only closes the stream.
			try
			{
				stream = getClass().getResourceAsStream(resourcePath);
				player = Manager.createPlayer(stream, mediaType);
				player.start();
			}
			
			catch (IOException e)
			{
				if (stream != null)
				{
					try
					{
						stream.close();
					}
					
					catch (IOException err) { }
				}
			}
			
			catch (MediaException e)
			{
				if (stream != null)
				{
					try
					{
						stream.close();
					}
					
					catch (IOException err) { }
				}
			}
		}
	}
	
	public synchronized final void onSettingChanged(Settings settings, String key, String oldValue, String newValue)
	{
		if (key.equals("sound"))
		{
			// Any value other than "true" turns sound off and stops the current sound at once.
			if (newValue.equals("true"))
			{
				soundOn = true;
			}
			
			else
			{
				soundOn = false;
				
				if (player != null)
				{
					try
					{
						if (player.getState() != Player.CLOSED)
							player.stop();
					}
					
					catch (MediaException e) { }
					
					finally
					{
						player.close();
					}
				}
			}
		}
	}
}
