package unnamed;

/**
 * Receives the keys a MenuCanvas hands to a widget.
 */
public interface CallbackListener
{
	public void onKeyPressed(int key, int action);
	
	public void onKeyReleased(int key, int action);
	
	public void onKeyRepeated(int key, int action);
}
