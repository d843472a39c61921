/*
 * Draws a two-item list with one row highlighted, moves the highlight by keys and acts on OK or a
 * tap. Play resets the shared game canvas and shows it; Exit ends the MIDlet. The row geometry
 * comes from the fixed canvas height and is used both to draw and to hit-test taps, so the rows
 * drawn and the rows tapped agree.
 */
package crack;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu: Play and Exit between the top and bottom ad bands. The bands and their links stand in
 * for the ad service: blank placeholder images and links on this machine.
 */
public class MenuCanvas extends Canvas {

    public static Image addImg;// Top ad band
    public static Image addImg1;// Bottom ad band
    public static String addURL = "http://localhost/ads/top";
    public static String addURL1 = "http://localhost/ads/bottom";
    CrackTheTrack AppMidlet;
    String menuItem[] = {"Play", "Exit"};
    int selectedMenu = 0;
    /**
     * With the 320-pixel height, rows start at y 106 and are 40 pixels tall, so Play spans y 106
     * to 145 and Exit spans 146 to 185.
     */
    int ItemTop = Constants.CANVAS_HEIGHT / 3;
    int ItemHeight = Constants.CANVAS_HEIGHT / 8;

    MenuCanvas(CrackTheTrack appMidlet) {
        setFullScreenMode(true);
        AppMidlet = appMidlet;
        try {
            addImg = Image.createImage("/res/items/ads/top.png");
            addImg1 = Image.createImage("/res/items/ads/bottom.png");
        } catch (IOException ex) {
            System.out.println("Exception loading ads--MenuCanvas " + ex);
        }
    }

    protected void paint(Graphics g) {
        int W = getWidth();
        int H = getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, W, H);
        g.drawImage(addImg, W / 2, 0, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(addImg1, W / 2, H, Graphics.HCENTER | Graphics.BOTTOM);
        for (int i = 0; i < menuItem.length; i++) {
            if (i == selectedMenu) {
                g.setColor(255, 255, 23);
                // The box is half the width and centred (x 60 to 180 on a 240-wide screen), and it
                // is 4 pixels shorter than the row so the boxes of neighbouring rows would not
                // touch.
                g.drawRect(W / 4, ItemTop + i * ItemHeight, W / 2, ItemHeight - 4);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawString(menuItem[i], W / 2, ItemTop + i * ItemHeight + ItemHeight / 4,
                    Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * The selection is clamped to the list: -1 moves toward Play and stops there, and -2 moves
     * toward Exit. Every key, handled or not, ends in a repaint.
     */
    protected void keyPressed(int keyCode) {
        switch (keyCode) {
            case -1:
                if (selectedMenu > 0) {
                    selectedMenu--;
                }
                break;
            case -2:
                if (selectedMenu < menuItem.length - 1) {
                    selectedMenu++;
                }
                break;
            case -5:
                HandleOkKey();
                break;
            default:
                break;
        }
        repaint();
    }

    protected void pointerReleased(int x, int y) {
        // A tap on a row picks its item.
        if (y >= ItemTop && y < ItemTop + menuItem.length * ItemHeight) {
            // The x coordinate is not checked, so a tap anywhere across a row counts. For example,
            // y 111 gives (111 - 106) / 40 = 0, which is Play.
            selectedMenu = (y - ItemTop) / ItemHeight;
            HandleOkKey();
        }
        repaint();
    }

    void HandleOkKey() {
        if (selectedMenu == 0) {
            // Play: a new game on the one game canvas.
            AppMidlet.gameCanvas.setInitials();
            MyGameCanvas.CurrentScreen = MyGameCanvas.GScreen;
            AppMidlet.display.setCurrent(AppMidlet.gameCanvas);
        } else {
            // Cancels the game timer before the MIDlet reports itself destroyed.
            AppMidlet.destroyApp(true);
            AppMidlet.notifyDestroyed();
        }
    }
}
