/*
 * Asks for a folder name and tries to create that folder under main.currentPath. On success it
 * shows a WaitCanvas, which reloads the file browser and then displays it. On failure an alert
 * reports whether the name already exists or the folder simply could not be made.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class NameInputForm extends Form implements CommandListener {
	
	/**
	 * The name field accepts up to 256 characters of any kind, and it starts empty.
	 */
	TextField nameField; 
	Displayable previous;
	String basePath;

	public NameInputForm(Displayable previous) {
        super(main.strings.createFolderCommand);
        this.previous = previous;
        this.nameField = new TextField(main.strings.nameLabel, "", 256, TextField.ANY); 

        this.append(nameField);
        this.setCommandListener(this);
        this.addCommand(new Command(main.strings.cancelCommand,Command.BACK,1));
        this.addCommand(new Command("OK",Command.OK,1));

        com.siemens.mp.lcdui.Displayable.setHeadlineIcon(this,Images.newFolderIcon);
	}
	

	public void commandAction(Command command, Displayable d)
	{
	
	  	// Commands are matched by type, not by object, so any BACK command cancels and any OK
	  	// command creates.
	  	if (command.getCommandType() == Command.BACK) 
	  		Display.getDisplay(main.instance).setCurrent(previous);
	  	else
	  	if (command.getCommandType() == Command.OK) 
		{
	  		// The path is plain concatenation, so main.currentPath must end with a slash. For
	  		// example, "a/" plus "b" gives "a/b/".
	  		if (FileUtils.makeDirectory(main.currentPath + nameField.getString() + "/"))
		    {	
				Display.getDisplay(main.instance).setCurrent(new WaitCanvas());
	    	}
	    	else 
	    	{
	    		// An empty name never gets the name-exists message, even when currentPath plus "/"
	    		// exists; it falls through to the generic failure.
	    		if (FileUtils.exists(main.currentPath+nameField.getString() + "/") && !nameField.getString().equalsIgnoreCase(""))
	    		{
	    			Alert alert = new Alert(main.strings.errorTitle,main.strings.nameExistsMsg,Images.errorIcon,null);
		    		alert.setTimeout(3000);
		    		// The alert returns to this form, so the user can correct the name that
		    		// clashes.
		    		Display.getDisplay(main.instance).setCurrent(alert,this); 
	    		}
	    		else
	    		{
    				Alert alert = new Alert(main.strings.errorTitle,main.strings.folderNotCreatedMsg,Images.errorIcon,null);
					alert.setTimeout(3000); 
					// After a generic failure the alert returns to the previous screen, and the
					// typed name is dropped.
					Display.getDisplay(main.instance).setCurrent(alert,previous); 		    		    			    		
	    		}
	    	}
	    		
		}

		
	}
}
