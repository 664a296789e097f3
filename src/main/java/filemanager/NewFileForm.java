/*
 * Collects a name and a type for a new file, creates it empty in main.currentPath and opens it for
 * editing. A .txt file goes to main.textEditor, and a file with no extension goes to a TmoTextBox.
 * A name that already exists is refused with a three-second alert, and the display returns to the
 * screen given at construction.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class NewFileForm extends Form implements CommandListener {

  TextField nameField;
  ChoiceGroup fileTypeGroup;
  String  fileName;
  Displayable returnDisplayable;
  

  public NewFileForm(Displayable returnDisplayable) {
  
    super(main.strings.createFileTitle);

    this.returnDisplayable = returnDisplayable;

    // The name field starts with FileUtils.getTimestamp() and accepts up to 256 characters.
    nameField = new TextField(main.strings.fileNameLabel, FileUtils.getTimestamp(), 256, TextField.ANY);

    fileTypeGroup = new ChoiceGroup(main.strings.fileTypeLabel, ChoiceGroup.EXCLUSIVE);
    fileTypeGroup.append("*.txt", Images.fileTypeIcons[4]);
    // The order of the two choices matters: the switch in commandAction treats index 0 as the .txt
    // type and index 1 as the type with no extension.
    fileTypeGroup.append("", Images.fileTypeIcons[6]);

    this.append(nameField);
    this.append(fileTypeGroup);

    this.setCommandListener(this);

    addCommand ( new Command(main.strings.cancelCommand, Command.BACK, 1) );
    // The confirm command has an empty label and is recognized by its OK type.
    addCommand ( new Command("", Command.OK, 1) );

    com.siemens.mp.lcdui.Displayable.setHeadlineIcon(this, Images.newFileIcon);


  }

  public void commandAction(Command c, Displayable d) {

      if (c.getCommandType() == Command.BACK)
            Display.getDisplay(main.instance).setCurrent(returnDisplayable);

      else if (c.getCommandType() == Command.OK) {
          fileName = nameField.getString();

          switch (fileTypeGroup.getSelectedIndex()) {
                // The full path joins the current folder, the typed name and the extension, so
                // "0:/docs/" and "note" give "0:/docs/note.txt".
                case 0: fileName = main.currentPath+fileName+".txt" ;
                         if (FileUtils.exists(fileName)) {
                            Alert dl = new Alert("", main.strings.alreadyExistMsg, Images.errorIcon, null);
                            dl.setTimeout(3000);
                            Display.getDisplay(main.instance).setCurrent(dl, returnDisplayable);
                         }
                         else {
                             // The file is written empty first so that the editor opens an
                             // existing file; it is opened as new, as UTF and not read-only.
                             FileUtils.writeFile(fileName,"");
                             main.textEditor.open(fileName, true, true, false, returnDisplayable);
                         }
                         break;

                case 1: fileName = main.currentPath+fileName + "";
                         if (FileUtils.exists(fileName)) {
                            Alert dl = new Alert("", main.strings.alreadyExistMsg, Images.errorIcon, null);
                            dl.setTimeout(3000);
                            Display.getDisplay(main.instance).setCurrent(dl, returnDisplayable);
                         }
                         else {
                             FileUtils.writeFile(fileName,"");
                             Display.getDisplay(main.instance).setCurrent( new TmoTextBox(fileName, true, false, returnDisplayable) );
                         }
                         break;
          }

      }

  }

}
