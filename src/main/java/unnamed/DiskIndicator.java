/*
 * Draws a horizontal bar filled in proportion to a value out of 64, beside a two-digit readout of
 * the same value. Mirrored mode puts the digits on the left and the bar on the right. Colours are
 * parsed from hex strings in settings keyed by skin, and the digits are cut from one strip image.
 * setValue stores the value under the monitor and then asks the owner to repaint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DiskIndicator extends Widget
{
	public Image digitImage;
	public Settings settings;
	
	public int barLightColor, barDarkColor, barLineColor, barBackColor, digitBackColor;
	
	public final int digitHeight, digitWidth;
	
	public int value;
	
	public boolean mirrored;
	
	public DiskIndicator(String skin, Settings settings, boolean mirrored) throws IOException
	{
		if (skin == null || settings == null)
			throw new NullPointerException();
		
		this.settings = settings;
		this.mirrored = mirrored;
		
		value = 0;
		
		digitHeight = settings.getInt("diskindicator_number_height");
		digitWidth = settings.getInt("diskindicator_number_width");
		
		loadResources(skin);
	}
	
	private final synchronized void loadResources(String skin) throws IOException
	{
		digitImage = Image.createImage("/images/" + skin + "/clock/numbers.png");
		
		barLightColor = Integer.parseInt(settings.getString("diskindicator_" + skin + "_bar_light"), 16);
		barDarkColor = Integer.parseInt(settings.getString("diskindicator_" + skin + "_bar_dark"), 16);
		barLineColor = Integer.parseInt(settings.getString("diskindicator_" + skin + "_bar_line"), 16);
		barBackColor = Integer.parseInt(settings.getString("diskindicator_" + skin + "_bar_back"), 16);
		digitBackColor = Integer.parseInt(settings.getString("diskindicator_" + skin + "_digit_back"), 16);
	}
	
	/**
	 * Empty override, so focus requests have no effect.
	 */
	public final void setFocusable(boolean focus) {}
	
	public final void setValue(int value)
	{
		synchronized (this)
		{
			this.value = value;
		}
		
		super.repaintOwner();
	}
	
	/**
	 * Layout example with width 60 and digitWidth 5: the digit area is 15, the bar area 44 and the
	 * inner bar 38. A value of 32 fills 38 * 32 / 64 = 19 pixels light and the other 19 dark. One
	 * pixel separates the two areas.
	 */
	public final synchronized void paintContent(Graphics g)
	{
		int width = super.getWidth(), height = super.getHeight();
		
		int borderWidth = 2;
		int digitAreaWidth = 5 + 2 * digitWidth;
		int barAreaWidth = width - 1 - digitAreaWidth;
		int barDrawWidth = barAreaWidth - 2 * borderWidth - 2;
		int barFillWidth = barDrawWidth * value / 64;
		
		int x = mirrored ? 1 + digitAreaWidth : 0;
		
		g.setColor(barBackColor);
		g.fillRect(x, 0, barAreaWidth, height);
		
		g.setColor(barLineColor);
		g.drawRect(x + borderWidth, borderWidth, barDrawWidth + 1, height - 2 * borderWidth - 1);
		
		g.setColor(barLightColor);
		g.fillRect(x + borderWidth + 1, borderWidth + 1, barFillWidth, height - 2 * borderWidth - 2);
		g.setColor(barDarkColor);
		g.fillRect(x + borderWidth + 1 + barFillWidth, borderWidth + 1, barDrawWidth - barFillWidth, height - 2 * borderWidth - 2);
		
		x = mirrored ? 0 : 1 + barAreaWidth;
		
		g.setColor(digitBackColor);
		g.fillRect(x, 0, digitAreaWidth, height);
		
		// Splits the value into tens and units; for example, 47 gives 4 and 7.
		int digit1 = value / 10, digit2 = value - 10 * digit1;
		int[] digits = { digit1, digit2 };
		
		for (int i = 0; i < 2; i++)
		{
			int offsetX = x + 2 + i * (digitWidth + 1);
			int offsetY = (height / 2) - (digitHeight / 2);
			
			g.setClip(offsetX, offsetY, digitWidth, digitHeight);
			// The strip holds the digits side by side, each digitWidth + 1 wide. Clipping to one
			// cell and shifting the image left by d cells shows digit d.
			g.drawImage(digitImage, offsetX - digits[i] * (digitWidth + 1), offsetY, Graphics.LEFT | Graphics.TOP);
		}
	}
}
