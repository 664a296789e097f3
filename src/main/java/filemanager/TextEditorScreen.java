/*
 * Shows a text file either in a read-only Form or in an editable TextBox, and saves edits back to
 * the same path. open picks the view from the file size, the text length and the readOnly flag. It
 * records the encoding in the shared TextFileIO.readSucceeded flag, which the title ticker and
 * save then use. One instance is reused, so each call to open replaces the state left by the
 * previous one, and leaving goes to a new WaitCanvas or to the screen passed to open.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

public class TextEditorScreen implements CommandListener {

  private TextBox editor;
  private Form viewForm;
  
  Command backCommand, saveCommand, clearCommand, returnToEditCommand, exitCommand;
  Displayable returnDisplayable;
  boolean returnToList;
  boolean readOnly;

  // largest file size that is opened for viewing or editing
  private int bufferSize;
  String filePath;
  String originalContent;

  public TextEditorScreen() {

      backCommand = new Command(main.strings.backCommand, Command.BACK, 2);
      // On the unsaved-changes alert, No keeps editing and Yes (exitCommand) leaves without
      // saving; both are objects separate from backCommand and are matched by identity.
      returnToEditCommand = new Command(main.strings.noCommand, Command.BACK, 1);
      exitCommand = new Command(main.strings.yesCommand, Command.ITEM, 2);
      saveCommand = new Command(main.strings.saveCommand, Command.ITEM, 1);
      clearCommand = new Command(main.strings.clearCommand, Command.ITEM, 3);

      // 50 * 1024 is 51200 bytes; open compares with <, so a file of exactly 51200 bytes is
      // refused.
      bufferSize = 50 * 1024;

  }


  private void returnToPrevious() {
      // A file opened as new comes back through a new WaitCanvas instead of the saved screen.
      if (returnToList) Display.getDisplay(main.instance).setCurrent( new WaitCanvas());
      else Display.getDisplay(main.instance).setCurrent(returnDisplayable);
  }


  public void commandAction(Command c, Displayable s) {

      if ((c == backCommand) && (s == this.viewForm)) {
          returnToPrevious();
      }

      if ((c == backCommand) && (s == this.editor) ) {
        // Leaving is silent only when the text equals what was loaded or last saved; any
        // difference brings up the Yes/No alert.
        if (editor.getString().compareTo(originalContent)==0)
          returnToPrevious();
        else {
          Alert alert = new Alert("", main.strings.exitUnsavedMsg, Images.warnIcon, null );
          alert.addCommand(returnToEditCommand);
          alert.addCommand(exitCommand);
          alert.setCommandListener(this);
          Display.getDisplay(main.instance).setCurrent(alert);
        }
      }

      else if (c==saveCommand) {
          // The file is deleted and recreated empty, then written whole in the encoding recorded
          // when it was read.
          FileUtils.deleteFile(filePath);
          FileUtils.writeFile(filePath,"");

          boolean saved;
          if (TextFileIO.readSucceeded)
              saved = TextFileIO.saveUtfFile(filePath, editor.getString());
          else
              saved = TextFileIO.saveWinFile(filePath, editor.getString());

          // originalContent changes only on success, so a later Back still warns when the save did
          // not go through.
          if (saved) originalContent = editor.getString();

          // a failed write is reported like a read-only file: not saved
          Alert di = saved ? new Alert("",  main.strings.saveSuccessMsg, Images.okIcon, null)
              : new Alert(main.strings.errorTitle, main.strings.readOnlyAttributeMsg, Images.errorIcon, null);
          di.setTimeout(1500);
          // The result alert returns to the editor after 1.5 seconds.
          Display.getDisplay(main.instance).setCurrent(di, editor);
      }

      else if (c == clearCommand) {
          editor.setString("");
      }

      else if (c == this.exitCommand) {
          returnToPrevious();
      }
      else if (c == this.returnToEditCommand) {
          Display.getDisplay(main.instance).setCurrent(editor);
      }

  }


  public void open(String fname, boolean isNew, boolean isUTF, boolean readOnly, Displayable returnD) {
     
     this.returnDisplayable = returnD;
     this.returnToList = isNew;
     this.filePath = fname;
     this.readOnly = readOnly;
     originalContent = "";

     // The caller's isUTF sets the flag first; the flag is tested again after the UTF read, so if
     // it is false at that point the file is read with readWinFile.
     TextFileIO.readSucceeded = isUTF;

     if (!isNew) {

          if (FileUtils.getSize(fname) < bufferSize ) {

             if (TextFileIO.readSucceeded)
                 originalContent = TextFileIO.readUtfFile(fname);
                 
             if (!TextFileIO.readSucceeded)
                  originalContent = TextFileIO.readWinFile(fname);
                 
         // Text over 512 characters cannot fit the 512-character TextBox, so that text and any
         // read-only file are shown in a Form whose only command is Back.
         if ((originalContent.length()>512) || readOnly) {

             viewForm = new Form(main.fileBrowser.shortPath(fname, 13));
             viewForm.append(originalContent);

             viewForm.addCommand(backCommand);
             viewForm.setCommandListener(this);
             // The ticker shows which reader was used, "|UTF" or "|Win".
             viewForm.setTicker(new Ticker(TextFileIO.readSucceeded ? "|UTF" : "|Win" ));

             Display.getDisplay(main.instance).setCurrent(viewForm);
         }

         else {
             editor = new TextBox(main.fileBrowser.shortPath(fname, 13), originalContent, 512, TextField.ANY);
             editor.addCommand(backCommand);
             editor.addCommand(saveCommand);
             editor.addCommand(clearCommand);
             editor.setCommandListener(this);
             editor.setTicker(new Ticker(TextFileIO.readSucceeded ? "|UTF" : "|Win" ));

             Display.getDisplay(main.instance).setCurrent(editor);
             System.out.println("");

         }

          }
          else {
            Alert di = new Alert(main.strings.errorTitle, main.strings.fileTooBigMsg, Images.errorIcon, null);
            // No timeout is set on this alert, so it uses the default before going to returnD.
            Display.getDisplay(main.instance).setCurrent(di, returnD);
          }
     }

     else {
          // A new file starts with an empty editor and is not read from disk.
          editor = new TextBox(main.fileBrowser.shortPath(fname, 13), originalContent, 512, TextField.ANY);
          editor.addCommand(backCommand);
          editor.addCommand(saveCommand);
          editor.addCommand(clearCommand);
          editor.setCommandListener(this);
          editor.setTicker(new Ticker(TextFileIO.readSucceeded ? "|UTF" : "|Win" ));

          Display.getDisplay(main.instance).setCurrent(editor);
     }

  }

}
