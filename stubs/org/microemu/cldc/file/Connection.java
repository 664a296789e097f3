// Stand-in for the phone's "file" protocol handler: MicroEmulator's Connector looks up the class
// org.microemu.cldc.<scheme>.Connection, so Connector.open("file:///0:/Misc/a.txt") lands here and
// gets a com.siemens.mp.io.file.FileConnection on the host drives folder.
package org.microemu.cldc.file;

import hoststubs.PhoneFileConnection;

import java.io.IOException;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation
{
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException
	{
		return new PhoneFileConnection(name, mode);
	}
}
