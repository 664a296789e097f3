/*
 * Holds the clipboard: each row is a source path, and its icon marks it for moving
 * (Images.moveIcon) or otherwise for copying. Rows can be deleted one at a time or all at once
 * after a Yes/No alert. paste takes every row into main.currentPath and then shows the collected
 * error text in a MessageAlert.
 */
package filemanager;

import com.siemens.mp.lcdui.Displayable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;

public class FileListScreen extends List implements CommandListener {

   Command deleteCommand = new Command(main.strings.deleteCommand, Command.ITEM, 2);
   Command deleteAllCommand = new Command(main.strings.deleteAllCommand, Command.ITEM, 3);


   public FileListScreen() {
       super(main.strings.clipboardTitle,  List.IMPLICIT);
       addCommand (new Command(main.strings.backCommand, Command.BACK, 1));
       addCommand (deleteCommand);
       addCommand (deleteAllCommand);
       setCommandListener (this);

       Displayable.setHeadlineIcon (this, Images.clipboardIcon);
   }
   

   public void commandAction(Command c, javax.microedition.lcdui.Displayable s) {

     // Both confirmation alerts report to this listener, so their Yes commands are told apart by
     // type: OK deletes the selected row and STOP deletes all rows. Delete and Delete all do
     // nothing on an empty list.
     if ((c==deleteCommand) && (size()>0)) {
          Alert dl = new Alert(main.strings.confirmationTitle, main.strings.deleteClipboardItemMsg, Images.questionIcon, null);
          dl.addCommand(new Command(main.strings.yesCommand, Command.OK, 1));
          dl.addCommand(new Command(main.strings.noCommand, Command.CANCEL, 1));
          dl.setCommandListener(this);
          Display.getDisplay(main.instance).setCurrent(dl);
     }

     else if ((c==deleteAllCommand) && (size()>0)) {
          Alert dl = new Alert(main.strings.confirmationTitle, main.strings.deleteClipboardAllMsg, Images.questionIcon, null);
          dl.addCommand(new Command(main.strings.yesCommand, Command.STOP, 1));
          dl.addCommand(new Command(main.strings.noCommand, Command.CANCEL, 1));
          dl.setCommandListener(this);
          Display.getDisplay(main.instance).setCurrent(dl);
     }
     
     else if (c.getCommandType()==Command.OK) {
          // When this removes the last row, an empty-clipboard notice is shown and the display
          // then goes to main.fileBrowser instead of this list.
          delete(getSelectedIndex());
          if (size()>0){
            Display.getDisplay(main.instance).setCurrent(this);
          } else {
            Alert di = new Alert("", main.strings.clipboardEmptyMsg, Images.warnIcon, null);
            di.setTimeout(1500);
            Display.getDisplay(main.instance).setCurrent(di, main.fileBrowser);
          }
     }

     else if (c.getCommandType()==Command.STOP) {
          deleteAll();
          Alert di = new Alert("", main.strings.clipboardEmptyMsg, Images.warnIcon, null);
          di.setTimeout(1500);
          Display.getDisplay(main.instance).setCurrent(di, main.fileBrowser);
     }

     else if (c.getCommandType()==Command.CANCEL) {
          // No on either alert comes back here with the list unchanged.
          Display.getDisplay(main.instance).setCurrent(this);
     }

     else if (c.getCommandType()==Command.BACK) {
          Display.getDisplay(main.instance).setCurrent(main.fileBrowser);
     }

   }



   public void paste() {
      String errors = "", sourcePath;
      String outPath = main.currentPath;
      boolean move;

      // Rows are taken from the end, and each is removed after it is handled, whatever the
      // outcome, so the list is empty when the loop ends.
      while (size()>0) {
            move = getImage(size()-1) == Images.moveIcon;
            sourcePath = getString(size()-1);
            // The name is the text after the last '/', so "0:/docs/a.txt" gives "a.txt". It is
            // joined directly to outPath, so currentPath is expected to end with '/'.
            String fileName = sourcePath.substring(sourcePath.lastIndexOf('/')+1);
            System.out.println("SourceFILE = "+fileName);

            // An existing target is not overwritten; the row is only reported.
            if (FileUtils.exists(outPath+fileName))
              errors += main.strings.fileLinePrefix+fileName+main.strings.alreadyExistMsg+"\n\n";
            else if (!move) {
              if (!FileUtils.copyFile(sourcePath,outPath+fileName))
                  errors += main.strings.fileLinePrefix+fileName+main.strings.notCopiedMsg+"\n\n";
            }
            else if (FileUtils.copyFile(sourcePath,outPath+fileName)) {
                // A move is a copy followed by deleting the source; a read-only source stays in
                // place next to its new copy, and an error line is added.
                if (FileUtils.isReadOnly(sourcePath))
                    errors += fileName+main.strings.readOnlyCopyMsg+"\n\n";
                else FileUtils.deleteFile(sourcePath);
            }
            else  errors += main.strings.fileLinePrefix+fileName+main.strings.notMovedMsg+"\n\n";
            delete(size()-1);
      }

    
     Display.getDisplay(main.instance).setCurrent( new MessageAlert(errors) );
   }

}
