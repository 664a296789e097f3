// Host-side stand-in (not a phone class) for the player's VolumeControl: keeps the level (0-100,
// clamped) and the mute flag and reports VOLUME_CHANGED to the player's listeners; no sound.
package hoststubs;

import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class StubVolumeControl implements VolumeControl
{
	private final StubPlayer player;
	private int level = 100;
	private boolean muted;

	StubVolumeControl(StubPlayer player)
	{
		this.player = player;
	}

	public int setLevel(int newLevel)
	{
		int clamped = Math.max(0, Math.min(100, newLevel));
		boolean changed;
		synchronized (this)
		{
			changed = clamped != level;
			level = clamped;
		}
		if (changed)
		{
			player.fire(PlayerListener.VOLUME_CHANGED, this);
		}
		return clamped;
	}

	public synchronized int getLevel()
	{
		return level;
	}

	public void setMute(boolean mute)
	{
		boolean changed;
		synchronized (this)
		{
			changed = mute != muted;
			muted = mute;
		}
		if (changed)
		{
			player.fire(PlayerListener.VOLUME_CHANGED, this);
		}
	}

	public synchronized boolean isMuted()
	{
		return muted;
	}
}
