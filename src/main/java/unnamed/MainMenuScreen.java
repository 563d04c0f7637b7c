/*
 * Screen that shows a read-only text panel with a back soft key. setMessage replaces the panel
 * text, cancelling returns to the screen given at construction, and confirming does nothing.
 */
package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;

public class MainMenuScreen extends BaseScreen implements ActionListener {
    public final Settings strings;
    public final ReversiBuddy midlet;
    public final Displayable returnScreen;
    public final TextPanel textPanel;

    public MainMenuScreen(Settings systemPrefs, ReversiBuddy midlet, Displayable returnScreen) throws IOException {
        super(systemPrefs);
        // The null check runs after the superclass constructor has already received systemPrefs.
        if ((systemPrefs == null) || (midlet == null) || (returnScreen == null)) {
            throw new NullPointerException();
        }
        this.midlet = midlet;
        this.returnScreen = returnScreen;
        // Labels come from the shared localization, not from systemPrefs.
        this.strings = Localization.instance.getSettings();

        super.setSoftKeys(this.strings.getString("back"), "");

        super.setListener(this);

        this.textPanel = new TextPanel();
        this.textPanel.setEditable(false);
        super.addComponent(this.textPanel);
        // Fixed bounds place the panel below the strip at the top of the screen.
        this.textPanel.setBounds(3, 17, 122, 126);
        this.textPanel.setHighlighted(false);
        

        // This runs after the panel is added because it only looks at components already in the
        // list.
        super.selectDefault();
    }

    public final void setMessage(String message) {
        this.textPanel.setText(message);
    }

    public final void onConfirm(MenuCanvas sender) {
    }

    public final void onCancel(MenuCanvas sender) {
        // Switches the midlet back to the screen passed to the constructor.
        this.midlet.showScreen(this.returnScreen);
    }
}
