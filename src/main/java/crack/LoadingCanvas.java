package crack;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The first screen. It shows a loading message while it loads the buttons and has the menu and
 * the game canvas made, then hands over to the menu.
 */
public class LoadingCanvas extends Canvas implements Runnable {

    public static Image pause;// Pause button sheet, two frames side by side
    public static Image back;// Back button, drawn bottom right
    public static Sprite pauseSprite;// Made by MyGameCanvas.createSprite
    CrackTheTrack AppMidlet;
    boolean loadingB = false;

    LoadingCanvas(CrackTheTrack appMidlet) {
        setFullScreenMode(true);
        AppMidlet = appMidlet;
    }

    protected void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        // Loading starts once the message is on screen, and only once.
        if (!loadingB) {
            loadingB = true;
            new Thread(this).start();
        }
    }

    public void run() {
        try {
            pause = Image.createImage("/res/items/button/pause.png");
            back = Image.createImage("/res/items/button/back.png");
        } catch (IOException ex) {
            System.out.println("Exception loading buttons--LoadingCanvas " + ex);
        }
        // The game canvas reads MenuCanvas.addImg and pause while it is built, so it comes last.
        AppMidlet.menuCanvas = new MenuCanvas(AppMidlet);
        AppMidlet.gameCanvas = new MyGameCanvas(AppMidlet);
        AppMidlet.StartMenuScreen();
    }

    /**
     * Returns a w x h copy of src. Each pixel takes the nearest source pixel, alpha included.
     */
    public static Image scaleImage(Image src, int w, int h) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int srcRGB[] = new int[srcW * srcH];
        int dstRGB[] = new int[w * h];
        src.getRGB(srcRGB, 0, srcW, 0, 0, srcW, srcH);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dstRGB[y * w + x] = srcRGB[(y * srcH / h) * srcW + x * srcW / w];
            }
        }
        return Image.createRGBImage(dstRGB, w, h, true);
    }
}
