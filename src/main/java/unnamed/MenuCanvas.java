/*
 * Full-screen canvas that owns an ordered list of widgets, keeps one of them focused and routes
 * keys and painting through them. A key goes first to a modal widget if one is shown, then to the
 * action listener for two key codes, then to focus movement on LEFT or RIGHT, and otherwise to the
 * focused widget. Painting is incremental: each widget's painted flag decides whether it is
 * redrawn, and requestFullRepaint clears every flag so the background and all widgets are drawn
 * again. A modal widget is drawn last, over a translucent tile that all instances share, as they
 * share the back buffer.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends Canvas
{    
    /**
     * Widgets in focus and paint order; focusIndex is a position in this list.
     */
    public final Vector components;
    
    /**
     * Index in components of the focused widget, or -1 when nothing has focus.
     */
    public volatile int focusIndex = -1;
    
    /**
     * True when no focusable widget lies before the focused one, which blocks LEFT in keyPressed;
     * atBottom does the same for RIGHT.
     */
    public volatile boolean atTop = true;
    
    public volatile boolean atBottom = true;

    public ActionListener listener;

    /**
     * Shared by every instance and sized to the first canvas that needs it; used only when the
     * platform does not double-buffer.
     */
    public static Image backBuffer;
    
    /**
     * Makes the next paint pass draw the background before the widgets; paintAll clears it.
     */
    public volatile boolean needsFullPaint = true;
    
    /**
     * When non-null, this widget receives every key event and is painted after everything else.
     */
    public volatile Widget modalWidget = null;
    
    /**
     * Guards needsFullPaint and the painted flags, so a full-repaint request cannot interleave
     * with a paint pass.
     */
    public Object paintLock = new byte[0];
    
    public static Image backgroundTile = null;
    
    /**
     * Set when a modal widget appears while none was shown; it tells paintModal to lay the overlay
     * over the whole screen once.
     */
    public volatile boolean backgroundDirty = false;
    
    public MenuCanvas()
    {
        components = new Vector();
        setFullScreenMode(true);

        // The class lock ensures that two canvases built at the same time create the shared tile
        // only once. The tile takes this canvas's width at that moment.
        synchronized (getClass())
        {
            if (backgroundTile == null)
                createBackgroundTile();
        }
    }
    
    public synchronized final void setListener(ActionListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * setOwner removes the widget from any previous owner, including this canvas, so adding a
     * widget that is already here moves it to the end of the list. Clearing its painted flag gets
     * it drawn on the next pass.
     */
    public synchronized final void addComponent(Widget w)
    {
        w.setOwner(this);
        w.clearPainted();

        if (!components.contains(w))
            components.addElement(w);
    }
    
    public synchronized final void removeComponent(Widget w)
    {        
        int idx = components.indexOf(w);
        w.clearOwner();
        components.removeElement(w);
        w.clearPainted();
        
        // The focus stays on its widget, or is lost with it; atTop and atBottom follow what is left.
        if (idx != -1)
        {
            // Example: with focus at 3, removing index 1 moves focus to 2, which is still the same
            // widget; removing index 3 clears focus.
            if (idx < focusIndex)
                focusIndex--;
            else if (idx == focusIndex)
                focusIndex = -1;
            
            atTop = focusIndex == -1 || findPrevFocusable(focusIndex) == null;
            atBottom = focusIndex == -1 || findNextFocusable(focusIndex) == null;
        }
    }
    
    /**
     * Only the first modal shown over a plain screen sets backgroundDirty; replacing one modal
     * with another keeps the overlay already drawn. The widget is owned by this canvas but is not
     * added to components, so it never takes focus or takes part in incremental painting.
     */
    public final void showModal(Widget w)
    {
        w.setOwner(this);
        
        synchronized (this)
        {
            if (modalWidget == null)
                backgroundDirty = true;
        
            modalWidget = w;
        }
        
        repaintIfShown();
    }
    
    public synchronized final Widget getModal()
    {
        return modalWidget;
    }
    
    /**
     * The overlay stripes stay on screen after the modal is cleared, so a full repaint redraws the
     * background and every widget.
     */
    public final void hideModal()
    {
        modalWidget.clearOwner();
        
        synchronized (this)
        {
            modalWidget = null;
        }
        
        requestFullRepaint();
    }
    
    public final void repaintIfShown()
    {
        if (isShown())
            repaint();
    }
    
    /**
     * Setting the flag and clearing every painted mark under paintLock means a paint pass sees
     * either all of the changes or none. A repaint is requested only while the canvas is shown.
     */
    public final void requestFullRepaint()
    {
        synchronized (paintLock)
        {
            needsFullPaint = true;

            for (Enumeration e = components.elements(); e.hasMoreElements();)
                ((Widget)e.nextElement()).clearPainted();
        }

        repaintIfShown();
    }
    
    public synchronized void selectDefault()
    {
        // findNextFocusable skips the focused index, so a focused widget with nothing focusable
        // before it is already the first.
        Widget focused = getFocused();
        Widget first = (focused != null && focused.isFocusable() && findPrevFocusable(focusIndex) == null)
            ? focused : findNextFocusable(0);

        // atTop is forced true because the chosen widget has no focusable one before it; atBottom
        // depends on whether any focusable widget follows it.
        if (first != null)
        {
            atTop = true;
            setFocus(first);
            if (findNextFocusable(focusIndex) == null)
                atBottom = true;
            else
                atBottom = false;
            
        }
        else
            atTop = atBottom = true;
    }
    
    public final boolean isAtTop()
    {
        return atTop;
    }
    
    public final boolean isAtBottom()
    {
        return atBottom;
    }
    
    /**
     * Returns the widget at focusIndex, or null when focusIndex is -1.
     */
    public synchronized final Widget getFocused()
    {
        if (focusIndex == -1)
            return null;
        else
            return (Widget)components.elementAt(focusIndex);
    }
    
    /**
     * Returns false for a widget that is not focusable or not in this canvas. Focusing the widget
     * that already has focus returns true without calling select again. Otherwise the old widget
     * is deselected before focusIndex moves, so each widget gets its deselect and select callbacks
     * in that order.
     */
    public synchronized final boolean setFocus(Widget w)
    {                                
        if (w.isFocusable())
        { 
            int idx = components.indexOf(w);

            if (idx != -1)
            {
                if (idx != focusIndex)
                {
                    Widget previousFocused = getFocused();

                    if (previousFocused != null)
                        previousFocused.deselect();

                    focusIndex = idx;

                    w.select();
                }
                return true;
            }
            else
                return false;
        }
        else
            return false;
    }
    
    /**
     * Scans upward from startIndex, including it, and skips the focused index. Example: with focus
     * at 2, widget 3 not focusable and widget 4 focusable, findNextFocusable(2) returns widget 4.
     * startIndex must be below the component count, so an empty canvas throws even for 0.
     */
    public synchronized final Widget findNextFocusable(int startIndex)
    {   
        if (startIndex >= components.size())
            throw new ArrayIndexOutOfBoundsException("Illegal startIndex: " + startIndex);
        
        for (int i = startIndex; i < components.size(); i++)
        {
            Widget widget = (Widget)components.elementAt(i);
            
            if (widget.isFocusable() && i != focusIndex)
                return widget;
        }
        
        return null;
    }
    
    /**
     * Scans downward to index 0 in the same way as findNextFocusable; a negative startIndex
     * throws, and -1 (no focus) is negative.
     */
    public synchronized final Widget findPrevFocusable(int startIndex)
    {     
        if (startIndex < 0)
            throw new ArrayIndexOutOfBoundsException("Illegal startIndex: " + startIndex);
        
        for (int i = startIndex; i >= 0; i--)
        {
            Widget widget = (Widget)components.elementAt(i);
            
            if (widget.isFocusable() && i != focusIndex)
                return widget;
        }
        
        return null;
    }
    
    /**
     * Without platform double buffering, the frame is drawn into the shared back buffer and copied
     * to the screen in one drawImage, so a half-drawn frame never appears.
     */
    public final void paint(Graphics g)
    {
        if (!isDoubleBuffered())
        {
            synchronized (getClass())
            {
                if (backBuffer == null)
                    backBuffer = Image.createImage(getWidth(), getHeight());
            }
            
            paintAll(backBuffer.getGraphics());
            g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        else
            paintAll(g);
    }
    
    /**
     * The background and widgets are drawn under paintLock, and the modal is drawn after the lock
     * is released. When a full paint happens while a modal is shown and its overlay has already
     * been laid, the stripes are drawn again right after the background so the modal stays over a
     * dimmed screen.
     */
    private final void paintAll(Graphics g)
    {
        synchronized (paintLock)
        {
            if (needsFullPaint)
            {

                paintBackground(g);
            
                needsFullPaint = false;
                
                if (modalWidget != null && !backgroundDirty)
                    paintStripes(g);
            }

            paintComponents(g);
        }
        
        paintModal(g);
    }
    
    /**
     * Hook for subclasses; the default draws nothing, so widgets paint over whatever was already
     * there.
     */
    public void paintBackground(Graphics g) {}
    
    /**
     * Lays the full-screen overlay once after showModal, then draws the modal widget on every
     * pass, whatever its painted flag says.
     */
    public final void paintModal(Graphics g)
    {
        Widget m = getModal();
        
        if (m != null)
        {
            if (backgroundDirty)
            {
                paintStripes(g);
                backgroundDirty = false;
            }
            paintComponent(m, g);
        }
    }
    
    /**
     * Clears every painted flag before notifying the widgets, so the canvas redraws completely
     * each time it is shown.
     */
    public void showNotify()
    {
        requestFullRepaint();
        
        
        for (Enumeration e = components.elements(); e.hasMoreElements();)
            ((Widget)e.nextElement()).onShow();
    }
    
    public void hideNotify()
    {
        for (Enumeration e = components.elements(); e.hasMoreElements();)
            ((Widget)e.nextElement()).onHide();        
    }

    /**
     * painted false means "needs painting", and painting sets it.
     */
    private final void paintComponents(Graphics g)
    {
        for (Enumeration e = components.elements(); e.hasMoreElements();)
        {
            Widget w = (Widget)e.nextElement();
            
            if (!w.isPainted())
            {
                // The flag is set before painting, so a repaintOwner call made during paintContent
                // leaves the widget marked for the next pass.
                w.markPainted();
                
                paintComponent(w, g);
            }
        }
    }
    
    private final void paintComponent(Widget w, Graphics g)
    {
        // paintContent draws in widget-local coordinates: a widget at (3, 17) sized 122 by 126
        // draws within 0..121 by 0..125.
        g.translate(w.getX(), w.getY());
        g.setClip (0, 0, w.getWidth(), w.getHeight());

        w.paintContent(g);
        
        // A widget redrawn under a shown modal would cover the overlay, so the stripes are drawn
        // again, and the clip keeps them to the widget's area.
        if (modalWidget != null && !backgroundDirty && w != modalWidget)
            paintStripes(g);
        
        // Graphics translations add up, so subtracting the current translation returns the origin
        // to the canvas corner. The clip is then widened again for the next widget.
        g.translate(0 - g.getTranslateX(), 0 - g.getTranslateY());
        g.setClip(0, 0, getWidth(), getHeight());
    }
    
    private final void paintStripes(Graphics g)
    {
        int bgTileHeight = backgroundTile.getHeight();
        // This is the height divided by the tile height, rounded up. For example, a height of 208
        // with 10-pixel tiles gives 20 whole tiles plus 1 for the remainder, 21 in all.
        int drawCount = getHeight() / bgTileHeight;
         
        if (getHeight() % bgTileHeight != 0)
            drawCount++;

        for (int i = 0; i < drawCount; i++)
            g.drawImage(backgroundTile, 0, i * bgTileHeight, Graphics.TOP | Graphics.LEFT);       
    }
        
    public void keyPressed(int keyCode)
    {
        int gameAction = 0;
        
        try
        {
            // getGameAction throws IllegalArgumentException for a key code it does not know; such
            // keys carry game action 0.
            gameAction = getGameAction(keyCode);
        }
        catch (IllegalArgumentException e)
        {
            gameAction = 0;
        }

        Widget modalWidget = getModal();
        
        // A modal widget takes every key, including the two listener codes, until it is hidden.
        if (modalWidget != null)
        {
            modalWidget.dispatchKeyPressed(keyCode, gameAction);
            return;
        }
        
        ActionListener listener = null;
        
        // The listener is read under the same lock that setListener uses.
        synchronized (this)
        {
            listener = this.listener;
        }
        
        if (listener != null)
        {
            // Key code -6 goes to onCancel and -7 to onConfirm, and neither reaches the focused
            // widget.
            if (keyCode == -6)
            {
                listener.onCancel(this);
                return;
            }
            
            if (keyCode == -7)
            {
                listener.onConfirm(this);
                return;
            }
        }
        
        // LEFT and RIGHT move focus to the previous or next focusable widget unless atTop or
        // atBottom blocks that direction. Moving away from one end clears that end's flag, and the
        // flag for the direction moved is set once nothing focusable lies beyond.
        if (!isAtTop() && gameAction == Canvas.LEFT)
        {
            Widget focused = findPrevFocusable(focusIndex);
            
            atBottom = false; 
            
            setFocus(focused);
            
            if (findPrevFocusable(focusIndex) == null)
                atTop = true;
        }
        
        else if (!isAtBottom() && gameAction == Canvas.RIGHT)
        {
            Widget focused = findNextFocusable(focusIndex);
            
            atTop = false; 
            
            setFocus(focused);
        
            if (findNextFocusable(focusIndex) == null)
                atBottom = true;
        }
        
        else
        {
            // Any other key, or LEFT or RIGHT at an end, goes to the focused widget.
            Widget f = getFocused();
        
            if (f != null)
                f.dispatchKeyPressed(keyCode, gameAction);
        }
    }
    
    /**
     * Routed like keyPressed but without the listener codes or navigation: the modal widget if one
     * is shown, else the focused widget.
     */
    public final void keyReleased(int keyCode)
    {
        int gameAction = 0;
        
        try
        {
            gameAction = getGameAction(keyCode);
        }
        catch (IllegalArgumentException e) {}
        
        Widget modalWidget = getModal();
        if (modalWidget != null)
        {
            modalWidget.dispatchKeyReleased(keyCode, gameAction);
            return;
        }
        
        Widget f = getFocused();
        if (f != null)
            f.dispatchKeyReleased(keyCode, gameAction);
    }
    
    /**
     * Routed in the same way as keyReleased.
     */
    public final void keyRepeated(int keyCode)
    {
        int gameAction = 0;
        
        try
        {
            gameAction = getGameAction(keyCode);
        }
        catch (IllegalArgumentException e) {}

        Widget modalWidget = getModal();
        if (modalWidget != null)
        {
            modalWidget.dispatchKeyRepeated(keyCode, gameAction);
            return;
        }
        
        Widget f = getFocused();
        if (f != null)
            f.dispatchKeyRepeated(keyCode, gameAction);
    }
    
    /**
     * Builds a tile as wide as the canvas and 10 pixels high, filled with one color.
     * createRGBImage with alpha processing on keeps the alpha byte, so the tile blends over
     * whatever is behind it.
     */
    private final void createBackgroundTile()
    {
        int width = getWidth();
        
        int height = 10;
        
        int[] rgb = new int[width * height];
        
        // semi-transparent white, drawn over the screen behind a modal widget
        int color = 0x99FFFFFF;

        for (int i = 0; i < rgb.length; i++)
            rgb[i] = color;
        
        backgroundTile = Image.createRGBImage(rgb, width, height, true);        
    }
}
