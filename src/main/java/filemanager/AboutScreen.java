/*
 * Builds the preferences form from five two-choice exclusive groups, each preset from a static
 * FavoritesStore flag, and on OK writes the choices back to those flags. Back only returns to the
 * screen the form was opened from. A changed drive option reloads the main menu's drives at once,
 * while a changed language is stored and announced with a timed alert before returning.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The preferences form: one choice a setting, the first choice of each meaning "on".
 */
public class AboutScreen extends Form implements CommandListener {

	ChoiceGroup hiddenGroup, disksGroup, splashGroup, openAsTextGroup, languageGroup;
	Displayable previous;

	public AboutScreen(Displayable previous) {
		super(main.strings.preferencesCommand);
		this.previous = previous;

		hiddenGroup = addChoice(main.strings.hiddenFilesLabel, main.strings.viewChoice, main.strings.skipChoice, FavoritesStore.hiddenEnabled);
		disksGroup = addChoice(main.strings.extraDrivesLabel, main.strings.openChoice, main.strings.skipChoice, FavoritesStore.extraDrives);
		// The splash flag is stored negated: index 0 (view) is selected when skipSplash is false,
		// and OK sets skipSplash from index 1.
		splashGroup = addChoice(main.strings.splashScreenLabel, main.strings.viewChoice, main.strings.skipChoice, !FavoritesStore.skipSplash);
		openAsTextGroup = addChoice(main.strings.openAsTextLabel, main.strings.yesChoice, " " + main.strings.noCommand, FavoritesStore.openAsText);
		languageGroup = addChoice("", "Русский", "English", FavoritesStore.russian);

		this.addCommand(new Command(main.strings.backCommand, Command.BACK, 1));
		this.addCommand(new Command(main.strings.okLabel, Command.OK, 1));
		this.setCommandListener(this);

		com.siemens.mp.lcdui.Displayable.setHeadlineIcon(this, Images.optionsIcon);
	}

	/**
	 * Index 0 is always the on label and index 1 the off label, so every reader in commandAction
	 * tests for 0 or 1 against that layout; isOn true selects 0.
	 */
	private ChoiceGroup addChoice(String label, String on, String off, boolean isOn) {
		ChoiceGroup group = new ChoiceGroup(label, ChoiceGroup.EXCLUSIVE);
		group.append(on, null);
		group.append(off, null);
		group.setSelectedIndex(isOn ? 0 : 1, true);
		this.append(group);
		return group;
	}

	public void commandAction(Command command, Displayable d) {
		if (command.getCommandType() == Command.BACK)
			Display.getDisplay(main.instance).setCurrent(previous);
		else if (command.getCommandType() == Command.OK) {
			boolean disks = disksGroup.getSelectedIndex() == 0;
			boolean russian = languageGroup.getSelectedIndex() == 0;

			FavoritesStore.hiddenEnabled = hiddenGroup.getSelectedIndex() == 0;
			FavoritesStore.skipSplash = splashGroup.getSelectedIndex() == 1;
			FavoritesStore.openAsText = openAsTextGroup.getSelectedIndex() == 0;

			// Compared before the store, so loadDrives runs only when the option actually changed.
			if (disks != FavoritesStore.extraDrives) {
				FavoritesStore.extraDrives = disks;
				main.mainMenu.loadDrives();
			}

			// The strings are built once at start, so a new language needs a restart.
			if (russian != FavoritesStore.russian) {
				FavoritesStore.russian = russian;
				Alert alert = new Alert("", main.strings.restartLanguageMsg, Images.warnIcon, null);
				alert.setTimeout(3000);
				// The alert shows for 3000 ms, then the display passes to previous, the same
				// screen the plain branch shows.
				Display.getDisplay(main.instance).setCurrent(alert, previous);
			}
			else Display.getDisplay(main.instance).setCurrent(previous);
		}
	}
}
