// Stand-in for the Siemens firmware class com.siemens.mp.io.File: file access by phone path
// ("0:/Misc/a.txt", no "file:///"), done on the host folders of hoststubs.PhoneFileSystem.
package com.siemens.mp.io;

import hoststubs.PhoneFileSystem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Hashtable;

public class File
{
	private final Hashtable<Integer, RandomAccessFile> openFiles = new Hashtable<Integer, RandomAccessFile>();
	private int lastHandle = 0;

	public File() {}

	/** Copies one file; fails if the source is missing or a folder, or the target exists. */
	public static void copy(String source, String destination) throws IOException
	{
		java.io.File from = PhoneFileSystem.resolve(source);
		java.io.File to = PhoneFileSystem.resolve(destination);
		if (!from.isFile())
		{
			throw new IOException("Not a file: " + source);
		}
		if (to.exists())
		{
			throw new IOException("Already exists: " + destination);
		}
		Files.copy(from.toPath(), to.toPath());
	}

	/** Returns 0 once deleted; throws IOException if missing, read-only or a non-empty folder. */
	public static int delete(String path) throws IOException
	{
		PhoneFileSystem.delete(path);
		return 0;
	}

	/** 1 for a folder, 0 for a file, -1 when nothing is there. */
	public static int exists(String path) throws IOException
	{
		java.io.File file = PhoneFileSystem.resolve(path);
		if (file.isDirectory())
		{
			return 1;
		}
		return file.exists() ? 0 : -1;
	}

	/** Sum of the file sizes in a folder and its subfolders. */
	public static long getDirectorySize(String path) throws IOException
	{
		java.io.File folder = PhoneFileSystem.resolve(path);
		if (!folder.isDirectory())
		{
			throw new IOException("Not a folder: " + path);
		}
		return PhoneFileSystem.folderSize(folder, true);
	}

	/** Names in a folder; folder names end with "/". */
	public static String[] list(String folder, boolean includeHidden) throws IOException
	{
		return PhoneFileSystem.listNames(PhoneFileSystem.resolve(folder), includeHidden);
	}

	/** True if the folder was created (its parent must exist and the name be free). */
	public static boolean mkdir(String path) throws IOException
	{
		if (PhoneFileSystem.isRoot(path))
		{
			return false;
		}
		return PhoneFileSystem.resolve(path).mkdir();
	}

	/** Moves or renames to a full path; 0 on success, -1 on failure (missing, target exists). */
	public static int rename(String source, String destination) throws IOException
	{
		if (PhoneFileSystem.isRoot(source) || PhoneFileSystem.isRoot(destination))
		{
			return -1;
		}
		java.io.File from = PhoneFileSystem.resolve(source);
		java.io.File to = PhoneFileSystem.resolve(destination);
		if (!from.exists() || to.exists())
		{
			return -1;
		}
		try
		{
			Files.move(from.toPath(), to.toPath());
		}
		catch (IOException e)
		{
			return -1;
		}
		return 0;
	}

	/** Appends the text (UTF-8) to the file, creating it; a read-only file is refused. */
	public static void debugWrite(String path, String text) throws IOException
	{
		java.io.File file = PhoneFileSystem.resolve(path);
		if (file.isDirectory() || PhoneFileSystem.isReadOnly(file))
		{
			throw new IOException("Cannot write: " + path);
		}
		OutputStream out = new FileOutputStream(file, true);
		try
		{
			out.write(text.getBytes("UTF-8"));
		}
		finally
		{
			out.close();
		}
	}

	/** Opens a file for reading; returns a handle for length, read and close. */
	public int open(String path) throws IOException
	{
		java.io.File file = PhoneFileSystem.resolve(path);
		if (!file.isFile())
		{
			throw new IOException("No such file: " + path);
		}
		RandomAccessFile opened = new RandomAccessFile(file, "r");
		lastHandle++;
		openFiles.put(Integer.valueOf(lastHandle), opened);
		return lastHandle;
	}

	public int length(int handle) throws IOException
	{
		return (int) opened(handle).length();
	}

	/** Reads up to length bytes; returns the count read, or -1 at the end of the file. */
	public int read(int handle, byte[] buffer, int offset, int length) throws IOException
	{
		return opened(handle).read(buffer, offset, length);
	}

	public void close(int handle) throws IOException
	{
		opened(handle).close();
		openFiles.remove(Integer.valueOf(handle));
	}

	private RandomAccessFile opened(int handle) throws IOException
	{
		RandomAccessFile file = openFiles.get(Integer.valueOf(handle));
		if (file == null)
		{
			throw new IOException("Bad file handle: " + handle);
		}
		return file;
	}
}
