package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Menu screen with a title bar at the top and the soft-key labels at the bottom. Between the two
 * soft-key boxes it shows arrows while its scrolling widget can scroll up or down.
 */
public class BaseScreen extends MenuCanvas implements ScrollingCanvas
{
	public static final NamedColor backgroundColor = NamedColor.BLUE;
	
	public final Settings systemPrefs;
	
	public final TitleBar titleBar;
	
	public final ButtonBar buttonBar;
	
	public final ScrollArrows scrollArrows;
	
	/**
	 * Messages wait on this lock, so they show one after another.
	 */
	public final byte[] messageLock = new byte[0];
	
	/**
	 * The bar heights come from the system prefs; both bars span the screen.
	 */
	public BaseScreen(Settings systemPrefs) throws IOException
	{
		this.systemPrefs = systemPrefs;
		
		titleBar = new TitleBar(NamedColor.WHITE, NamedColor.DARK_BLUE);
		titleBar.setSize(getWidth(), systemPrefs.getInt("basescreen_titlebar_height"));
		
		int barHeight = systemPrefs.getInt("basescreen_buttonbar_height");
		buttonBar = new ButtonBar(NamedColor.WHITE, NamedColor.DARK_BLUE);
		buttonBar.setBounds(0, getHeight() - barHeight, getWidth(), barHeight);
		
		// The arrows fill the 30 px gap that the button bar leaves between its two boxes.
		scrollArrows = new ScrollArrows(backgroundColor);
		scrollArrows.setBounds((getWidth() - 30) / 2, getHeight() - barHeight + 1, 30, barHeight - 1);
		
		addComponent(titleBar);
		addComponent(buttonBar);
		addComponent(scrollArrows);
	}
	
	public final void setTitle(String title)
	{
		titleBar.setText(title);
	}
	
	public final void setSoftKeys(String left, String right)
	{
		buttonBar.setLeftLabel(left);
		buttonBar.setRightLabel(right);
	}
	
	/**
	 * Shows a centred message box over the screen for the given time, on its own thread.
	 */
	public final void showMessage(String title, String text, long duration)
	{
		new MessageDisplayThread(this, messageLock, systemPrefs, title, text, duration).start();
	}
	
	public final void setCanScrollUp(boolean flag)
	{
		scrollArrows.setArrows(flag, scrollArrows.down);
	}
	
	public final void setCanScrollDown(boolean flag)
	{
		scrollArrows.setArrows(scrollArrows.up, flag);
	}
	
	public void paintBackground(Graphics g)
	{
		g.setColor(backgroundColor.getRgb());
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
