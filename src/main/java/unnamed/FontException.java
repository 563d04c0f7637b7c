package unnamed;

import java.io.IOException;

/**
 * Thrown when a font cannot be loaded.
 */
public class FontException extends IOException
{
	public FontException(String message)
	{
		super(message);
	}
}
