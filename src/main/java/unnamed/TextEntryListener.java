/*
 * Callback with one method that receives entered text as a string.
 */
package unnamed;

public interface TextEntryListener {

	public void onTextEntered(String text);
}
