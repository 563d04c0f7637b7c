package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A player's switch: pressed or released, each state from its own skin image, and dimmed under a
 * dark veil while it is not that player's turn.
 */
public final class Switch extends Widget
{
	public final Image releasedImage, pressedImage, veilImage;
	
	public volatile boolean pressed = false, dimmed = false;
	
	/**
	 * The images are switch1.png and switch1_pressed.png for number 1. Nothing is read from the
	 * settings.
	 */
	public Switch(String skin, int number, Settings settings) throws IOException
	{
		if (skin == null || settings == null)
			throw new NullPointerException();
		
		releasedImage = Image.createImage("/images/" + skin + "/switch" + number + ".png");
		pressedImage = Image.createImage("/images/" + skin + "/switch" + number + "_pressed.png");
		
		int w = releasedImage.getWidth(), h = releasedImage.getHeight();
		int[] rgb = new int[w * h];
		
		// half-transparent black, drawn over a dimmed switch
		for (int i = 0; i < rgb.length; i++)
			rgb[i] = 0x99000000;
		
		veilImage = Image.createRGBImage(rgb, w, h, true);
		setSize(w, h);
	}
	
	public final void setFocusable(boolean focus) {}
	
	public final boolean isActive()
	{
		return !dimmed;
	}
	
	public final void setDimmed(boolean flag)
	{
		dimmed = flag;
		repaintOwner();
	}
	
	public final void press()
	{
		pressed = true;
		repaintOwner();
	}
	
	public final void release()
	{
		pressed = false;
		repaintOwner();
	}
	
	public final void paintContent(Graphics g)
	{
		g.drawImage(pressed ? pressedImage : releasedImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		
		if (dimmed)
			g.drawImage(veilImage, 0, 0, Graphics.LEFT | Graphics.TOP);
	}
}
