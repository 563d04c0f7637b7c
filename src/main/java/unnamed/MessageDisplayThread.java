package unnamed;

/**
 * Shows a centred MessageBox as the modal widget, on its own thread.
 */
public class MessageDisplayThread extends Thread
{
	public final MenuCanvas screen;
	public final Object lock;
	public final Settings settings;
	
	public final String title, text;
	public final long duration;
	
	public MessageDisplayThread(MenuCanvas owner, Object lock, Settings settings, String title, String text, long duration)
	{
		this.screen = owner;
		this.lock = lock;
		this.settings = settings;
		
		this.title = title;
		this.text = text;
		this.duration = duration;
	}
	
	public final void run()
	{
		// The lock is held for the whole timed wait, so messages from other threads are shown one
		// after another.
		synchronized (lock)
		{
			MessageBox box = new MessageBox(title, text, settings);
			
			int x = (screen.getWidth() / 2) - box.getWidth() / 2;
			int y = (screen.getHeight() / 2) - box.getHeight() / 2;
			box.setPosition(x, y);
			
			Widget oldActive = screen.getModal();
			screen.showModal(box);
			
			// A duration of -1 keeps the box until a key release. Otherwise the earlier modal
			// returns after duration ms, or sooner if the thread is interrupted.
			if (duration != -1)
			{
				try
				{
					sleep(duration);
				}
				catch (InterruptedException e) { }
				
				if (oldActive != null)
					screen.showModal(oldActive);
				
				else screen.hideModal();
			}
			
			else box.setKeyListener(new TransitionListener(this, oldActive));
		}
	}
}
