/*
 * Starts the MIDlet once on fresh drive folders, steps past the splash and the licence, and runs
 * its tests in name order on that one instance. The tests cover the drive list, disk info, help
 * scrolling and, last, exit. Exit ends the MIDlet, so d_ must stay last; it then checks that the
 * options and favourites written at exit load back.
 */
package filemanager;

import static filemanager.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Start, drive list, disk info, help and exit, through the program as it starts. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@BeforeClass
	public static void startUp() throws Exception {
		start();
		// The splash comes first on the first run, then the licence.
		await(SplashCanvas.class);
		command(await(AboutForm.class), main.strings.yesCommand);
		await(DriveListScreen.class);
	}

	@Test
	public void a_driveListShowsTheDrivesOfTheFolder() throws Exception {
		// Four drive rows for the folders 0, 1, 2 and 4 made by start, with the favourites entry
		// last.
		java.util.List<String> rows = rows(main.mainMenu);
		assertTrue(rows.toString(), rows.contains("0:/ (Data)"));
		assertTrue(rows.contains("1:/ (Cache)"));
		assertTrue(rows.contains("2:/ (Config)"));
		assertTrue(rows.contains("4:/"));
		assertEquals(main.strings.favouritesCommand, rows.get(rows.size() - 1));
		assertEquals(5, rows.size());
		// Expected false once the licence has been accepted on this run.
		assertFalse(FavoritesStore.optionFirst);
	}

	@Test
	public void b_diskInfoShowsSizes() throws Exception {
		DriveListScreen drives = main.mainMenu;
		drives.setSelectedIndex(index(drives, "0:/ (Data)"), true);
		command(drives, main.strings.optionsCommand);
		ActionMenu2 menu = await(ActionMenu2.class);
		// Drive 0 offers disk info and no card info; drive 4, checked below, offers card info.
		assertFalse(rows(menu).contains(main.strings.cardInfoCommand));
		select(menu, main.strings.diskInfoCommand);
		Form info = await(Form.class);
		assertEquals(main.strings.diskInfoTitle, info.getTitle());
		// Items 2 and 4 of the form hold the total and free sizes.
		StringItem total = (StringItem) info.get(2), free = (StringItem) info.get(4);
		assertEquals(main.strings.totalSizeLabel, total.getLabel());
		// Removing kbSuffix leaves a number of kilobytes, compared to the temp folder's drive size
		// in bytes divided by 1024 and rounded down.
		long totalKb = Long.parseLong(total.getText().replace(main.strings.kbSuffix, ""));
		assertEquals(Phone.drives.getTotalSpace() / 1024, totalKb);
		assertEquals(main.strings.availableLabel, free.getLabel());
		assertTrue(Long.parseLong(free.getText().replace(main.strings.kbSuffix, "")) <= totalKb);
		command(info, "");
		await(DriveListScreen.class);

		// The memory card offers card info instead.
		drives.setSelectedIndex(index(drives, "4:/"), true);
		command(drives, main.strings.optionsCommand);
		assertTrue(rows(await(ActionMenu2.class)).contains(main.strings.cardInfoCommand));
	}

	@Test
	public void c_helpOpensAndScrolls() throws Exception {
		// Display() is this class's helper; the drive list is made current before its options are
		// used.
		Display().setCurrent(main.mainMenu);
		command(await(DriveListScreen.class), main.strings.optionsCommand);
		select(await(ActionMenu2.class), main.strings.helpCommand);
		TextViewer help = await(TextViewer.class);
		// its title line carries the MIDlet's version from the manifest
		assertEquals("FileManager x65 v1.0", main.strings.appTitle);
		// Scroll offsets are in pixels, in whole multiples of the blue font's line height.
		int line = main.fontBlue.getLineHeight();
		assertTrue(line > 0);
		// -60 and then 56 each scroll one line down, giving 2 lines; -59 goes up one; two presses
		// of 50 stop at 0, not below.
		help.keyPressed(-60);
		help.keyPressed(56);
		assertEquals(2 * line, help.scrollOffset);
		help.keyPressed(-59);
		assertEquals(line, help.scrollOffset);
		help.keyPressed(50);
		help.keyPressed(50);
		assertEquals(0, help.scrollOffset);
		// 60 presses go past the end, and the offset stops at maxScroll lines.
		for (int i = 0; i < 60; i++) help.keyPressed(-60);
		assertEquals(help.maxScroll * line, help.scrollOffset);
		help.keyPressed(-12);
		await(DriveListScreen.class);
	}

	@Test
	public void d_exitSavesOptionsAndFavourites() throws Exception {
		new java.io.File(Phone.drives, "0/Music").mkdir();
		FileBrowser browser = openDrive("0:/ (Data)");
		// Adds Music/ on drive 0 through the row's menu.
		menu("Music/", main.strings.addToFavouritesCommand);
		awaitBrowser();
		FavoritesStore.hiddenEnabled = true;
		// Exit from the browser menu ends the MIDlet, which clears main.instance.
		menu("..", main.strings.exitCommand);
		assertNull(main.instance);

		// Set to values that exit did not save, so loadOptions must overwrite them.
		FavoritesStore.optionFirst = true;
		FavoritesStore.hiddenEnabled = false;
		FavoritesStore.loadOptions();
		assertFalse(FavoritesStore.optionFirst);
		assertTrue(FavoritesStore.hiddenEnabled);
		// The favourite is stored as its phone path.
		assertArrayEquals(new String[] {"0:/Music/"}, FavoritesStore.loadFavorites());
	}

	static javax.microedition.lcdui.Display Display() {
		return javax.microedition.lcdui.Display.getDisplay(main.instance);
	}
}
