/*
 * Screen listing five save slots that loads or saves a game depending on its mode. Each time it is
 * shown it reads the stored game count and refills the list, marking the first count entries as
 * stored and the rest as empty. Confirming, or finishing text entry in the list, acts on the
 * selected slot through the shared save store, using slot numbers that start at 1. After a
 * successful load, a LoadGameThread handles the pause and the return to the board.
 */
package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class SaveSlotScreen extends BaseScreen implements ActionListener, TextEntryListener {
    private static final int SAVE_SLOTS = 5;
    public final SaveSlotStore saveStore;
    public final Settings strings;
    public final Settings resources;
    public final ReversiBuddy midlet;
    public final Displayable returnScreen;
    public final SlotList menuList;
    public final String backLabel;
    public final String emptyLabel;
    public final String slotLabel;
    public final Image storedIcon;
    public final Image emptyIcon;
    /**
     * 0 loads and 1 saves; setMode rejects any other value and relabels the confirm soft key.
     */
    public int mode;
    /**
     * Stored game count read in refreshSlots; list positions below it hold saved games.
     */
    public int slotCount;

    public SaveSlotScreen(Settings resources, ReversiBuddy midlet, Displayable returnScreen) throws IOException {
        super(resources);

        if ((resources == null) || (midlet == null) || (returnScreen == null)) {
            throw new NullPointerException();
        }
        this.midlet = midlet;
        this.returnScreen = returnScreen;
        this.resources = resources;
        this.strings = Localization.instance.getSettings();
        this.backLabel = this.strings.getString("back");
        this.emptyLabel = this.strings.getString("emptyslot");
        this.slotLabel = this.strings.getString("gameslot");
        this.saveStore = SaveSlotStore.instance;
        this.storedIcon = Image.createImage("/images/icons/storedgame.png");
        this.emptyIcon = Image.createImage("/images/icons/emptyslot.png");

        this.menuList = new SlotList();

        this.menuList.setEntryListener(this);
        super.addComponent(this.menuList);

        applyListBounds();
        super.setListener(this);

        super.setTitle(this.strings.getString("choose"));

        super.selectDefault();
        // Applies the default mode 0, so the soft keys show the load label until a caller picks
        // another mode.
        setMode(this.mode);
    }

    private void applyListBounds() throws IOException {
        int posX = this.resources.getInt("menu_list_x");
        int posY = this.resources.getInt("menu_list_y");
        int w = this.resources.getInt("menu_list_width");
        int h = this.resources.getInt("menu_list_height");

        this.menuList.setBounds(posX, posY, w, h);
    }

    /**
     * Example: a count of 2 gives the entries gameslot 1 and gameslot 2 with the stored icon, then
     * three empty entries; a count above five still shows only five entries.
     */
    private void refreshSlots() {
        this.slotCount = this.saveStore.count();

        this.menuList.clearItems();

        for (int i = 0; i < SAVE_SLOTS; i++) {
            if (i < this.slotCount) {
                this.menuList.addItem(this.slotLabel + " " + (i + 1), this.storedIcon);
            } else {
                this.menuList.addItem(this.emptyLabel, this.emptyIcon);
            }
        }

        this.menuList.refresh();
    }

    public final void setMode(int mode) {
        if ((mode != 0) && (mode != 1)) {
            throw new IllegalArgumentException();
        }
        this.mode = mode;

        if (mode == 0) {
            super.setSoftKeys(this.backLabel, this.strings.getString("load"));
        } else {
            super.setSoftKeys(this.backLabel, this.strings.getString("save"));
        }
    }

    public final void showNotify() {
        super.showNotify();

        refreshSlots();
    }

    /**
     * Completing text entry in the list counts as pressing confirm.
     */
    public final void onTextEntered(String text) {
        onConfirm(this);
    }

    public final void onConfirm(MenuCanvas sender) {
        int slotIndex = this.menuList.getSelectedIndex();

        if (this.mode == 0) {
            // Positions at or past slotCount hold no game, so the load reports an empty slot and
            // leaves the running game untouched.
            if (slotIndex >= this.slotCount) {
                super.showMessage(this.strings.getString("slotempty"), this.strings.getString("slotempty2"), 3000L);

                return;
            }

            GameController controller = this.midlet.getGame();

            // A running game is stopped before the store loads into it.
            if (controller.isPlaying()) {
                controller.stopGame();
            }
            try {
                this.saveStore.load(slotIndex + 1);
            } catch (IOException e) {
                super.showMessage(this.strings.getString("errorl"), this.strings.getString("errorl2"), 3000L);

                return;
            }

            // The thread shows the loaded message, waits, and then starts and shows the board, so
            // this key handler returns at once.
            new LoadGameThread(this, controller).start();
        } else {
            GameController controller = this.midlet.getGame();

            // Saving needs a game in progress that is not busy; otherwise an error message is
            // shown and nothing is written.
            if ((!controller.isBusy()) && (controller.isPlaying())) {
                try {
                    this.saveStore.save(slotIndex + 1);
                } catch (IOException e) {
                    super.showMessage(this.strings.getString("errors"), this.strings.getString("errorsg2"), 3000L);

                    return;
                }

                // Refreshed so the list shows the store's new count before the confirmation
                // appears.
                refreshSlots();

                super.showMessage(this.strings.getString("saved"), this.strings.getString("saved2"),
                        3000L);
            } else {
                super.showMessage(this.strings.getString("errors"), this.strings.getString("errorsg"),
                        3000L);
            }
        }
    }


    public final void onCancel(MenuCanvas sender) {
        this.midlet.showScreen(this.returnScreen);
    }
}
