/*
 * Builds a properties screen for the entry selected in the file browser, taking the path from the
 * shared main.currentPath and main.selectedName and showing its icon, name, size, attributes and
 * last-modified time, all queried through FileUtils. The constructor records the attribute states
 * it displayed. On OK, commandAction compares the checkboxes against those states, writes back
 * only a change, and refreshes the browser row's icon to match. Both commands hand the display
 * back to the screen given to the constructor.
 */
package filemanager;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class FilePropertiesForm extends Form implements CommandListener
{
   Command okCommand;
   Command cancelCommand;
   
   ChoiceGroup optionGroup;
   /**
    * Attribute states read when the form was built; commandAction compares the checkboxes against
    * these to decide whether anything changed.
    */
   boolean readOnlyOriginal;
   boolean hiddenOriginal;
   
   Displayable returnScreen;
   

	public FilePropertiesForm(Displayable returnScreen)
	{
		super(main.strings.propertiesCommand);
		
		okCommand = new Command(main.strings.okLabel, Command.OK, 1);
	    cancelCommand = new Command(main.strings.backCommand, Command.BACK, 1);
	    
	    this.returnScreen = returnScreen;
	    
	    // For ".." the current folder itself is shown.
	    String filePath = main.currentPath + main.selectedName; if (main.selectedName.equalsIgnoreCase("..")) {filePath = main.currentPath;}	// ".." is selected
	    
	    if (FileUtils.isDirectory(filePath))
		{
	    	if (FileUtils.isHidden(filePath) == true)
	    	{
	    		append(main.images.hiddenFolderIcon);
	    	}
	    	else
	    	{
	    		append(main.images.folderIcon);
	    	}
		}
		else {append(main.images.fileTypeIcons[FileUtils.getFileType(filePath)]);}	// Display file type icon
	    
	    if (FileUtils.isDirectory(filePath))
		{
			append(new StringItem("\n", main.strings.folderNameLabel));
		}
		else {append(new StringItem("\n", main.strings.fileNameLabel));}
	    
	    StringItem path = new StringItem("", filePath + "\n");
	    
	    path.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	    
	    append(path);
	    
	    // getSize gives -1 when the path can't be opened or sized, so the size row is left out
	    // rather than showing a negative byte count.
	    long size = FileUtils.getSize(filePath);
	    
	    if (size >= 0)
	    {
	    	StringItem sizeTag = new StringItem(main.strings.sizeLabel, size + main.strings.bytesSuffix);
	    	sizeTag.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	    	append(sizeTag);
	    }
	    
	    // Shows read-only option
	    if (!main.selectedName.equalsIgnoreCase("..") && !main.currentPath.startsWith("b:/") && !main.currentPath.startsWith("3:/"))
	    {
	    	// Index 0 is always Read Only, and index 1 is Hidden only when hiddenEnabled is set;
	    	// commandAction relies on this order. For "..", and for paths under b:/ or 3:/,
	    	// optionGroup stays null.
	    	optionGroup = new ChoiceGroup(main.strings.attributesLabel, ChoiceGroup.MULTIPLE);
			optionGroup.append("Read Only", null);
			
			// Shows hidden option if enabled in the settings
			if (FavoritesStore.hiddenEnabled)
			{
				optionGroup.append("Hidden", null);
				
				hiddenOriginal = FileUtils.isHidden(filePath);
				
				optionGroup.setSelectedIndex(1, hiddenOriginal);
			}
			
		    readOnlyOriginal = FileUtils.isReadOnly(filePath);	// Save current state for reference

		    optionGroup.setSelectedIndex(0, readOnlyOriginal);
		    
			append(optionGroup);
		}
	    
	    // getLastModified returns 0 when the path can't be opened, and formatDate still renders
	    // that as a time rather than leaving the row blank.
	    StringItem date = new StringItem(main.strings.lastModifiedLabel, formatDate(FileUtils.getLastModified(filePath)));
	    date.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	    append(date);

	    this.addCommand(okCommand);
	    this.addCommand(cancelCommand);

	    this.setCommandListener(this);
	}
	

   /**
    * OK writes the changed attributes to main.currentPath + main.selectedName and updates the
    * selected browser row; either command then returns to returnScreen. Because optionGroup is
    * null for "..", OK on that entry only returns.
    */
   public void commandAction(Command c, Displayable d)
   {
   	if (c == okCommand)
      {
      	// Apply only if an attribute was changed
      	if (optionGroup != null && (readOnlyOriginal != optionGroup.isSelected(0) || (FavoritesStore.hiddenEnabled && hiddenOriginal != optionGroup.isSelected(1))))
      	{
      		// The selected row is the one whose icon is replaced below.
      		int selectedIndex = main.fileBrowser.getSelectedIndex();
      		
      		FileUtils.setReadOnly(main.currentPath + main.selectedName, optionGroup.isSelected(0));
      		
      		if (FavoritesStore.hiddenEnabled) 	// Hidden option enabled?
            {
      			FileUtils.setHidden(main.currentPath + main.selectedName, optionGroup.isSelected(1));
            }
      		
      		// The icon is chosen from the state re-read from the file system, not from the
      		// checkboxes, so it reflects what the setters actually achieved.
      		if (FileUtils.isDirectory(main.currentPath + main.selectedName))	// Replace the icon
      		{
      			if (FileUtils.isHidden(main.currentPath + main.selectedName) == true)
            	{
      				main.fileBrowser.set(selectedIndex, main.fileBrowser.getString(selectedIndex), main.images.hiddenFolderIcon);
            	}
            	else
            	{
            		main.fileBrowser.set(selectedIndex, main.fileBrowser.getString(selectedIndex), main.images.folderIcon);
            	}
      		}
      		else	// Replace the icon (e.g. Re-locked file)
      		{
      			// getFileType adds 7 for a read-only file, so fileTypeIcons is indexed from 0 to
      			// 13; for example, a read-only .txt gives 4 + 7 = 11.
      			main.fileBrowser.set(selectedIndex, main.fileBrowser.getString(selectedIndex), main.images.fileTypeIcons[FileUtils.getFileType(
				 main.currentPath + main.fileBrowser.getString(selectedIndex))]);
      		}
      	}
      	
      	Display.getDisplay(main.instance).setCurrent(returnScreen);
      } 
      else if (c == cancelCommand)
      {
      	Display.getDisplay(main.instance).setCurrent(returnScreen);	// Return to file browser
      }
   }
   
    
    /**
     * Formats a millisecond time in the default time zone as DD.MM.YYYY HH:MM:SS, padding single
     * digits with a leading zero. Calendar.MONTH counts from zero, so day 5 of month index 0
     * starts "05.01".
     */
    private String formatDate(long timeInMillis)
    {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(timeInMillis));
		
		String day, month, year, hour, minute, second;
		
		day = "" + calendar.get(Calendar.DAY_OF_MONTH);
		if (day.length() == 1)
			day = "0" + day;
		
		month = "" + (calendar.get(Calendar.MONTH) + 1);
		if (month.length() == 1)
			month = "0" + month;
		
		year = "" + calendar.get(Calendar.YEAR);
		
		hour = "" + calendar.get(Calendar.HOUR_OF_DAY);
		if (hour.length() == 1)
			hour = "0" + hour;
		
		minute = "" + calendar.get(Calendar.MINUTE);
		if (minute.length() == 1)
			minute = "0" + minute;
		
		second = "" + calendar.get(Calendar.SECOND);
		if (second.length() == 1)
			second = "0" + second;
		
		return day + "." + month + "." + year + " " + hour + ":" + minute + ":" + second;
	}
}
