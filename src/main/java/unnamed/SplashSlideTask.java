/*
 * Timer task that moves the splash curtains in two phases: it first closes them over the logo,
 * then opens them again over a second image. It writes the curtain offset straight into the
 * SplashCanvas and drives the repaint, fade and final screen switch from the timer thread.
 */
package unnamed;

import java.io.IOException;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

public class SplashSlideTask extends TimerTask
{
    public final SplashCanvas splash;
    
    public int offset;
    public boolean secondPhase;
    
    public SplashSlideTask(SplashCanvas splash) 
    {
        this.splash = splash;
        
        secondPhase = false;
        offset = 0;
    }
    
    public final void run()
    {  
        // The step shrinks as offset grows against fractions of the canvas height: 4 below a
        // quarter, 3 below a third, 2 below a half, then 1. For height 200, offset grows by 4
        // while it is below 50, then by 3 while it is below 66.
        if (offset < splash.getHeight()/4)
            offset += 4;
        else if (offset < splash.getHeight()/3)
            offset += 3;
        else if (offset < splash.getHeight()/2)
            offset += 2;
        else
            offset += 1;
        
        splash.curtainOffset = (secondPhase)? splash.curtainHeight - offset : offset;
        
        // Passing curtainHeight ends a phase. The first ending swaps the image and plays the fade;
        // the second stops the timer, pauses and shows the next screen. Neither repaints on that
        // tick.
        if (offset > splash.curtainHeight)
        {
            if (!secondPhase)
            {
                secondPhase = true;
                offset = 0;
                
                try 
                {
                    splash.logoImage = Image.createImage("/images/splash/splashimage.png");
                }
                catch (IOException e) 
                {
                    // If the second image cannot be loaded, the animation stops and the next
                    // screen is shown at once.
                    splash.timer.cancel();
                    splash.display.setCurrent(splash.nextScreen);
                    return;
                }
                
                SplashCanvas.playFade(splash);
                
                try
                {
                    Thread.sleep(50);
                }
                catch (InterruptedException e) {}
            }
            else
            {
                
                splash.timer.cancel();
                          
                try
                {
                    Thread.sleep(1400);
                }
                catch (InterruptedException e) {}
                
                splash.display.setCurrent(splash.nextScreen);
            }
        }
        else
        {
            splash.repaint();
            splash.serviceRepaints();
        }
    }
}
