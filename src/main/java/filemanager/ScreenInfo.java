package filemanager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that is never shown; Images reads the screen height from it.
 */
public class ScreenInfo extends Canvas {

	public ScreenInfo()
	{
		// Full-screen mode makes getHeight report the whole screen, not the area left by a title
		// and commands.
		setFullScreenMode(true);
	}

	protected void paint(Graphics g) {}
}
