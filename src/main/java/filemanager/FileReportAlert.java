/*
 * Asks the user to confirm deleting the entries marked in main.fileBrowser. On OK it walks the
 * browser rows and deletes each marked non-directory file. Each read-only or undeletable file adds
 * a line to a text report, which a MessageAlert then shows. Back returns to the screen given at
 * construction without touching any file.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class FileReportAlert extends Alert implements CommandListener {		
	Command okCommand = new Command(main.strings.yesCommand,Command.SCREEN,2);
	Command backCommand = new Command(main.strings.noCommand,Command.SCREEN,1);

	String fullPath;
	String fileName; 
	String report = "";
	Displayable previous;
	
    public FileReportAlert(Displayable previous) {
        super(main.strings.confirmationTitle,main.strings.deleteMarkedPrompt,Images.questionIcon,null);
    	this.previous = previous;
    	this.addCommand(okCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);
    }

	public void commandAction(Command command, Displayable d) {
		if (command == okCommand) {
			// The loop starts at 1, so the first browser row is never deleted even when it is
			// marked.
			for (int i = 1; i < main.fileBrowser.size(); i ++) {
				// A row counts as marked only when its image is the very Images.selectedIcon
				// object; the test compares references, not pixels.
				if (main.fileBrowser.getImage(i) == Images.selectedIcon) {
					fullPath = main.currentPath + main.fileBrowser.getString(i);
					System.out.println(fullPath);
					// The name is the part after the last slash, e.g. "a/b/c.txt" gives "c.txt",
					// and it is used only in the report text.
					fileName = fullPath.substring(fullPath.lastIndexOf('/')+1);
					// Marked directories are neither deleted nor mentioned in the report.
					if (!FileUtils.isDirectory(fullPath)) {
						if (FileUtils.isReadOnly(fullPath))
							report += main.strings.fileLinePrefix + fileName + main.strings.readOnlyMsg + "\n\n";
						else
							if (!FileUtils.deleteFile(fullPath)) report += main.strings.fileLinePrefix + fileName + main.strings.fileNotDeletedMsg + "\n\n";
					} 
				}
			}
			// The report is empty when no marked file was read-only or failed to delete.
			Display.getDisplay(main.instance).setCurrent(new MessageAlert(report));
		} else if (command == backCommand) Display.getDisplay(main.instance).setCurrent(previous);
	}
}
