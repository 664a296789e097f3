package filemanager;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import static org.junit.Assert.fail;

/**
 * Runs the MIDlet in MicroEmulator's headless mode inside the test JVM (one MIDlet per JVM) and
 * works its screens as a user would: commands by their labels, list rows, keys.
 */
public class Phone {

	/**
	 * Set by start: a new temporary folder each time.
	 */
	public static File drives;

	/** Starts the MIDlet on a fresh drives folder (drives 0, 1, 2 and 4) and waits for its first screen. */
	public static void start() throws Exception {
		drives = Files.createTempDirectory("drives").toFile();
		for (String d : new String[] {"0", "1", "2", "4"}) new File(drives, d).mkdir();
		// Set before the host thread starts, so the MIDlet sees it from its first read.
		System.setProperty("filemanager.drives", drives.getPath());
		Thread host = new Thread(() -> org.microemu.app.Headless.main(new String[] {"--usesystemclassloader",
				"--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "filemanager.main"}));
		// A daemon thread, so the JVM can end while the emulator is still running.
		host.setDaemon(true);
		host.start();
		long end = System.currentTimeMillis() + 20000;
		// main's static images need the device: touch main only once the host has one.
		while (org.microemu.device.DeviceFactory.getDevice() == null) Thread.sleep(20);
		// Display.getDisplay makes a display for a MIDlet that has none yet: asking before the MIDlet
		// has made its own could make a second one, which the MIDlet's screens never reach.
		while (main.instance == null || display() == null || display().getDisplay().getCurrent() == null) {
			if (System.currentTimeMillis() > end) fail("the MIDlet did not start");
			Thread.sleep(50);
		}
	}

	static org.microemu.DisplayAccess display() {
		org.microemu.MIDletContext c = org.microemu.MIDletBridge.getMIDletContext(main.instance);
		// Null until the MIDlet's context and its access exist.
		return c == null || c.getMIDletAccess() == null ? null : c.getMIDletAccess().getDisplayAccess();
	}

	/** Starts the MIDlet and accepts the licence: the drive list is shown. */
	public static void startAccepted() throws Exception {
		start();
		command(await(AboutForm.class), main.strings.yesCommand);
		await(DriveListScreen.class);
	}

	public static Displayable current() {
		return Display.getDisplay(main.instance).getCurrent();
	}

	/** Waits until the current screen is of the given type. */
	public static <T> T await(Class<T> type) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// main.instance is null after exit; current() is then skipped and the wait ends only
			// by timeout.
			Displayable d = main.instance == null ? null : current();
			if (type.isInstance(d)) return type.cast(d);
			if (System.currentTimeMillis() > end) fail("expected " + type.getSimpleName() + ", shown: " + d);
			Thread.sleep(20);
		}
	}

	/** Waits for an alert and returns its text. */
	public static String alertText() throws InterruptedException {
		return await(Alert.class).getString();
	}

	/** Closes the shown alert as its timeout would. */
	public static void dismiss() throws Exception {
		Alert a = await(Alert.class);
		// Calls the alert's listener directly with the dismiss command, as the timeout does.
		listener(a).commandAction(Alert.DISMISS_COMMAND, a);
	}

	static CommandListener listener(Displayable d) throws Exception {
		// getCommandListener and getCommands are private to MicroEmulator's Displayable, so they
		// are reached by reflection.
		Method m = Displayable.class.getDeclaredMethod("getCommandListener");
		m.setAccessible(true);
		return (CommandListener) m.invoke(d);
	}

	/** Presses the command with the given label (or of the given type when the label is null). */
	public static void command(Displayable d, String label) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		for (Object o : (Vector) m.invoke(d)) {
			Command c = (Command) o;
			// The first exact label match wins; "" matches a command whose label is empty.
			if (c.getLabel().equals(label)) {
				listener(d).commandAction(c, d);
				return;
			}
		}
		fail("no command " + label + " on " + d);
	}

	/** Chooses the row with the given text. */
	public static void select(List list, String row) throws Exception {
		list.setSelectedIndex(index(list, row), true);
		// Sets the row, then fires SELECT_COMMAND as a press on the list would.
		listener(list).commandAction(List.SELECT_COMMAND, list);
	}

	public static int index(List list, String row) {
		for (int i = 0; i < list.size(); i++) if (list.getString(i).equals(row)) return i;
		// fail throws, so the -1 is never returned.
		fail("no row " + row + " in " + rows(list));
		return -1;
	}

	public static java.util.List<String> rows(List list) {
		java.util.List<String> rows = new java.util.ArrayList<>();
		for (int i = 0; i < list.size(); i++) rows.add(list.getString(i));
		return rows;
	}

	/** Chooses the given drive in the drive list: the browser opens on it. */
	public static FileBrowser openDrive(String drive) throws Exception {
		select(driveList(), drive);
		return awaitBrowser();
	}

	/** Goes back to the drive list. */
	public static DriveListScreen driveList() throws InterruptedException {
		// Sets the drive list straight on the display, from whatever screen is shown.
		Display.getDisplay(main.instance).setCurrent(main.mainMenu);
		return await(DriveListScreen.class);
	}

	/** Waits for the browser to be shown after a reload. */
	public static FileBrowser awaitBrowser() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!(current() instanceof FileBrowser)) {
			if (System.currentTimeMillis() > end) fail("browser not shown: " + current());
			Thread.sleep(20);
		}
		return main.fileBrowser;
	}

	/**
	 * Waits until the browser is shown listing exactly "..", then the given rows, for 100 ms on end:
	 * the rows are filled before the loader shows the browser, which may still be current from before.
	 */
	public static FileBrowser listed(String... names) throws Exception {
		java.util.List<String> want = new java.util.ArrayList<>(), got = null;
		want.add("..");
		want.addAll(java.util.Arrays.asList(names));
		long end = System.currentTimeMillis() + 10000, since = Long.MAX_VALUE;
		while (true) {
			try {
				// The list may throw while the loader rebuilds it; got then keeps its previous
				// rows.
				got = rows(main.fileBrowser);
			} catch (RuntimeException reloading) {
			}
			long now = System.currentTimeMillis();
			// Any mismatch restarts the 100 ms window, so a browser still showing old rows is not
			// taken.
			if (!(current() instanceof FileBrowser && want.equals(got))) since = Long.MAX_VALUE;
			else if (since == Long.MAX_VALUE) since = now;
			else if (now - since >= 100) return main.fileBrowser;
			if (now > end) {
				// Shows the difference in rows if they differ; fail is reached only when the rows
				// match but the browser is not current.
				org.junit.Assert.assertEquals(want, got);
				fail("browser not shown: " + current());
			}
			Thread.sleep(20);
		}
	}

	/** Opens the browser's menu on the given row and chooses the menu entry with the given label. */
	public static void menu(String row, String entry) throws Exception {
		FileBrowser b = awaitBrowser();
		// Selects the row first, so the menu acts on it.
		b.setSelectedIndex(index(b, row), true);
		command(b, main.strings.optionsCommand);
		select(await(ActionMenu2.class), entry);
	}

	public static File file(String path, String text) throws Exception {
		File f = new File(drives, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}
}
