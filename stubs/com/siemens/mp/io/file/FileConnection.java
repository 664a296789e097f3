// Stand-in for the Siemens firmware interface com.siemens.mp.io.file.FileConnection: a file or
// folder opened with Connector.open("file:///0:/..."); only the members the application calls.
package com.siemens.mp.io.file;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.StreamConnection;

public interface FileConnection extends StreamConnection
{
	/** Free bytes on the drive the URL names (-1 if that drive does not exist). */
	long availableSize();

	/** Size in bytes of the drive the URL names (-1 if that drive does not exist). */
	long totalSize();

	boolean isDirectory();

	boolean isHidden();

	/** False when the target is missing or has the read-only attribute. */
	boolean canWrite();

	/** Milliseconds since 1970, 0 when the target is missing. */
	long lastModified();

	/** Sum of the file sizes in the folder (and its subfolders if asked); IOException if not a folder. */
	long directorySize(boolean includeSubDirs) throws IOException;

	/** -1 when missing; IOException for a folder. */
	long fileSize() throws IOException;

	/** Entry names (folders end with "/"); the application's filter is always "*.*", all names; hidden ones only if asked. */
	Enumeration<String> list(String filter, boolean includeHidden) throws IOException;

	/** Creates the folder the URL names; IOException if it exists or cannot be made. */
	void mkdir() throws IOException;

	/** Deletes the file or empty folder; IOException if missing, read-only or not empty. */
	void delete() throws IOException;

	/** New name in the same folder (no "/"); IOException if missing or the name is taken. */
	void rename(String newName) throws IOException;

	void setHidden(boolean hidden) throws IOException;

	void setWritable(boolean writable) throws IOException;
}
