// Stand-in for the phone's "file" protocol handler: MicroEmulator's Connector looks up the class
// org.microemu.cldc.<scheme>.Connection, so Connector.open("file:///0:/Misc/a.txt") lands here and
// gets a com.siemens.mp.io.file.FileConnection on the host drives folder.
package org.microemu.cldc.file;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation
{
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException
	{
		// MicroEmulator's MIDlet class loader defines its own copy of the stub classes, so the
		// connection is made of the MIDlet's copy: the MIDlet casts it to its FileConnection.
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		ClassLoader loader = (midlet == null ? Connection.class : midlet.getClass()).getClassLoader();
		try
		{
			return (javax.microedition.io.Connection) Class.forName("hoststubs.PhoneFileConnection", true, loader)
					.getConstructor(String.class, int.class).newInstance(name, Integer.valueOf(mode));
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof IOException) throw (IOException) e.getCause();
			throw new IOException(e.getCause().toString());
		}
		catch (ReflectiveOperationException e)
		{
			throw new IOException(e.toString());
		}
	}
}
