/*
 * Runs the game in the emulator once for the class and drives it from the test thread by calling
 * the canvases' key and pointer handlers directly. Private game fields are read by reflection.
 * Most checks poll with a deadline instead of asserting at once, because play advances only while
 * the phone paints. Every test that plays begins with play(), so no test depends on the screen an
 * earlier one left behind.
 */
package crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import ctt.resource.Coin;
import ctt.resource.Player;
import ctt.resource.Sparkle;
import ctt.resource.Track;

/**
 * Each job of the game, started as the phone starts it and driven through the canvases' own
 * handlers while the phone paints.
 */
public class CrackTheTrackTest {

    /**
     * Shared by all tests: the single game canvas and menu the MIDlet built while loading.
     */
    static MyGameCanvas game;
    static MenuCanvas menu;
    /**
     * The emulator's thread writes this and the test thread polls it, hence volatile.
     */
    static volatile String link;

    @BeforeClass
    public static void startPhone() throws Exception {
        // MicroEmulator reports each platformRequest as a message naming the link.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                link = text;
            }
        });
        Phone.start();
        game = Phone.midlet.gameCanvas;
        menu = Phone.midlet.menuCanvas;
    }

    // Back to the menu, Play, and wait until the ready screen is gone.
    static void play() throws Exception {
        // Presses the back button at the bottom right, which backKeyAndBackButtonOpenMenu shows
        // leads to the menu.
        game.pointerPressed(235, 315);
        Phone.waitFor("menu", shows(menu));
        // -1 puts the selection on Play even if an earlier test left it on Exit, and -5 confirms
        // it.
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        // Waiting for gameReadyB to clear means each test starts its timing from a running game.
        Phone.waitFor("play", new Phone.Condition() {
            public boolean holds() {
                return Phone.current() == game && !game.gameReadyB;
            }
        });
    }

    static Phone.Condition shows(final Canvas c) {
        return new Phone.Condition() {
            public boolean holds() {
                return Phone.current() == c;
            }
        };
    }

    static int playerX() throws Exception {
        return ((Player) Phone.field(game, "gamePlayer")).getSprite().getX();
    }

    static int trackY() throws Exception {
        // Track 0's y changes only while play runs, so it serves as the sign of motion for
        // moving() and assertHalted.
        return ((Track[]) Phone.field(game, "gametrack"))[0].getSprite().getY();
    }

    static Phone.Condition playerAt(final int x) {
        return new Phone.Condition() {
            public boolean holds() throws Exception {
                return playerX() == x;
            }
        };
    }

    static Phone.Condition is(final String flag) {
        return new Phone.Condition() {
            public boolean holds() throws Exception {
                return ((Boolean) Phone.field(game, flag)).booleanValue();
            }
        };
    }

    static Phone.Condition screen(final int s) {
        return new Phone.Condition() {
            public boolean holds() {
                return MyGameCanvas.CurrentScreen == s;
            }
        };
    }

    static Phone.Condition moving() throws Exception {
        // y is taken when moving() is called, so it must be called after the action under test;
        // the condition then holds on the first frame the track moves.
        final int y = trackY();
        return new Phone.Condition() {
            public boolean holds() throws Exception {
                return trackY() != y;
            }
        };
    }

    static void assertHalted() throws Exception {
        int y = trackY();
        // Expects no movement of track 0 over 300 ms.
        Thread.sleep(300);
        assertEquals(y, trackY());
    }

    static Phone.Condition linkOpened(final String url) {
        return new Phone.Condition() {
            public boolean holds() {
                // Only the end of the message text is matched, so any text before the link is
                // ignored.
                return link != null && link.endsWith(url);
            }
        };
    }

    // Phone.start waits for the menu.
    @Test
    public void startShowsLoadingScreenThenMenu() {
        // Set while Phone.start polled, so it shows the loading screen was current at least once
        // before the menu.
        assertTrue(Phone.loadingSeen);
        assertNotNull(LoadingCanvas.pause);
        assertNotNull(LoadingCanvas.back);
    }

    @Test
    public void menuStartsNewGameByKeysOrTap() throws Exception {
        play();
        // A nonzero score set before leaving shows that Play resets it to 0.
        game.score = 70;
        game.keyPressed(-7);
        Phone.waitFor("menu by back key", shows(menu));
        // -2 moves to Exit (index 1), and -1 returns to Play before -5 confirms.
        menu.keyPressed(-2);
        assertEquals(1, menu.selectedMenu);
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        Phone.waitFor("game by keys", shows(game));
        assertEquals(0, game.score);
        assertEquals(MyGameCanvas.GScreen, MyGameCanvas.CurrentScreen);

        game.keyPressed(-7);
        Phone.waitFor("menu", shows(menu));
        game.score = 70;
        // ItemTop + 5 lies in the Play row, so this tap starts a game.
        menu.pointerReleased(120, menu.ItemTop + 5);
        Phone.waitFor("game by tap", shows(game));
        assertEquals(0, game.score);
    }

    @Test
    public void keysAndTapsMovePlayerOneLane() throws Exception {
        play();
        // The player starts in the middle lane at x 90. One step left is x 10 and one step right
        // is x 170, so lanes are 80 pixels apart.
        assertEquals(90, playerX());
        game.keyPressed(Canvas.KEY_NUM4);
        Phone.waitFor("left lane", playerAt(10));
        game.keyReleased(Canvas.KEY_NUM4);

        // Each play() brings the player back to the middle lane.
        play();
        game.keyPressed(Canvas.KEY_NUM6);
        Phone.waitFor("right lane", playerAt(170));
        game.keyReleased(Canvas.KEY_NUM6);

        play();
        // Presses left or right of the middle lane move the player by one lane, the same as the
        // keys.
        game.pointerPressed(40, 200);
        Phone.waitFor("left lane by tap", playerAt(10));
        game.pointerReleased(40, 200);

        play();
        game.pointerPressed(200, 200);
        Phone.waitFor("right lane by tap", playerAt(170));
        game.pointerReleased(200, 200);
    }

    @Test
    public void firingInSideLaneCatchesCoins() throws Exception {
        play();
        // Jump left once track 0 reaches the player's row, before track 4's top marker does.
        Phone.waitFor("track 0 under the player", new Phone.Condition() {
            public boolean holds() throws Exception {
                return trackY() >= -98;
            }
        });
        game.keyPressed(Canvas.KEY_NUM4);
        Phone.waitFor("left lane", playerAt(10));
        game.keyReleased(Canvas.KEY_NUM4);
        // Holding 5 fires. The test expects 10 points and the sparkle for the coin caught in the
        // left lane, with the game not over.
        game.keyPressed(Canvas.KEY_NUM5);
        Phone.waitFor("coin caught", new Phone.Condition() {
            public boolean holds() throws Exception {
                return game.score == 10
                        && ((Sparkle) Phone.field(game, "gameSparkle")).getSparkleB();
            }
        });
        assertFalse(game.gameOverB);
        game.keyReleased(Canvas.KEY_NUM5);
        assertFalse(((Boolean) Phone.field(game, "fireB")).booleanValue());

        // A press on the player fires too.
        game.pointerPressed(50, 200);
        assertTrue(((Boolean) Phone.field(game, "fireB")).booleanValue());
        game.pointerReleased(50, 200);

        // In the right lane a catch shows frame 4, the last of the player's five.
        game.keyPressed(Canvas.KEY_STAR);
        // The star key just pressed pauses the game, so its loop does not move the coin while the
        // test places it on the player and calls checkCollision itself.
        Sprite player = ((Player) Phone.field(game, "gamePlayer")).getSprite();
        Sprite coin = ((Coin[]) Phone.field(game, "gameCoin"))[0].getSprite();
        player.setFrame(4);
        coin.setVisible(true);
        coin.setPosition(player.getX(), player.getY());
        int score = game.score;
        game.checkCollision();
        // A catch adds 10 and hides the coin.
        assertEquals(score + 10, game.score);
        assertFalse(coin.isVisible());
    }

    @Test
    public void gameOverWhenOffTrackOrReachedByTrackTop() throws Exception {
        // Cleared for this run, while the ad tests load an image on purpose.
        FullScreenAd.addImg = null;
        play();
        // From x 90, one step right reaches x 170, which the test expects to be off the tracks and
        // to end the game there.
        game.keyPressed(Canvas.KEY_NUM6);
        Phone.waitFor("game over off the tracks", is("gameOverB"));
        assertEquals(170, playerX());

        play();
        // With no input, the player stays put until a track's top reaches it, and the exit screen
        // follows the game over.
        int x = playerX();
        Phone.waitFor("game over under a track's top", is("gameOverB"));
        assertEquals(x, playerX());
        Phone.waitFor("exit screen", is("gameExitB"));
    }

    @Test
    public void newBestIsStoredAndReadAtNextStart() throws Exception {
        FullScreenAd.addImg = null;
        play();
        // 10 above the stored best makes this a new best, whatever earlier runs stored.
        final int best = game.MAXscore + 10;
        game.score = best;
        Phone.waitFor("exit screen", is("gameExitB"));
        assertEquals(best, game.MAXscore);
        // The best is stored under the name HighScore as a decimal string.
        assertEquals("" + best, rms_counter.Get("HighScore"));

        // The second canvas reads the stored best while it is built. Its timer is cancelled at
        // once, so only the MIDlet's canvas keeps painting.
        MyGameCanvas next = new MyGameCanvas(Phone.midlet);
        next.timer1.cancel();
        assertEquals(best, next.MAXscore);
    }

    @Test
    public void fullScreenAdIsShownOnceThenGameGoesOn() throws Exception {
        // The ad image is loaded at the screen size so that the game over leads to the ad screen.
        game.fsa.LoadImages(240, 320);
        play();
        Phone.waitFor("ad after game over", screen(MyGameCanvas.FSAScreen));
        // A tap closes the ad: the screen returns to play and the image is released, so the ad
        // shows once.
        game.pointerReleased(100, 100);
        assertEquals(MyGameCanvas.GScreen, MyGameCanvas.CurrentScreen);
        assertTrue(FullScreenAd.addImg == null);
        Phone.waitFor("exit screen after the ad", is("gameExitB"));
    }

    @Test
    public void levelClearsAtThousandsAndWinsAtThree() throws Exception {
        game.fsa.LoadImages(240, 320);
        play();
        // Scores of 1000 and 2000 each clear a level and raise the stage, and 3000 wins.
        game.score = 1000;
        Phone.waitFor("level clear", is("nextLevelB"));
        assertEquals(2, ((Integer) Phone.field(game, "stageNo")).intValue());
        Phone.waitFor("ad after level clear", screen(MyGameCanvas.FSAScreen));
        // A key, here OK, closes the ad. After that stage 2 runs and the level-clear flag is off.
        game.keyPressed(-5);
        Phone.waitFor("stage 2 goes on", moving());
        assertFalse(((Boolean) Phone.field(game, "nextLevelB")).booleanValue());

        game.score = 2000;
        Phone.waitFor("stage 3", new Phone.Condition() {
            public boolean holds() throws Exception {
                return ((Integer) Phone.field(game, "stageNo")).intValue() == 3;
            }
        });
        game.score = 3000;
        Phone.waitFor("win", is("gamewinB"));
        Phone.waitFor("exit screen after the win", is("gameExitB"));
        assertFalse(game.gameOverB);
    }

    @Test
    public void pauseHaltsPlayUntilResumed() throws Exception {
        // The pause button's sprite, kept so the test can check which of its two frames is shown.
        final Sprite button = LoadingCanvas.pauseSprite;
        play();
        // Star pauses and # resumes; star followed by OK also resumes.
        game.keyPressed(Canvas.KEY_STAR);
        assertTrue(MyGameCanvas.gamePauseB);
        assertHalted();
        game.keyPressed(Canvas.KEY_POUND);
        Phone.waitFor("resumed by #", moving());

        game.keyPressed(Canvas.KEY_STAR);
        game.keyPressed(-5);
        Phone.waitFor("resumed by OK", moving());

        Phone.waitFor("pause button shows play", new Phone.Condition() {
            public boolean holds() {
                return button.getFrame() == 1;
            }
        });
        // A tap at the bottom left on the pause button toggles: the first tap pauses and the
        // second resumes.
        game.pointerReleased(10, 310);
        assertTrue(MyGameCanvas.gamePauseB);
        assertHalted();
        game.pointerReleased(10, 310);
        Phone.waitFor("resumed by the pause button", moving());

        game.keyPressed(Canvas.KEY_STAR);
        // While paused, a tap in the middle of the screen also resumes.
        game.pointerReleased(120, 160);
        assertFalse(MyGameCanvas.gamePauseB);
        Phone.waitFor("resumed by a tap on the pause image", moving());
    }

    @Test
    public void adBandsOpenTheirLinks() throws Exception {
        link = null;
        play();
        // In play, -1 pauses. Then -5 opens the top band's link, and after two presses of -2 it
        // opens the bottom band's link.
        game.keyPressed(-1);
        assertTrue(MyGameCanvas.gamePauseB);
        game.keyPressed(-5);
        Phone.waitFor("top link by key", linkOpened(MenuCanvas.addURL));
        game.keyPressed(-2);
        game.keyPressed(-2);
        game.keyPressed(-5);
        Phone.waitFor("bottom link by key", linkOpened(MenuCanvas.addURL1));

        // Taps near the top (y 20) and the bottom (y 290) open the link of the band drawn there.
        game.pointerReleased(120, 20);
        Phone.waitFor("top link by tap", linkOpened(MenuCanvas.addURL));
        game.pointerReleased(120, 290);
        Phone.waitFor("bottom link by tap", linkOpened(MenuCanvas.addURL1));
    }

    @Test
    public void backKeyAndBackButtonOpenMenu() throws Exception {
        play();
        game.keyPressed(-7);
        Phone.waitFor("menu by back key", shows(menu));
        play();
        // The -7 key and a press on the bottom-right back button both lead to the menu.
        game.pointerPressed(230, 310);
        Phone.waitFor("menu by back button", shows(menu));
    }

    @Test
    public void otherScreenSizeHaltsGameAndIgnoresKeys() throws Exception {
        play();
        // At 320 x 240 instead of the 240 x 320 layout, play stops and keys are ignored, so star
        // no longer pauses.
        game.sizeChanged(320, 240);
        Phone.waitFor("play halted", new Phone.Condition() {
            public boolean holds() {
                return !MyGameCanvas.gameBeginB;
            }
        });
        game.keyPressed(Canvas.KEY_STAR);
        assertFalse(MyGameCanvas.gamePauseB);
        // Restored so later tests run at the layout size.
        game.sizeChanged(240, 320);
    }

    @Test
    public void namedValuesAreSetOverwrittenAndRead() {
        // An absent name reads as an empty string, and the first Set of a new name returns one
        // too.
        assertEquals("", rms_counter.Get("absent"));
        assertEquals("", rms_counter.Set("lives", "3"));
        assertEquals("3", rms_counter.Get("lives"));
        // Add on an existing name replaces its value, and setting another name leaves it alone.
        rms_counter.Add("lives", "4");
        assertEquals("4", rms_counter.Get("lives"));
        rms_counter.Set("lives", "5");
        assertEquals("5", rms_counter.Get("lives"));
        rms_counter.Set("level", "2");
        assertEquals("5", rms_counter.Get("lives"));
        assertEquals("2", rms_counter.Get("level"));
    }
}
