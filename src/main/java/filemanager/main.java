package filemanager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class main extends MIDlet {

	public static DriveListScreen mainMenu;
	public static TextEditorScreen textEditor;
	public static FileList fileList;
    public static FileBrowser fileBrowser;
    public static MediaPlayerCanvas mediaPlayer;
    public static FileListScreen clipboardList;
	
    public static String selectedName;
    public static String currentPath;
    public static PictureViewer pictureViewer;
	
	public static Images images = new Images();
	public static UiStrings strings;	 
	static main instance;
	static boolean fromFavourites = false;
	

	public static BitmapFont fontBlue;
	public static BitmapFont fontBlueBold;		
	public static BitmapFont fontRed;
	public static BitmapFont fontRedBold;		
	
	public main() 
    {		
    	instance = this;	
    }
	

	
    public void destroyApp(boolean unconditional) 
    {
    	

    }


    public void pauseApp() 
    {}


    public static void exitApp()
    {
    	
    	// Options are saved before the favourites and before notifyDestroyed.
    	FavoritesStore.saveOptions(); // Сохраним настройки

    	int fileCount = fileList.size(); 
    	String[] fileArray = new String[fileCount]; 
    	for(int i = 0; i < fileCount; i++) {  fileArray[i] = fileList.getString(i); }
    	FavoritesStore.saveFavorites(fileArray);
    	
    	main.instance.destroyApp(true); 
    	main.instance.notifyDestroyed();
    	
    	images = null;
    	mainMenu = null;
    	fileBrowser = null;
    	pictureViewer = null;
    	mediaPlayer = null;
    	textEditor = null;
    	instance = null;
  	}	
    
    
    
  	public void startApp() 
    {
  		// startApp comes again when the platform resumes the paused MIDlet: the screens built at
  		// the first start are kept, and the display still shows the screen left at the pause.
  		if (mainMenu != null) return;
  		
  		FavoritesStore.loadOptions();  
  		
  		// On the first run the language comes from the device locale; later the stored
  		// russian flag chooses between "ru" and "eng".
  		if (FavoritesStore.optionFirst)
  		{
  			String locale = System.getProperty("microedition.locale");
  			// The platform may report no locale: English then.
  			if (locale == null) locale = "eng";
  			strings = new UiStrings(locale); 
  			FavoritesStore.russian = locale.startsWith("ru"); 
  		}
  		else strings = new UiStrings(FavoritesStore.russian ? "ru" : "eng"); 

    	// Fonts and screens are built in this order; constructors below may read strings or fonts,
    	// so strings must exist first.
    	clipboardList = new FileListScreen();
    	
    	    	
		fontBlue = new BitmapFont("/fonts/font_blue");  
		fontRed = new BitmapFont("/fonts/font_red"); 
    	fontBlueBold = new BitmapFont("/fonts/fontb_blue");
    	fontRedBold = new BitmapFont("/fonts/fontb_red");

	    
    	fileBrowser = new FileBrowser();
    	pictureViewer = new PictureViewer();    
	    mediaPlayer = new MediaPlayerCanvas();
    	textEditor = new TextEditorScreen();

    	fileList = new FileList();    	
    	
    	mainMenu = new DriveListScreen();
    	
        // skipSplash skips the splash and goes straight to the drive list.
        if (FavoritesStore.skipSplash) Display.getDisplay(this).setCurrent(mainMenu);
   		else Display.getDisplay(this).setCurrent(new SplashCanvas());
    	
    }

}
