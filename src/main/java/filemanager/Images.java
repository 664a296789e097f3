/*
 * Loads every picture resource of the program into public static fields when an instance is
 * constructed. Other classes then read those fields directly, such as Images.questionIcon or
 * Images.fileTypeIcons[4]. main creates its instance in a static field initializer, so the fields
 * are filled before startApp builds any screen.
 */
package filemanager;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Images {
	
/*
============================
		IMAGE CACHE
============================
*/

    public static Image splashImage;
    
	public static Image appIcon;
	public static Image arrowsIcon;
	public static Image playerUiImage;	
	
    public static Image playIcon;
    public static Image stopIcon;
	public static Image pauseIcon;
	public static Image volumeOnIcon;
	public static Image volumeOffIcon;
	public static Image driveIcon;
	public static Image mmcIcon;
	public static Image folderIcon;
	public static Image hiddenFolderIcon;
	public static Image backIcon;
	/**
	 * These are the four animation frames that WaitCanvas draws in turn, index 0 to 3 and then
	 * back to 0, one per repaint.
	 */
	public static Image[] waitIcons = new Image[4];
	public static Image[] playIcons = new Image[4];
	public static Image favouritesIcon;
    public static Image errorIcon;
    public static Image questionIcon;
    public static Image okIcon;
    /**
     * FileReportAlert tells marked browser rows by reference comparison with this object, so
     * marked rows must be given exactly this instance.
     */
    public static Image selectedIcon;
    public static Image selectAllIcon;
    public static Image deselectAllIcon;
    public static Image warnIcon;
	public static Image selectIcon;
	public static Image renameIcon;
	public static Image pasteIcon;
	public static Image copyIcon;
	public static Image moveIcon;
	public static Image exitIcon;
	public static Image deleteIcon;
	public static Image aboutIcon;
	public static Image propsIcon;
	public static Image newFolderIcon;
	public static Image optionsIcon;
	public static Image newFileIcon;
	public static Image clipboardIcon;
	
	/**
	 * Entries 0 to 6 hold the file, melody, picture, video, text, archive and tmo images. Entries
	 * 7 to 13 hold the underscore-suffixed image of the same kind in the same order, so entry k+7
	 * pairs with entry k.
	 */
	public static Image[] fileTypeIcons = new Image[14];
	
	public Images()
	{
		// ScreenInfo is used only for the height that picks the splash image.
		ScreenInfo screenInfo = new ScreenInfo();
	    // All loads share one try block. An IOException stops loading at the failing image and is
	    // only printed, and the constructor still returns. That field and every field loaded after
	    // it stay null, and every screen that draws one of them depends on it.
	    try {
			
	    	// A screen height under 176 picks splash130-130.png, and any other height picks
	    	// splash132-176.png. For example, a height of 160 gets the first image and 176 gets
	    	// the second.
	    	splashImage = (screenInfo.getHeight() < 176 ? Image.createImage("/img/splash130-130.png") : Image.createImage("/img/splash132-176.png"));		

	    	appIcon = Image.createImage("/img/icon.png");	    	
	    	arrowsIcon = Image.createImage("/img/arrows.png");
	    	playerUiImage = Image.createImage("/img/player_ui.png");
	    	playIcon = Image.createImage("/img/btn_play.png");
	    	stopIcon = Image.createImage("/img/btn_stop.png");
	    	pauseIcon = Image.createImage("/img/btn_pause.png");
	    	volumeOnIcon = Image.createImage("/img/volume_on.png");
	    	volumeOffIcon = Image.createImage("/img/volume_off.png"); 
	    	driveIcon = Image.createImage("/img/drive.png");
	    	mmcIcon = Image.createImage("/img/mmc.png");
	    	folderIcon = Image.createImage("/img/folder.png");
	    	hiddenFolderIcon = Image.createImage("/img/folder_hidden.png");	    	
	    	backIcon = Image.createImage("/img/back.png");
	
	    	
	    	// The frame order matters: WaitCanvas shows index 0 first and cycles upward.
	    	waitIcons[0] = Image.createImage("/img/wait1.png");
	    	waitIcons[1] = Image.createImage("/img/wait2.png");
	    	waitIcons[2] = Image.createImage("/img/wait3.png");
	    	waitIcons[3] = Image.createImage("/img/wait4.png");

	    	playIcons[0] = Image.createImage("/img/play1.png");
	    	playIcons[1] = Image.createImage("/img/play2.png");
	    	playIcons[2] = Image.createImage("/img/play3.png");
	    	playIcons[3] = Image.createImage("/img/play4.png");
	    	
	    	favouritesIcon = Image.createImage("/img/favourites.png");
	    	
	    	errorIcon = Image.createImage("/img/symbol_error.png");
		    questionIcon = Image.createImage("/img/symbol_question.png");
	        okIcon = Image.createImage("/img/symbol_ok.png");

	        selectedIcon = Image.createImage("/img/sel.png");
	        selectAllIcon = Image.createImage("/img/sel_all.png");
	        deselectAllIcon = Image.createImage("/img/desel_all.png");	        
	        
	        warnIcon = Image.createImage("/img/symbol_warn.png");
	    	
	    	selectIcon = Image.createImage("/img/mnu_select.png");
	    	renameIcon = Image.createImage("/img/mnu_rename.png");
	    	pasteIcon = Image.createImage("/img/mnu_paste.png");
	    	copyIcon = Image.createImage("/img/mnu_copy.png");
	    	moveIcon = Image.createImage("/img/mnu_move.png");
	    	exitIcon = Image.createImage("/img/mnu_exit.png");
	    	deleteIcon = Image.createImage("/img/mnu_delete.png");
	    	aboutIcon = Image.createImage("/img/mnu_about.png");
			propsIcon = Image.createImage("/img/mnu_props.png");
			newFolderIcon = Image.createImage("/img/mnu_newfolder.png");
			optionsIcon = Image.createImage("/img/mnu_options.png");
			newFileIcon = Image.createImage("/img/mnu_new_file.png");				    	
			clipboardIcon = Image.createImage("/img/mnu_clipboard.png");

			// Indices here are shared with every caller that indexes fileTypeIcons, e.g. AboutForm
			// uses 4 for the text image, so reordering these lines changes those screens.
			fileTypeIcons[0] = Image.createImage("/img/file.png");
			fileTypeIcons[1] = Image.createImage("/img/melody.png");
			fileTypeIcons[2] = Image.createImage("/img/picture.png");
			fileTypeIcons[3] = Image.createImage("/img/video.png");
			fileTypeIcons[4] = Image.createImage("/img/text.png");
			fileTypeIcons[5] = Image.createImage("/img/archive.png");
			fileTypeIcons[6] = Image.createImage("/img/tmo.png");	
			fileTypeIcons[7] = Image.createImage("/img/file_.png");
			fileTypeIcons[8] = Image.createImage("/img/melody_.png");
			fileTypeIcons[9] = Image.createImage("/img/picture_.png");
			fileTypeIcons[10] = Image.createImage("/img/video_.png");
			fileTypeIcons[11] = Image.createImage("/img/text_.png");
			fileTypeIcons[12] = Image.createImage("/img/archive_.png");
			fileTypeIcons[13] = Image.createImage("/img/tmo_.png");			

			
			
	    }
       	catch (IOException io){ System.out.println("Error loading images"); }
	}
	

	

	
}
