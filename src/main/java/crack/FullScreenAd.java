package crack;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen ad shown after a level clear, game over or win. Stand-in for the ad service:
 * the image is a blank placeholder shipped with the game.
 */
public class FullScreenAd {

    public static Image addImg;// null when the ad could not be loaded or was shown

    // MyGameCanvas hands in the MIDlet; the ad needs nothing from it.
    public FullScreenAd(CrackTheTrack appMidlet) {
    }

    public void LoadImages(int w, int h) {
        try {
            addImg = LoadingCanvas.scaleImage(Image.createImage("/res/items/ads/full.png"), w, h);
        } catch (IOException ex) {
            addImg = null;
            System.out.println("Exception LoadImages--FullScreenAd " + ex);
        }
    }

    public void DrawFullScreenAd(Graphics g) {
        if (addImg != null) {
            g.drawImage(addImg, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void keyPressed(int keyCode) {
        closeAd();
    }

    public void pointerReleased(int x, int y) {
        closeAd();
    }

    // An ad is shown once: the image is released and the game screen goes on by itself.
    void closeAd() {
        addImg = null;
        MyGameCanvas.CurrentScreen = MyGameCanvas.GScreen;
        MyGameCanvas.gameBeginB = true;
    }
}
