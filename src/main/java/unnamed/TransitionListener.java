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
	
	/**
	 * Restores the modal widget that was shown before the message, or clears the modal if there
	 * was none.
	 */
	public final void onPointerReleased(int x, int y)
	{
		if (target != null)
			((MenuCanvas) owner.screen).showModal(target);
		
		else ((MenuCanvas) owner.screen).hideModal();
	}
	
	public final void onPointerPressed(int x, int y) {}
	
	public final void onPointerDragged(int x, int y) {}
}
