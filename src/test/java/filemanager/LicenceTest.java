package filemanager;

import static filemanager.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Refusing the licence ends the MIDlet, and the licence is asked again next start. */
public class LicenceTest {

	@Test
	public void refusedLicenceExitsAndIsAskedAgain() throws Exception {
		// the platform may give no locale on the first run: the MIDlet starts in English
		System.clearProperty("microedition.locale");
		start();
		assertEquals("Yes", main.strings.yesCommand);
		command(await(AboutForm.class), main.strings.noCommand);
		// Refusing the licence clears main.instance.
		assertNull(main.instance);
		// The flag is cleared in memory and then reloaded, so it can only come back true from
		// storage.
		FavoritesStore.optionFirst = false;
		FavoritesStore.loadOptions();
		assertTrue(FavoritesStore.optionFirst);
	}
}
