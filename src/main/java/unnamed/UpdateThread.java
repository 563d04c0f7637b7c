/*
 * Shows an updating message, applies the main screen's update, waits three seconds and then
 * returns to the main screen's return screen, without saving.
 */
package unnamed;

public class UpdateThread extends Thread {
    public final MainScreen mainScreen;

    public UpdateThread(MainScreen mainScreen) {
        this.mainScreen = mainScreen;
    }

    public final void run() {
        this.mainScreen.showMessage(this.mainScreen.strings.getString("updating"), this.mainScreen.strings.getString("updatingns"), 3500L);

        MainScreen.applyUpdate(this.mainScreen);

        try {
            sleep(3000L);
        } catch (InterruptedException e) {
        }
        this.mainScreen.midlet.showScreen(this.mainScreen.returnScreen);
    }
}
