// Stand-in for MicroEmulator 2.0.4's javax.microedition.media.Manager (placed ahead of it on the
// class path; it keeps all of its public members). Its createPlayer(String) returned null; here a
// "file:///" locator is read through Connector and gives a silent hoststubs.StubPlayer.
package javax.microedition.media;

import hoststubs.StubPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager
{
	public static final String TONE_DEVICE_LOCATOR = "device://tone";

	// The file types the application plays, and the content type each gives.
	private static final String[] EXTENSIONS = {".mid", ".wav", ".amr", ".mp3", ".aac", ".imy", ".3gp", ".mp4"};
	private static final String[] TYPES = {"audio/midi", "audio/x-wav", "audio/amr", "audio/mpeg", "audio/aac", "audio/iMelody", "video/3gpp", "video/mp4"};

	private static PCTone tone;

	public Manager() {}

	/** Content types the stand-in player takes for a protocol ("file" or null), else none. */
	public static String[] getSupportedContentTypes(String protocol)
	{
		if (protocol != null && !protocol.equals("file"))
		{
			return new String[0];
		}
		return TYPES.clone();
	}

	/** "file" for a supported content type or null, else none. */
	public static String[] getSupportedProtocols(String contentType)
	{
		if (contentType != null)
		{
			boolean known = false;
			for (int i = 0; i < TYPES.length; i++)
			{
				known |= TYPES[i].equals(contentType);
			}
			if (!known)
			{
				return new String[0];
			}
		}
		return new String[] {"file"};
	}

	/**
	 * "file:///0:/Music/a.mp3": reads the file through Connector (IOException if it is missing) and
	 * returns an unrealized silent player. Unknown file types and other locators: MediaException.
	 */
	public static Player createPlayer(String locator) throws IOException, MediaException
	{
		if (locator == null)
		{
			throw new IllegalArgumentException("locator is null");
		}
		// Unlike a real MMAPI Manager, TONE_DEVICE_LOCATOR gives no tone player here; it fails
		// like any other locator that is not a file.
		if (!locator.startsWith("file://"))
		{
			throw new MediaException("Locator not supported: " + locator);
		}
		String type = contentTypeOf(locator);
		if (type == null)
		{
			throw new MediaException("Content type not supported: " + locator);
		}
		javax.microedition.io.Connection connection = Connector.open(locator, Connector.READ);
		try
		{
			InputStream in = ((InputConnection) connection).openInputStream();
			return register(new StubPlayer(type, readAll(in)));
		}
		finally
		{
			connection.close();
		}
	}

	/** A silent player over the stream's bytes. */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		if (stream == null)
		{
			throw new IllegalArgumentException("stream is null");
		}
		// A null type stays null here, where a real Manager works the type out from the data.
		return register(new StubPlayer(type, readAll(stream)));
	}

	/** Plays a tone on the PC sound device, as MicroEmulator does. */
	public static synchronized void playTone(int note, int duration, int volume) throws MediaException
	{
		if (note < 0 || note > 127 || duration <= 0)
		{
			throw new IllegalArgumentException("Bad note or duration");
		}
		try
		{
			if (tone == null)
			{
				tone = new PCTone();
			}
			tone.play(note, duration, volume);
		}
		catch (RuntimeException e)
		{
			throw new MediaException("Tone not played: " + e);
		}
	}

	private static String contentTypeOf(String locator)
	{
		String lower = locator.toLowerCase();
		for (int i = 0; i < EXTENSIONS.length; i++)
		{
			if (lower.endsWith(EXTENSIONS[i]))
			{
				return TYPES[i];
			}
		}
		return null;
	}

	private static Player register(Player player)
	{
		MIDletBridge.addMediaPlayer(player);
		return player;
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0)
			{
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		}
		finally
		{
			in.close();
		}
	}
}
