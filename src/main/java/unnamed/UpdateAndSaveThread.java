/*
 * Shows an updating message, applies the main screen's update, waits three seconds and saves the
 * data store. Only a successful save returns to the main screen's return screen; an IOException
 * shows a save error and stays on the current screen.
 */
package unnamed;

import java.io.IOException;

public class UpdateAndSaveThread extends Thread {
    public final MainScreen mainScreen;

    public UpdateAndSaveThread(MainScreen mainScreen) {
        this.mainScreen = mainScreen;
    }

    public final void run() {
        this.mainScreen.showMessage(this.mainScreen.strings.getString("updating"), this.mainScreen.strings.getString("updatingsv"), 3500L);

        MainScreen.applyUpdate(this.mainScreen);

        try {
            sleep(3000L);
        } catch (InterruptedException e) {
        }
        try {
            this.mainScreen.dataStore.save();

            this.mainScreen.midlet.showScreen(this.mainScreen.returnScreen);
        } catch (IOException e) {
            this.mainScreen.showMessage(this.mainScreen.strings.getString("errors"), this.mainScreen.strings.getString("errors2"), 3500L);
        }
    }
}
