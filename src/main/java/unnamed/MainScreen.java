package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

/**
 * Options: level, player colour and sound, each changed by FIRE on its row, and a row that
 * deletes all saved games. The left soft key applies the values for this run, the right one also
 * stores them.
 */
public class MainScreen extends BaseScreen implements ActionListener, TextEntryListener
{
	public static final int LEVEL_ROW = 0, COLOR_ROW = 1, SOUND_ROW = 2, DELETE_ROW = 3;
	
	public final Settings strings;
	public final PrefsStore dataStore;
	public final ReversiBuddy midlet;
	public final Displayable returnScreen;
	public final SlotList menuList;
	
	/**
	 * The levels in order, shown by name.
	 */
	public final Vector levels;
	
	/**
	 * The values shown, from 1 for level; applyUpdate writes them into the user prefs.
	 */
	public volatile int level;
	public volatile boolean playerColor, soundOn;
	
	public MainScreen(Settings resources, ReversiBuddy midlet, Displayable returnScreen) throws IOException
	{
		super(resources);
		
		this.midlet = midlet;
		this.returnScreen = returnScreen;
		this.strings = Localization.instance.getSettings();
		this.dataStore = PrefsStore.instance;
		
		levels = new Vector();
		
		for (Enumeration e = Level.enumerate(); e.hasMoreElements();)
			levels.addElement(e.nextElement());
		
		menuList = new SlotList();
		menuList.setEntryListener(this);
		super.addComponent(menuList);
		menuList.setBounds(resources.getInt("menu_list_x"), resources.getInt("menu_list_y"),
			resources.getInt("menu_list_width"), resources.getInt("menu_list_height"));
		
		super.setListener(this);
		super.setTitle(strings.getString("options"));
		super.setSoftKeys(strings.getString("use"), strings.getString("save"));
		super.selectDefault();
	}
	
	/**
	 * Shows the current user prefs each time the screen is shown.
	 */
	public final void showNotify()
	{
		super.showNotify();
		
		Settings userPrefs = dataStore.getUserPrefs();
		level = userPrefs.getInt("level");
		playerColor = userPrefs.getBoolean("playercolor");
		soundOn = userPrefs.getBoolean("sound");
		
		refreshRows();
	}
	
	private final void refreshRows()
	{
		menuList.clearItems();
		menuList.addItem(strings.getString("level") + ": " + levels.elementAt(level - 1), null);
		menuList.addItem(strings.getString("color") + ": " + strings.getString(playerColor ? "white" : "black"), null);
		menuList.addItem(strings.getString("sound") + ": " + strings.getString(soundOn ? "on" : "off"), null);
		menuList.addItem(strings.getString("deleteall"), null);
		menuList.refresh();
	}
	
	/**
	 * FIRE on a value row moves it to its next value; on the last row it deletes the saved games.
	 */
	public final void onTextEntered(String text)
	{
		switch (menuList.getSelectedIndex())
		{
		case LEVEL_ROW:
			level = level % levels.size() + 1;
			break;
		case COLOR_ROW:
			playerColor = !playerColor;
			break;
		case SOUND_ROW:
			soundOn = !soundOn;
			break;
		case DELETE_ROW:
			try
			{
				SaveSlotStore.instance.delete();
				super.showMessage(strings.getString("deleted"), strings.getString("deleted2"), 3000L);
			}
			catch (IOException e)
			{
				super.showMessage(strings.getString("errord"), strings.getString("errord2"), 3000L);
			}
			return;
		}
		
		refreshRows();
	}
	
	public final void onCancel(MenuCanvas sender)
	{
		new UpdateThread(this).start();
	}
	
	public final void onConfirm(MenuCanvas sender)
	{
		new UpdateAndSaveThread(this).start();
	}
	
	/**
	 * Listeners of the user prefs hear of each value that changed.
	 */
	public static void applyUpdate(MainScreen screen)
	{
		Settings userPrefs = screen.dataStore.getUserPrefs();
		
		userPrefs.setInt("level", screen.level);
		userPrefs.setBoolean("playercolor", screen.playerColor);
		userPrefs.setBoolean("sound", screen.soundOn);
	}
}
