/*
 * Single shared holder of localized strings, loaded once from a text resource chosen by the device
 * locale. load takes the first two letters of microedition.locale. It falls back to "en" when the
 * property is absent, shorter than two characters, or has no matching file. getSettings throws
 * IllegalStateException until a load finishes without error.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class Localization
{
	public final static Localization instance;
	
	public final Settings settings;
	public boolean loaded;
	
	static
	{
		instance = new Localization();
	}
	
	private Localization()
	{
		settings = new Settings();
		loaded = false;
	}
	
	public synchronized final Settings getSettings() throws IllegalStateException
	{
		if (loaded)
			return settings;
		
		throw new IllegalStateException();
	}
	
	public synchronized final void load() throws IOException
	{
		if (loaded)
			return;
		
		String locale = System.getProperty("microedition.locale");
		String language = null;
		
		if (locale == null)
		{
			language = "en";
		}
		
		else
		{
			try
			{
				language = locale.substring(0, 2);
			}
			
			catch (IndexOutOfBoundsException e)
			{
				language = "en";
			}
		}
		
		InputStream input = getClass().getResourceAsStream("/prefs/rb_localization_" + language + ".txt");
		
		if (input == null)
		{
			// default file
			input = getClass().getResourceAsStream("/prefs/rb_localization_en.txt");
		}
		
		try
		{
			// If even the "en" file is missing, input is null, settings.load throws
			// NullPointerException, and loaded stays false.
			settings.load(input);
		}
		
		finally
		{
			try
			{
				if (input != null)
					input.close();
			}
			
			catch (IOException e) { }
		}
		
		loaded = true;
	}
}
