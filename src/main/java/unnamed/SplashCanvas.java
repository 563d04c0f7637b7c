/*
 * Full-screen splash that draws a logo centered on black between two curtain images, and can play
 * a black-to-red-to-black fade. startAnimation schedules a SplashSlideTask that advances the
 * curtain offset, swaps the logo image, calls playFade between its phases and finally sets the
 * next screen on the display. When the platform does not double-buffer, painting goes through a
 * private back buffer.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas
{
    public Display display;
    public Displayable nextScreen;
    
    public volatile Image logoImage;
    
    public final Image curtainTop;
    public final Image curtainBottom;
    public int curtainHeight;
    
    /**
     * How far the curtains have moved toward the logo. At 0 the top curtain ends at the logo's top
     * edge and the bottom curtain starts at its bottom edge.
     */
    public volatile int curtainOffset;
    
    public Image backBuffer;
    
    public final Timer timer;
    
    public volatile boolean fading = false;
    public volatile int fadeLevel;
    
    public SplashCanvas(Display display, Displayable nextScreen) throws IOException 
    {
        this.display = display;
        this.nextScreen = nextScreen;
        
        setFullScreenMode(true);
        
        logoImage = Image.createImage("/images/splash/coffeelogo.png");
        curtainTop = Image.createImage("/images/splash/curtain_top.png");
        curtainBottom = Image.createImage("/images/splash/curtain_bottom.png");
        curtainHeight = curtainTop.getHeight();
        
        timer = new Timer();
        curtainOffset = 0;
    }
    
    public final void startAnimation()
    {  
        // The first run comes after 2000 ms, then one every 30 ms.
        timer.schedule(new SplashSlideTask(this), 2000, 30);
    }
    
    /**
     * Runs on the calling thread; each step repaints, waits for the paint through serviceRepaints
     * and sleeps 5 ms. fadeLevel rises from 0 to 190 in steps of 10, then falls from 200 to 0.
     */
    private final void fadeInAndOut()
    {
        fading = true;
        
        for (fadeLevel = 0; fadeLevel < 200; fadeLevel += 10)
        {
            repaint();
            serviceRepaints();
            
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException e) {}
        }
        
        for (fadeLevel = 200; fadeLevel >= 0; fadeLevel -= 10)
        {
            repaint();
            serviceRepaints();
            
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException e) {}
        }
        
        fading = false;
    }
    
    public final void paint(Graphics g)
    {
        if (!isDoubleBuffered())
        {
            if (backBuffer == null)
                backBuffer = Image.createImage(getWidth(), getHeight());
            
            paintSplash(backBuffer.getGraphics());
            
            g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        else
            paintSplash(g);
    }
        
    private final void paintSplash(Graphics g)
    {
        if (!fading)
        {
            g.setColor(NamedColor.BLACK.getRgb());
            g.fillRect(0, 0, getWidth(), getHeight());

            // Centers the logo: a 240-wide screen and a 100-wide logo give x = 70.
            int imageX = (getWidth()/2) - (logoImage.getWidth()/2);
            int imageY = (getHeight()/2) - (logoImage.getHeight()/2);

            g.drawImage(logoImage, imageX, imageY, Graphics.TOP | Graphics.LEFT);

            g.drawImage(curtainTop, imageX, imageY - curtainHeight + curtainOffset, Graphics.TOP | Graphics.LEFT);
            g.drawImage(curtainBottom, imageX, imageY + logoImage.getHeight() - curtainOffset, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            
            // Shifting by 16 puts fadeLevel in the red byte of the 0xRRGGBB color, so 200 gives a
            // dark red and 0 gives black; values up to 200 stay inside that byte.
            g.setColor(fadeLevel << 16);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }
    
    public static void playFade(SplashCanvas splash)
    {
        splash.fadeInAndOut();
    }
}
