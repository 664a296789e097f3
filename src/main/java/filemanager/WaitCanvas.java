package filemanager;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class WaitCanvas extends Canvas implements Runnable
{

	int frameIndex = 0;
	Thread loadThread;
	Timer timer;
	
	public WaitCanvas()
	{
		
		// A timer repaints every 100 ms to advance the four-frame animation, while the thread
		// started in showNotify loads the file list; the timer ends when the loading does.
		TimerTask task=new TimerTask()
		{
			public void run()
			{
				repaint();
			}
		};	
		
    	timer = new Timer();
    	timer.schedule(task, 100, 100);
	}


	/**
	 * Loading starts once this canvas is shown, so the browser it shows at the end is not covered
	 * by this canvas afterwards.
	 */
	protected void showNotify()
	{
		if (loadThread == null)
		{
			loadThread = new Thread(this);
			loadThread.start();
		}
	}
	

	protected void paint(Graphics g)
	{
		this.setFullScreenMode(false);
		g.setColor(0x808080);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(0);
		g.fillRoundRect(getWidth()/2-60,getHeight()/2-42,120,84,8,8);
		g.setColor(0xffffff);
		g.drawRoundRect(getWidth()/2-60,getHeight()/2-42,120,84,8,8);
		// frameIndex runs 0,1,2,3 and wraps back to 0 after each paint.
		g.drawImage(Images.waitIcons[frameIndex],getWidth()/2-55,getHeight()/2,Graphics.VCENTER|Graphics.LEFT);
		
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
		// Translation moves the origin so the text is drawn at 0,0 to the right of the icon.
		g.translate(getWidth()/2-25,getHeight()/2-14);
		g.drawString(main.strings.pleaseWaitMsg,0,0,Graphics.TOP|Graphics.LEFT);
		frameIndex = (frameIndex == 3 ? 0 : frameIndex + 1);
		
	}


	/**
	 * When loading finishes, the browser is shown in place of this canvas.
	 */
	public void run() {
		main.fileBrowser.loadFiles();
		Display.getDisplay(main.instance).setCurrent(main.fileBrowser);		
		timer.cancel();
	}
	
	
}
