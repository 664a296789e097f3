/*
 * Shows the license text as a form the user must accept. Accepting clears the first-run flag in
 * FavoritesStore and opens main.mainMenu. Declining keeps the flag set and exits through
 * main.exitApp, which saves the options first, so SplashCanvas offers this form again on the next
 * start.
 */
package filemanager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class AboutForm extends Form implements CommandListener {	

    public AboutForm() {
        super(main.strings.licenseTitle);
        StringItem text = new StringItem("","FileManager x65" + "\n\n(c) Sample Author 2005" + "\nauthor@mail.example" +  "\n\n" + main.strings.licenseText);
        text.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        this.append(text);
        this.addCommand(new Command(main.strings.noCommand,Command.EXIT,1));
        this.addCommand(new Command(main.strings.yesCommand,Command.OK,1));
        this.setCommandListener(this);
        // The headline icon is the text file-type image, entry 4 of Images.fileTypeIcons, which
        // must already be loaded when this form is built.
        com.siemens.mp.lcdui.Displayable.setHeadlineIcon(this,	Images.fileTypeIcons[4]);
    }

    public void commandAction(Command command, javax.microedition.lcdui.Displayable d) {
       	if (command.getCommandType() == Command.OK) 
       	{ 
       			 // The flag is cleared here and only written out by FavoritesStore.saveOptions in
       			 // main.exitApp, so the acceptance is stored at the next normal exit.
       			 FavoritesStore.optionFirst = false;
      			 Display.getDisplay(main.instance).setCurrent(main.mainMenu);
      	}
       	else
       		if (command.getCommandType() == Command.EXIT) { 
       			 // The flag is set before exitApp saves the options, so the stored state still
       			 // asks for the license.
       			 FavoritesStore.optionFirst = true;		
       			 main.exitApp();
       		}
    }
}
