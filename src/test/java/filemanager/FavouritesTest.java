/*
 * Walks the whole Favourites cycle on drive 0. Three folders are added from the browser menu, the
 * list is opened from the drive list, and one entry is opened and then left through "..". A
 * vanished folder raises an error, and rows are deleted one at a time and all at once, each behind
 * a confirmation.
 */
package filemanager;

import static filemanager.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Favourites list. */
public class FavouritesTest {

	@BeforeClass
	public static void startUp() throws Exception {
		startAccepted();
	}

	@Test
	public void addOpenDeleteFavourites() throws Exception {
		file("0/Photos/a.png", "x");
		file("0/Books/b.txt", "x");
		file("0/Gone/c.txt", "x");
		openDrive("0:/ (Data)");
		for (String folder : new String[] {"Photos/", "Books/", "Gone/"}) {
			menu(folder, main.strings.addToFavouritesCommand);
			awaitBrowser();
		}

		// the drive list's Favourites row, through its menu's Select
		DriveListScreen driveList = driveList();
		driveList.setSelectedIndex(index(driveList, main.strings.favouritesCommand), true);
		command(driveList, main.strings.optionsCommand);
		select(await(ActionMenu2.class), main.strings.selectCommand);
		FileList favourites = await(FileList.class);
		// Rows keep the order in which the folders were added.
		assertEquals(Arrays.asList("0:/Photos/", "0:/Books/", "0:/Gone/"), rows(favourites));
		assertSame(Images.favouritesIcon, favourites.getImage(0));

		// open one: the browser shows it, and ".." from its top returns to Favourites
		select(favourites, "0:/Photos/");
		listed("a.png");
		assertEquals("0:/Photos/", main.currentPath);
		select(main.fileBrowser, "..");
		// fromFavourites was set when the folder was opened, so ".." at its top returns to this
		// list rather than the drive list.
		await(FileList.class);

		// a folder deleted meanwhile
		new File(drives, "0/Gone/c.txt").delete();
		new File(drives, "0/Gone").delete();
		select(favourites, "0:/Gone/");
		assertEquals(main.strings.pathNotExistMsg, alertText());
		dismiss();

		// delete one, then all, each confirmed
		favourites.setSelectedIndex(index(favourites, "0:/Gone/"), true);
		command(await(FileList.class), main.strings.deleteCommand);
		assertEquals(main.strings.deleteFavouriteMsg, alertText());
		command(current(), main.strings.yesCommand);
		assertEquals(Arrays.asList("0:/Photos/", "0:/Books/"), rows(favourites));

		command(await(FileList.class), main.strings.deleteAllCommand);
		assertEquals(main.strings.deleteAllFavouritesMsg, alertText());
		// No leaves both remaining rows.
		command(current(), main.strings.noCommand);
		assertEquals(2, favourites.size());
		command(await(FileList.class), main.strings.deleteAllCommand);
		await(javax.microedition.lcdui.Alert.class);
		command(current(), main.strings.yesCommand);
		assertEquals(0, favourites.size());

		command(await(FileList.class), main.strings.backCommand);
		// Back goes to the main menu, here the drive list.
		await(DriveListScreen.class);
	}
}
