/*
 * Starts the MIDlet itself, sets options through the preferences form and checks their effect on
 * the drive list and the browser. It then exits and reloads the saved options to see that they
 * were written. A hidden folder, Secret, is made on drive 0 to check the hidden-files option.
 */
package filemanager;

import static filemanager.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

/** The preferences form, its effects, and the options saved at exit. */
public class PreferencesTest {

	/**
	 * Reaches the form from the drive list's options menu; driveList makes the list current first.
	 */
	static AboutScreen openPreferences() throws Exception {
		command(driveList(), main.strings.optionsCommand);
		select(await(ActionMenu2.class), main.strings.preferencesCommand);
		return await(AboutScreen.class);
	}

	static void choose(ChoiceGroup group, int index) {
		group.setSelectedIndex(index, true);
	}

	@Test
	public void preferencesTakeEffectAndAreSaved() throws Exception {
		startAccepted();
		File secret = new File(drives, "0/Secret");
		secret.mkdir();
		// dos:hidden needs a file system with the DOS attribute view.
		Files.setAttribute(secret.toPath(), "dos:hidden", true);

		// Back changes nothing
		AboutScreen form = openPreferences();
		// Index 1 is the starting setting; choosing 0 and leaving with Back must not add drive b:.
		assertEquals(1, form.disksGroup.getSelectedIndex());
		choose(form.disksGroup, 0);
		command(form, main.strings.backCommand);
		assertFalse(rows(await(DriveListScreen.class)).contains("b:/ (Cache*)"));

		// drives b: and 3:, hidden files
		form = openPreferences();
		choose(form.disksGroup, 0);
		choose(form.hiddenGroup, 0);
		command(form, main.strings.okLabel);
		java.util.List<String> rows = rows(await(DriveListScreen.class));
		// With index 0 in both groups, drives b: and 3: appear and the hidden folder is listed
		// with its own icon.
		assertTrue(rows.toString(), rows.contains("b:/ (Cache*)") && rows.contains("3:/ (Config*)"));
		assertSame(Images.hiddenFolderIcon, openDrive("0:/ (Data)").getImage(index(main.fileBrowser, "Secret/")));

		// splash off, Russian: the language asks for a restart
		form = openPreferences();
		// The hidden option chosen before is shown again.
		assertEquals(0, form.hiddenGroup.getSelectedIndex());
		choose(form.splashGroup, 1);
		choose(form.openAsTextGroup, 0);
		choose(form.languageGroup, 0);
		command(form, main.strings.okLabel);
		assertEquals(main.strings.restartLanguageMsg, alertText());
		dismiss();
		command(await(DriveListScreen.class), main.strings.exitCommand);
		assertNull(main.instance);

		// The statics are cleared first, so loadOptions must take every value from what exit
		// saved.
		FavoritesStore.skipSplash = FavoritesStore.russian = FavoritesStore.openAsText = false;
		FavoritesStore.hiddenEnabled = FavoritesStore.extraDrives = false;
		FavoritesStore.loadOptions();
		assertTrue(FavoritesStore.skipSplash);
		assertTrue(FavoritesStore.russian);
		assertTrue(FavoritesStore.openAsText);
		assertTrue(FavoritesStore.hiddenEnabled);
		assertTrue(FavoritesStore.extraDrives);
	}
}
