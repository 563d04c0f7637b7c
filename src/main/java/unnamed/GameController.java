/*
 * Wires the settings, board screen, game model and move search together, and drives turns between
 * the human and the computer. Key input moves a cursor and places discs. Each accepted move,
 * computer turn, pass and end check then runs on its own worker thread, and these threads call
 * back through the static ...For helpers. busy is set before a worker chain starts and cleared
 * when it ends. Input is ignored while busy or not playing, and stopGame waits on this object
 * until busy clears. A start requires playing to be false, and stopGame requires it to be true.
 */
package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;

public final class GameController implements CallbackListener, ActionListener, SettingsListener {

	public GameController(ReversiBuddy midlet) throws IOException {
		
		// setup
		this.midlet = midlet;
		strings = Localization.instance.getSettings();
		sound = SoundPlayer.instance;
		PrefsStore store = PrefsStore.instance;
		settings = store.getUserPrefs();
		systemPrefs = store.getSystemPrefs();
		// Registering here is what routes later "level" changes to onSettingChanged.
		settings.addListener(this);
		
		// init board screen
		board = new BoardScreen(systemPrefs, settings);
		game = new Board();
		ai = new MoveSearch(game);
		board.setListener(this);
		
		// config AI
		int level = settings.getInt("level") - 1;
		ai.configure(Level.LEVELS[level]);
		
		// setup store
		SaveSlotStore.instance.setBoard(game);
		SaveSlotStore.instance.setBoardScreen(board);
		
		// widgets
		boardView = board.getBoard();
		boardView.setKeyListener(this);
		cursor = boardView.getCursor();
		
		// flags
		playing = false;
		busy = false;
	}
	
	public final ReversiBuddy midlet;
	public final Settings strings;
	public final BoardScreen board;
	public final BoardView boardView;
	public final Cursor cursor;
	public final Board game;
	public final MoveSearch ai;
	public final Settings settings, systemPrefs;
	public final SoundPlayer sound;
	/**
	 * humanFirst is read by updateScores to decide which player's count is shown as black and
	 * which as white.
	 */
	public volatile boolean playing, busy, humanFirst;
	
	/**
	 * Starts a fresh game by resetting the model and clocks and reading the human's side from
	 * "playercolor". startTurn receives firstColor false, so a false setting gives the human the
	 * first turn and a true one starts a computer move.
	 */
	public final synchronized void startFromSettings() throws IllegalStateException {
		if (playing) throw new IllegalStateException();
		
		game.reset();
		board.stopClocks();
		humanFirst = settings.getBoolean("playercolor");
		
		startTurn(humanFirst, false);
		playing = true;
	}
	
	/**
	 * Continues from the current position without a reset. humanFirst is passed as both arguments,
	 * so startTurn always gives the first turn to the human.
	 */
	public final synchronized void startRandomColor() {
		if (playing) throw new IllegalStateException();
		
		humanFirst = game.isBlackTurn();
		startTurn(humanFirst, humanFirst);
		playing = true;
	}
	
	/**
	 * Paints the scores and squares, then gives the turn to the human when humanFirst equals
	 * firstColor. Otherwise it sets busy before spawning the computer thread, so keys are ignored
	 * during the search.
	 */
	private final void startTurn(boolean humanFirst, boolean firstColor) {
		updateScores();
		cursor.reset();
		boardView.setSquares(game.copySquares());
		
		if (humanFirst == firstColor) {
			board.setSwitchStates(true, false);
			board.setClocksRunning(true, false);
			cursor.setBlinking(true);		
		} else {
			board.setSwitchStates(false, true);
			board.setClocksRunning(false, true);
			cursor.setBlinking(false);
			setBusy(true);
			startComputerMove();
		}
	}
	
	/**
	 * Cancels a running search, then waits on this object's monitor until setBusy(false) calls
	 * notifyAll. wait releases the lock, so worker threads can still enter the synchronized
	 * setBusy. Interrupts are swallowed and the loop checks busy again.
	 */
	public final synchronized void stopGame() {
		if (!playing) throw new IllegalStateException();
		if (ai.isSearching()) ai.cancel();
		while (busy) {
			try { wait(); } catch (InterruptedException ignored) {}
		}
		
		board.setClocksRunning(false, false);
		cursor.setBlinking(false);
		playing = false;
	}
	
	public final void showBoard() { midlet.showScreen(board); }
	public final synchronized boolean isPlaying() { return playing; }
	public final synchronized boolean isBusy() { return busy; }
	/**
	 * notifyAll wakes a stopGame that is waiting for the worker chain to finish.
	 */
	private final synchronized void setBusy(boolean flag) { busy = flag; notifyAll(); }
	
	/**
	 * With humanFirst set, player 2's count is shown as white and player 1's as black. Without it
	 * the two are swapped.
	 */
	private final void updateScores() {
		int white, black;
		if (humanFirst) {
			white = game.countDiscs(2);
			black = game.countDiscs(1);
		} else {
			white = game.countDiscs(1);
			black = game.countDiscs(2);
		}
		board.setDiskValues(black, white);
	}
	
	private final void startComputerMove() {
		new ComputerMoveThread(this).start();
	}
	
	// human moves
	
	private final void tryMove(int col, int row) {
		
		// check legality
		boolean gotMove = game.tryMove(col, row);
		// A true result passes the rest of the turn to MoveThread, which redraws from copySquares
		// and does not call applyMove itself. busy is set first so keys are ignored until the
		// thread chain clears it. A false result only plays a sound and shows a notice with a 2500
		// duration.
		if (gotMove) {
			setBusy(true);
			new MoveThread(this, col, row).start();
		} else {
			sound.play("/sounds/cosmic.wav", "audio/x-wav");
			board.showMessage(strings.getString("illegal"), strings.getString("illegal2"), 2500);
		}
		
	}
	
	// passes and game end checks
	
	private final void startPassNotice() {
		new PassNoticeThread(this).start();
	}
	
	private final void startGameEndCheck() {
		new GameEndThread(this).start();
	}
	
	// game end
	
	private final void showWin() {
		// Clearing playing makes handleKey and onConfirm ignore input from now on. Both switches
		// are released, and the message is given duration -1.
		playing = false;
		board.setSwitchStates(false, false);
		sound.play("/sounds/cosmic.wav", "audio/x-wav");
		board.showMessage(strings.getString("win"), strings.getString("win2"), -1);
	}

	private final void showLose() {
		playing = false;
		board.setSwitchStates(false, false);
		sound.play("/sounds/cosmic.wav", "audio/x-wav");
		board.showMessage(strings.getString("lose"), strings.getString("lose2"), -1);
	}

	private final void showTie() {
		playing = false;
		board.setSwitchStates(false, false);
		sound.play("/sounds/cosmic.wav", "audio/x-wav");
		board.showMessage(strings.getString("tie"), strings.getString("tie2"), -1);
	}

	// input
	
	public final void onCancel(MenuCanvas source) {
		midlet.showGameCanvas();
	}
	
	public final void onConfirm(MenuCanvas source) {
		// Legal moves are only marked while a game is running and no worker thread is active.
		if (busy || !playing) return;
		
		// mark legal moves on the board
		boardView.paintMoves(game.legalMoves());
	}
	public final void onKeyPressed(int key, int action) { handleKey(key, action); }
	public final void onKeyRepeated(int key, int action) { handleKey(key, action); }
	public final void onKeyReleased(int key, int action) {}
	
	/**
	 * Key code -22 returns to the game canvas even while busy or not playing, and every other key
	 * is dropped in those states. Number keys are checked first and return at once, so a digit key
	 * is never also handled by its game action. The keypad maps 7-8-9 to downward moves and 1-2-3
	 * to upward ones.
	 */
	private final void handleKey(int key, int action) {
		
		// exit key
		if (key == -22) {
			midlet.showGameCanvas();
			return;
		} else if (busy || !playing) {
			return;
		}
		
		// check number keys
		switch (key) {
		case Canvas.KEY_NUM7: cursor.moveDownLeft(); return;
		case Canvas.KEY_NUM8: cursor.moveDown(); return;
		case Canvas.KEY_NUM9: cursor.moveDownRight(); return;
		case Canvas.KEY_NUM4: cursor.moveLeft(); return;
		case Canvas.KEY_NUM6: cursor.moveRight(); return;
		case Canvas.KEY_NUM1: cursor.moveUpLeft(); return;
		case Canvas.KEY_NUM2: cursor.moveUp(); return;
		case Canvas.KEY_NUM3: cursor.moveUpRight(); return;
		// Keypad 5 and key code -23 both place a disc.
		case Canvas.KEY_NUM5: // place disk
		case -23:
			placeAtCursor();
			return;
		}
		
		// check direction keys
		switch (action) {
		case Canvas.DOWN: cursor.moveDown(); break;
		case Canvas.UP: cursor.moveUp(); break;
		case Canvas.LEFT: cursor.moveLeft(); break;
		case Canvas.RIGHT: cursor.moveRight(); break;
		case Canvas.FIRE: placeAtCursor(); break;
		default: break;
		}
	}
	
	private final void placeAtCursor() {
		// verify square is empty
		if (boardView.isSquareEmpty()) {
			tryMove(cursor.getColumn(), cursor.getRow());
		}
	}
	
	public final void onPause() {
		// The search timer is paused only while busy, but onResume resumes it unconditionally.
		if (isBusy()) ai.pauseTimer();
		board.pause();
	}
	
	public final void onResume() {
		ai.resumeTimer();
		board.resume();
	}
	
	public final void onSettingChanged(Settings source, String key, String old, String value) {
		// The value arrives as a string and uses the same 1-based mapping as the constructor, so
		// "3" selects LEVELS[2].
		if (key.equals("level")) ai.configure(Level.LEVELS[Integer.parseInt(value) - 1]);
	}
	
	// outer class helpers
	
	public static void setBusyFor(GameController controller, boolean flag) { controller.setBusy(flag); }
	/**
	 * These static helpers, together with setBusyFor above, let the separate worker thread classes
	 * reach this class's private turn and end-of-game methods.
	 */
	public static void refreshScoresFor(GameController controller) { controller.updateScores(); }
	public static void startGameEndCheckFor(GameController controller) { controller.startGameEndCheck(); }
	public static void startPassNoticeFor(GameController controller) { controller.startPassNotice(); }
	public static void startComputerMoveFor(GameController controller) { controller.startComputerMove(); }
	public static void showWinFor(GameController controller) { controller.showWin(); }
	public static void showLoseFor(GameController controller) { controller.showLose(); }
	public static void showTieFor(GameController controller) { controller.showTie(); }
}
