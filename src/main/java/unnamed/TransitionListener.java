/*
 * Key listener for a message box that waits for a key. Each key release restores the modal shown
 * before the message, or hides the modal layer if there was none; presses and repeats are ignored.
 */
package unnamed;

public class TransitionListener implements CallbackListener
{
	public final MessageDisplayThread owner;
	public final Widget target;
	
	public TransitionListener(MessageDisplayThread owner, Widget target)
	{
		this.owner = owner;
		this.target = target;
	}
	
	public final void onKeyReleased(int key, int action)
	{
		if (target != null)
			owner.screen.showModal(target);
		
		else owner.screen.hideModal();
	}
	
	public final void onKeyPressed(int key, int action) {}
	
	public final void onKeyRepeated(int key, int action) {}
}
