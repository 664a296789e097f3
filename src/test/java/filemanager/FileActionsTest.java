/*
 * Each test sets up its own folder, T1 to T7 on drive 0, opens it with open and drives the
 * browser's Options menu through the Phone helpers, checking both the screens and alerts shown and
 * the real files on disk. The methods run in name order, so the letter prefixes fix their
 * sequence. The helpers below wrap the recurring steps: typing a name, confirming a delete,
 * filling the clipboard, pasting and reading the closing report.
 */
package filemanager;

import static filemanager.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The browser menu's file actions, each in its own folder of drive 0: new folder, delete, marks,
 * clipboard copy/move/paste, the clipboard list, properties and rename.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FileActionsTest {

	/**
	 * Shorthand for main.strings, set once the MIDlet has started.
	 */
	static UiStrings s;

	@BeforeClass
	public static void startUp() throws Exception {
		startAccepted();
		s = main.strings;
	}

	/** Select mode and the clipboard are static and outlive a test. */
	@Before
	public void clearSharedState() {
		// Without this reset, marks or clipboard entries from an earlier test would show up in the
		// next test's rows and reports.
		ActionMenu2.selectMode = false;
		main.clipboardList.deleteAll();
	}

	@Test
	public void a_newFolderIsListedAndItsNameCannotBeTakenAgain() throws Exception {
		new File(drives, "0/T1").mkdirs();
		open("T1");
		menu("..", s.newFolderCommand);
		// The new-folder form starts empty; type returns what the field held before typing.
		assertEquals("", type(NameInputForm.class, "New"));
		listed("New/");
		assertTrue(new File(drives, "0/T1/New").isDirectory());

		menu("..", s.newFolderCommand);
		type(NameInputForm.class, "New");
		assertEquals(s.nameExistsMsg, alertText());
		dismiss();
		// After the error the form comes back so another name can be typed, and no second folder
		// was listed.
		await(NameInputForm.class);
		assertEquals(Arrays.asList("..", "New/"), rows(main.fileBrowser));
	}

	@Test
	public void b_deleteRemovesAFileButNotAFullFolderOrAReadOnlyFile() throws Exception {
		file("0/T2/del.txt", "x");
		file("0/T2/Full/in.txt", "x");
		readOnly(file("0/T2/ro.txt", "x"));
		open("T2", "Full/", "del.txt", "ro.txt");
		assertEquals(s.fileDeletedMsg, delete("del.txt"));
		// A folder with a file inside is refused, and so is a read-only file.
		assertEquals(s.folderNotDeletableMsg, delete("Full/"));
		assertEquals(s.readOnlyMsg, delete("ro.txt"));
		assertFalse(new File(drives, "0/T2/del.txt").exists());
		assertTrue(new File(drives, "0/T2/Full/in.txt").exists());
		assertTrue(new File(drives, "0/T2/ro.txt").exists());
		assertEquals(Arrays.asList("..", "Full/", "ro.txt"), rows(awaitBrowser()));
	}

	@Test
	public void c_marksAndDeletingTheMarkedFiles() throws Exception {
		file("0/T3/a.txt", "x");
		file("0/T3/b.txt", "x");
		readOnly(file("0/T3/ro.txt", "x"));
		new File(drives, "0/T3/Sub").mkdirs();
		open("T3", "Sub/", "a.txt", "b.txt", "ro.txt");
		// Index 11 is the read-only text icon, 4 plus 7.
		Image dir = Images.folderIcon, txt = Images.fileTypeIcons[4], ro = Images.fileTypeIcons[11], sel = Images.selectedIcon;
		menu("a.txt", s.markFileCommand);
		icons(dir, sel, txt, ro);
		// Mark all marks every file row but leaves the folder's icon alone.
		menu("b.txt", s.markAllCommand);
		icons(dir, sel, sel, sel);
		menu("b.txt", s.unmarkAllCommand);
		icons(dir, txt, txt, ro);

		menu("a.txt", s.markFileCommand);
		menu("ro.txt", s.markFileCommand);
		menu("a.txt", s.deleteCommand);
		command(await(FileReportAlert.class), s.yesCommand);
		// The report lists only the failures, one entry per file made of prefix, name and message
		// followed by a blank line; a.txt was deleted without a line.
		assertEquals(s.fileLinePrefix + "ro.txt" + s.readOnlyMsg + "\n\n", closeReport());
		listed("Sub/", "b.txt", "ro.txt");
		assertFalse(new File(drives, "0/T3/a.txt").exists());
		assertTrue(new File(drives, "0/T3/ro.txt").exists());
	}

	@Test
	public void d_copyAndMoveArePastedInAnotherFolder() throws Exception {
		file("0/T4/a.txt", "a");
		file("0/T4/m.txt", "m");
		new File(drives, "0/T4/Dst").mkdirs();
		open("T4", "Dst/", "a.txt", "m.txt");
		toClipboard("a.txt", s.copyCommand);
		toClipboard("m.txt", s.moveCommand);
		select(awaitBrowser(), "Dst/");
		// Dst starts empty, so no names are listed after "..".
		listed();
		// Copy keeps the source and move removes it, as the file checks below confirm.
		assertEquals(s.operationSuccessMsg, paste());
		listed("a.txt", "m.txt");
		assertTrue(new File(drives, "0/T4/a.txt").exists());
		assertTrue(new File(drives, "0/T4/Dst/a.txt").exists());
		assertFalse(new File(drives, "0/T4/m.txt").exists());
		assertTrue(new File(drives, "0/T4/Dst/m.txt").exists());

		// Back in T4, a.txt is there already and m.txt is not.
		toClipboard("a.txt", s.copyCommand);
		toClipboard("m.txt", s.copyCommand);
		select(awaitBrowser(), "..");
		listed("Dst/", "a.txt");
		// Pasting into T4 reports the clash for a.txt and still pastes m.txt.
		assertEquals(s.fileLinePrefix + "a.txt" + s.alreadyExistMsg + "\n\n", paste());
		listed("Dst/", "a.txt", "m.txt");
	}

	@Test
	public void e_clipboardEntriesAreDeletedOneOrAll() throws Exception {
		file("0/T5/x.txt", "x");
		file("0/T5/y.txt", "y");
		open("T5", "x.txt", "y.txt");
		toClipboard("x.txt", s.copyCommand);
		toClipboard("y.txt", s.moveCommand);
		menu("..", s.clipboardTitle);
		FileListScreen clip = await(FileListScreen.class);
		// The clipboard list shows full paths in the order they were added.
		assertEquals(Arrays.asList("0:/T5/x.txt", "0:/T5/y.txt"), rows(clip));
		clip.setSelectedIndex(1, true);
		command(clip, s.deleteCommand);
		command(await(Alert.class), s.yesCommand);
		assertEquals(Arrays.asList("0:/T5/x.txt"), rows(await(FileListScreen.class)));

		command(clip, s.deleteAllCommand);
		command(await(Alert.class), s.yesCommand);
		// Emptying the clipboard list raises the empty-clipboard alert.
		assertEquals(s.clipboardEmptyMsg, alertText());
		assertEquals(0, clip.size());
		dismiss();
		command(awaitBrowser(), s.optionsCommand);
		java.util.List<String> entries = rows(await(ActionMenu2.class));
		// With nothing on the clipboard, the menu offers neither the clipboard list nor Paste.
		assertFalse(entries.contains(s.clipboardTitle));
		assertFalse(entries.contains(s.pasteCommand));
	}

	@Test
	public void f_propertiesMakeAFileReadOnly() throws Exception {
		File p = file("0/T6/p.txt", "x");
		open("T6", "p.txt");
		menu("p.txt", s.propertiesCommand);
		FilePropertiesForm form = await(FilePropertiesForm.class);
		ChoiceGroup attributes = null;
		// The last ChoiceGroup on the form is taken as the attribute group; its first choice is
		// read-only, as the dos:readonly check below shows.
		for (int i = 0; i < form.size(); i++) if (form.get(i) instanceof ChoiceGroup) attributes = (ChoiceGroup) form.get(i);
		assertFalse(attributes.isSelected(0));
		attributes.setSelectedIndex(0, true);
		command(form, s.okLabel);
		assertEquals(true, Files.getAttribute(p.toPath(), "dos:readonly"));
		// The browser reloads with the read-only text icon for the file.
		assertSame(Images.fileTypeIcons[4 + 7], awaitBrowser().getImage(index(main.fileBrowser, "p.txt")));
	}

	@Test
	public void g_renameAFileAndAFolderButNotOntoAnExistingName() throws Exception {
		file("0/T7/r.txt", "r");
		file("0/T7/t.txt", "t");
		new File(drives, "0/T7/D").mkdirs();
		open("T7", "D/", "r.txt", "t.txt");
		menu("r.txt", s.renameCommand);
		assertEquals("r.txt", type(SettingsScreen.class, "s.txt"));
		listed("D/", "s.txt", "t.txt");
		menu("D/", s.renameCommand);
		// A folder's name is offered without its trailing slash.
		assertEquals("D", type(SettingsScreen.class, "E"));
		listed("E/", "s.txt", "t.txt");
		assertTrue(new File(drives, "0/T7/E").isDirectory());

		menu("s.txt", s.renameCommand);
		type(SettingsScreen.class, "t.txt");
		assertEquals(s.nameExistsMsg, alertText());
		// The refused rename left both files' contents where they were.
		assertEquals("r", new String(Files.readAllBytes(new File(drives, "0/T7/s.txt").toPath()), "UTF-8"));
		assertEquals("t", new String(Files.readAllBytes(new File(drives, "0/T7/t.txt").toPath()), "UTF-8"));
	}

	/** Opens drive 0, then its folder, and waits for the folder's rows. */
	static FileBrowser open(String folder, String... names) throws Exception {
		select(openDrive("0:/ (Data)"), folder + "/");
		return listed(names);
	}

	/** Types the text into the form's name field and presses OK; returns what the field held. */
	static String type(Class<? extends Form> type, String text) throws Exception {
		Form form = await(type);
		// The name field is taken to be the form's first item.
		TextField field = (TextField) form.get(0);
		String before = field.getString();
		field.setString(text);
		command(form, "OK");
		return before;
	}

	/** Deletes the row with confirmation; returns the text of the alert that follows. */
	static String delete(String row) throws Exception {
		menu(row, s.deleteCommand);
		// Yes on the ConfirmDeleteAlert starts the delete; the alert that follows carries the
		// outcome.
		command(await(ConfirmDeleteAlert.class), s.yesCommand);
		String text = alertText();
		dismiss();
		return text;
	}

	static void toClipboard(String row, String how) throws Exception {
		menu(row, how);
		// Each clipboard addition is acknowledged by the insert-hint alert, which is dismissed
		// here.
		assertEquals(s.insertHintMsg, alertText());
		dismiss();
	}

	static String paste() throws Exception {
		// Paste is on the menu of the ".." row, and its outcome comes as a MessageAlert.
		menu("..", s.pasteCommand);
		return closeReport();
	}

	/** Reads the MessageAlert ending an operation and presses its OK. */
	static String closeReport() throws Exception {
		MessageAlert report = await(MessageAlert.class);
		String text = report.getString();
		command(report, "OK");
		return text;
	}

	/** Asserts the icons of the rows after "..". */
	static void icons(Image... icons) {
		// Row 0 is "..", so icon i is checked against row i + 1, and the row's text serves as the
		// failure message.
		for (int i = 0; i < icons.length; i++)
			assertSame(main.fileBrowser.getString(i + 1), icons[i], main.fileBrowser.getImage(i + 1));
	}

	static File readOnly(File f) throws Exception {
		Files.setAttribute(f.toPath(), "dos:readonly", true);
		return f;
	}
}
