package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startShowsTheMainMenuAfterTheSplash()
	{
		Phone.start();
		assertTrue(Phone.shown() instanceof GameCanvas);
		System.out.println("size " + ((GameCanvas) Phone.shown()).getWidth() + "x" + ((GameCanvas) Phone.shown()).getHeight());
	}
}
