// Stand-in for the phone's "file" protocol handler: MicroEmulator's Connector looks up the class
// org.microemu.cldc.<scheme>.Connection, so Connector.open("file:///0:/Misc/a.txt") lands here and
// gets a com.siemens.mp.io.file.FileConnection on the host drives folder.
package org.microemu.cldc.file;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation
{
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException
	{
		// MicroEmulator's MIDlet class loader defines its own copy of the stub classes, so the
		// connection is made of the MIDlet's copy: the MIDlet casts it to its FileConnection. Its
		// constructor is called through a method handle: core reflection (Constructor.newInstance)
		// would, after some calls, generate an accessor class under the MIDlet class loader, which
		// cannot load the JDK's internal classes.
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		ClassLoader loader = (midlet == null ? Connection.class : midlet.getClass()).getClassLoader();
		try
		{
			return (javax.microedition.io.Connection) MethodHandles.publicLookup()
					.findConstructor(Class.forName("hoststubs.PhoneFileConnection", true, loader),
							MethodType.methodType(void.class, String.class, int.class))
					.invoke(name, mode);
		}
		catch (IOException | RuntimeException | Error e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new IOException(e.toString());
		}
	}
}
