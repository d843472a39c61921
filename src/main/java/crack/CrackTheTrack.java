package crack;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It keeps the one menu and the one game canvas, which the loading
 * screen makes.
 */
public class CrackTheTrack extends MIDlet {

    Display display;
    MenuCanvas menuCanvas;
    MyGameCanvas gameCanvas;

    public void startApp() {
        // Only the first start shows the loading screen; a resumed MIDlet keeps its screen.
        if (display == null) {
            display = Display.getDisplay(this);
            display.setCurrent(new LoadingCanvas(this));
        }
    }

    public void StartMenuScreen() {
        display.setCurrent(menuCanvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        if (gameCanvas != null) {
            gameCanvas.timer1.cancel();
        }
    }
}
