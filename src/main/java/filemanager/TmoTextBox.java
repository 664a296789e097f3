/*
 * Opens, edits and saves a tmo file in a text box. A tmo file is a binary text of a two-byte
 * count, two bytes per character and a trailing checksum byte. readTmoFile fills the box unless
 * the file is new, and saveTmoFile rewrites the whole file from the box. Closing with unsaved
 * edits raises an alert whose discard and cancel commands come back to the same commandAction.
 * Leaving a new file goes through WaitCanvas so the browser reloads and lists it; otherwise the
 * screen given at construction is shown.
 */
package filemanager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class TmoTextBox extends TextBox implements CommandListener {
	
	/**
	 * Discard and cancel are added only to the unsaved-changes alert, never to the box itself.
	 */
	Command closeCommand,cancelCommand,clearCommand,saveCommand,discardCommand;
	Displayable returnScreen;

	/**
	 * isNew skips reading the file and routes the exit through WaitCanvas; readOnly blocks saving
	 * and the unsaved-changes prompt.
	 */
	boolean isNew;
	boolean readOnly;
	
	String filePath;
	/**
	 * This holds the text last read or saved. Comparing it with the box contents detects unsaved
	 * edits, and for a new file it is the empty string.
	 */
	String originalText = "";

    public TmoTextBox(String filePath,boolean isNew,boolean readOnly,Displayable returnTo) 
    {
    	// The title is the path fitted to 11 characters; the box holds at most 400 characters, or
    	// the stored text's length when that is longer.
    	super(main.fileBrowser.shortPath(filePath,11),"", 400, TextField.ANY); 
		closeCommand = new Command(main.strings.backCommand,Command.BACK,2); 
		cancelCommand = new Command(main.strings.noCommand,Command.BACK,1); 
		discardCommand = new Command(main.strings.yesCommand,Command.ITEM,2); 
		saveCommand = new Command(main.strings.saveCommand,Command.ITEM,1); 
		clearCommand = new Command(main.strings.clearCommand,Command.ITEM,3); 
    	
		returnScreen = returnTo;
		this.isNew = isNew; 
		this.readOnly = readOnly;
    	this.filePath = filePath;
    	
    	if (!isNew) 
    	{
    	    originalText = readTmoFile(filePath);
    	    // TextBox.setString rejects text longer than the maximum size, so a stored text of 520
    	    // characters first raises the maximum to 520.
    	    if (originalText.length() > getMaxSize()) setMaxSize(originalText.length());
    	    this.setString(originalText);
    	}
    	 
	    this.addCommand(closeCommand);
	    this.addCommand(saveCommand);	    
	    this.addCommand(clearCommand);	    
    	this.setCommandListener(this);
    
    }

    
    private void returnToPrevious()
    {
    	if (isNew)
		{	 
			Display.getDisplay(main.instance).setCurrent(new WaitCanvas());
		}
   		else Display.getDisplay(main.instance).setCurrent(returnScreen);
    }
    
    
	public void commandAction(Command command, Displayable d)
	{
		if (command == closeCommand) 
		{
			// A read-only box closes at once even when its text was edited.
			if (getString().compareTo(originalText) != 0 && !readOnly)
			{
    			Alert alert = new Alert("",main.strings.exitUnsavedMsg,Images.warnIcon,null);
				alert.addCommand(discardCommand);
				alert.addCommand(cancelCommand);
		        alert.setCommandListener(this);
		        // With two commands the alert waits for a choice: discard leaves the editor, and
		        // cancel shows this box again.
		        Display.getDisplay(main.instance).setCurrent(alert,this);				
			}
			else this.returnToPrevious();
		}		
		else
		if (command == saveCommand) 
		{
	    	// A failed write is reported like a read-only file: not saved.
	    	if (!this.readOnly && saveTmoFile(filePath)) 
	    	{
	    		// After a save, the saved text becomes the new baseline, so closing right
	    		// afterward does not prompt.
	    		originalText = getString();
	    		Alert alert = new Alert("",main.strings.saveSuccessMsg,Images.okIcon,null);
			    alert.setTimeout(1500);
			    Display.getDisplay(main.instance).setCurrent(alert,this);
		    }
		    else 
		    {
		    	Alert alert = new Alert(main.strings.errorTitle,main.strings.readOnlyAttributeMsg,Images.errorIcon,null);
		    	alert.setTimeout(1500);
			    Display.getDisplay(main.instance).setCurrent(alert,this);	    		    	
		    }
		        
		}
		else
		if (command == clearCommand) 
		{
			// Clear empties only the box; the file changes only if the user saves.
			setString("");
		}
		else
		if (command == discardCommand) 
		{
			this.returnToPrevious();
		} 
		else
		if (command == cancelCommand) Display.getDisplay(main.instance).setCurrent(this);
	}
	
	public String readTmoFile(String fileName)
	{
  		StringBuffer sb = new StringBuffer();
  		try
  		{
  			DataInputStream dis = null; 
  			int len;
  		
  			try {
				dis = Connector.openDataInputStream("file:///" + fileName);
				// little-endian character count, then two bytes per character
				len = ((dis.readUnsignedByte() + dis.readUnsignedByte() * 256) * 2);

				// The low byte comes first, e.g. 0x41 then 0x04 gives U+0441. The outer char cast
				// keeps 16 bits, so the sign of the high byte does not carry over.
				for (int i = 0; i < len; i += 2) sb.append((char)( (dis.readByte() & 0xFF) | (char)((char)dis.readByte() << 8) ));
				dis.close();
  			}
  			catch (IOException io) { System.out.println("Error read tmo file"); if (dis != null) dis.close(); }	  			
  		} catch (Throwable t) {}
  		// After any failure, the characters read before it are kept, so the result may be partial
  		// or empty.
  		return sb.toString();		
		
	}
	
	
	// Returns false when the file could not be written.
	public boolean saveTmoFile(String filePath)
	{
		// The checksum starts at the character count and then takes each character by XOR.
		int checksum=0;
		char c;

		String txt = getString();
		
		int length = txt.length();
		checksum = length;
		
		// The file is recreated empty before the stream opens, so the new bytes start at offset 0
		// and no old bytes remain past the new end.
		FileUtils.deleteFile(filePath); 
		FileUtils.writeFile(filePath,"");
		  
		DataOutputStream dos = null;
		try 
		{
			dos = Connector.openDataOutputStream("file:///" + filePath);

			// The count is written low byte first, e.g. 261 as 0x05 0x01. Counts above 65535 lose
			// their high bits.
			dos.writeByte(length);
			dos.writeByte(length >> 8);
		
		    for (int i = 0;i < length;i++)
			{
				c = txt.charAt(i);
				byte b0 = (byte)c;
				byte b1 = (byte)(c >> 8);
				// For example, "ab" gives 2 ^ 0x61 ^ 0x62 = 2 ^ 0x03 = 0x01. Only the low 8 bits
				// are written.
				checksum  = checksum ^ c;
					
				dos.writeByte(b0);
				dos.writeByte(b1);     
			}
				// trailing byte: length XORed with every character
				dos.writeByte((byte)checksum);

			// The stream is flushed before close, so the buffered bytes reach the file.
			dos.flush();
			dos.close();
		}
		catch (IOException io)
		{
			System.out.println("Error save tmo file");
			try { if (dos != null) dos.close(); } catch (IOException e) {}
			return false;
		}
		return true;

	}
	


 
	

}
