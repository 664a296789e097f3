// Stand-in for the Siemens firmware class com.siemens.mp.game.Light: switches the display
// backlight on the phone; the emulator has none, so the calls do nothing.
package com.siemens.mp.game;

public class Light
{
	public static void setLightOn()
	{
	}

	public static void setLightOff()
	{
	}
}
