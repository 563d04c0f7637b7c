/*
 * Shows the localized "loaded" message on the save-slot screen and waits about 2.5 seconds on its
 * own thread, so the caller returns at once. It then starts the controller with a random color and
 * shows the board.
 */
package unnamed;

public class LoadGameThread extends Thread {
    public final GameController controller;
    public final SaveSlotScreen screen;

    public LoadGameThread(SaveSlotScreen screen, GameController controller) {
        this.screen = screen;
        this.controller = controller;
    }

    public final void run() {
        screen.showMessage(this.screen.strings.getString("loaded"), this.screen.strings.getString("loaded2"), 3000L);
        try {
            sleep(2500L);
        } catch (InterruptedException e) {
        }
        this.controller.startRandomColor();
        this.controller.showBoard();
    }
}
