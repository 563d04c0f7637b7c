/*
 * A string key-value store read from and written to text lines of the form key=value. setInt and
 * setBoolean notify the listeners synchronously, in the order they were added, whenever the stored
 * text changes. load replaces all values without notifying anyone. Values are kept as strings, so
 * the typed getters parse them on every call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Settings
{
	public final Hashtable values;
	public final Vector listeners;
	
	public Settings()
	{
		values = new Hashtable();
		listeners = new Vector();
	}
	
	public final void addListener(SettingsListener listener)
	{
		listeners.addElement(listener);
	}
	
	public final void notifyListeners(String key, String oldValue, String newValue)
	{
		for (Enumeration e = listeners.elements(); e.hasMoreElements();)
		{
			SettingsListener listener = (SettingsListener) e.nextElement();
			listener.onSettingChanged(this, key, oldValue, newValue);
		}
	}
	
	public final String getString(String key)
	{
		if (key == null)
			throw new NullPointerException();
		
		return (String) values.get(key);
	}
	
	/**
	 * A missing key throws IllegalArgumentException; a non-numeric value throws
	 * NumberFormatException.
	 */
	public final int getInt(String key)
	{
		if (key == null)
			throw new NullPointerException();
		
		String string = (String) values.get(key);
		
		if (string != null)
			return Integer.parseInt(string);
		
		throw new IllegalArgumentException();
	}
	
	/**
	 * Accepts only the exact texts "true" and "false"; anything else, such as "TRUE", throws.
	 */
	public final boolean getBoolean(String key)
	{
		if (key == null)
			throw new NullPointerException();
		
		String string = (String) values.get(key);
		
		if (string != null)
		{
			if (string.equals("true"))
				return true;
			
			else if (string.equals("false"))
				return false;
		}
		
		throw new IllegalArgumentException();
	}
	
	public final void setInt(String key, int value)
	{
		if (key == null)
			throw new NullPointerException();
		
		String newValue = String.valueOf(value);
		String oldValue = (String) values.put(key, newValue);
		
		// Listeners are told only when the stored text actually changes. A new key has no old value.
		if (newValue.equals(oldValue) == false)
			notifyListeners(key, oldValue, newValue);
	}
	
	public final void setBoolean(String key, boolean value)
	{
		if (key == null)
			throw new NullPointerException();
		
		String newValue = String.valueOf(value);
		String oldValue = (String) values.put(key, newValue);
		
		if (newValue.equals(oldValue) == false)
			notifyListeners(key, oldValue, newValue);
	}
	
	/**
	 * Skips comment lines and lines with no '=', a leading '=' or a trailing '='. The first '='
	 * splits the key from the value, so "a = b=c" gives key "a" and value "b=c". A later duplicate
	 * key overwrites an earlier one.
	 */
	public final void load(InputStream inputStream) throws IOException
	{
		if (inputStream == null)
			throw new NullPointerException();
		
		values.clear();
		
		InputStreamReader inputReader = new InputStreamReader(inputStream);
		
		while (true)
		{
			String line = readLine(inputReader);
			
			if (line == null)
				break;
			
			else if (line.startsWith("#"))
				continue;
			
			int separatorIndex = line.indexOf('=');
			
			if (separatorIndex == -1 || separatorIndex == 0 
					|| separatorIndex == line.length() - 1)
				continue;
			
			String key = line.substring(0, separatorIndex).trim();
			String value = line.substring(separatorIndex + 1, line.length()).trim();
			
			values.put(key, value);
		}
	}
	
	/**
	 * Skips CR and LF characters before a line and stops at the first one after it, so blank lines
	 * never reach load. It returns the trimmed text, or null at the end of the stream.
	 */
	private final String readLine(InputStreamReader reader) throws IOException
	{
		StringBuffer buffer = new StringBuffer();
		
		boolean addedChars = false;
		
		int read = 0;
		while ((read = reader.read()) != -1)
		{
			char c = (char) read;
			
			if (c == '\n' || c == '\r')
			{
				if (addedChars)
					break;
				
				continue;
			}
			
			else
			{
				addedChars = true;
				buffer.append(c);
			}
		}
		
		if (addedChars)
		{
			return buffer.toString().trim();
		}
		
		return null;
	}
	
	/**
	 * Writes one line per entry in Hashtable order, which is unspecified. Nothing is escaped, and
	 * the stream is flushed but left open.
	 */
	public final void save(OutputStream outputStream) throws IOException
	{
		if (outputStream == null)
			throw new NullPointerException();
		
		OutputStreamWriter outputWriter = new OutputStreamWriter(outputStream);
		
		for (Enumeration e = values.keys(); e.hasMoreElements();)
		{
			String key = (String) e.nextElement();
			String value = (String) values.get(key);
			
			String line = key + "=" + value + "\n";
			outputWriter.write(line);
		}
		
		outputWriter.flush();
	}
}
