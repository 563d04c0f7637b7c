package unnamed;

import com.vallazo.reversibuddy.ReversiBuddy;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;

/**
 * Read-only text screen whose Back soft key returns to returnScreen. Confirm does nothing.
 */
public class MainMenuScreen extends BaseScreen implements ActionListener {
    public final Settings strings;
    public final ReversiBuddy game;
    public final Displayable returnScreen;
    public final TextPanel board;

    public MainMenuScreen(Settings gameStrings, ReversiBuddy game, Displayable returnScreen) throws IOException {
        super(gameStrings);
        // The null check runs after the superclass constructor has already received gameStrings.
        if ((gameStrings == null) || (game == null) || (returnScreen == null)) {
            throw new NullPointerException();
        }
        this.game = game;
        this.returnScreen = returnScreen;
        // Labels come from the shared localization, not from gameStrings.
        this.strings = Localization.instance.getSettings();

        // The right label is empty, and onConfirm ignores that key anyway.
        super.setSoftKeys(this.strings.getString("back"), "");

        super.setListener(this);

        this.board = new TextPanel();
        this.board.setEditable(false);
        super.addComponent(this.board);
        this.board.setBounds(3, 17, 122, 126);
        this.board.setHighlighted(false);
        

        super.selectDefault();
    }

    public final void setMessage(String message) {
        this.board.setText(message);
    }

    public final void onConfirm(MenuCanvas sender) {
    }

    public final void onCancel(MenuCanvas sender) {
        this.game.showScreen(this.returnScreen);
    }
}
