/*
 * Shows the splash image full screen with a red progress bar that a background thread lengthens.
 * When the bar is full, the thread opens AboutForm if the first-run flag is set and main.mainMenu
 * otherwise.
 */
package filemanager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class SplashCanvas extends Canvas implements Runnable {
	Thread loader;
	int progress = 0;
	int width, height;
	
	public SplashCanvas()
	{
		super();
	 	setFullScreenMode(true);
	    width = this.getWidth();
	    height = this.getHeight();
		loader = new Thread(this);
		loader.start();
		
	}

    protected void paint(Graphics g) {
    
  		g.setColor(0);
    	g.fillRect(0,0,width,height);

   		g.drawImage(Images.splashImage,width/2,height/2,Graphics.HCENTER|Graphics.VCENTER);
   		g.setColor(0xff0000);
    	// The bar is progress pixels wide, starts 6 pixels from the left, and sits 16 pixels above
    	// the bottom on screens under 176 high and 24 pixels above otherwise.
    	g.fillRect(6,(height < 176? height - 16 : height - 24),progress,2);
    }

	public void run()
    {
    	long timer = System.currentTimeMillis();
 
    	do 
    	{
			// The loop spins on the clock without sleeping and adds 8 pixels every 200 ms. For
			// width 132 it stops at 120 ≥ 118, after 15 steps, about 3 seconds.
			if (timer + 200 < System.currentTimeMillis()) 
			{
				repaint();
				progress += 8;
				timer = System.currentTimeMillis();
			}
    	}
    	while (progress < width - 14);

		// The flag was read by FavoritesStore.loadOptions in startApp before this canvas was
		// built.
		if (FavoritesStore.optionFirst)
			 Display.getDisplay(main.instance).setCurrent(new AboutForm());
   		else Display.getDisplay(main.instance).setCurrent(main.mainMenu);			
			
	 }
	 


}
