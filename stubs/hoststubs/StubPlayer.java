// Host-side stand-in (not a phone class) for the phone's media player, returned by the stand-in
// javax.microedition.media.Manager: the MMAPI Player state machine with loop count, media time
// (advancing with the clock while started), listeners and a VolumeControl, but no sound.
// Listener events are delivered at once, on the calling thread.
package hoststubs;

import java.util.Vector;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.microemu.MIDletBridge;

public class StubPlayer implements Player
{
	private final String contentType;
	private final int dataLength;
	private final StubVolumeControl volume = new StubVolumeControl(this);
	private final Vector<PlayerListener> listeners = new Vector<PlayerListener>();

	private int state = UNREALIZED;
	private int loopCount = 1;
	private long mediaTime = 0;	// microseconds, as of startedAt while started
	private long startedAt;	// clock (ms) when last started

	public StubPlayer(String contentType, byte[] data)
	{
		this.contentType = contentType;
		this.dataLength = data == null ? 0 : data.length;
	}

	/** Size of the media data the player was made from. */
	public int getDataLength()
	{
		return dataLength;
	}

	/** Loop count last set (1 by default, -1 for endless). */
	public synchronized int getLoopCount()
	{
		return loopCount;
	}

	private void checkNotClosed()
	{
		if (state == CLOSED)
		{
			throw new IllegalStateException("Player is closed");
		}
	}

	private void checkRealized()
	{
		checkNotClosed();
		if (state == UNREALIZED)
		{
			throw new IllegalStateException("Player is not realized");
		}
	}

	public synchronized void realize() throws MediaException
	{
		checkNotClosed();
		if (state == UNREALIZED)
		{
			state = REALIZED;
		}
	}

	public synchronized void prefetch() throws MediaException
	{
		realize();
		if (state == REALIZED)
		{
			state = PREFETCHED;
		}
	}

	/**
	 * The clock runs on without end: unlike a real MMAPI player, this one never reaches the end of
	 * the media, so END_OF_MEDIA is never sent and the loop count never repeats anything.
	 */
	public synchronized void start() throws MediaException
	{
		prefetch();
		if (state == PREFETCHED)
		{
			state = STARTED;
			startedAt = System.currentTimeMillis();
			fire(PlayerListener.STARTED, Long.valueOf(mediaTime));
		}
	}

	public synchronized void stop() throws MediaException
	{
		checkNotClosed();
		if (state == STARTED)
		{
			mediaTime = getMediaTime();
			state = PREFETCHED;
			fire(PlayerListener.STOPPED, Long.valueOf(mediaTime));
		}
	}

	public synchronized void deallocate()
	{
		checkNotClosed();
		if (state == STARTED)
		{
			try
			{
				stop();
			}
			catch (MediaException e)
			{
				// stop() of this player does not fail
			}
		}
		if (state == PREFETCHED)
		{
			state = REALIZED;
		}
	}

	public synchronized void close()
	{
		if (state == CLOSED)
		{
			return;
		}
		if (state == STARTED)
		{
			mediaTime = getMediaTime();
		}
		state = CLOSED;
		fire(PlayerListener.CLOSED, null);
		listeners.removeAllElements();
		MIDletBridge.removeMediaPlayer(this);
	}

	public synchronized long setMediaTime(long now) throws MediaException
	{
		checkRealized();
		mediaTime = now < 0 ? 0 : now;
		startedAt = System.currentTimeMillis();
		return mediaTime;
	}

	public synchronized long getMediaTime()
	{
		checkNotClosed();
		if (state == STARTED)
		{
			return mediaTime + (System.currentTimeMillis() - startedAt) * 1000;
		}
		return mediaTime;
	}

	public synchronized int getState()
	{
		return state;
	}

	public synchronized long getDuration()
	{
		checkNotClosed();
		return TIME_UNKNOWN;
	}

	public synchronized String getContentType()
	{
		checkRealized();
		return contentType;
	}

	public synchronized void setLoopCount(int count)
	{
		checkNotClosed();
		if (state == STARTED)
		{
			throw new IllegalStateException("Player is started");
		}
		if (count == 0)
		{
			throw new IllegalArgumentException("Loop count 0");
		}
		loopCount = count;
	}

	public synchronized void addPlayerListener(PlayerListener listener)
	{
		checkNotClosed();
		if (listener != null && !listeners.contains(listener))
		{
			listeners.addElement(listener);
		}
	}

	public synchronized void removePlayerListener(PlayerListener listener)
	{
		checkNotClosed();
		listeners.removeElement(listener);
	}

	public synchronized Control[] getControls()
	{
		checkRealized();
		return new Control[] {volume};
	}

	/** "VolumeControl" (or its full name) gives the volume control; other names give null. */
	public synchronized Control getControl(String type)
	{
		if (type == null)
		{
			throw new IllegalArgumentException("type is null");
		}
		checkRealized();
		if (type.equals("VolumeControl") || type.equals("javax.microedition.media.control.VolumeControl"))
		{
			return volume;
		}
		return null;
	}

	/** Tells every listener of an event; used by the volume control too. */
	synchronized void fire(String event, Object data)
	{
		PlayerListener[] copy = new PlayerListener[listeners.size()];
		listeners.copyInto(copy);
		for (int i = 0; i < copy.length; i++)
		{
			copy[i].playerUpdate(this, event, data);
		}
	}
}
