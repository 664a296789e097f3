/*
 * Shows an alert for an operation result. An empty message gives a success notice that switches to
 * a new WaitCanvas by itself after 3 seconds; any other text gives an error notice that waits for
 * OK. The constructor starts a timer thread that does the delayed switch, and the OK handler
 * interrupts it.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class MessageAlert
        extends Alert implements Runnable, CommandListener {

    boolean autoDismiss;
    Thread timerThread;

    public MessageAlert(String message) {
        super("", "", null, null);
        if (message.equalsIgnoreCase("")) {
            setImage(main.images.okIcon);
            setString(main.strings.operationSuccessMsg);
            setTitle("");
            autoDismiss = true;
        } else {
            setImage(main.images.errorIcon);
            setString(message);
            autoDismiss = false;
        }
        addCommand(new Command("OK", Command.OK, 1));
        setCommandListener(this);
        timerThread = new Thread(this);
        timerThread.start();
    }

    public void commandAction(Command command, Displayable displayable) {
        switch (command.getCommandType()) {
            case Command.OK:
                // The interrupt cuts the sleep short, so for an auto-dismissing alert run switches
                // to WaitCanvas at once; otherwise the switch happens here.
                timerThread.interrupt();
                if (!autoDismiss) {
                    Display.getDisplay(main.instance).setCurrent(new WaitCanvas());
                }
                break;
            default:
                break;
        }
    }

    public void run() {
        if (autoDismiss) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            Display.getDisplay(main.instance).setCurrent(new WaitCanvas());
        }
    }
}
