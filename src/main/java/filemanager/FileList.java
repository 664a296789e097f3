/*
 * Lists the stored favourite folder paths and opens, deletes or clears them. Choosing a row checks
 * that the path still exists, then resets the browser's path stack to that single folder and sets
 * main.fromFavourites, so that ".." at the folder's top returns here. Delete and Delete all only
 * raise confirmation alerts whose commands come back to this same listener and are told apart by
 * type: OK removes the selected row, STOP clears the list, CANCEL returns with nothing changed.
 */
package filemanager;

import com.siemens.mp.lcdui.Displayable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;

/**
 * The Favourites list: each row is a folder path.
 */
public class FileList extends List implements CommandListener {

   Command deleteCommand = new Command(main.strings.deleteCommand, Command.ITEM, 2);
   Command deleteAllCommand = new Command(main.strings.deleteAllCommand, Command.ITEM, 3);


   public FileList() {
       super(main.strings.favouritesCommand,  List.IMPLICIT);

       String[] favourites = FavoritesStore.loadFavorites();
       for (int i=0; i < favourites.length; i++) append(favourites[i], Images.favouritesIcon);

       addCommand (new Command(main.strings.backCommand, Command.BACK, 1));
       addCommand (deleteCommand);
       addCommand (deleteAllCommand);
       setCommandListener (this);

       Displayable.setHeadlineIcon (this, Images.favouritesIcon);
   }


   public void commandAction(Command c, javax.microedition.lcdui.Displayable s) {

     // The size checks keep these commands from acting on an empty list, where getSelectedIndex
     // gives -1.
     if ((c == List.SELECT_COMMAND) && (size()>0)) {
          String path = getString(getSelectedIndex());
          if (FileUtils.exists(path)) {
              main.currentPath = path;
              // Cleared first, so the browser's ".." handling sees only this folder and leaves to
              // Favourites rather than to an older path.
              FileBrowser.items.removeAllElements();
              FileBrowser.items.addElement(path);
              main.fromFavourites = true;
              Display.getDisplay(main.instance).setCurrent(new WaitCanvas());
          } else {
              Alert a = new Alert(main.strings.errorTitle, main.strings.pathNotExistMsg, Images.errorIcon, null);
              a.setTimeout(3000);
              Display.getDisplay(main.instance).setCurrent(a, this);
          }
     }

     else if ((c==deleteCommand) && (size()>0)) {
          Alert dl = new Alert(main.strings.confirmationTitle, main.strings.deleteFavouriteMsg, Images.questionIcon, null);
          dl.addCommand(new Command(main.strings.yesCommand, Command.OK, 1));
          dl.addCommand(new Command(main.strings.noCommand, Command.CANCEL, 1));
          dl.setCommandListener(this);
          Display.getDisplay(main.instance).setCurrent(dl);
     }

     else if ((c==deleteAllCommand) && (size()>0)) {
          Alert dl = new Alert(main.strings.confirmationTitle, main.strings.deleteAllFavouritesMsg, Images.questionIcon, null);
          // STOP rather than OK on this Yes is what routes the answer to the delete-all branch.
          dl.addCommand(new Command(main.strings.yesCommand, Command.STOP, 1));
          dl.addCommand(new Command(main.strings.noCommand, Command.CANCEL, 1));
          dl.setCommandListener(this);
          Display.getDisplay(main.instance).setCurrent(dl);
     }

     else if (c.getCommandType()==Command.OK) {
          delete(getSelectedIndex());
          Display.getDisplay(main.instance).setCurrent(this);
     }

     else if (c.getCommandType()==Command.STOP) {
          deleteAll();
          Display.getDisplay(main.instance).setCurrent(this);
     }

     else if (c.getCommandType()==Command.CANCEL) {
          Display.getDisplay(main.instance).setCurrent(this);
     }

     else if (c.getCommandType()==Command.BACK) {
          // BACK is also the list's own Back command, which returns to the main menu.
          Display.getDisplay(main.instance).setCurrent(main.mainMenu);
     }

   }

}
