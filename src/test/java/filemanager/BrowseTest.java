/*
 * Drives the running MIDlet through the Phone helpers over a drive 0 holding Music, Music/Live and
 * notes.txt, and checks navigation, the hidden-files preference and the three modes of the Options
 * menu. The tests share the MIDlet and its static state, so the hidden-entries test sets
 * hiddenEnabled back to false at its end.
 */
package filemanager;

import static filemanager.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Browsing folders, hidden entries and the browser's menu modes. */
public class BrowseTest {

	@BeforeClass
	public static void startUp() throws Exception {
		startAccepted();
		file("0/Music/song.mid", "x");
		file("0/Music/Live/a.txt", "x");
		file("0/notes.txt", "x");
	}

	@Test
	public void entersFoldersAndGoesBackUpToTheDriveList() throws Exception {
		// Counts "Timer-" threads before browsing, so the end of the test can check that the wait
		// screens left no timer threads behind.
		long timers = timers();
		FileBrowser browser = openDrive("0:/ (Data)");
		assertEquals("0:/", main.currentPath);
		assertEquals("..", browser.getString(0));
		assertSame(Images.backIcon, browser.getImage(0));
		assertSame(Images.folderIcon, browser.getImage(index(browser, "Music/")));
		assertSame(Images.fileTypeIcons[4], browser.getImage(index(browser, "notes.txt")));

		select(browser, "Music/");
		assertEquals("0:/Music/", main.currentPath);
		// folders come before files
		listed("Live/", "song.mid");
		// a pause and resume (startApp again) keeps the screen and the folder
		org.microemu.MIDletAccess access = org.microemu.MIDletBridge.getMIDletAccess(main.instance);
		// Pausing and resuming must neither rebuild the browser nor lose the path; the short sleep
		// lets the resumed MIDlet settle before the checks.
		access.pauseApp();
		access.startApp();
		Thread.sleep(200);
		assertSame(browser, current());
		assertSame(browser, main.fileBrowser);
		assertEquals("0:/Music/", main.currentPath);
		// Row 2 is song.mid, after ".." and Live/, and type 1 is its icon.
		assertSame(Images.fileTypeIcons[1], browser.getImage(2));

		// the menu's Select acts as choosing the row
		menu("Live/", main.strings.selectCommand);
		listed("a.txt");
		assertEquals("0:/Music/Live/", main.currentPath);
		// Drive root, Music and Live: one items entry for each level entered.
		assertEquals(3, FileBrowser.items.size());

		select(browser, "..");
		listed("Live/", "song.mid");
		assertEquals("0:/Music/", main.currentPath);
		select(browser, "..");
		listed("Music/", "notes.txt");
		assertEquals("0:/", main.currentPath);
		select(browser, "..");
		// The third ".." is at the bottom of the path stack, so the drive list comes back.
		await(DriveListScreen.class);
		// each wait screen's repaint timer ends with its loading
		for (int i = 0; i < 100 && timers() > timers; i++) Thread.sleep(20);
		// The loop above polls up to 100 times at 20 ms for the count to return to its starting
		// value.
		assertEquals(timers, timers());
	}

	static long timers() {
		// java.util.Timer threads are named "Timer-" plus a number by default, which this filter
		// relies on.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void hiddenEntriesFollowTheOption() throws Exception {
		File secret = new File(drives, "0/Secret");
		secret.mkdir();
		// Setting dos:hidden needs a file system with the DOS attribute view; without it
		// Files.setAttribute throws UnsupportedOperationException.
		Files.setAttribute(secret.toPath(), "dos:hidden", true);
		File hiddenFile = file("0/hidden.txt", "x");
		Files.setAttribute(hiddenFile.toPath(), "dos:hidden", true);

		FavoritesStore.hiddenEnabled = false;
		// The drive is opened again after each change because loadFiles reads hiddenEnabled only
		// when it lists the folder.
		FileBrowser browser = openDrive("0:/ (Data)");
		assertFalse(rows(browser).contains("Secret/"));
		assertFalse(rows(browser).contains("hidden.txt"));

		FavoritesStore.hiddenEnabled = true;
		browser = openDrive("0:/ (Data)");
		assertSame(Images.hiddenFolderIcon, browser.getImage(index(browser, "Secret/")));
		assertTrue(rows(browser).contains("hidden.txt"));
		FavoritesStore.hiddenEnabled = false;
	}

	@Test
	public void menuModesListTheirEntries() throws Exception {
		FileBrowser browser = openDrive("0:/ (Data)");
		String[] fileOnly = {main.strings.markFileCommand, main.strings.renameCommand, main.strings.copyCommand};

		browser.setSelectedIndex(index(browser, "notes.txt"), true);
		command(browser, main.strings.optionsCommand);
		ActionMenu2 menu = await(ActionMenu2.class);
		// Mode 1 is a file: it gets mark, rename, copy and properties, but not Add to favourites.
		assertEquals(1, menu.mode);
		assertEquals("notes.txt", main.selectedName);
		assertTrue(rows(menu).containsAll(java.util.Arrays.asList(fileOnly)));
		assertTrue(rows(menu).contains(main.strings.propertiesCommand));
		assertFalse(rows(menu).contains(main.strings.addToFavouritesCommand));
		command(menu, "");

		browser.setSelectedIndex(index(browser, "Music/"), true);
		command(awaitBrowser(), main.strings.optionsCommand);
		menu = await(ActionMenu2.class);
		assertEquals(2, menu.mode);
		assertEquals("Music/", main.selectedName);
		assertTrue(rows(menu).contains(main.strings.addToFavouritesCommand));
		assertTrue(rows(menu).contains(main.strings.renameCommand));
		assertFalse(rows(menu).contains(main.strings.markFileCommand));
		command(menu, "");

		// ".." at a drive's top has no properties
		browser.setSelectedIndex(0, true);
		command(awaitBrowser(), main.strings.optionsCommand);
		menu = await(ActionMenu2.class);
		assertEquals(3, menu.mode);
		assertEquals("..", main.selectedName);
		assertFalse(rows(menu).contains(main.strings.propertiesCommand));
		assertFalse(rows(menu).contains(main.strings.renameCommand));
		assertTrue(rows(menu).contains(main.strings.newFolderCommand));
	}
}
