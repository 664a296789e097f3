/*
 * Full-screen canvas that shows the about text in the blue bitmap font, scrolled one line at a
 * time by keys. The title bar and bottom bar are painted after the text, so they mask lines
 * scrolled under them. Key -12 returns to the screen given at construction.
 */
package filemanager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class TextViewer extends Canvas {
	Displayable parent;
	int linesPerPage;
	/**
	 * The scroll limit is a fixed 44 lines, whatever the length of the text.
	 */
	int maxScroll = 44;
	int height;
	int width;
	int margin;
	int scrollOffset;
	
	public TextViewer(Displayable prev) {
	    	parent = prev;
	    	setFullScreenMode(true);
	    	width = this.getWidth();
	    	height = this.getHeight();
	    	// Lines fit below the 18-pixel title, minus one. For example, height 176 with a
	    	// 10-pixel font gives 158/10 - 1 = 14.
	    	linesPerPage = (height-18)/main.fontBlue.getLineHeight()-1;
	    	scrollOffset = 0;
	    	System.out.println("LINES=" + linesPerPage);
	    }

	    /**
	     * Every key press ends in a repaint, including keys not handled and the close key after
	     * switching screens.
	     */
	    protected void keyPressed(int keyCode){
	    	switch (keyCode) {
	    	
		       	// Key codes -12, -59 and -60 are device-specific.
		       	case -12:
		    		Display.getDisplay(main.instance).setCurrent(parent);
		    	break;
		    	
	    		case -59:
	    		case KEY_NUM2:
	    			scrollUp();
	    		break;
	    		
	    		case -60:
	    		case KEY_NUM8:
	    			scrollDown();
	    		break;		    		

	    	}
	    	this.repaint();
	    }
	    
	    /**
	     * Holding a key scrolls only for codes -59 and -60; keys 2 and 8 move one line per press.
	     */
	    protected void keyRepeated(int keyCode){
	    	switch (keyCode) {

	    		case -59: 
	    			scrollUp();
	    		break;
	    		
	    		case -60:
	    			scrollDown();
	    		break;		    		

	    	}
	    	this.repaint();
	    }

	    void scrollDown()
	    {
    		// The offset is in pixels and stays a multiple of the line height. With 10-pixel lines
    		// it is capped at 44 × 10 = 440.
    		scrollOffset += main.fontBlue.getLineHeight();
    		if ((scrollOffset/main.fontBlue.getLineHeight()) > maxScroll) scrollOffset = maxScroll*main.fontBlue.getLineHeight();
	    }
	    
	    void scrollUp()
	    {
    		scrollOffset -= main.fontBlue.getLineHeight();
    		// The offset never goes below 0, so the text never starts lower than its first
    		// position.
    		if (scrollOffset < 0) scrollOffset = 0;
	    }
	    
	    protected void paint(Graphics g){
	    	g.setClip(0,0,width,height);
	    	
	    	g.setColor(0xE0E0E0);
		    g.fillRect(0,0,width,height);
		    

	    	// The text starts at y = 20 minus the offset, just under the separator at y = 18.
	    	main.fontBlue.drawString(g,5,20-scrollOffset,main.strings.aboutText);

	    	// These fills still use color 0xE0E0E0 and cover text that scrolled into the title
	    	// area or the last 7 pixels.
	    	g.fillRect(0,0,width,20);
	    	g.fillRect(0,height-7,width,7);

	    	g.drawImage(Images.appIcon,2,2,Graphics.LEFT|Graphics.TOP);
		    main.fontRed.drawString(g,20,5,main.strings.appTitle);	  

		    
		    
		    g.setColor(0x8000);
		    g.drawLine(0,18,width,18);
		    g.drawLine(0,height-7,width,height-7);
		    
		    g.drawImage(Images.arrowsIcon,width/2,height,Graphics.HCENTER|Graphics.BOTTOM);		    

	    	main.fontRed.drawString(g,width-7,height-8,"x");
	    	
	    }


}
