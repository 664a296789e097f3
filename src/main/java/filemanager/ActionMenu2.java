/*
 * Builds a context menu of actions as an implicit list, then carries out the chosen one. The
 * entries depend on the mode passed in, on the shared select-mode flag and on whether the
 * clipboard holds anything. commandAction identifies an action by the icon of the chosen entry,
 * with mode deciding between the few actions that share an icon, so each icon must stand for one
 * action within a menu. Marking works through the file browser's own row icons: a marked row shows
 * selectedIcon, and bulk copy, bulk move and clearing all scan the rows from index 1 for it.
 * Clipboard entries are full paths tagged with copyIcon or moveIcon.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class ActionMenu2 extends List implements CommandListener {
    /**
     * Static so the flag outlives each menu instance: marking sets it and clearSelection clears
     * it. While it is set it changes which entries the next menu shows, whether copy and move take
     * the current file or every marked row, and whether delete opens a confirmation or a report
     * alert.
     */
    public static boolean selectMode = false;  // if select-mode is on
    /**
     * Chooses the entry set built by the constructor, and in commandAction decides which handler
     * select and properties go to; 4 is the favourites menu, and 0 sends select through the main
     * menu.
     */
    int mode;
    /**
     * Screen that back returns to; every sub-screen opened from this menu is also handed this
     * screen rather than the menu itself.
     */
    Displayable previousScreen;

    public ActionMenu2(int mode, String name, Displayable previousScreen) {
        super(name, List.IMPLICIT);
        this.mode = mode;
        this.previousScreen = previousScreen;
        // Entries are appended in display order, so an action's position varies with mode, select
        // mode and clipboard contents; commandAction therefore never relies on indexes.
        switch (mode) {
            case 0:
                append(main.strings.selectCommand, main.images.selectIcon);
                break;
            case 1:
                // In select mode only marking and bulk actions are offered, with no paste,
                // properties or rename.
                if (selectMode) {
                    append(main.strings.markFileCommand, main.images.selectedIcon);
                    append(main.strings.markAllCommand, main.images.selectAllIcon);
                    append(main.strings.unmarkAllCommand, main.images.deselectAllIcon);
                    append(main.strings.copyCommand, main.images.copyIcon);
                    append(main.strings.moveCommand, main.images.moveIcon);
                    append(main.strings.deleteCommand, main.images.deleteIcon);
                } else {
                    // Paste is offered only when the clipboard holds at least one entry, and then
                    // it comes first.
                    if (main.clipboardList.size() > 0) {
                        append(main.strings.pasteCommand, main.images.pasteIcon);
                    }
                    append(main.strings.selectCommand, main.images.selectIcon);
                    append(main.strings.propertiesCommand, main.images.propsIcon);
                    append(main.strings.renameCommand, main.images.renameIcon);
                    append(main.strings.copyCommand, main.images.copyIcon);
                    append(main.strings.moveCommand, main.images.moveIcon);
                    append(main.strings.deleteCommand, main.images.deleteIcon);
                    // This branch only runs with selectMode false, so the mark entries always
                    // appear here; choosing one switches select mode on.
                    if (!selectMode) {
                        append(main.strings.markFileCommand, main.images.selectedIcon);
                        append(main.strings.markAllCommand, main.images.selectAllIcon);
                    }
                    append(main.strings.newFolderCommand, main.images.newFolderIcon);
                    append(main.strings.createFileCommand, main.images.newFileIcon);
                }
                break;
            case 2:
                if (main.clipboardList.size() > 0) {
                    append(main.strings.pasteCommand, main.images.pasteIcon);
                }
                if (selectMode) {
                    append(main.strings.markAllCommand, main.images.selectAllIcon);
                    append(main.strings.unmarkAllCommand, main.images.deselectAllIcon);
                    append(main.strings.copyCommand, main.images.copyIcon);
                    append(main.strings.moveCommand, main.images.moveIcon);
                    append(main.strings.deleteCommand, main.images.deleteIcon);
                } else {
                    append(main.strings.selectCommand, main.images.selectIcon);
                    append(main.strings.propertiesCommand, main.images.propsIcon);
                    // Adding the current item to favourites is offered only in this mode.
                    append(main.strings.addToFavouritesCommand, main.images.favouritesIcon);
                    append(main.strings.renameCommand, main.images.renameIcon);
                    append(main.strings.deleteCommand, main.images.deleteIcon);
                    if (!selectMode) {
                        append(main.strings.markAllCommand, main.images.selectAllIcon);
                    }
                    append(main.strings.newFolderCommand, main.images.newFolderIcon);
                    append(main.strings.createFileCommand, main.images.newFileIcon);
                }
                break;
            case 3:
                if (main.clipboardList.size() > 0) {
                    append(main.strings.pasteCommand, main.images.pasteIcon);
                }

                if (selectMode) {
                    append(main.strings.markAllCommand, main.images.selectAllIcon);
                    append(main.strings.unmarkAllCommand, main.images.deselectAllIcon);
                    append(main.strings.copyCommand, main.images.copyIcon);
                    append(main.strings.moveCommand, main.images.moveIcon);
                    append(main.strings.deleteCommand, main.images.deleteIcon);
                } else {
                    append(main.strings.selectCommand, main.images.selectIcon);
                    // Properties is left out when the current path ends with ":/"; commandAction
                    // also sends such a properties choice to the disk-info handler.
                    if (!main.currentPath.endsWith(":/")) {
                        append(main.strings.propertiesCommand, main.images.propsIcon);
                    }
                    if (!selectMode) {
                        append(main.strings.markAllCommand, main.images.selectAllIcon);
                    }
                    append(main.strings.newFolderCommand, main.images.newFolderIcon);
                    append(main.strings.createFileCommand, main.images.newFileIcon);
                }
                break;
            case 4: // Favourites
                append(main.strings.selectCommand, main.images.selectIcon);
                break;
        }

        // Every mode except favourites gets a disk-information entry. The text of the main menu's
        // selected entry picks the variant: a "4:" prefix gives the card entry with mmcIcon, and
        // anything else gives the drive entry.
        if (mode != 4) {
            if (main.mainMenu.getString(main.mainMenu.getSelectedIndex()).startsWith("4:")) {
                append(main.strings.cardInfoCommand, main.images.mmcIcon);
            } else {
                append(main.strings.diskInfoCommand, main.images.driveIcon);
            }
        }

        // The clipboard viewer entry appears only outside mode 0 and only when the clipboard is
        // non-empty.
        if (mode != 0) {
            if (main.clipboardList.size() > 0) {
                append(main.strings.clipboardTitle, main.images.clipboardIcon);
            }
        }

        // These three close every menu, so they stay at the bottom whatever else was added.
        append(main.strings.preferencesCommand, main.images.optionsIcon);
        append(main.strings.helpCommand, main.images.aboutIcon);
        append(main.strings.exitCommand, main.images.exitIcon);

        // Add generic command
        addCommand(new Command("", Command.BACK, 1));

        // All commands are in this
        setCommandListener(this);
    }

    /**
     * Handles the implicit selection and the back command. The chosen entry is matched by
     * comparing its image with the shared icons in main.images, so a new action needs its own icon
     * both here and in the constructor.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == List.SELECT_COMMAND) {
            Image image = getImage(getSelectedIndex());
            if (image.equals(main.images.exitIcon)) {
                main.exitApp();
            } else if (image.equals(main.images.selectedIcon)) {
                // Marking a single file switches select mode on, so the next menu offers the bulk
                // actions.
                selectMode = true;
                // Change the file-entry to mark or unmark the selected file
                int selectedIndex = main.fileBrowser.getSelectedIndex();
                String name = main.fileBrowser.getString(selectedIndex);
                Image imageThere = main.fileBrowser.getImage(selectedIndex);
                // Toggles the mark: a row already showing selectedIcon gets back the icon for its
                // file type, looked up from the full path, and any other row is marked.
                if (imageThere == main.images.selectedIcon) { // unmark
                    main.fileBrowser.set(selectedIndex, name,
                            main.images.fileTypeIcons[FileUtils.getFileType(main.currentPath + name)]);
                } else {
                    main.fileBrowser.set(selectedIndex, name, main.images.selectedIcon);
                }
                Display.getDisplay(main.instance).setCurrent(previousScreen);
            } else if (image.equals(main.images.selectAllIcon)) {
                selectMode = true;
                // Mark all files, skipping the first entry.
                for (int i = 1; i < main.fileBrowser.size(); i++) {
                    // Directories are skipped, so only file rows get selectedIcon.
                    if (!FileUtils.isDirectory(main.currentPath + main.fileBrowser.getString(i))) { // mark
                        main.fileBrowser.set(i, main.fileBrowser.getString(i), main.images.selectedIcon);
                    }
                }
                Display.getDisplay(main.instance).setCurrent(previousScreen);
                return;
            } else if (image.equals(main.images.deselectAllIcon)) {
                clearSelection();
                Display.getDisplay(main.instance).setCurrent(previousScreen);
            } else if (image.equals(main.images.aboutIcon)) {
                TextViewer textViewer = new TextViewer(previousScreen);
                Display.getDisplay(main.instance).setCurrent(textViewer);
            } else if (image.equals(main.images.favouritesIcon)) { // Add selection to favourites
                // The favourite is stored as a full path with favouritesIcon in main.fileList, the
                // list that the favourites select action displays.
                main.fileList.append(main.currentPath + main.selectedName, main.images.favouritesIcon);
                Display.getDisplay(main.instance).setCurrent(previousScreen);
            } else if (!(image.equals(main.images.driveIcon) || image.equals(main.images.mmcIcon) ||
                    (image.equals(main.images.propsIcon) && main.currentPath.endsWith(":/") && this.mode == 3))) {
                // Only modes 1 to 3 append the properties entry, so this mode check matches the
                // constructor.
                if (image.equals(main.images.propsIcon) && (this.mode == 1 || this.mode == 2 || this.mode == 3)) { // Properties of files and folders
                    FilePropertiesForm form = new FilePropertiesForm(previousScreen);
                    Display.getDisplay(main.instance).setCurrent(form);
                } else if (image.equals(main.images.clipboardIcon)) {
                    Display.getDisplay(main.instance).setCurrent(main.clipboardList);
                } else if (image.equals(main.images.selectIcon) && this.mode == 0) {
                    main.fromFavourites = false;
                    main.mainMenu.openSelected();  // main menu
                } else if (image.equals(main.images.selectIcon) && this.mode == 4) {
                    main.fromFavourites = true;
                    Display.getDisplay(main.instance).setCurrent(main.fileList);  // Favourites menu
                } else if (image.equals(main.images.selectIcon) && this.mode != 4) {
                    main.fileBrowser.openSelected();
                } else if (image.equals(main.images.renameIcon)) {
                    SettingsScreen settingsScreen = new SettingsScreen(previousScreen);
                    Display.getDisplay(main.instance).setCurrent(settingsScreen);
                } else if (image.equals(main.images.deleteIcon)) {
                    // Outside select mode the confirmation receives the single full path to
                    // delete; in select mode a FileReportAlert is shown instead and receives no
                    // path.
                    if (!selectMode) {
                        ConfirmDeleteAlert confirmDeleteAlert = new ConfirmDeleteAlert(
                                main.currentPath + main.selectedName, previousScreen);
                        Display.getDisplay(main.instance).setCurrent(confirmDeleteAlert);
                    } else {
                        FileReportAlert fileReportAlert = new FileReportAlert(previousScreen);
                        Display.getDisplay(main.instance).setCurrent(fileReportAlert);
                    }
                } else if (image.equals(main.images.newFolderIcon)) {
                    NameInputForm nameInputForm = new NameInputForm(previousScreen);
                    Display.getDisplay(main.instance).setCurrent(nameInputForm);
                } else if (image.equals(main.images.newFileIcon)) {
                    NewFileForm newFileForm = new NewFileForm(previousScreen);
                    Display.getDisplay(main.instance).setCurrent(newFileForm);
                } else if (image.equals(main.images.copyIcon)) {
                    // In the clipboard list each entry is a full path, and its
                    // icon records whether it is a copy or a move.
                    if (!selectMode) {  // User selected to copy a file or directory
                        main.clipboardList.append(main.currentPath + main.selectedName, main.images.copyIcon);
                        System.out.println(" ** ADDED TO CLIPBOARD FOR COPY: " + main.currentPath + main.selectedName);
                        Alert alert = new Alert("", main.strings.insertHintMsg, main.images.warnIcon, null);
                        // The alert stays up for 3 seconds, then Display switches to
                        // previousScreen because it was passed as the next screen; the other
                        // clipboard alerts use 2 seconds.
                        alert.setTimeout(3000);
                        Display.getDisplay(main.instance).setCurrent(alert, previousScreen);
                    } else { // The user selected multiple files to be copied
                        // Starts at index 1 like the other row loops and collects every row still
                        // showing selectedIcon.
                        for (int i = 1; i < main.fileBrowser.size(); i++) {
                            Image iconThere = main.fileBrowser.getImage(i);
                            if (iconThere == main.images.selectedIcon) {
                                main.clipboardList.append(main.currentPath + main.fileBrowser.getString(i), main.images.copyIcon);
                                System.out.println(" ** ADDED TO CLIPBOARD FOR COPY: " + main.currentPath +
                                                                main.fileBrowser.getString(i));
                            }
                        }
                        // Runs only after the scan, because clearSelection replaces the
                        // selectedIcon marks the scan looks for; it also turns select mode off.
                        clearSelection();
                        Alert alert = new Alert("", main.strings.insertHintMsg, main.images.warnIcon, null);
                        alert.setTimeout(2000);
                        Display.getDisplay(main.instance).setCurrent(alert, previousScreen);
                    }
                } else if (image.equals(main.images.moveIcon)) {
                    if (!selectMode) {  // User selected to move a file or directory
                        // Same as the single copy, but the entry is tagged with moveIcon.
                        main.clipboardList.append(main.currentPath + main.selectedName, main.images.moveIcon);
                        System.out.println(" ** ADDED TO CLIPBOARD FOR MOVE: " + main.currentPath + main.selectedName);
                        Alert alert = new Alert("", main.strings.insertHintMsg, main.images.warnIcon, null);
                        alert.setTimeout(2000);
                        Display.getDisplay(main.instance).setCurrent(alert, previousScreen);
                    } else { // The user selected multiple files to be moved
                        for (int i = 1; i < main.fileBrowser.size(); i++) {
                            Image iconThere = main.fileBrowser.getImage(i);
                            if (iconThere == main.images.selectedIcon) {
                                main.clipboardList.append(main.currentPath + main.fileBrowser.getString(i), main.images.moveIcon);
                                System.out.println(" ** ADDED TO CLIPBOARD FOR MOVE: " + main.currentPath +
                                                                main.fileBrowser.getString(i));
                            }
                        }
                        // As with copy, the marks are cleared only after all marked rows have been
                        // added.
                        clearSelection();
                        Alert alert = new Alert("", main.strings.insertHintMsg, main.images.warnIcon, null);
                        alert.setTimeout(2000);
                        Display.getDisplay(main.instance).setCurrent(alert, previousScreen);
                    }
                } else if (image.equals(main.images.pasteIcon)) {
                    // No screen change is made here around paste().
                    main.clipboardList.paste();
                } else if (image.equals(main.images.optionsIcon)) {
                    Display.getDisplay(main.instance).setCurrent(new AboutScreen(previousScreen));
                }
            } else {
                // Reached for the drive and card entries and for root-path properties; disk info
                // is shown with previousScreen to return to.
                main.mainMenu.showDiskInfo(previousScreen); // drive selected
            }
        }
        else if (command.getCommandType() == Command.BACK) {
            // The only other command is the unlabeled BACK added in the constructor.
            Display.getDisplay(main.instance).setCurrent(previousScreen);
        }
    }

    /*
     * Leaves select mode and restores the file-type icons of all listed files.
     */
    private void clearSelection() {
        selectMode = false;
        // Like the mark-all loop, this starts at index 1 and touches only non-directories,
        // restoring each file's type icon from its full path.
        for (int i = 1; i < main.fileBrowser.size(); i++) {
            if (!FileUtils.isDirectory(main.currentPath + main.fileBrowser.getString(i))) { // unmark
                main.fileBrowser.set(i, main.fileBrowser.getString(i),
                        main.images.fileTypeIcons[FileUtils.getFileType(main.currentPath + main.fileBrowser.getString(i))]);
            }
        }
    }
}
