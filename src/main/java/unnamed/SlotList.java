/*
 * A scrollable list of labelled rows, each stored as a NamedImage in a Vector and guarded by this
 * object's lock together with selectedIndex and topIndex. It registers itself as its own key
 * listener, so the owning canvas's key callbacks arrive in handleKey: UP and DOWN move the
 * highlight, and scrollToSelected then shifts topIndex to keep it in view. FIRE passes the
 * highlighted label to the entry listener outside the lock. Callers that change the rows are
 * expected to call refresh, which clamps the highlight, scrolls and repaints.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * List of labelled rows, each with an optional icon. UP and DOWN move the highlight, scrolling
 * when not every row fits, and FIRE hands the highlighted label to the entry listener.
 */
public class SlotList extends Widget implements CallbackListener
{
	public static final NamedColor rowColor = NamedColor.LIGHT_BLUE;
	public static final NamedColor highlightColor = NamedColor.YELLOW;
	
	public final BitmapFont font;
	public final Vector items;
	public TextEntryListener entryListener;
	/**
	 * topIndex is the first row drawn; after scrollToSelected the highlight lies between topIndex
	 * and topIndex plus the rows that fit.
	 */
	public volatile int selectedIndex = 0, topIndex = 0;
	
	public SlotList() throws IOException
	{
		font = BitmapFont.load(FontFace.TEXT, 10);
		items = new Vector();
		super.setKeyListener(this);
		setFocusable(true);
	}
	
	public final synchronized void setEntryListener(TextEntryListener listener)
	{
		entryListener = listener;
	}
	
	/**
	 * Keeps the highlighted row, so a list filled again shows the same row highlighted.
	 */
	public final synchronized void clearItems()
	{
		items.removeAllElements();
	}
	
	public final synchronized void addItem(String label, Image icon)
	{
		items.addElement(new NamedImage(label, icon));
	}
	
	/**
	 * Brings the highlight back into the list and into view, then repaints.
	 */
	public final void refresh()
	{
		synchronized (this)
		{
			// On an empty list the first check sets -1 and the second puts it back to 0, so
			// selectedIndex stays 0 even with no rows.
			if (selectedIndex >= items.size())
				selectedIndex = items.size() - 1;
			
			if (selectedIndex < 0)
				selectedIndex = 0;
			
			scrollToSelected();
		}
		
		repaintOwner();
	}
	
	public final synchronized int getSelectedIndex()
	{
		return selectedIndex;
	}
	
	public final int getRowHeight()
	{
		return font.getLineHeight() + 4;
	}
	
	private final void scrollToSelected()
	{
		// At least one row, so a list shorter than a row still scrolls; e.g. a 12 px line gives 16
		// px rows, 50 px of height fits 3, and row 5 selected with top 0 moves the top to 3.
		int rows = Math.max(1, getHeight() / getRowHeight());
		
		if (selectedIndex < topIndex)
			topIndex = selectedIndex;
		else if (selectedIndex >= topIndex + rows)
			topIndex = selectedIndex - rows + 1;
	}
	
	public final void onKeyPressed(int key, int action) { handleKey(action); }
	public final void onKeyRepeated(int key, int action) { handleKey(action); }
	public final void onKeyReleased(int key, int action) {}
	
	private final void handleKey(int action)
	{
		TextEntryListener listener = null;
		String label = null;
		
		synchronized (this)
		{
			// At either end, or on FIRE with no rows, nothing changes and the method returns
			// without repainting.
			if (action == Canvas.UP && selectedIndex > 0)
				selectedIndex--;
			else if (action == Canvas.DOWN && selectedIndex < items.size() - 1)
				selectedIndex++;
			else if (action == Canvas.FIRE && selectedIndex < items.size())
			{
				listener = entryListener;
				// The label is read under the lock, so it matches the row highlighted when FIRE
				// arrived.
				label = items.elementAt(selectedIndex).toString();
			}
			else
				return;
			
			scrollToSelected();
		}
		
		// The listener runs without the lock, since it may rebuild this list.
		if (listener != null)
			listener.onTextEntered(label);
		else
			repaintOwner();
	}
	
	public final synchronized void paintContent(Graphics g)
	{
		int rowHeight = getRowHeight();
		
		g.setColor(rowColor.getRgb());
		g.fillRect(0, 0, getWidth(), getHeight());
		
		// A row that starts inside the area is drawn even if it runs past the bottom edge.
		for (int i = topIndex; i < items.size() && (i - topIndex) * rowHeight < getHeight(); i++)
		{
			NamedImage item = (NamedImage) items.elementAt(i);
			int y = (i - topIndex) * rowHeight;
			int x = 4;
			
			if (i == selectedIndex)
			{
				g.setColor(highlightColor.getRgb());
				g.fillRect(0, y, getWidth(), rowHeight);
			}
			
			g.setColor(NamedColor.DARK_BLUE.getRgb());
			g.drawLine(0, y + rowHeight - 1, getWidth() - 1, y + rowHeight - 1);
			
			Image icon = item.getImage();
			
			if (icon != null)
			{
				// The icon is centred in the row and pushes the text right by its width plus 4 px.
				g.drawImage(icon, x, y + (rowHeight - icon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
				x += icon.getWidth() + 4;
			}
			
			// The text is cut at the row's right edge less 2 px by drawText's clip.
			font.drawText(g, item.toString(), x, y + 2, getWidth() - x - 2);
		}
	}
}
