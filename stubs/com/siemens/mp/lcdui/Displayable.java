// Stand-in for the Siemens firmware class com.siemens.mp.lcdui.Displayable: the phone draws an
// icon in a screen's title bar; the emulator has no such bar, so the call does nothing.
package com.siemens.mp.lcdui;

public class Displayable
{
	public static void setHeadlineIcon(javax.microedition.lcdui.Displayable displayable, javax.microedition.lcdui.Image icon)
	{
	}
}
