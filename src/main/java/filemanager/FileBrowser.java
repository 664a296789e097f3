/*
 * Shows one folder as a List and moves through the folder tree: loadFiles fills rows for
 * main.currentPath, and openSelected either changes main.currentPath and the static items stack or
 * hands a file to a viewer chosen by its type number. Entering a folder pushes its path onto
 * items; ".." pops it, and at the stack's base leaves the browser for Favourites or the main menu,
 * depending on main.fromFavourites. The Options command records the selected name in
 * main.selectedName and opens an ActionMenu2 whose mode says what kind of row it is.
 */
package filemanager;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The folder list. Row 0 is always "..", then the folders, then the files.
 */
public class FileBrowser extends List implements CommandListener {

   // The paths opened so far; the last one is main.currentPath.
   public static Vector items = new Vector();
   Command optionsCommand;

   public FileBrowser() {
       super("", List.IMPLICIT);
       optionsCommand = new Command(main.strings.optionsCommand, Command.OK, 2);
       addCommand(optionsCommand);
       setCommandListener(this);
   }


   public void commandAction(Command c, Displayable s) {

     if (c == List.SELECT_COMMAND) {
          openSelected();
     }

     else if (c == optionsCommand) {
          int index = getSelectedIndex();
          main.selectedName = getString(index);
          // Mode 3 for "..", 2 for a folder, 1 for a file.
          int mode = (index == 0 ? 3 : (main.selectedName.endsWith("/") ? 2 : 1));
          Display.getDisplay(main.instance).setCurrent(new ActionMenu2(mode, main.selectedName, this));
     }

   }


   public void loadFiles() {

        this.deleteAll();
        // The title keeps the path's last 20 characters; see shortPath.
        setTitle(shortPath(main.currentPath, 20));
        append("..", Images.backIcon);

        String[] files = FileUtils.listFiles(main.currentPath, FavoritesStore.hiddenEnabled);
        // With no listing the list keeps only the ".." row.
        if (files == null) return;

        // Folder names end with "/"; they are listed before the files.
        for (int i=0; i < files.length; i++) {
            if (files[i].endsWith("/"))
                append(files[i], FileUtils.isHidden(main.currentPath+files[i]) ? Images.hiddenFolderIcon : Images.folderIcon);
        }
        // Each group keeps the order listFiles returned it in.
        for (int i=0; i < files.length; i++) {
            // The icon index is the file-type number, which goes past 6 for read-only files; a
            // read-only text file gets fileTypeIcons[11].
            if (!files[i].endsWith("/"))
                append(files[i], Images.fileTypeIcons[FileUtils.getFileType(main.currentPath+files[i])]);
        }
   }


   // Acts on the selected row: enters a folder, goes up, or opens a file by its type.
   public void openSelected() {
       int index = getSelectedIndex();
       String name = getString(index);
       String path = main.currentPath + name;

       if (index == 0) {
           // When items holds one element only the starting folder is left, so ".." there leaves
           // the browser instead of popping.
           if (items.size() > 1) {
               items.removeElementAt(items.size()-1);
               main.currentPath = (String) items.lastElement();
               Display.getDisplay(main.instance).setCurrent(new WaitCanvas());
           }
           else Display.getDisplay(main.instance).setCurrent(main.fromFavourites ? (Displayable) main.fileList : main.mainMenu);
           return;
       }

       if (name.endsWith("/")) {
           main.currentPath = path;
           items.addElement(path);
           Display.getDisplay(main.instance).setCurrent(new WaitCanvas());
           return;
       }

       int fileType = FileUtils.getFileType(path);
       // Type numbers of 7 and up mark read-only files, and the switch uses the number modulo 7,
       // so type 11 is read-only and opens like type 4, in the text editor.
       boolean readOnly = fileType > 6;

       switch (fileType % 7) {
            case 1:
            case 3: main.mediaPlayer.play(path, this);
                    Display.getDisplay(main.instance).setCurrent(main.mediaPlayer);
                    break;
            case 2: main.pictureViewer.showPicture(path, this);
                    Display.getDisplay(main.instance).setCurrent(main.pictureViewer);
                    break;
            case 4: main.textEditor.open(path, false, true, readOnly, this);
                    break;
            case 6: Display.getDisplay(main.instance).setCurrent(new TmoTextBox(path, false, readOnly, this));
                    break;
            // Types 0 and 5 land here and open as text only when the openAsText preference is on.
            default:
                    if (FavoritesStore.openAsText) main.textEditor.open(path, false, true, readOnly, this);
                    else {
                        Alert a = new Alert(main.strings.errorTitle, main.strings.unsupportedFormatMsg, Images.errorIcon, null);
                        a.setTimeout(3000);
                        Display.getDisplay(main.instance).setCurrent(a, this);
                    }
       }
   }


   // The path cut to at most n characters, keeping its end.
   public String shortPath(String path, int n) {
       // Example: a 25-character path with n = 20 keeps its last 18 characters after "..", giving
       // 20 characters in all.
       if (path.length() <= n) return path;
       return ".." + path.substring(path.length() - n + 2);
   }

}
