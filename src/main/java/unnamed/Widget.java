/*
 * Base for items placed on a MenuCanvas, holding bounds, focus and selection state, a painted flag
 * and an optional key listener. The canvas sets and clears the owner, changes selection through
 * select and deselect, reads the painted flag to decide what to redraw, and passes keys in through
 * the dispatch methods. Subclasses draw in paintContent using coordinates relative to their own
 * top-left corner.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class Widget
{
    public int posX;

    public int posY;

    public int width;
    
    public int height;

    /**
     * Set by the canvas in addComponent or showModal; null while the widget is on no canvas.
     */
    public MenuCanvas owner;
    
    public CallbackListener keyListener;
    
    /**
     * Only focusable widgets can take focus through MenuCanvas.setFocus and its navigation scans.
     */
    public volatile boolean focusable = false;
     
    public volatile boolean selected = false;
    
    /**
     * False means the owner paints this widget on its next pass, true means it has already been
     * painted.
     */
    public volatile boolean painted = false;
    
    public final synchronized void setKeyListener(CallbackListener l)
    {
        keyListener = l;
    }
    
    /**
     * Rejects negative sizes before changing any field, so a failed call leaves the old bounds in
     * place.
     */
    public synchronized void setBounds(int x, int y, int width, int height)
    {
        if (width < 0 || height < 0)
            throw new IllegalArgumentException("width and height should be >= 0");
        
        posX = x;
        posY = y;
        this.width = width;
        this.height = height;
    }
    
    public final synchronized int getX()
    {
        return posX;
    }
    
    public final synchronized int getY()
    {
        return posY;
    }
    
    public final synchronized int getWidth()
    {
        return width;
    }
    
    public final synchronized int getHeight()
    {
        return height;
    }
    
    public synchronized final void setPosition(int x, int y)
    {
        posX = x;
        posY = y;
    }

    public synchronized void setSize(int width, int height)
    {
        if (width < 0 || height < 0)
            throw new IllegalArgumentException("width and height should be >= 0");
        
        this.width = width;
        this.height = height;
    }
    
    /**
     * Clears painted first so the owner's next pass redraws this widget; with no owner, only the
     * flag changes.
     */
    public final void repaintOwner()
    {
        painted = false;
        MenuCanvas owner = getOwner();
        
        if (owner != null)
            owner.repaintIfShown();
    }
    
    /**
     * Makes the owner process pending repaints now, so a caller can wait until its change is
     * drawn.
     */
    public final void flushRepaints()
    {
        Canvas owner = getOwner();
        
        if (owner != null)
            owner.serviceRepaints();
    }
    
    public final synchronized MenuCanvas getOwner()
    {
        return owner;
    }
    
    public final boolean isFocusable()
    {
        return focusable;
    }
    
    public void setFocusable(boolean focusable)
    {
        this.focusable = focusable;
    }
    
    public final boolean isSelected()
    {
        return selected;
    }
    
    public final void clearPainted()
    {
        painted = false;
    }
    
    public final void markPainted()
    {
        painted = true;
    }
    
    public final boolean isPainted()
    {
        return painted;
    }
    
    
    public abstract void paintContent(Graphics g);
    
    /**
     * By default a change of selection asks for a redraw so the new look appears; an override that
     * skips this leaves the old look on screen.
     */
    public void onSelected()
    {
        repaintOwner();
    }
    
    public void onDeselected()
    {
        repaintOwner();
    }
    
    public void onShow() {}
    
    public void onHide() {}
    
    public final void select()
    {
        selected = true;
        onSelected();
    }
    
    public final void deselect()
    {
        selected = false;
        onDeselected();
    }
    
    /**
     * Before the new owner is stored, the widget leaves its previous owner through
     * removeComponent, which adjusts that canvas's focus and calls clearOwner.
     */
    public synchronized void setOwner(MenuCanvas c)
    {
        if (owner != null)
            owner.removeComponent(this);
        
        owner = c;
    }
    
    
    public final synchronized void clearOwner()
    {
        owner = null;
    }
    
    /**
     * Keys are dropped when no listener is set.
     */
    public final void dispatchKeyPressed(int keyCode, int gameAction)
    {
        if (keyListener != null)
            keyListener.onKeyPressed(keyCode, gameAction);
    }
    
    public final void dispatchKeyReleased(int keyCode, int gameAction)
    {
        if (keyListener != null)
            keyListener.onKeyReleased(keyCode, gameAction);
    }
    
    public final void dispatchKeyRepeated(int keyCode, int gameAction)
    {
        if (keyListener != null)
            keyListener.onKeyRepeated(keyCode, gameAction);
    }
}
