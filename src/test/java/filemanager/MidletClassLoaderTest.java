/*
 * Starts the program in MicroEmulator's headless host on a daemon thread, with an in-memory record
 * store and a temporary drive folder, then accepts the licence and opens f39.txt in a folder of 30
 * text files. Because the MIDlet's classes come from another loader, every step polls the shown
 * Displayable with await and acts through the shared javax.microedition types, finding commands by
 * type through reflection.
 */
package filemanager;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The program started as the start command starts it, in MicroEmulator's own MIDlet class
 * loader (which defines its own copies of the program and stub classes), so this test reaches it only
 * through the javax.microedition types it shares with it.
 */
public class MidletClassLoaderTest {

	@Test
	public void opensATextFileInAFolderOfManyFiles() throws Exception {
		File drives = Files.createTempDirectory("drives").toFile();
		new File(drives, "0/Misc").mkdirs();
		// Files f10 to f39, so the folder holds 30 files and its list has 31 rows counting "..".
		for (int i = 10; i < 40; i++) Files.write(new File(drives, "0/Misc/f" + i + ".txt").toPath(), ("text " + i).getBytes("UTF-8"));
		System.setProperty("filemanager.drives", drives.getPath());
		Thread host = new Thread(() -> org.microemu.app.Headless.main(new String[] {"--rms", "memory",
				"--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "filemanager.main"}));
		// A daemon thread does not keep the JVM running after the test ends.
		host.setDaemon(true);
		host.start();

		// the licence: Yes is its OK command
		Displayable licence = await("licence", d -> commandOfType(d, Command.OK) != null);
		// The running MIDlet's class differs from this test's main, which shows it was loaded by
		// the emulator's own loader.
		assertNotSame(main.class, MIDletBridge.getCurrentMIDlet().getClass());
		Phone.listener(licence).commandAction(commandOfType(licence, Command.OK), licence);
		Phone.select(listWith("0:/ (Data)"), "0:/ (Data)");
		Phone.select(listWith("Misc/"), "Misc/");
		List folder = listWith("f39.txt");
		assertEquals(31, folder.size());
		Phone.select(folder, "f39.txt");
		assertEquals("text 39", ((TextBox) await("the editor", d -> d instanceof TextBox)).getString());
	}

	interface Check {
		boolean test(Displayable d);
	}

	static Displayable await(String what, Check check) throws InterruptedException {
		// Polls every 50 ms for up to 20 seconds and fails naming the screen last shown.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			MIDlet midlet = MIDletBridge.getCurrentMIDlet();
			Displayable d = midlet == null ? null : Display.getDisplay(midlet).getCurrent();
			if (d != null && check.test(d)) return d;
			if (System.currentTimeMillis() > end) fail("expected " + what + ", shown: " + d);
			Thread.sleep(50);
		}
	}

	static List listWith(String row) throws InterruptedException {
		return (List) await("a list with " + row, d -> d instanceof List && Phone.rows((List) d).contains(row));
	}

	static Command commandOfType(Displayable d, int type) {
		try {
			// getCommands is found as a declared method of Displayable and opened with
			// setAccessible; it returns the commands as a Vector.
			Method m = Displayable.class.getDeclaredMethod("getCommands");
			m.setAccessible(true);
			for (Object c : (Vector) m.invoke(d)) if (((Command) c).getCommandType() == type) return (Command) c;
			return null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
