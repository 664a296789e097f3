/*
 * Lists the file-system roots plus a Favourites entry as an implicit top-level list and routes the
 * user's choice. A drive opens in the file browser, Favourites shows main.fileList, and Options
 * opens an ActionMenu2 for the entry. showDiskInfo builds a disk-information form whose Back
 * command comes back through this same listener. The list is filled by loadDrives at construction
 * and can be refilled by calling it again.
 */
package filemanager;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class DriveListScreen extends List implements CommandListener {

  Displayable returnDisplayable;
  Command optionsCommand, backCommand;

  public DriveListScreen() {
       super(main.strings.selectDiskLabel, List.IMPLICIT);
   
       optionsCommand = new Command(main.strings.optionsCommand, Command.OK, 2);
       // This command has an empty label and is added only to the disk-info form, never to the
       // list itself.
       backCommand = new Command("", Command.BACK, 1);

       setCommandListener(this);
       addCommand (new Command(main.strings.exitCommand, Command.EXIT, 1));
       addCommand (optionsCommand);

       com.siemens.mp.lcdui.Displayable.setHeadlineIcon(this, Images.appIcon);

       loadDrives();
   }


   public void commandAction(Command c, Displayable s) {

     if (c == List.SELECT_COMMAND) {
        // Drive rows start with a root such as "0:/", so their first three characters end with
        // ":/"; the Favourites row does not, and main.fromFavourites records which path was taken.
        if (this.getString(this.getSelectedIndex()).substring(0,3).endsWith(":/"))  {
            main.fromFavourites = false;
            this.openSelected();
        } else {
            main.fromFavourites = true;
            Display.getDisplay(main.instance).setCurrent(main.fileList);
        }
     }

     else if (c.getCommandType() == Command.EXIT) {
          main.exitApp();
     }

     else if (c == optionsCommand) {

          // Cutting to three characters drops the suffixes loadDrives adds, so "0:/ (Data)"
          // becomes "0:/".
          String driveName =  this.getString(getSelectedIndex()).substring(0,3);

          if (driveName.endsWith(":/")) {
              ActionMenu2 menu = new ActionMenu2(0, main.strings.diskPrefix+driveName, this);
              Display.getDisplay(main.instance).setCurrent(menu);
          } else {
              ActionMenu2 menu = new ActionMenu2(4, main.strings.favouritesCommand, this);
              Display.getDisplay(main.instance).setCurrent(menu);
          }
     }
     
     // This check sits outside the else-if chain and can only match on the disk-info form, the one
     // place backCommand is attached.
     if (c == this.backCommand) {
          Display.getDisplay(main.instance).setCurrent(returnDisplayable);
      }
      
   }



   public void loadDrives() {

        // Clearing first keeps a repeated call from duplicating rows.
        this.deleteAll();

        try {
            String[] fsRoots = FileUtils.listRoots();
            for (int i=0; i < fsRoots.length; i++) {
                // Roots starting with "4:" get the memory-card icon and keep their name; roots
                // starting with 0:, 1: or 2: get a suffix appended in place in the array before
                // they are listed.
                if (fsRoots[i].startsWith("4:"))
                    super.append(fsRoots[i]+"", Images.mmcIcon);
                else  {
                    if (fsRoots[i].startsWith("0:")) fsRoots[i]+=" (Data)";
                    if (fsRoots[i].startsWith("1:")) fsRoots[i]+=" (Cache)";
                    if (fsRoots[i].startsWith("2:")) fsRoots[i]+=" (Config)";
                    super.append(fsRoots[i], Images.driveIcon);
                }
            }

            // When FavoritesStore.extraDrives is set, two fixed entries are listed even though
            // listRoots did not return them.
            if (FavoritesStore.extraDrives) {
                super.append("b:/ (Cache*)", Images.driveIcon);
                super.append("3:/ (Config*)", Images.driveIcon);
            }
        }
        catch (IOException e)
        {
          // On failure, any roots already appended stay in the list and only this message is
          // printed.
          System.out.println("Not possible get disks roots");
        };

        // The Favourites entry is there also when the roots can't be listed.
        super.append(main.strings.favouritesCommand, Images.favouritesIcon);
        
   }

   
   public void openSelected() {
       // main.currentPath becomes the bare root, such as "4:/", and FileBrowser.items is reset to
       // hold just that path before the WaitCanvas is shown.
       main.currentPath = this.getString(this.getSelectedIndex()).substring(0,3);
       FileBrowser.items.removeAllElements();
       FileBrowser.items.addElement(main.currentPath);
       Display.getDisplay(main.instance).setCurrent(new WaitCanvas());
   }
   

   public void showDiskInfo(Displayable returnDisplayable) {
       
       this.returnDisplayable = returnDisplayable;

       // The path comes from main.mainMenu's selection, not this list; its first two characters
       // name the disk, so "4:/" gives "4:".
       String path = main.mainMenu.getString(main.mainMenu.getSelectedIndex());
       Form props = new Form(main.strings.diskInfoTitle);

       String diskName = path.substring(0,2);

       if (diskName.startsWith("4:")) {
         props.append(Images.mmcIcon);
       }
       else {
         props.append(Images.driveIcon);
       }

       props.append(new StringItem("", main.strings.diskPrefix+diskName+"\n"));

       // Sizes become kilobytes by integer division, so 2097152 bytes gives 2048, and each line is
       // added only when the result is not negative.
       long sSize = FileUtils.getTotalSize(path)/1024;
       if (sSize>=0) {
           StringItem s = new StringItem(main.strings.totalSizeLabel, sSize+main.strings.kbSuffix);
           s.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
           props.append(s);
       }

       Spacer sp = new Spacer(130,1);
       props.append (sp);

       long sFree = FileUtils.getAvailableSize(path)/1024;
        if (sFree>=0) {
           StringItem s2 = new StringItem(main.strings.availableLabel, sFree+main.strings.kbSuffix);
           s2.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
           props.append(s2);
       }

       // Choosing this Back returns to the screen saved at the start of this method.
       props.addCommand(backCommand);
       props.setCommandListener(this);

       Display.getDisplay(main.instance).setCurrent(props);

   }

}
