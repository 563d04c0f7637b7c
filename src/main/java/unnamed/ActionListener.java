package unnamed;

/**
 * Receives the soft keys of a MenuCanvas: the right one confirms, the left one cancels.
 */
public interface ActionListener
{
	public void onConfirm(MenuCanvas source);
	
	public void onCancel(MenuCanvas source);
}
