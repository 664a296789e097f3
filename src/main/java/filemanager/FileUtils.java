package filemanager;

import com.siemens.mp.io.File;
import com.siemens.mp.io.file.FileConnection;
import com.siemens.mp.io.file.FileSystemRegistry;

import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

// Utility class for managing files

public class FileUtils
{
	// Returns true if copied successfully
	public static boolean copyFile(String sourceFile, String destinationFile)
	{
		try
		{
			// Any exception from File.copy is reported as false.
			File.copy(sourceFile, destinationFile);
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}
	
	
	// Returns true if deleted successfully
	public static boolean deleteFile(String url)
	{
		FileConnection connection = null;
		
		// Opened for writing because FileConnection.delete requires a write-mode connection. A
		// failed open returns false without trying the File fallback.
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.WRITE);}
		catch (Exception e) {return false;}
		
		try	{connection.delete();}
		catch (Exception e) {
			
			try
			{
				System.out.println("Try delete with File.delete");
				
				// Fallback when the connection refuses to delete; File.delete takes the bare path.
				// The finally block still closes the connection after either return.
				int result = File.delete(url);
				
				// A negative result from File.delete, like an exception, returns false.
				if (result < 0)
				{
					return false;
				}
				else
				{
					return true;
				}
			}
			catch (Exception e2) {return false;}
		}
		finally {try {connection.close();} catch (Exception e) {}}
		
		return true;
	}
	
	
	// Returns the media type (1: audio, 2: image, 3: video, 4: text, 5: archive, 6: tmo, 0: other), plus 7 if read only
	public static int getFileType(String url)
	{
		int fileType = 0;
		int locked = 0;
		
		// isReadOnly is queried before the case is lowered, so the lookup uses the path exactly as
		// given.
		if (isReadOnly(url)) {locked = 7;}	// Read-only offset
		
		// Extension matching is case-insensitive: "Song.MP3" matches ".mp3" and yields 1, or 8 if
		// the file is read-only.
		url = url.toLowerCase();	// Convert to lower case
		
		// Audio files
		if (url.endsWith(".mid") || url.endsWith(".amr") || url.endsWith(".wav") || url.endsWith(".aac") || url.endsWith(".mp3") || url.endsWith(".imy"))
		{
			fileType = 1;
		}
		else if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".gif") || url.endsWith(".bmp") || url.endsWith(".bmx"))
		{
			fileType = 2;
		}
		else if (url.endsWith(".3gp") || url.endsWith(".mp4"))
		{
			fileType = 3;
		}
		else if (url.endsWith(".txt") || url.endsWith(".jad") || url.endsWith(".log"))
		{
			fileType = 4;
		}
		else if (url.endsWith(".jar") || url.endsWith(".zip"))
		{
			fileType = 5;
		}
		else if (url.endsWith(".tmo"))
		{
			fileType = 6;
		}
		
		// Yields 0 to 6 for writable files and 7 to 13 for read-only ones; the media player tests
		// for 1 or 8 to find audio.
		return fileType + locked;
	}
	

	public static long getAvailableSize(String url)
	{
		FileConnection connection = null;
		// -1 marks a path that couldn't be opened; getTotalSize below uses the same convention.
		long availableSize = -1;
		
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ);}
		catch (Exception e) {return availableSize;}
		
		availableSize = connection.availableSize();
		try {connection.close();} catch (Exception e) {}
		
		return availableSize;
	}
	

	public static long getTotalSize(String url)
	{
		FileConnection connection = null;
		long totalSize = -1;
		
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ);}
		catch (Exception e) {return totalSize;}
		
		totalSize = connection.totalSize();
		try {connection.close();} catch (Exception e) {}
		
		return totalSize;
	}
	
	
	// Returns the size of a file or directory
	public static long getSize(String url)
	{
		FileConnection connection = null;
		long size = -1;
		
		// A failed open is printed and returns -1.
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ);}
		catch (Exception e) {System.out.println("getSize error"); return size;}
		
		
		// Folders are summed with directorySize(true), which includes subfolders. A failure there
		// leaves size at -1, and File.getDirectorySize is then tried.
		if (connection.isDirectory())
		{
			try {size = connection.directorySize(true);}
			catch (Exception e) {System.out.println("getSize directory error");}
			
			if (size < 0)
			{			
				try {size = File.getDirectorySize(url);}
				catch (Exception e) {}
			}
		}
		else
		{
			// For files, fileSize is tried first. If that fails or the size is still negative, the
			// file is opened by handle through File and its length read.
			try {size = connection.fileSize();}
			catch (Exception e) {}
			
			if (size < 0)
			{
				try
				{
					File file = new File();
					
					int fileHandle = file.open(url);
					size = file.length(fileHandle);
					file.close(fileHandle);
				}
				catch (Exception e) {}
			}
		}
		try {connection.close();} catch (Exception e) {}
		
		return size;
	}
	
	
	// Return true if directory
	public static boolean isDirectory(String url)
	{
		FileConnection connection = null;
		
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ);}
		catch (Exception e) {return false;}
		
		// The return inside try still runs the finally close. A path that can't be opened counts
		// as not a directory.
		try {if (connection.isDirectory()) {return true;}}
		finally {try {connection.close();} catch (Exception e) {}}
		
		return false;
	}
	
	
	// Returns true if a file or a directory exists
	public static boolean exists(String url)
	{
		try
		{
			// File.exists signals absence with a negative result; zero or above counts as present.
			int result = File.exists(url);
			
			if (result >= 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Exception e) {return false;}
	}
	
	
	// Return true if files is hidden
	public static boolean isHidden(String url)
	{
		FileConnection connection = null;
		
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ);}
		catch (Exception e) {return false;}
		
		// An unopenable path counts as not hidden; the close runs after the early return as well.
		try {if (connection.isHidden()) {return true;}}
		finally {try {connection.close();} catch (Exception e) {}}
		
		return false;
	}
	
	
	// Return true if read only
	public static boolean isReadOnly(String url)
	{
		FileConnection connection = null;
		
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ);}
		catch (Exception e) {return false;}
		
		try
		{
			// Read-only means the connection reports it can't be written. An error while asking
			// counts as writable, so the method returns false.
			if (connection.canWrite() == false) {return true;}
		}
		catch (Exception e) {return false;}
		finally {try {connection.close();} catch (Exception e) {}}
		
		return false;
	}
	

	public static long getLastModified(String url)
	{
	    FileConnection connection = null;
	    // 0 is returned when the path can't be opened.
	    long lastModified = 0;
	    
	    try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ);}
	    catch (Exception e) {return lastModified;}
	    
	    lastModified = connection.lastModified();
	    try {connection.close();} catch (Exception e) {}
	    
	    return lastModified;
	}
	

	// Returns all files and folders in the directory
	public static String[] listFiles(String url, boolean includeHidden)
	{
		FileConnection connection = null;
		String filterString = "*.*";
		Vector listVector = new Vector();
		String[] file = null;
		
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ);}
		catch (Exception e) {return null;}
		
		try
		{
			Enumeration en = connection.list(filterString, includeHidden);
			while (en.hasMoreElements())
			{
				listVector.addElement((String)en.nextElement());
			}
			
			// The array is built only after the whole enumeration succeeds, so an error leaves
			// file null and triggers the fallback.
			file = new String[listVector.size()];
			
			for (int i=0; i < listVector.size(); i++)
			{
				file[i] = "" + listVector.elementAt(i);
			}
		}
		catch (Exception e) {}
		try {connection.close();} catch (Exception e) {}
		
		if (file == null)	// Fallback method
		{
			// The fallback lists main.currentPath rather than url, and the result stays null if it
			// fails too.
			try {file = File.list(main.currentPath, includeHidden);}
			catch (Exception e) {}
		}
		
		return file;
	}
	

	// Returns the list of roots
	public static String[] listRoots() throws IOException
	{
		Enumeration roots = null;
		Vector rootsVector = new Vector();
		String[] rootsArray;
		
		// Copies the registry's root names into an array in enumeration order.
		roots = FileSystemRegistry.listRoots();
		while (roots.hasMoreElements())
		{
			rootsVector.addElement((String)roots.nextElement());
		}
		
		rootsArray = new String[rootsVector.size()];
		String thisRoot;
		
		for (int i=0; i < rootsVector.size(); i++)
		{
			thisRoot = "" + rootsVector.elementAt(i);
			
			rootsArray[i] = thisRoot;
		}
		
		return rootsArray;
	}
	
	
	// Create new directory
	public static boolean makeDirectory(String url)
	{
		FileConnection connection = null;
		
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ_WRITE);}
		catch (Exception e) {return false;}
		
		// Only an IOException from mkdir leads to the File.mkdir fallback; a false result or an
		// exception from it gives false.
		try {connection.mkdir();}
		catch (IOException ioe) {
			
			try
			{
				boolean mkdir = File.mkdir(url);
				
				if (!mkdir) {return false;}
			}
			catch (Exception e2) {return false;}
		}
		finally {try {connection.close();} catch (Exception e) {}}
		
		return true;
	}
	
	
	// Create file
	public static boolean writeFile(String url, String data)
	{
		// The whole string is handed to File.debugWrite in one call; any exception gives false.
		try {File.debugWrite(url, data);}
		catch (Exception e) {return false;}
		
		return true;
	}
	
	
	// Rename File
	public static boolean renameFile(String url, String name)
	{
		FileConnection connection = null;
		
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ_WRITE);}
		catch (Exception e) {return false;}
		
		// connection.rename takes just the new name. The File fallback needs a full destination,
		// which is built from main.currentPath plus name.
		try {connection.rename(name);}
		catch (Exception e) {
			
			try
			{
				int result = File.rename(url, main.currentPath + name);
				
				if (result < 0) {return false;}
			}
			catch (Exception e2) {return false;}
		}
		finally {try {connection.close();} catch (Exception e) {}}
		
		return true;
	}
	
	
	// Set file as hidden
	public static boolean setHidden(String url, boolean b)
	{
		FileConnection connection = null;
		
		try {connection = (FileConnection)Connector.open("file:///" + url, Connector.READ_WRITE);}
		catch (Exception e) {return false;}
		
		// Any failure to apply the flag is reported as false; the connection is closed either way.
		try {connection.setHidden(b);}
		catch (Exception e) {return false;}
		finally {try {connection.close();} catch (Exception e) {}}
		
		return true;
	}
	
	
	// Set file as read only
	public static boolean setReadOnly(String url, boolean b)
	{
		FileConnection connection = null;
		
		try
		{
			connection = (FileConnection)Connector.open("file:///" + url, Connector.READ_WRITE);
			
			// FileConnection offers only setWritable, so read-only true becomes writable false.
			b = !b;	// Reverse
		}
		catch (Exception e) {return false;}
		
		try {connection.setWritable(b);}
		catch (Exception e) {return false;}
		finally {try {connection.close();} catch (Exception e) {}}
		
		return true;
	}
	
	
	// Generate a unique String with current date and time (DDMMYY_HHMMSS)
	public static String getTimestamp()
	{
		// Uses the same zero padding as the properties form, but with no separators and a
		// two-digit year. For example, 9:07:03 on day 5 of month index 0 gives "0501", then the
		// year's last two digits, then "_090703".
		Calendar calendar = Calendar.getInstance();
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
		
		return day + month + year.substring(2) + "_" + hour + minute + second;
	}
	
}
