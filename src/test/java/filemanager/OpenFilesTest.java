/*
 * Drives the running MIDlet through Phone to open files of each kind from the browser, and checks
 * the screen each file gets: the text editor or viewer, the tmo note editor, the picture viewer or
 * the media player. One MIDlet serves the whole class, and the tests run on it in name order. Each
 * test first writes its files into its own folder, t1 to t9 of drive 0, and then enters that
 * folder, so the browser lists only that test's files. The helpers at the end build files on the
 * host, step through screens and wait for them, and read private fields by reflection.
 */
package filemanager;

import static filemanager.Phone.*;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Opening files from the browser: texts, new files, tmo notes, pictures and sounds. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OpenFilesTest {

	/**
	 * Cyrillic text, so its UTF-8 and windows-1251 bytes differ and each file shows which decoding
	 * was used.
	 */
	static final String RU = "Привет, мир";

	/**
	 * Started with the licence accepted once for all tests; each test reaches its folder through
	 * enter, which goes back to the drive list first.
	 */
	@BeforeClass
	public static void startUp() throws Exception {
		startAccepted();
	}

	@Test
	public void a_utfAndWinTextsOpenInTheEditor() throws Exception {
		write("t1/u.txt", RU.getBytes("UTF-8"));
		write("t1/w.txt", RU.getBytes("windows-1251"));
		write("t1/x.txt", new byte[] {'a', 'b', 'c', (byte) 0xD0});
		enter("t1");
		assertEditor(open("u.txt", TextBox.class), RU, "|UTF");
		assertEditor(open("w.txt", TextBox.class), RU, "|Win");
		// Ends inside a two-byte sequence: read as Win-1251; a later UTF-8 file must still read.
		assertEditor(open("x.txt", TextBox.class), "abcР", "|Win");
		// Opened again after x.txt, so a readSucceeded flag left false by the Win-1251 read would
		// show up here; the flag is static and must be set anew by each read.
		assertEditor(open("u.txt", TextBox.class), RU, "|UTF");
	}

	@Test
	public void b_editedTextIsSavedInItsEncoding() throws Exception {
		write("t2/u.txt", "old".getBytes("UTF-8"));
		write("t2/w.txt", RU.getBytes("windows-1251"));
		enter("t2");
		// é and Ѐ have no windows-1251 byte, so the assert below passes only if u.txt is written
		// back in UTF-8.
		save(open("u.txt", TextBox.class), "new Ёлка é€Ѐ");
		save(open("w.txt", TextBox.class), "новый Ёж");
		assertEquals("new Ёлка é€Ѐ", read("t2/u.txt", "UTF-8"));
		// Read back with windows-1251: a file is saved in the encoding it was opened in.
		assertEquals("новый Ёж", read("t2/w.txt", "windows-1251"));
	}

	@Test
	public void c_longOrReadOnlyTextOpensInTheViewer() throws Exception {
		// 600 chars are enough for the browser to open the text in a Form viewer instead of a
		// TextBox, the same screen a read-only file gets.
		char[] a = new char[600];
		Arrays.fill(a, 'a');
		String longText = new String(a);
		write("t3/long.txt", longText.getBytes("UTF-8"));
		File ro = write("t3/ro.txt", "locked".getBytes("UTF-8"));
		// dos:readonly needs a file system with the DOS attribute view; elsewhere
		// Files.setAttribute throws UnsupportedOperationException and the test fails here.
		Files.setAttribute(ro.toPath(), "dos:readonly", true);
		enter("t3");
		for (String[] c : new String[][] {{"long.txt", longText}, {"ro.txt", "locked"}}) {
			Form view = open(c[0], Form.class);
			// The viewer shows the whole text as the Form's first item.
			assertEquals(c[1], ((StringItem) view.get(0)).getText());
			back(view);
		}
	}

	@Test
	public void d_otherTypesAreRefusedOrOpenAsText() throws Exception {
		write("t4/o.dat", "data".getBytes("UTF-8"));
		enter("t4");
		// Selected directly instead of with open, because the result is an Alert rather than an
		// editor to await by type.
		select(awaitBrowser(), "o.dat");
		assertEquals(main.strings.unsupportedFormatMsg, alertText());
		// openAsText is a static option read when a file is opened; the finally clears it even if
		// the assert fails, so it does not stay on for the tests that follow.
		FavoritesStore.openAsText = true;
		try {
			assertEditor(open("o.dat", TextBox.class), "data", "|UTF");
		} finally {
			FavoritesStore.openAsText = false;
		}
	}

	@Test
	public void e_newTxtAndTmoFiles() throws Exception {
		new File(drives, "0/t5").mkdirs();
		byte[] tmo = tmo("Note Ж!");
		write("t5/s.tmo", tmo);
		// 401 copies of я: a count above 255 fills both count bytes (0x91 and 1), and each char
		// has a non-zero high byte.
		String longNote = new String(new char[401]).replace('\0', 'я');
		write("t5/l.tmo", tmo(longNote));
		enter("t5");
		TmoTextBox old = open("s.tmo", TmoTextBox.class);
		assertEquals("Note Ж!", old.getString());
		back(old);
		old = open("l.tmo", TmoTextBox.class);
		assertEquals(longNote, old.getString());
		back(old);

		// Type 0 saves as n.txt, as the row check shows: the txt choice adds the extension.
		TextBox txt = newFile("n", 0, TextBox.class);
		assertEquals("", txt.getString());
		save(txt, "hello");
		assertTrue(rows(main.fileBrowser).contains("n.txt"));
		assertEquals("hello", read("t5/n.txt", "UTF-8"));

		// The tmo choice keeps the name as typed.
		TmoTextBox box = newFile("m", 1, TmoTextBox.class);
		save(box, "Note Ж!");
		assertTrue(rows(main.fileBrowser).contains("m"));
		// The saved bytes must equal tmo's own encoding of the same text, checksum byte included.
		assertArrayEquals(tmo, Files.readAllBytes(new File(drives, "0/t5/m").toPath()));
		// A TmoTextBox built straight on the phone path reads the file back without going through
		// the browser.
		assertEquals("Note Ж!", new TmoTextBox("0:/t5/m", false, false, main.fileBrowser).getString());
	}

	@Test
	public void e_savingIntoAMissingFolderSaysNotSaved() throws Exception {
		new File(drives, "0/t8").mkdirs();
		enter("t8");
		// The name leads into a folder that does not exist: neither editor can write the file.
		for (int type = 0; type < 2; type++) {
			TextBox box = newFile("no/x", type, TextBox.class);
			box.setString("text");
			command(box, main.strings.saveCommand);
			// The failed write shows the same message as a read-only file.
			assertEquals(main.strings.readOnlyAttributeMsg, alertText());
			// Back on the edited box brings up an Alert whose yes command returns to the browser.
			command(await(box.getClass()), main.strings.backCommand);
			command(await(Alert.class), main.strings.yesCommand);
			awaitBrowser();
		}
	}

	@Test
	public void f_pictureViewerStepsThroughThePictures() throws Exception {
		// b.txt sits between the two pictures, so stepping must pass over rows that are not
		// pictures.
		png("t6/a.png", 20, 10);
		write("t6/b.txt", "not a picture".getBytes("UTF-8"));
		png("t6/c.png", 30, 40);
		FileBrowser b = enter("t6");
		PictureViewer v = open("c.png", PictureViewer.class);
		// The viewer is one instance held by main and reused for each picture.
		assertSame(main.pictureViewer, v);
		assertPicture(v, b, "c.png", 30, 40);
		// With rows .., a.png, b.txt and c.png, -62 from c.png lands on a.png and then back on
		// c.png: the step passes b.txt and wraps at the end.
		v.keyPressed(-62);
		assertPicture(v, b, "a.png", 20, 10);
		v.keyPressed(-62);
		assertPicture(v, b, "c.png", 30, 40);
		// -61 from c.png also reaches a.png, as there are only two pictures.
		v.keyPressed(-61);
		assertPicture(v, b, "a.png", 20, 10);
		// An offscreen Image the size of the canvas gives a Graphics for paint, so drawing runs
		// once with the info layer and once without.
		Graphics g = Image.createImage(v.getWidth(), v.getHeight()).getGraphics();
		v.paint(g);
		// showInfo starts true: KEY_POUND makes it false, and a second press makes it true again.
		v.keyPressed(Canvas.KEY_POUND);
		assertEquals(false, field(v, "showInfo"));
		v.paint(g);
		v.keyPressed(Canvas.KEY_POUND);
		assertEquals(true, field(v, "showInfo"));
		// -12 leaves the viewer for the browser.
		v.keyPressed(-12);
		awaitBrowser();
	}

	@Test
	public void g_playerPlaysPausesStopsAndSteps() throws Exception {
		write("t7/a.mid", new byte[] {1, 2, 3});
		write("t7/b.txt", "x".getBytes("UTF-8"));
		write("t7/c.wav", new byte[] {4, 5});
		enter("t7");
		// Volume and mute live in FavoritesStore statics that the player reads when it starts, so
		// they are set before opening.
		FavoritesStore.volume = 50;
		FavoritesStore.muted = false;
		MediaPlayerCanvas p = open("a.mid", MediaPlayerCanvas.class);
		assertSame(main.mediaPlayer, p);
		assertEquals("a.mid", p.fileName);
		// Playback starts on another thread, so awaitStarted polls for it.
		Player first = awaitStarted();
		// -1 pauses (PREFETCHED), and a second -1 resumes (STARTED).
		p.keyPressed(-1);
		assertEquals(Player.PREFETCHED, first.getState());
		p.keyPressed(-1);
		assertEquals(Player.STARTED, first.getState());
		// -4 stops: the state goes back to PREFETCHED and the media time to 0.
		p.keyPressed(-4);
		assertEquals(Player.PREFETCHED, first.getState());
		assertEquals(0, first.getMediaTime());

		VolumeControl vc = (VolumeControl) first.getControl("VolumeControl");
		assertEquals(50, vc.getLevel());
		// Each -59 raises the level by 25 (50 to 75) and each -60 lowers it by 25 (75 to 50 to
		// 25); the stored option and the live VolumeControl both follow.
		p.keyPressed(-59);
		assertEquals(75, FavoritesStore.volume);
		assertEquals(75, vc.getLevel());
		p.keyPressed(-60);
		p.keyPressed(-60);
		assertEquals(25, FavoritesStore.volume);
		assertEquals(25, vc.getLevel());
		// -26 toggles mute in both places.
		p.keyPressed(-26);
		assertTrue(FavoritesStore.muted);
		assertTrue(vc.isMuted());
		p.keyPressed(-26);
		assertFalse(FavoritesStore.muted);
		assertFalse(vc.isMuted());

		// -62 passes b.txt to reach c.wav and closes the old player before a new one starts.
		p.keyPressed(-62);
		assertEquals("c.wav", p.fileName);
		assertEquals(Player.CLOSED, first.getState());
		Player next = awaitStarted();
		assertNotSame(first, next);
		// The new player takes the level of 25 set on the old one, from FavoritesStore.
		assertEquals(25, ((VolumeControl) next.getControl("VolumeControl")).getLevel());
		// Leaving the screen closes the player.
		p.keyPressed(-12);
		awaitBrowser();
		assertEquals(Player.CLOSED, next.getState());
	}

	@Test
	public void h_playerGoesOnPastAFileThatFailsToLoad() throws Exception {
		write("t9/a.mid", new byte[] {1});
		write("t9/b.mid", new byte[] {2});
		write("t9/c.mid", new byte[] {3});
		enter("t9");
		// Deleted after the folder is listed, so the b.mid row stays but loading it fails.
		new File(drives, "0/t9/b.mid").delete();
		MediaPlayerCanvas p = open("a.mid", MediaPlayerCanvas.class);
		awaitStarted();
		Thread first = p.playerThread;
		p.keyPressed(-62);
		assertEquals("b.mid", p.fileName);
		// no player: the screen is drawn and the keys do nothing
		p.paint(Image.createImage(176, 220).getGraphics());
		p.keyPressed(-4);
		p.keyPressed(-1);
		// Waits up to a second for the first file's thread to end; join does not fail if the
		// thread is still running.
		first.join(1000);
		p.keyPressed(-62);
		assertEquals("c.mid", p.fileName);
		awaitStarted();
		assertTrue(p.playerThread.isAlive());
		// left and opened again at once: only the new animation thread goes on
		Thread running = p.playerThread;
		p.keyPressed(-12);
		open("a.mid", MediaPlayerCanvas.class);
		running.join(1000);
		assertFalse(running.isAlive());
		assertTrue(p.playerThread.isAlive());
		p.keyPressed(-12);
		awaitBrowser();
	}

	// --- helpers

	static File write(String path, byte[] bytes) throws Exception {
		// Paths are relative to drive 0's host folder; parent folders are made, so a test can
		// write straight into a new folder.
		File f = new File(drives, "0/" + path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes);
		return f;
	}

	static String read(String path, String charset) throws Exception {
		// Decodes with the given charset, so a test can check which encoding a save used.
		return new String(Files.readAllBytes(new File(drives, "0/" + path).toPath()), charset);
	}

	static void png(String path, int w, int h) throws Exception {
		// The empty write only makes the parent folders; ImageIO then writes over it and returns
		// false if no PNG writer exists, which the assert catches.
		File f = write(path, new byte[0]);
		assertTrue(ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f));
	}

	/** The tmo format: char count (2 bytes LE), UTF-16LE chars, count XOR each char (low byte). */
	static byte[] tmo(String text) {
		// Two count bytes, two bytes per char and one checksum byte: the 7 chars of "Note Ж!" give
		// 17 bytes.
		byte[] b = new byte[2 * text.length() + 3];
		// The checksum starts from the count: for "A" it is 1 XOR 0x41 = 0x40.
		int sum = text.length();
		b[0] = (byte) text.length();
		b[1] = (byte) (text.length() >> 8);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			b[2 + 2 * i] = (byte) c;
			b[3 + 2 * i] = (byte) (c >> 8);
			sum ^= c;
		}
		// Only the low byte of the XOR is kept.
		b[b.length - 1] = (byte) sum;
		return b;
	}

	/** Opens drive 0, then the given folder of it, and waits until its rows are loaded and shown. */
	static FileBrowser enter(String folder) throws Exception {
		// Folder rows end with "/".
		select(openDrive("0:/ (Data)"), folder + "/");
		String[] names = new File(drives, "0/" + folder).list();
		// Sorted case-insensitively because listed compares the browser's rows in order.
		Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		return listed(names);
	}

	/** Chooses a row of the shown browser and waits for the screen it opens. */
	static <T> T open(String row, Class<T> type) throws Exception {
		// awaitBrowser comes first, since the screen before may not yet have handed back to the
		// browser.
		select(awaitBrowser(), row);
		return await(type);
	}

	static void back(Displayable d) throws Exception {
		command(d, main.strings.backCommand);
		awaitBrowser();
	}

	static void assertEditor(TextBox editor, String text, String ticker) throws Exception {
		// Rules out the tmo editor, which is also a TextBox.
		assertFalse(editor instanceof TmoTextBox);
		assertEquals(text, editor.getString());
		// MicroEmulator's TextBox drops its ticker: the ticker is chosen by this flag.
		assertEquals(ticker.equals("|UTF"), TextFileIO.readSucceeded);
		back(editor);
	}

	/** Types the text, saves, and goes back to the browser. */
	static void save(TextBox editor, String text) throws Exception {
		editor.setString(text);
		command(editor, main.strings.saveCommand);
		assertEquals(main.strings.saveSuccessMsg, alertText());
		// Alerts are left to time out: closing one early leaves its timer to close a later one.
		await(editor.getClass());
		back(editor);
	}

	/** Browser menu, create file: name, type (0 txt, 1 tmo), OK. */
	static <T> T newFile(String name, int type, Class<T> screen) throws Exception {
		// The menu is opened on the ".." row, which every folder has.
		menu("..", main.strings.createFileCommand);
		NewFileForm form = await(NewFileForm.class);
		form.nameField.setString(name);
		form.fileTypeGroup.setSelectedIndex(type, true);
		command(form, "");
		return await(screen);
	}

	static void assertPicture(PictureViewer v, FileBrowser b, String name, int w, int h) throws Exception {
		// The viewer's index is the picture's row index in the browser, not its place among the
		// pictures; the path prefix fits only folder t6.
		assertEquals(index(b, name), v.currentIndex);
		assertEquals("0:/t6/" + name, v.picturePath);
		assertEquals(w, field(v, "imageWidth"));
		assertEquals(h, field(v, "imageHeight"));
	}

	static Player awaitStarted() throws Exception {
		// player is a private static field, hence get(null); polling every 20 ms for up to 5 s
		// allows for the start on the playing thread.
		Field f = MediaPlayerCanvas.class.getDeclaredField("player");
		f.setAccessible(true);
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			Player p = (Player) f.get(null);
			// Returns a player only once it is STARTED, not while it is still being realized or
			// prefetched.
			if (p != null && p.getState() == Player.STARTED) return p;
			if (System.currentTimeMillis() > end) fail("player not started: " + p);
			Thread.sleep(20);
		}
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees only the fields of the object's own class, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
