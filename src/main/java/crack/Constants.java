package crack;

/**
 * The fixed layout the game is drawn for, and the kind of screen it runs on.
 */
public class Constants {

    public static final int CANVAS_WIDTH = 240;
    public static final int CANVAS_HEIGHT = 320;
    // The phone has a touch screen, so the game draws its pause button.
    public static boolean touchType = true;
}
