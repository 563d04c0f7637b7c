/*
 * The main menu screen: the constructor fills a SlotList with one localized row per ENTRY_KEYS
 * entry and registers this screen both as the list's entry listener and as the soft-key listener.
 * FIRE on a row therefore reaches onTextEntered, which forwards to onConfirm, so both paths
 * dispatch on the highlighted index alone. The load/save, help and options screens are built once
 * here, each given this menu as its return screen, and onConfirm only switches between them and
 * the board through the midlet.
 */
package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import java.io.IOException;

/**
 * The main menu. FIRE on an entry and the right soft key both act on the highlighted entry; the
 * left soft key goes back to the board.
 */
public class GameCanvas extends BaseScreen implements ActionListener, TextEntryListener
{
	/**
	 * These indexes equal the row positions only because the constructor adds rows in ENTRY_KEYS
	 * order; reordering either one makes onConfirm act on the wrong entry.
	 */
	public static final int CONTINUE = 0, NEW_GAME = 1, LOAD_GAME = 2, SAVE_GAME = 3, OPTIONS = 4,
		HELP = 5, EXIT = 6;
	
	/**
	 * Localization keys of the entries, in the order of the constants above.
	 */
	public static final String[] ENTRY_KEYS = {
		"continue", "newgame", "loadgame", "savegame", "options", "help", "exit"
	};
	
	public final ReversiBuddy midlet;
	public final Settings strings;
	public final SlotList menuList;
	public final SaveSlotScreen saveSlotScreen;
	public final MainMenuScreen helpScreen;
	public final MainScreen optionsScreen;
	
	public GameCanvas(ReversiBuddy midlet) throws IOException
	{
		// BaseScreen sizes its title and button bars from these prefs, so they must be ready
		// before this constructor runs.
		super(PrefsStore.instance.getSystemPrefs());
		
		this.midlet = midlet;
		strings = Localization.instance.getSettings();
		
		menuList = new SlotList();
		menuList.setEntryListener(this);
		super.addComponent(menuList);
		menuList.setBounds(systemPrefs.getInt("menu_list_x"), systemPrefs.getInt("menu_list_y"),
			systemPrefs.getInt("menu_list_width"), systemPrefs.getInt("menu_list_height"));
		
		for (int i = 0; i < ENTRY_KEYS.length; i++)
			menuList.addItem(strings.getString(ENTRY_KEYS[i]), null);
		
		// Clamps the highlight into the seven rows and repaints once, after all rows are in.
		menuList.refresh();
		
		super.setListener(this);
		super.setTitle(strings.getString("mainmenu"));
		super.setSoftKeys(strings.getString("continue"), strings.getString("select"));
		super.selectDefault();
		
		// Built up front and reused, so each visit shows the same screen object rather than a new
		// one.
		saveSlotScreen = new SaveSlotScreen(systemPrefs, midlet, this);
		
		helpScreen = new MainMenuScreen(systemPrefs, midlet, this);
		helpScreen.setTitle(strings.getString("help"));
		helpScreen.setMessage(strings.getString("helptext"));
		
		optionsScreen = new MainScreen(systemPrefs, midlet, this);
	}
	
	public final void onTextEntered(String text)
	{
		// The label passed in is ignored; the selected index decides, exactly as for the right
		// soft key.
		onConfirm(this);
	}
	
	public final void onCancel(MenuCanvas sender)
	{
		midlet.getGame().showBoard();
	}
	
	public final void onConfirm(MenuCanvas sender)
	{
		GameController game = midlet.getGame();
		
		switch (menuList.getSelectedIndex())
		{
		case CONTINUE:
			game.showBoard();
			break;
		case NEW_GAME:
			// A running game is stopped before a new one is started from the stored settings.
			if (game.isPlaying())
				game.stopGame();
			
			game.startFromSettings();
			game.showBoard();
			break;
		case LOAD_GAME:
			// The load and save entries share one slot screen and differ only in the mode value
			// set just before showing it.
			saveSlotScreen.setMode(0);
			midlet.showScreen(saveSlotScreen);
			break;
		case SAVE_GAME:
			saveSlotScreen.setMode(1);
			midlet.showScreen(saveSlotScreen);
			break;
		case OPTIONS:
			midlet.showScreen(optionsScreen);
			break;
		case HELP:
			midlet.showScreen(helpScreen);
			break;
		case EXIT:
			midlet.quitApp();
			break;
		}
	}
}
