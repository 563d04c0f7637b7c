/*
 * A full-screen canvas that paints black and centres a please-wait image. If the image fails to
 * load, the error is ignored and only the black fill is drawn.
 */
package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WaitScreen extends Canvas
{
	public Image image;
	
	public WaitScreen(ReversiBuddy midlet)
	{
		setFullScreenMode(true);
		
		try
		{
			image = Image.createImage("/images/pleasewait.png");
		}
		
		catch (IOException e) { }
	}
	
	public final void paint(Graphics g)
	{
		g.setColor(NamedColor.BLACK.getRgb());
		g.fillRect(0, 0, getWidth(), getHeight());
		
		if (image != null)
		{
			// Integer centring: for example, a 240-wide screen and a 100-wide image give x = 70.
			int x = (getWidth() / 2) - (image.getWidth() / 2);
			int y = (getHeight() / 2) - (image.getHeight() / 2);
			
			g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
		}
	}
}
