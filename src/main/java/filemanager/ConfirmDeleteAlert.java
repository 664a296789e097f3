/*
 * Asks the user to confirm deleting one file-system entry. On Yes it deletes the entry through
 * FileUtils, removes the selected row from main.fileBrowser and shows a timed result alert before
 * returning to the screen given at construction. No goes straight back to that screen. The alert
 * carries its own two commands and listens to them itself, so it stays up until one is chosen.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ConfirmDeleteAlert extends Alert implements CommandListener {

  /**
   * Both are SCREEN commands, with Yes at priority 2 and No at 1, and commandAction tells them
   * apart by object identity.
   */
  Command confirmCommand = new Command(main.strings.yesCommand, Command.SCREEN, 2);
  Command cancelCommand  = new Command(main.strings.noCommand, Command.SCREEN, 1);
  Displayable returnDisplayable;
  String path;

  
  public ConfirmDeleteAlert(String path, Displayable returnScreen) {

    // A null AlertType is passed; the question icon and the " ?" added to the prompt mark this
    // alert as a question.
    super(main.strings.confirmationTitle, main.strings.deleteSelectedPrompt+" ?", Images.questionIcon, null);
    
    this.returnDisplayable = returnScreen;
    this.path = path;

    addCommand(confirmCommand);
    addCommand(cancelCommand);
    setCommandListener(this);

  }


  public void commandAction(Command c, Displayable s) {

      if (c == confirmCommand) {
          // A folder is deleted first and only checked for read-only after the delete fails, so
          // the read-only message there explains a failure that already happened.
          if (FileUtils.isDirectory(path)) {
              if (FileUtils.deleteFile(path)){
                  // The row removed is whatever fileBrowser has selected at this moment, so that
                  // selection must still point at the entry for path.
                  main.fileBrowser.delete(main.fileBrowser.getSelectedIndex());
                  Alert di = new Alert("", main.strings.folderDeletedMsg, Images.okIcon, null);
                  di.setTimeout(1500);
                  // setCurrent(alert, next) shows the result alert and, after its timeout (1.5 s
                  // for success, 3 s for errors), moves to returnDisplayable.
                  Display.getDisplay(main.instance).setCurrent(di, returnDisplayable);
              }
              else if (FileUtils.isReadOnly(path)) {
                  Alert a = new Alert(main.strings.errorTitle, main.strings.readOnlyMsg, Images.errorIcon, null);
                  a.setTimeout(3000);
                  Display.getDisplay(main.instance).setCurrent(a, returnDisplayable);
              }
              else {
                  Alert a2 = new Alert(main.strings.errorTitle, main.strings.folderNotDeletableMsg , Images.errorIcon, null);
                  a2.setTimeout(3000);
                  Display.getDisplay(main.instance).setCurrent(a2, returnDisplayable);
              }
          }
          else {
              // A file, unlike a folder, is checked for read-only before any delete is tried, so a
              // read-only file is never passed to deleteFile.
              if (FileUtils.isReadOnly(path)) {
                  Alert a = new Alert(main.strings.errorTitle, main.strings.readOnlyMsg, Images.errorIcon, null);
                  a.setTimeout(3000);
                  Display.getDisplay(main.instance).setCurrent(a, returnDisplayable);
              }
              else if (FileUtils.deleteFile(path) ) {
                  main.fileBrowser.delete(main.fileBrowser.getSelectedIndex());
                  Alert di = new Alert("", main.strings.fileDeletedMsg, Images.okIcon, null);
                  di.setTimeout(1500);
                  Display.getDisplay(main.instance).setCurrent(di, returnDisplayable);
              }
              else {
                  Alert a2 = new Alert(main.strings.errorTitle, main.strings.fileNotDeletedMsg, Images.errorIcon, null);
                  a2.setTimeout(3000);
                  Display.getDisplay(main.instance).setCurrent(a2, returnDisplayable);
              }
          }
      }

    
      if (c == cancelCommand) {
          Display.getDisplay(main.instance).setCurrent(returnDisplayable);
      }

  }
  
}
