// Host-side helper for the stand-ins (not a phone class): maps the phone's drives ("0:/", "4:/", ...)
// onto folders of the host and keeps the FAT read-only and hidden attributes in Java's "dos:" view.
package hoststubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.util.Arrays;
import java.util.Vector;

public final class PhoneFileSystem
{
	/** System property naming the folder whose subfolders are the drives (subfolder "0" is "0:/"). */
	public static final String DRIVES_PROPERTY = "filemanager.drives";

	/** Used when the property is unset: "drives" under the working directory. */
	public static final String DEFAULT_DRIVES_FOLDER = "drives";

	private PhoneFileSystem() {}

	public static File drivesFolder()
	{
		String folder = System.getProperty(DRIVES_PROPERTY);
		if (folder == null || folder.length() == 0)
		{
			return new File(System.getProperty("user.dir"), DEFAULT_DRIVES_FOLDER);
		}
		return new File(folder);
	}

	/** Drive roots, sorted, each as "<name>:/". */
	public static String[] listRoots()
	{
		File[] folders = drivesFolder().listFiles();
		Vector<String> roots = new Vector<String>();
		if (folders != null)
		{
			Arrays.sort(folders);
			for (int i = 0; i < folders.length; i++)
			{
				String name = folders[i].getName();
				if (folders[i].isDirectory() && !name.startsWith(".") && name.indexOf(':') < 0)
				{
					roots.addElement(name + ":/");
				}
			}
		}
		String[] result = new String[roots.size()];
		roots.copyInto(result);
		return result;
	}

	/** Removes "file://" and the host part ("file:///0:/a" and "file://localhost/0:/a" give "0:/a"). */
	public static String stripScheme(String url)
	{
		String path = url;
		if (path.regionMatches(true, 0, "file://", 0, 7))
		{
			path = path.substring(7);
			int slash = path.indexOf('/');
			path = slash < 0 ? "" : path.substring(slash + 1);
		}
		while (path.startsWith("/"))
		{
			path = path.substring(1);
		}
		return path;
	}

	/** The drive name of a phone path or file URL ("0" for "0:/Misc/a.txt" and for "0:/ (Data)"). */
	public static String driveName(String path) throws IOException
	{
		String p = stripScheme(path);
		int colon = p.indexOf(':');
		if (colon <= 0 || p.substring(0, colon).indexOf('/') >= 0)
		{
			throw new IOException("Not a phone path: " + path);
		}
		return p.substring(0, colon);
	}

	public static File driveFolder(String path) throws IOException
	{
		return new File(drivesFolder(), driveName(path));
	}

	/** The part after the drive root, without leading or trailing "/" ("" for the root itself). */
	public static String relativePart(String path) throws IOException
	{
		String p = stripScheme(path);
		driveName(p);
		String rest = p.substring(p.indexOf(':') + 1);
		while (rest.startsWith("/"))
		{
			rest = rest.substring(1);
		}
		while (rest.endsWith("/"))
		{
			rest = rest.substring(0, rest.length() - 1);
		}
		return rest;
	}

	public static boolean isRoot(String path) throws IOException
	{
		return relativePart(path).length() == 0;
	}

	/** The host file a phone path or file URL stands for; "." and ".." are refused. */
	public static File resolve(String path) throws IOException
	{
		File file = driveFolder(path);
		String[] segments = relativePart(path).split("/");
		for (int i = 0; i < segments.length; i++)
		{
			if (segments[i].equals(".") || segments[i].equals(".."))
			{
				throw new IOException("Invalid path: " + path);
			}
			if (segments[i].length() > 0)
			{
				file = new File(file, segments[i]);
			}
		}
		return file;
	}

	/** FAT read-only attribute; false when missing or when the host cannot keep it. */
	public static boolean isReadOnly(File file)
	{
		return readDos(file, "dos:readonly");
	}

	/** FAT hidden attribute; false when missing or when the host cannot keep it. */
	public static boolean isHidden(File file)
	{
		return readDos(file, "dos:hidden");
	}

	public static void setReadOnly(File file, boolean value) throws IOException
	{
		writeDos(file, "dos:readonly", value);
	}

	public static void setHidden(File file, boolean value) throws IOException
	{
		writeDos(file, "dos:hidden", value);
	}

	private static boolean readDos(File file, String attribute)
	{
		try
		{
			Object value = Files.getAttribute(file.toPath(), attribute, LinkOption.NOFOLLOW_LINKS);
			return Boolean.TRUE.equals(value);
		}
		catch (IOException | RuntimeException e)
		{
			return false;
		}
	}

	private static void writeDos(File file, String attribute, boolean value) throws IOException
	{
		if (!file.exists())
		{
			throw new IOException("No such file: " + file);
		}
		try
		{
			Files.setAttribute(file.toPath(), attribute, Boolean.valueOf(value), LinkOption.NOFOLLOW_LINKS);
		}
		catch (UnsupportedOperationException | IllegalArgumentException e)
		{
			throw new IOException("Attribute not supported here: " + attribute);
		}
	}

	/** Sum of the sizes of the files in a folder, and of its subfolders when asked. */
	public static long folderSize(File folder, boolean includeSubFolders)
	{
		long total = 0;
		File[] entries = folder.listFiles();
		if (entries == null)
		{
			return 0;
		}
		for (int i = 0; i < entries.length; i++)
		{
			if (entries[i].isDirectory())
			{
				if (includeSubFolders)
				{
					total += folderSize(entries[i], true);
				}
			}
			else
			{
				total += entries[i].length();
			}
		}
		return total;
	}

	/**
	 * Names in a folder, sorted ignoring case; folder names end with "/". Hidden entries are left
	 * out unless includeHidden.
	 */
	public static String[] listNames(File folder, boolean includeHidden) throws IOException
	{
		if (!folder.isDirectory())
		{
			throw new IOException("Not a folder: " + folder);
		}
		String[] names = folder.list();
		if (names == null)
		{
			throw new IOException("Cannot list: " + folder);
		}
		Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		Vector<String> result = new Vector<String>();
		for (int i = 0; i < names.length; i++)
		{
			File entry = new File(folder, names[i]);
			if (!includeHidden && isHidden(entry))
			{
				continue;
			}
			result.addElement(entry.isDirectory() ? names[i] + "/" : names[i]);
		}
		String[] list = new String[result.size()];
		result.copyInto(list);
		return list;
	}

	/** Deletes one file or empty folder as the phone does: missing, read-only or non-empty fails. */
	public static void delete(String path) throws IOException
	{
		File file = resolve(path);
		if (isRoot(path))
		{
			throw new IOException("Cannot delete a drive root: " + path);
		}
		if (!file.exists())
		{
			throw new IOException("No such file: " + path);
		}
		if (isReadOnly(file))
		{
			throw new IOException("Read-only: " + path);
		}
		if (file.isDirectory())
		{
			String[] entries = file.list();
			if (entries == null || entries.length > 0)
			{
				throw new IOException("Folder not empty: " + path);
			}
		}
		if (!file.delete())
		{
			throw new IOException("Not deleted: " + path);
		}
	}
}
