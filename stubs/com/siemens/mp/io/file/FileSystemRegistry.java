// Stand-in for the Siemens firmware class com.siemens.mp.io.file.FileSystemRegistry: the phone's
// drive roots, one per subfolder of the drives folder (see hoststubs.PhoneFileSystem).
package com.siemens.mp.io.file;

import hoststubs.PhoneFileSystem;

import java.util.Enumeration;
import java.util.Vector;

public class FileSystemRegistry
{
	/** Root names such as "0:/", "1:/", "4:/", each ending with "/". */
	public static Enumeration<String> listRoots()
	{
		String[] roots = PhoneFileSystem.listRoots();
		Vector<String> result = new Vector<String>();
		for (int i = 0; i < roots.length; i++)
		{
			result.addElement(roots[i]);
		}
		return result.elements();
	}
}
