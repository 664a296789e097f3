/*
 * Plays an audio file from the browser on a full-screen canvas, loops it indefinitely, and maps
 * keys to pause, stop, volume, mute, next and previous. play() builds the Player and starts a
 * background thread. That thread's run() starts playback, then repaints every 300 ms and advances
 * a four-frame animation while audio is playing. Volume and mute live in FavoritesStore, so they
 * carry over between files, and the Player sits in a static field shared by every instance. Next
 * and previous walk main.fileBrowser's rows and move its selection, which play() then reads back
 * as the current index.
 */
package filemanager;

import com.siemens.mp.game.Light;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

// Handles audio playback

public class MediaPlayerCanvas extends Canvas implements PlayerListener, Runnable
{	
	int screenWidth;
	int screenHeight;
	int centerX;
	int centerY;
	
	Displayable returnScreen;
	
	String fileName;
	int currentIndex;
	/**
	 * Static, so the player outlives any one canvas; play() drops the reference before loading and
	 * closePlayer() clears it.
	 */
	private static Player player;
	VolumeControl volumeControl;
	/**
	 * Tells a pause from a stop, since both leave the player PREFETCHED.
	 */
	boolean paused;
	/**
	 * Only the thread stored here keeps looping in run(); clearing running stops it too.
	 */
	Thread playerThread = null;
	boolean running;
	String filePath;
	
	/**
	 * frame indexes playIcons from 0 to 3; scrollOffset and scrollingBack drive the scrolling file
	 * name.
	 */
	int frame = 0;
	int scrollOffset = 0;
	boolean scrollingBack = false;
	

	public MediaPlayerCanvas()
	{
		// Full-screen mode is set before the size is read, so width and height cover the whole
		// display.
		setFullScreenMode(true);
		
		screenWidth = getWidth();
		screenHeight = getHeight();

		centerX = screenWidth/2;
		centerY = screenHeight/2;	
	}
	
	
	// Closes the player
	private void closePlayer()
	{
		// Stops, closes and drops the shared player. Any exception, including one when no player
		// exists, is printed and leaves the field as it was.
		try
		{
			player.stop();
			player.close();
			player = null;
		}
		catch (Exception e)
		{
			System.out.println("Cannot stop and exit player");
			e.printStackTrace();
		}
	}
	
	
	protected void keyPressed(int keyCode)
	{
		// Key -12 leaves the player: it releases the player, ends the animation thread and turns
		// the light off before switching screens.
		if (keyCode == -12)
		{
			closePlayer();	// Close player instance
			running = false;	// Tell thread to terminate
			playerThread = null;
			Light.setLightOff();
			Display.getDisplay(main.instance).setCurrent(returnScreen);	// Return to file browser
		}
		else if (keyCode == -4 && player != null && player.getState() == Player.STARTED)
		{
			stopPlayback();
		}
		else if ((keyCode == -1 || keyCode == -11) && player != null)
		{
			if (player.getState() == Player.STARTED)
			{
				pause();
			}
			else if (player.getState() == Player.PREFETCHED)
			{
				resume();
			}
		}
		
		// Volume moves in steps of 25 between 0 and 100. The guards stop at 75 going up and 25
		// going down, so 75 becomes 100 and a further press does nothing. Changes are ignored
		// while muted.
		if (keyCode == -59 || keyCode == '2')	// Volume up
		{			
			if (player != null)
			{
				if (FavoritesStore.volume <= 75 && !FavoritesStore.muted)
				{
					FavoritesStore.volume += 25;
					
					volumeControl.setLevel(FavoritesStore.volume);
				}
			}
		}
		else if (keyCode == -60 || keyCode == '8')	// Volume down
		{			
			if (player != null)
			{
				if (FavoritesStore.volume >= 25 && !FavoritesStore.muted)
				{
					FavoritesStore.volume -= 25;
					
					volumeControl.setLevel(FavoritesStore.volume);
				}
			}
		}
		else if (keyCode == -26 || keyCode == '5')	// Mute/unmute
		{
			if (player != null)
			{
				// Muting leaves the stored volume untouched, so unmuting restores the same level.
				FavoritesStore.muted = !FavoritesStore.muted;
				
				volumeControl.setMute(FavoritesStore.muted);
			}
		}
		
		// The current player is closed before the search, so the old file stops before the next
		// one loads.
		if (keyCode == -62 || keyCode == '6')	// Play next
		{
			closePlayer();
			playNext();
		}
		else if (keyCode == -61 || keyCode == '4')	// Play previous
		{
			closePlayer();
			playPrevious();
		}
	}
	
	
	// Play next media file in the file browser
	private void playNext()
	{
		// Steps forward through the browser rows until the type is 1 or 8, meaning audio whether
		// writable or read-only. It wraps from the last row to row 1, so row 0 is never visited.
		// If the starting row is the only audio one, the search comes back round to it.
		boolean searching = true;
		
		int lastIndex = main.fileBrowser.size() - 1;
		
		while (searching)
		{
			currentIndex++;
			
			if (currentIndex > lastIndex)
			{
				currentIndex = 1;	// Reset to the first file
			}
			
			filePath = main.currentPath + main.fileBrowser.getString(currentIndex);
			
			if (FileUtils.getFileType(filePath) == 1 || FileUtils.getFileType(filePath) == 8)
			{
				searching = false;
			}
		}
		
		// The selection must move first because play() reads currentIndex back from the browser's
		// selected index.
		main.fileBrowser.setSelectedIndex(currentIndex, true);	// Update file browser position
		
		play(filePath, returnScreen);
		// play() starts a thread only when none exists, and an existing thread won't call resume()
		// again, so this call starts the new file.
		resume();
	}
	
	
	// Play previous media file in the file browser
	private void playPrevious()
	{
		boolean searching = true;
		
		int lastIndex = main.fileBrowser.size() - 1;
		
		while (searching)
		{
			currentIndex--;
			
			// Wraps from row 1 to the last row, mirroring playNext.
			if (currentIndex < 1)
			{
				currentIndex = lastIndex;	// Reset to the last file
			}
			
			filePath = main.currentPath + main.fileBrowser.getString(currentIndex);
			
			if (FileUtils.getFileType(filePath) == 1 || FileUtils.getFileType(filePath) == 8)
			{
				searching = false;
			}
		}
		
		main.fileBrowser.setSelectedIndex(currentIndex, true);	// Update file browser position
		
		play(filePath, returnScreen);
		resume();
	}
	
	
	protected void paint(Graphics g)
	{
		// Background, drawn as left and right halves
		
		g.drawRegion(main.images.playerUiImage, 0, 0, centerX, 146, Sprite.TRANS_NONE, 0, 0, Graphics.LEFT | Graphics.TOP);
		// The background is split at centerX so that the artwork's left edge and its right edge
		// (ending at column 132) stay pinned to the screen sides. At width 176, centerX is 88:
		// columns 0 to 87 go to the left half and columns 44 to 131 are drawn at x 88.
		g.drawRegion(main.images.playerUiImage, 132 - centerX, 0, centerX, 146, Sprite.TRANS_NONE, screenWidth - centerX, 0, Graphics.LEFT | Graphics.TOP);
		
		
		// Image rows 146 to 175 form the control bar, drawn against the bottom edge with the same
		// left and right split.
		g.drawRegion(main.images.playerUiImage, 0, 146, centerX, 30, Sprite.TRANS_NONE, 0, screenHeight - 30, Graphics.LEFT | Graphics.TOP);
		g.drawRegion(main.images.playerUiImage, 132 - centerX, 146, centerX, 30, Sprite.TRANS_NONE, screenWidth - centerX, screenHeight - 30, Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(main.images.stopIcon, screenWidth - 17, screenHeight - 15, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(main.images.playIcon, 17, screenHeight - 15, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(128);
		
		
		if (FavoritesStore.volume != 0)
		{
			if (!FavoritesStore.muted)
			{
				g.drawImage(main.images.volumeOnIcon, centerX - 8, screenHeight - 15, Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				g.drawImage(main.images.volumeOffIcon, centerX - 8, screenHeight - 15, Graphics.HCENTER | Graphics.VCENTER);
			}
			
			// One bar is drawn per 25 of volume, each 3 pixels above the last; volume 75 runs i
			// through 0, 25 and 50, giving 3 bars.
			for (int i=0; i < FavoritesStore.volume; i = i + 25)
			{
				g.fillRect(centerX + 4, (screenHeight - 12) - ((i/25) * 3), 10, 2);
			}
		}
		else
		{
			g.drawImage(main.images.volumeOffIcon, centerX - 8, screenHeight - 15, Graphics.HCENTER | Graphics.VCENTER);
			// Zero volume shows a single thin line instead of bars.
			g.fillRect(centerX + 4, screenHeight - 11, 10, 1);
		}
		
		// A prefetched player shows "stopped" or "paused" depending on how it got there, which is
		// why pause() and stopPlayback() set the paused flag differently.
		// A file that failed to load leaves no player: no state is shown.
		if (player != null && player.getState() == Player.PREFETCHED && paused == false)
		{
			main.fontRedBold.drawString(g, centerX - main.fontRedBold.stringWidth(main.strings.stoppedLabel) / 2, screenHeight - screenHeight / 4 - 10, main.strings.stoppedLabel);
		}
		else if (player != null && player.getState() == Player.PREFETCHED && paused == true)
		{
			main.fontRedBold.drawString(g, centerX - main.fontRedBold.stringWidth(main.strings.pausedLabel) / 2, screenHeight - screenHeight / 4 - 10, main.strings.pausedLabel);
		}
		
		if (player != null && player.getState() == Player.STARTED)
		{
			g.drawImage(main.images.pauseIcon, 17, screenHeight - 15, Graphics.HCENTER | Graphics.VCENTER);
			main.fontRedBold.drawString(g, centerX - main.fontRedBold.stringWidth(main.strings.playingLabel)/2, screenHeight - screenHeight/4 - 10, main.strings.playingLabel);
		}
		
		g.drawImage(main.images.playIcons[frame], screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

		g.setColor(128);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		
		// scrollText advances the name on every paint, so it scrolls at the repaint rate: every
		// 300 ms from run(), plus key presses.
		String fileNameShort = scrollText(fileName, 20);
		
		main.fontBlueBold.drawString(g, screenWidth / 2 - main.fontBlueBold.stringWidth(fileNameShort) / 2, screenHeight / 4, fileNameShort);
	}
	

	// Start media file playback
	public void play(String filePath, Displayable returnScreen)
	{
		this.returnScreen = returnScreen;	// Screen shown on exit
		
		// Cleared first, so a failed load leaves player null, which paint and the key handler
		// check before using it.
		player = null;
		currentIndex = main.fileBrowser.getSelectedIndex();
		this.filePath = filePath;
		fileName = this.filePath.substring(this.filePath.lastIndexOf('/') + 1);
		
		try
		{
			player = Manager.createPlayer("file:///" + filePath);
			player.realize();
			player.prefetch();
			
			// The stored volume and mute state are applied to each new player.
			volumeControl = (VolumeControl) player.getControl("VolumeControl");
			volumeControl.setLevel(FavoritesStore.volume);	// Set volume
			volumeControl.setMute(FavoritesStore.muted);	// Set mute mode
			
			player.addPlayerListener(this);
			
			// A loop count of -1 repeats the file indefinitely.
			player.setLoopCount(-1);
			
			scrollOffset = 0;	// Reset scrolling text offset
		}
		catch (Exception e)
		{
			System.out.println("Error while loading file " + filePath);
			e.printStackTrace();
			
			running = false;
			playerThread = null;
		}
		
		// One animation thread runs while files load; after a failed load the next loaded file
		// starts a new one.
		if (playerThread == null && player != null)
		{
			playerThread = new Thread(this);
			playerThread.start();	// Run animation thread
		}
		
		// The light is switched on for playback; leaving with key -12 switches it off.
		Light.setLightOn();
	}
	
	
	// Pause and resume methods
	private void pause()
	{
		try
		{
			player.stop();
			// paused is set only after stop succeeds, so a failed stop keeps the previous label.
			paused = true;
			
			repaint();
		}
		catch (Exception e)
		{
			System.out.println("Cannot pause player");
			e.printStackTrace();
		}
	}
	
	
	private void resume()
	{
		try
		{
			player.start();
			paused = false;
			
			repaint();
		}
		catch (Exception e)
		{
			System.out.println("Cannot start player");
			e.printStackTrace();
		}
	}
	
	
	// Stop player and return to the beginning of the file
	private void stopPlayback()
	{
		try
		{
			// Stopping clears paused so that paint shows the stopped label, and rewinds to 0 so
			// that the next start plays from the beginning.
			paused = false;
			
			player.stop();
			player.setMediaTime(0);
			
			repaint();
		}
	    catch (Exception e)
		{
	    	System.out.println("Cannot stop player");
			e.printStackTrace();
        }
	}


	// Run animation
	public void run()
	{
		running = true;
		
		// The thread starts playback itself, so the first file begins only once this thread runs.
		resume();
		
		// A thread that was replaced (the player left and opened again, or a failed load) ends.
		while (running && playerThread == Thread.currentThread())
		{
			if (player != null)
			{
				if (player.getState() == Player.STARTED)
				{
					// The animation advances only while playing; when paused or stopped, the frame
					// freezes but is still repainted.
					frame++;
					
					if (frame == 4)
					{
						frame = 0;
					}
				}
				
				repaint();
				
				try
				{
					Thread.sleep(300);
				}
				catch (InterruptedException ie) {}
			}
		}
	}
	
	
	// Scrolls an input text with a speed of 1 character per paint
	private String scrollText(String input, int maxLength)
	{
		// Names up to maxLength pass through unchanged. Longer ones show a window of maxLength
		// characters that moves by one each call and bounces. For a 25-character name with
		// maxLength 20, endPoint is 5, so offsets run from 0 to 5 and back. Each end window shows
		// twice because the overshoot is undone in the same call.
		String output = input;
		int length = input.length();
		int endPoint = length - maxLength;
		
		if (length > maxLength)
		{
			output = input.substring(scrollOffset, scrollOffset + maxLength);
				
			if (scrollingBack)
			{
				scrollOffset--;
			}
			else
			{
				scrollOffset++;
			}
			
			if (scrollOffset > endPoint)
			{
				scrollOffset--;
				scrollingBack = !scrollingBack;
			}
			else if (scrollOffset < 0)
			{
				scrollOffset = 0;
				scrollingBack = !scrollingBack;
			}
		}
		
		return output;
	}


	/**
	 * Player events are ignored; paint and run() poll getState() instead.
	 */
	public void playerUpdate(Player source, String event, Object eventData) {}

}
