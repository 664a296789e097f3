/*
 * Renames the selected entry of the current folder through a form prefilled with its name. On OK
 * the rename takes main.currentPath plus main.selectedName as the source and the typed text as the
 * new name. Success shows a WaitCanvas; failure shows a 3-second error alert whose next screen
 * depends on whether the typed name already exists.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The rename form for the selected entry, main.selectedName in main.currentPath.
 */
public class SettingsScreen extends Form implements CommandListener {

	TextField nameField;
	Displayable previous;

	public SettingsScreen(Displayable previous) {
		super(main.strings.renameTitle);
		this.previous = previous;

		// Folder names end with "/", which is not part of the name.
		String name = main.selectedName;
		if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
		// Text is capped at 256 characters, and a folder's name appears without its slash, as "D"
		// for "D/".
		this.nameField = new TextField(main.strings.nameLabel, name, 256, TextField.ANY);

		this.append(nameField);
		this.setCommandListener(this);
		this.addCommand(new Command(main.strings.cancelCommand,Command.BACK,1));
		this.addCommand(new Command("OK",Command.OK,1));

		com.siemens.mp.lcdui.Displayable.setHeadlineIcon(this,Images.renameIcon);
	}


	public void commandAction(Command command, Displayable d)
	{
		if (command.getCommandType() == Command.BACK)
			Display.getDisplay(main.instance).setCurrent(previous);
		else
		if (command.getCommandType() == Command.OK)
		{
			if (FileUtils.renameFile(main.currentPath + main.selectedName, nameField.getString()))
			{
				Display.getDisplay(main.instance).setCurrent(new WaitCanvas());
			}
			else if (FileUtils.exists(main.currentPath + nameField.getString()))
			{
				// A name in use leaves the user on this form to type another.
				Alert alert = new Alert(main.strings.errorTitle,main.strings.nameExistsMsg,Images.errorIcon,null);
				alert.setTimeout(3000);
				Display.getDisplay(main.instance).setCurrent(alert,this);
			}
			else
			{
				// Any other failure returns to the screen that opened the form, not to the form.
				Alert alert = new Alert(main.strings.errorTitle,main.strings.notRenamedMsg,Images.errorIcon,null);
				alert.setTimeout(3000);
				Display.getDisplay(main.instance).setCurrent(alert,previous);
			}
		}
	}
}
