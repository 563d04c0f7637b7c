/*
 * Application entry point: the first startApp shows a wait screen and starts a loading thread,
 * while later startApp and pauseApp calls pass resume and pause to the game controller only when
 * gameRunning is set. startGame runs initGame, which loads localization and preferences, connects
 * the sound player to the user settings, and loads level names. It then builds the controller,
 * game canvas and splash screen in that order. The display is fetched again on each startApp, and
 * every show method uses it.
 */
package com.vallazo.reversibuddy;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.GameController;
import unnamed.Level;
import unnamed.Localization;
import unnamed.LoadingThread;
import unnamed.PrefsStore;
import unnamed.Settings;
import unnamed.SoundPlayer;
import unnamed.SplashCanvas;
import unnamed.WaitScreen;

/**
 * This is the main MIDlet class for ReversiBuddy.
 */
public class ReversiBuddy extends MIDlet {

	/**
	 * Cleared by the first startApp, so loading runs once per instance and later calls are treated
	 * as resumes.
	 */
	public volatile boolean initialStart;

	public volatile boolean gameRunning;

	public Display display;
	
	public GameController game;

	public GameCanvas gameCanvas;

	public SplashCanvas splash;

	public ReversiBuddy() {
		initialStart = true;
		gameRunning = false;
	}

	/**
	 * prefs.load must come before getUserPrefs, which throws IllegalStateException until loading
	 * has finished.
	 */
	private final void initGame() throws IOException {
		Localization.instance.load();
		PrefsStore prefs = PrefsStore.instance;
		prefs.load();
		
		SoundPlayer snd = SoundPlayer.instance;
		Settings settings = prefs.getUserPrefs();
		// Registering the player as a listener lets later setting changes reach it; the next line
		// applies the currently stored sound flag once.
		settings.addListener(snd);
		snd.setSoundOn(settings.getBoolean("sound"));
		snd.onDisplayChanged(display);
		
		Level.loadNames(Localization.instance.getSettings());
		game = new GameController(this);
		gameCanvas = new GameCanvas(this);
		splash = new SplashCanvas(display, gameCanvas);
	}

	public final void showStartupError(String reason) {
		String msg = "ReversiBuddy unfortunately couldn't be started: "
			+ reason
			+ ". Go to vallazo.com for more information.";
		// The reason is used as the form title and is also embedded in the message body.
		Form errorScreen = new Form(reason);
		errorScreen.append(new StringItem(null, msg));
		display.setCurrent(errorScreen);
	}

	public final void showScreen(Displayable screen) {
		display.setCurrent(screen);
	}

	public final void showGameCanvas() {
		display.setCurrent(gameCanvas);
	}

	public final GameController getGame() {
		return game;
	}

	public final void quitApp() {
		notifyDestroyed();
	}

	public final void startApp() {
		display = Display.getDisplay(this);

		if (initialStart) {
			initialStart = false;
			display.setCurrent(new WaitScreen(this));
			new LoadingThread(this).start();
		}
		else if (gameRunning) {
			game.onResume();
		}
	}

	public final void pauseApp() {
		if (gameRunning) game.onPause();
	}

	public final void destroyApp(boolean unconditional) {
	}

	public static void startGame(ReversiBuddy midlet) throws IOException {
		midlet.initGame();
	}
}
