package crack;

import java.util.TimerTask;

/**
 * The game timer's task. The game advances only inside paint, so each tick repaints the canvas.
 */
public class GameAnimation extends TimerTask {

    MyGameCanvas GC;

    public GameAnimation(MyGameCanvas Gc) {
        this.GC = Gc;
    }

    public void run() {
        GC.repaint();
    }
}
