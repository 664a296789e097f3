/*
 * Keeps the favorite paths and the user options in two RMS record stores. Favorites are rewritten
 * whole: saveFavorites deletes the store and adds one writeUTF record per path, and loadFavorites
 * reads them back with readUTF. Options live in one 8-byte record with id 1, one byte per setting,
 * mirrored in the public static fields. loadOptions opens the options store and leaves it open;
 * saveOptions writes the record, closes the store and clears the reference, so a save only takes
 * effect after a loadOptions call.
 */
package filemanager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class FavoritesStore {

    private static final String favoritesStoreName = "FileManager_favorites";
    private static RecordStore favoritesStore;
    private static final String optionsStoreName = "FileManager_x65";
    private static RecordStore optionsStore;
    /**
     * Defaults stay in force until loadOptions finds a valid options record, and remain when that
     * record is missing or is not exactly 8 bytes long.
     */
    public static boolean optionFirst = true, hiddenEnabled = false;
    public static boolean russian = false;
    
    /**
     * Stored in a single byte of the options record, so the default 100 is written and read back
     * unchanged.
     */
    public static int volume = 100;
    public static boolean openAsText = false,
            skipSplash = false,
            extraDrives = false,
            muted = false;
    
    /**
     * Returns the paths in the enumeration's order, which RMS leaves undefined for a null
     * comparator. Paths go into a 1024-slot buffer, then the first index entries are copied to an
     * exact-size array. A read error stops the loop but keeps what was already read, and a failure
     * to open gives an empty array.
     */
    public static String[] loadFavorites() {
        int index = 0;
        String[] favs = new String[1024];
        try {
            favoritesStore = RecordStore.openRecordStore(favoritesStoreName, true);
            try {
                RecordEnumeration recordEnumeration = favoritesStore.enumerateRecords(null, null, true);
                while (recordEnumeration.hasNextElement()) {
                    int recordId = recordEnumeration.nextRecordId();
                    ByteArrayInputStream stream = new ByteArrayInputStream(favoritesStore.getRecord(recordId));
                    DataInputStream dataStream = new DataInputStream(stream);
                    String favoritePath = dataStream.readUTF();
                    favs[index] = favoritePath;
                    index += 1;
                }
            } catch (IOException ioe) {
            } catch (RecordStoreNotOpenException rsno) {
            } catch (RecordStoreException rse) {
            }
            // Reached even after a read error, because the inner catch blocks swallow it.
            favoritesStore.closeRecordStore();
        } catch (RecordStoreNotFoundException rsfe) {
        } catch (RecordStoreException ignore) {
        }
        String[] favorites = new String[index];
        for (int i = 0; i < index; i++) {
            favorites[i] = favs[i];
        }
        return favorites;
    }

    public static void loadOptions() {
        try {
            optionsStore = RecordStore.openRecordStore(optionsStoreName, true);
        } catch (RecordStoreException rse) {
            optionsStore = null;
            System.out.println("* optionsStore not created *");
        }
        if (optionsStore != null) {
            try {
                // Record 1 is the first id RMS assigns in a new store; when it does not exist yet,
                // the exception is caught below and the defaults remain.
                byte[] options = optionsStore.getRecord(1);
                // Any other length leaves every field as it was, so a partial record is never
                // applied.
                if (options.length != 8) {
                    return;
                }
                optionFirst = options[0] == 1;
                hiddenEnabled = options[1] == 1;
                volume = options[2];
                openAsText = options[3] == 1;
                skipSplash = options[4] == 1;
                extraDrives = options[5] == 1;
                muted = options[6] == 1;
                russian = options[7] == 1;
            } catch (RecordStoreException rse) {
            }
        }
    }

    public static void saveOptions() {
        if (optionsStore != null) {
            byte[] options = new byte[8];
            options[0] = (byte)(optionFirst ? 1 : 0);
            options[1] = (byte)(hiddenEnabled ? 1 : 0);
            options[2] = (byte) volume;
            options[3] = (byte)(openAsText ? 1 : 0);
            options[4] = (byte)(skipSplash ? 1 : 0);
            options[5] = (byte)(extraDrives ? 1 : 0);
            options[6] = (byte)(muted ? 1 : 0);
            options[7] = (byte)(russian ? 1 : 0);
            try {
                // On the first save in a fresh store there is no record 1, so setRecord throws
                // InvalidRecordIDException and addRecord creates the record, which gets id 1.
                optionsStore.setRecord(1, options, 0, options.length);
            } catch (InvalidRecordIDException ridexception) {
                try {
                    optionsStore.addRecord(options, 0, options.length);
                } catch (RecordStoreException rse) {
                    System.out.println("* Could not add options record");
                }
            } catch (RecordStoreException rse) {
                System.out.println("* Could not save options");
            }
        }
        // Because the store is closed and nulled here, a later saveOptions writes nothing until
        // loadOptions reopens it.
        if (optionsStore != null) {
            try {
                optionsStore.closeRecordStore();
                optionsStore = null;
            } catch (RecordStoreException rse) {
                System.out.println("*Could not close options storage");
            }
        }
    }

    public static void saveFavorites(String[] favoritesArray) {
        try {
            // Dropping the whole store removes paths that were taken out of the list; when no
            // store exists yet, the exception is ignored.
            RecordStore.deleteRecordStore(favoritesStoreName);
        } catch (RecordStoreException rsexception) {
        }
        try {
            favoritesStore = RecordStore.openRecordStore(favoritesStoreName, true);
            for (int i = 0; i < favoritesArray.length; i++) {
                // Each path gets its own try, so a path that fails is skipped and the rest are
                // still saved.
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    DataOutputStream dataStream = new DataOutputStream(stream);
                    String favoritePath = favoritesArray[i];
                    dataStream.writeUTF(favoritePath);
                    byte[] buffer = stream.toByteArray();
                    favoritesStore.addRecord(buffer, 0, buffer.length);
                } catch (IOException ioe) {
                } catch (RecordStoreFullException rsfe) {
                } catch (RecordStoreNotOpenException rsno) {
                } catch (RecordStoreException rse) {
                }
            }
            favoritesStore.closeRecordStore();
        } catch (RecordStoreException rse) {
        } catch (IllegalArgumentException | NullPointerException | ArrayIndexOutOfBoundsException ex) {
        }
    }
}
