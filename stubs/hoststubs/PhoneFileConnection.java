// Host-side stand-in (not a phone class) for the object the phone's Connector returns for a
// "file:///" URL: a com.siemens.mp.io.file.FileConnection on the host drives folder. The target
// need not exist (isDirectory() is then false, mkdir() can create it).
package hoststubs;

import com.siemens.mp.io.file.FileConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

public class PhoneFileConnection implements FileConnection
{
	private String path;	// phone path, e.g. "0:/Misc/a.txt"
	private final int mode;
	private boolean closed;

	public PhoneFileConnection(String url, int mode) throws IOException
	{
		if (mode != Connector.READ && mode != Connector.WRITE && mode != Connector.READ_WRITE)
		{
			throw new IllegalArgumentException("Bad mode: " + mode);
		}
		this.path = PhoneFileSystem.stripScheme(url);
		this.mode = mode;
		PhoneFileSystem.resolve(path);	// refuses what is not a phone path
	}

	private File target()
	{
		try
		{
			return PhoneFileSystem.resolve(path);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	private void checkOpen() throws IOException
	{
		if (closed)
		{
			throw new IOException("Connection closed");
		}
	}

	private void checkWrite() throws IOException
	{
		checkOpen();
		if (mode == Connector.READ)
		{
			throw new IOException("Connection opened read-only");
		}
	}

	private void checkRead() throws IOException
	{
		checkOpen();
		if (mode == Connector.WRITE)
		{
			throw new IOException("Connection opened write-only");
		}
	}

	private void checkNotRoot(String what) throws IOException
	{
		if (PhoneFileSystem.isRoot(path))
		{
			throw new IOException("Cannot " + what + " a drive root");
		}
	}

	public long availableSize()
	{
		try
		{
			File drive = PhoneFileSystem.driveFolder(path);
			return drive.isDirectory() ? drive.getUsableSpace() : -1;
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	public long totalSize()
	{
		try
		{
			File drive = PhoneFileSystem.driveFolder(path);
			return drive.isDirectory() ? drive.getTotalSpace() : -1;
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	public boolean isDirectory()
	{
		return target().isDirectory();
	}

	public boolean isHidden()
	{
		File file = target();
		return file.exists() && PhoneFileSystem.isHidden(file);
	}

	public boolean canWrite()
	{
		File file = target();
		return file.exists() && !PhoneFileSystem.isReadOnly(file);
	}

	public long lastModified()
	{
		return target().lastModified();
	}

	public long directorySize(boolean includeSubDirs) throws IOException
	{
		checkRead();
		File folder = target();
		if (!folder.isDirectory())
		{
			throw new IOException("Not a folder: " + path);
		}
		return PhoneFileSystem.folderSize(folder, includeSubDirs);
	}

	public long fileSize() throws IOException
	{
		checkRead();
		File file = target();
		if (file.isDirectory())
		{
			throw new IOException("Is a folder: " + path);
		}
		return file.exists() ? file.length() : -1;
	}

	/**
	 * The filter argument is ignored here, so every name in the folder is returned and a null
	 * filter is accepted, unlike JSR-75's FileConnection, which returns only names matching the
	 * wildcard filter and throws NullPointerException for a null one.
	 */
	public Enumeration<String> list(String filter, boolean includeHidden) throws IOException
	{
		checkRead();
		String[] names = PhoneFileSystem.listNames(target(), includeHidden);
		Vector<String> result = new Vector<String>();
		for (int i = 0; i < names.length; i++)
		{
			result.addElement(names[i]);
		}
		return result.elements();
	}

	public void mkdir() throws IOException
	{
		checkWrite();
		checkNotRoot("create");
		File folder = target();
		if (folder.exists())
		{
			throw new IOException("Already exists: " + path);
		}
		if (!folder.mkdir())
		{
			throw new IOException("Folder not created: " + path);
		}
	}

	public void delete() throws IOException
	{
		checkWrite();
		PhoneFileSystem.delete(path);
	}

	public void rename(String newName) throws IOException
	{
		checkWrite();
		checkNotRoot("rename");
		if (newName == null)
		{
			throw new NullPointerException();
		}
		String name = newName.endsWith("/") ? newName.substring(0, newName.length() - 1) : newName;
		if (name.length() == 0 || name.indexOf('/') >= 0 || name.equals(".") || name.equals(".."))
		{
			throw new IllegalArgumentException("Bad name: " + newName);
		}
		File from = target();
		if (!from.exists())
		{
			throw new IOException("No such file: " + path);
		}
		File to = new File(from.getParentFile(), name);
		if (to.exists())
		{
			throw new IOException("Already exists: " + name);
		}
		if (!from.renameTo(to))
		{
			throw new IOException("Not renamed: " + path);
		}
		String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		path = trimmed.substring(0, trimmed.lastIndexOf('/') + 1) + name + (to.isDirectory() ? "/" : "");
	}

	public void setHidden(boolean hidden) throws IOException
	{
		checkWrite();
		PhoneFileSystem.setHidden(target(), hidden);
	}

	public void setWritable(boolean writable) throws IOException
	{
		checkWrite();
		PhoneFileSystem.setReadOnly(target(), !writable);
	}

	public InputStream openInputStream() throws IOException
	{
		checkRead();
		File file = target();
		if (!file.isFile())
		{
			throw new IOException("No such file: " + path);
		}
		return new FileInputStream(file);
	}

	public DataInputStream openDataInputStream() throws IOException
	{
		return new DataInputStream(openInputStream());
	}

	/** Writes from the start, replacing the old content; creates the file; refuses read-only. */
	public OutputStream openOutputStream() throws IOException
	{
		checkWrite();
		File file = target();
		if (file.isDirectory())
		{
			throw new IOException("Is a folder: " + path);
		}
		if (PhoneFileSystem.isReadOnly(file))
		{
			throw new IOException("Read-only: " + path);
		}
		return new FileOutputStream(file);
	}

	public DataOutputStream openDataOutputStream() throws IOException
	{
		return new DataOutputStream(openOutputStream());
	}

	public void close() throws IOException
	{
		// Closing here only sets the flag that checkOpen tests, so isDirectory, isHidden,
		// canWrite, lastModified, availableSize and totalSize keep answering after close, whereas
		// JSR-75's FileConnection throws ConnectionClosedException from them.
		closed = true;
	}
}
