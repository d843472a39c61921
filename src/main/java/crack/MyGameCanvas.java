/*
 * Runs a lane-based track game on a full-screen MIDP canvas: the constructor loads images, builds
 * sprites for the background, player, five tracks, six coins and a sparkle, resets the round and
 * starts a timer. Each paint of the game screen draws the scene and, while the round is running
 * and no overlay or pause is up, runs one tick of logic: lane moves, coin pickup, track scrolling,
 * coin spawning, animation, then the game-over, level and win checks. Key and pointer handlers
 * mostly raise flags such as moveLeftB, fireB and gamePauseB, which the next tick consumes. The
 * frame counter mTimer is shared by the ready, level-clear, game-over and win overlays. Ad banners
 * sit above and below the play area and can be selected as menu items 0 and 2 to open their links.
 */
package crack;

import ctt.resource.Background;
import ctt.resource.Coin;
import ctt.resource.Player;
import ctt.resource.Sparkle;
import ctt.resource.Track;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MyGameCanvas extends Canvas {

    Timer timer1;
    /**
     * Index of the game entry in the selection moved by the up, down and OK keys: 0 is the top ad,
     * MaxMenuItem is the running game, MaxMenuItem + 1 is the bottom ad.
     */
    int MaxMenuItem = 1;
    public int p;
    /**
     * Screen size comes from Constants, not from getWidth/getHeight; sizeChanged compares the real
     * canvas size against the same constants to detect a rotation.
     */
    public int ScreenH = Constants.CANVAS_HEIGHT;
    public int ScreenW = Constants.CANVAS_WIDTH;
    /**
     * Height of the ad strips at top and bottom, set by the constructor to 35 for screens up to
     * 240 px tall, else 50; the score text and banners are placed from it.
     */
    public static int AdsHeightDisplacement = 0;
    public static int k = 0;
    int selectedMenu = 1;
    int tempScreenW = 0;
    int tempScreenH = 0;
    int selectedMenuMinValue;
    int selectedMenuMaxValue;
    /**
     * Index 0 enables the top ad slot and index 1 the bottom one; selectedMenuMinMaxValue reads
     * them to set the selectable range.
     */
    public static boolean isAdsOn[] = {true, true};
    /**
     * False while the canvas size differs from the constant size; paint then shows only the
     * rotation notice, and key and pointer input is ignored.
     */
    boolean screen_size = true;
    /**
     * Gates the per-frame logic in gameDrawSection; pause, menu navigation and the ad screen clear
     * it, and the resume paths set it again.
     */
    public static boolean gameBeginB = true;
    public Font ResultFont = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_BOLD,
            Font.SIZE_SMALL);
    public Image imgovr;
    public int t = 0;
    /**
     * Screen identifiers compared against CurrentScreen: paint draws the game for GScreen and the
     * full-screen ad for FSAScreen, while RScreen only gets the cleared background but takes
     * game-style pointer input.
     */
    public static int GScreen = 1;
    public static int RScreen = 2;
    public static int FSAScreen = 3;
    public static int CurrentScreen = GScreen;
    int mMaxtrack = 5;
    int mMaxCoin = 6;
    /**
     * X coordinates of the three lanes the player jumps between, scaled from a 240 px design width
     * in setInitials.
     */
    int playerPositionX1, playerPositionX2, playerPositionX3;
    int CoinPositionX1, CoinPositionX2;
    int mGameTimer = 0;
    int mCoinPositionX;
    int mCoinTimer;
    int mNoOfCoin;
    CrackTheTrack AppMidlet;// To make ref to Midlet class
    private Background gameBackground;//To make ref to Background Class
    MyGameCanvas GC;
    private Player gamePlayer;//To make ref to Player Class
    private Timer GameTimer;
    private Track gametrack[] = new Track[mMaxtrack];//To make ref to Track Class
    private Coin gameCoin[] = new Coin[mMaxCoin];// To make ref to Coin Class
    private Sparkle gameSparkle;// To make ref to Sparkle
    FullScreenAd fsa;
    /**
     * Frame counter shared by several phases: it times the ready overlay, is advanced by AIOfGame
     * during play, and times the level-clear, game-over and win overlays, each of which resets it.
     */
    private int mTimer;
    private int stageNo;
    private int trackLife;
    private int mDecLifeRec;
    private int mTimerRange;
    /**
     * Loop counter kept as a field and reused by many methods, so a method looping on it must not
     * call another method that also loops on it.
     */
    private int index;//for looping purpose
    private int collisionTimer = 0;
    private Random mRandomVar;
    private boolean moveLeftB;
    private boolean moveRightB;
    public static int mBoundLeftX;
    public static int mBoundRightX;
    public static int mBoundUpY;
    public static int mBoundDownY;
    String str_score = "";
    public int score;
    public int MAXscore = 0;
    private Image totalScoreImage;
    private Image gameWinImage;
    private Image gameOverImage;
    private Image levelClearImage;
    private Image collisionImage;
    private boolean nextLevelB;
    private boolean mCoinActiveB;
    private boolean fireB;
    public static boolean gameExitB;
    public static boolean gamePauseB;
    boolean gameOverB;
    boolean gameReadyB;
    boolean gamewinB;
    private Image imgReady,  imgPause;
    private Image trackCollisionImage;
    private Image scoreImage;
    private Sprite pauseSprite;
    /**
     * Six thin probe sprites; entries 0 to 4 are kept on the top-left corner of the matching track
     * while it moves, and gameOver ends the round if the player probe touches any of the six.
     */
    private Sprite collisionSprite[] = new Sprite[6];
    /**
     * Player probe, moved to the player's centre each tick by checkBounds and tested by gameOver
     * against the track probes and the track sprites.
     */
    private Sprite trackCollisionSprite;
    private Font gameFont;
    int Point;

    /**
     * Order matters: FullScreenAd and the game objects must exist before loadImage loads their
     * images, sprites are built from those images in createSprite, and setInitials then positions
     * the sprites, so it cannot run earlier.
     */
    MyGameCanvas(CrackTheTrack appMidlet) {

        setFullScreenMode(true);
        AppMidlet = appMidlet;

        if (ScreenH <= 240) {
            AdsHeightDisplacement = 35;
        } else {
            AdsHeightDisplacement = 50;
        }

        // Short screens get a small bold font for the score and result numbers, taller ones a
        // large one.
        if (ScreenH <= 240) {
            gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
            gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }

        if (ScreenH <= 320) {
            tempScreenH = ScreenH + 35;
            tempScreenW = ScreenW + 45;
        } else {
            tempScreenH = ScreenH;
            tempScreenW = ScreenW;
        }
        fsa = new FullScreenAd(AppMidlet);
        gameBackground = new Background(this);//Initialising Background class;
        gamePlayer = new Player(this);//Initialising Player class;
        for (int i = 0; i < mMaxtrack; i++) {
            gametrack[i] = new Track(this, mMaxtrack);
        }
        for (int i = 0; i < mMaxCoin; i++) {
            gameCoin[i] = new Coin(this);
        }
        gameSparkle = new Sparkle(this);

        // setScore runs after setInitials because it compares against Point, which setInitials
        // zeroes; the timer is started last.
        selectedMenuMinMaxValue();
        loadImage();
        createSprite();
        setInitials();
        setScore();
        startTimer();
    }

    // if advertisment is off then selecting minimun range of selection else maximum range (Advertisement on)
    void selectedMenuMinMaxValue() {

        // With both ads on the range is 0 to 2; with both off it collapses to 1 to 1, so up and
        // down keep the game item selected.
        if (isAdsOn[0]) {
            selectedMenuMinValue = 0;
        } else {
            selectedMenuMinValue = 1;
        }
        if (isAdsOn[1]) {
            selectedMenuMaxValue = MaxMenuItem + 1;
        } else {
            selectedMenuMaxValue = MaxMenuItem;
        }

    }

    /**
     * Resets every per-round flag, counter and sprite position. It reads sprites made by
     * createSprite and MenuCanvas.addImg, so both must exist first. The round starts in the ready
     * state with the player on frame 1 and only track 0 shown.
     */
    public void setInitials() {// Initial value setting
        selectedMenu = 1;// selection of menu only one selectable option so it is one     
        gameReadyB = true;//Ready Screen Sprite
        gamePauseB = false; // Pause sprite
        gameExitB = false;//Exit Screen Sprite
        gameOverB = false;//Game Over
        nextLevelB = false; //nextLevelB
        gamewinB = false;// Game win the game
        fireB = false;// fire boolean
        collisionTimer = 0; // collisionTimer
        // The vertical bounds exclude the top and bottom ad banners; mBoundDownY limits where a
        // tap counts as a lane move.
        mBoundLeftX = 0;
        mBoundRightX = ScreenW;
        mBoundUpY = MenuCanvas.addImg.getHeight();
        mBoundDownY = ScreenH - MenuCanvas.addImg.getHeight();
        // Parks probes 0 to 4 on their tracks and hides them until trackMovement shows them again.
        index = 0;
        while (index < mMaxtrack) {
            collisionSprite[index].setPosition(gametrack[index].getSprite().getX(),
                    gametrack[index].getSprite().getY());
            collisionSprite[index].setVisible(false);
            index++;
        }
        // The player probe starts at the player's top-left; checkBounds moves it to the centre on
        // the first tick.
        trackCollisionSprite.setPosition(gamePlayer.getSprite().getX(),
                gamePlayer.getSprite().getY());
        mRandomVar = new Random();
        gameBackground.setPosition();//Setting position of Background
        mTimer = 0;
        mCoinTimer = 1;
        // Centres the large pause image; pointerReleased treats a tap inside it as resume.
        pauseSprite.setPosition(ScreenW / 2 - pauseSprite.getWidth() / 2,      // Pause sprite Position Set
                ScreenH / 2 - pauseSprite.getHeight() / 2);
        // The touch pause button sits at the bottom-left; frame 1 means running and frame 0
        // paused, which is what pointerReleased toggles on.
        LoadingCanvas.pauseSprite.setPosition(0, ScreenH - LoadingCanvas.pause.getHeight());   // Pause Sprite for touch Screen
        LoadingCanvas.pauseSprite.setFrame(1);
        // At 320 px height trackLife is 80 and mDecLifeRec is 2; the level-clear branch later
        // resets them using ScreenH / 60 instead of / 108.
        trackLife = ScreenH / 4;
        mDecLifeRec = ScreenH / 108;
        stageNo = 1; // Stage No on which level is running
        mGameTimer = 0; // Initializing game Timer
        gamePlayer.setPosition();

        gamePlayer.getSprite().setVisible(true);
        gamePlayer.getSprite().setFrame(1);

        // Lane X values are 10, 90 and 170 on a 240 px wide screen and 20, 180 and 340 at 480 px.
        // checkBounds, AIOfCoin and playerFrame compare the player's X for equality with these, so
        // lane logic only recognises these exact values.
        playerPositionX1 = 10 * ScreenW / 240;
        playerPositionX2 = 90 * ScreenW / 240;
        playerPositionX3 = 170 * ScreenW / 240;
        // Tracks 1 to 3 start parked and hidden, track 0 visible and track 4 parked and hidden;
        // trackMovement reveals the rest as the chain scrolls.
        for (int i = 1; i < mMaxtrack - 1; i++) {
            gametrack[i].setPosition(i);
            gametrack[i].setVisibility(false);
        }
        gametrack[0].setPosition(0);
        gametrack[0].getSprite().setVisible(true);
        gametrack[4].setPosition(4);
        gametrack[4].getSprite().setVisible(false);

        for (int i = 0; i < mMaxCoin; i++) {
            gameCoin[i].getSprite().setVisible(false);
        }
        // Coin lanes fall between the player lanes: 85 and 165 on a 240 px wide screen.
        CoinPositionX1 = 85 * ScreenW / 240;
        CoinPositionX2 = 165 * ScreenW / 240;
        gameSparkle.getSprite().setVisible(false);
        score = 0;
        Point = 0;
        gameBeginB = true;
    }

    /**
     * Any size other than the constant canvas size, such as after rotating, turns screen_size off
     * until the original size returns.
     */
    protected void sizeChanged(int w, int h) {

        if (w == Constants.CANVAS_WIDTH && h == Constants.CANVAS_HEIGHT) {
            screen_size = true;
        } else {
            screen_size = false;
        }
    }

    /**
     * Text positions are fixed pixel offsets from the top, centred on the real width, so they do
     * not scale with screen height.
     */
    private void showOrientationChange(Graphics g) {

        int W = getWidth();
        int H = getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, W, H);

        g.setColor(255, 255, 255);
        g.drawString("screen orientation change",
                W / 2, 55,
                Graphics.HCENTER | Graphics.TOP);
        g.drawString("is not supported",
                W / 2, 75,
                Graphics.HCENTER | Graphics.TOP);
        g.drawString("Please switch back to",
                W / 2, 95,
                Graphics.HCENTER | Graphics.TOP);
        g.drawString("previous screen orientation",
                W / 2, 115,
                Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * When the size is wrong it also clears gameBeginB, so after rotating back the game stays
     * stopped until a resume key or tap.
     */
    protected void paint(Graphics g) {

        if (!screen_size) {
            gameBeginB = false;
            showOrientationChange(g);
            return;
        }
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, ScreenW, ScreenH);
        // Clips to the logical screen so nothing drawn later spills outside the constant-size
        // area.
        g.setClip(0, 0, ScreenW, ScreenH);
        g.setColor(255, 255, 255);
        if (CurrentScreen == GScreen) {
            gameDrawSection(g);
        }// Draw the game when the game screen is current
        else if (CurrentScreen == FSAScreen) {
            fsa.DrawFullScreenAd(g);
        }
    }
    // function to draw the game

    public void gameDrawSection(Graphics g) {

        // Draw order sets the layers: probes first, then background, tracks, player, coins,
        // sparkle and score, with overlays, ad strips and buttons last on top.
        index = 0;
        // Collision Sprite Drawing
        while (index < mMaxtrack) {
            collisionSprite[index].paint(g);
            index++;
        }
        trackCollisionSprite.paint(g);
        gameBackground.draw(g);
        for (int i = 0; i < mMaxtrack; i++) {
            gametrack[i].draw(g);
        }
        gamePlayer.draw(g);
        for (int i = 0; i < mMaxCoin; i++) {
            gameCoin[i].draw(g);
        }
        if (gameSparkle.getSprite().isVisible() == true) {
            gameSparkle.draw(g);
        }
        g.setFont(gameFont);
        g.setColor(255, 255, 23);
        // Score text x is 70 at 240 px width; on screens taller than 320 it sits 2 * ScreenH / 320
        // px lower, 3 px at 480.
        if (ScreenH <= 320) {
            g.drawString("SCORE: " + score + "",
                    70 * ScreenW / 240,
                    AdsHeightDisplacement,
                    Graphics.HCENTER | Graphics.TOP);
        } else if (ScreenH > 320) {
            g.drawString("SCORE: " + score + "",
                    70 * ScreenW / 240,
                    AdsHeightDisplacement + ((2 * ScreenH) / 320),
                    Graphics.HCENTER | Graphics.TOP);
        }
        // While paused the touch button shows frame 0, so the next tap on it resumes.
        if (gamePauseB == true) {

            pauseSprite.paint(g);
            LoadingCanvas.pauseSprite.setFrame(0);
        }
        // With mTimer starting at 0, the ready image is drawn for 27 frames; on the frame mTimer
        // reaches 26 it is cleared and the increment below leaves play starting with mTimer at 1.
        if (gameReadyB) {
            //Displayed Ready sprite
            drawReady(g);
            if (mTimer > 25) {
                gameReadyB = false;
                mTimer = 0;
            }
            mTimer++;
        }
        //For calling AI functions
        if (gameBeginB == true) {
            // One tick of logic, skipped while any overlay or pause is up. The end checks run
            // after movement so they see this tick's positions, and the touch pause button is set
            // back to frame 1 because play is running.
            if (!nextLevelB && !gameOverB && !gameReadyB && !gamePauseB && !gamewinB && !gameExitB) {
                checkBounds();
                checkCollision();
                trackMovement();
                AIOfGame();
                AIOfCoin();
                playerFrame();
                gameOver();
                NextLevel();
                gameWin();
                LoadingCanvas.pauseSprite.setFrame(1);
            }
        }
        //For next Level

        if (nextLevelB) {
            // The image is drawn on each frame of this phase; with mTimer starting at 1 from
            // NextLevel, the branch finishes on the 50th frame.
            g.drawImage(levelClearImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            if (mTimer % 50 == 0) {
                mTimer = 0;
                // The life values are reset for the new level, with a larger mDecLifeRec than
                // setInitials gives: 5 instead of 2 at 320 px.
                trackLife = ScreenH / 4;
                mDecLifeRec = ScreenH / 60;
                nextLevelB = false;

                // If a full-screen ad image is loaded, play hands over to the ad screen and stays
                // stopped; otherwise logic resumes on the next frame.
                if (FullScreenAd.addImg != null) {
                    gameBeginB = false;
                    CurrentScreen = FSAScreen;
                } else {
                    gameBeginB = true;
                }
            } else {
                mTimer++;
            }
        }

        //Game Over Part
        if (gameOverB) {
            // The game-over image shows until mTimer reaches a multiple of 60, starting from
            // whatever value play left, so 130 gives 50 frames. On that frame a new best is stored
            // and mTimer is not advanced, so the next frame hits the multiple again with score
            // equal to MAXscore and moves on to the ad or the result screen.
            if (mTimer % 60 == 0) {
                if (score > MAXscore) {
                    MAXscore = score;
                    // Stored under "HighScore", the key setScore reads at the next start.
                    rms_counter.Set("HighScore", "" + MAXscore);
                } else {
                    if (FullScreenAd.addImg != null) {
                        gameBeginB = false;
                        CurrentScreen = FSAScreen;
                    } else {
                        // Zeroing mTimer keeps the multiple-of-60 test true, so this branch
                        // repeats each frame and the result screen stays up.
                        mTimer = 0;
                        gameExitB = true;
                    }
                }

            } else {
                g.drawImage(gameOverImage, getWidth() / 2 - gameOverImage.getWidth() / 2,
                        ScreenH / 2 - gameOverImage.getHeight() / 2,
                        Graphics.TOP | Graphics.LEFT);
                mTimer++;
            }
        }
        //Game Win part
        if (gamewinB) {
            // gameWin sets mTimer to 1, so the win image shows for 59 frames before the ad or
            // result screen takes over.
            if (mTimer % 60 == 0) { 
                if (FullScreenAd.addImg != null) {
                    gameBeginB = false;
                    CurrentScreen = FSAScreen;
                } else {
                    mTimer = 0;
                    gameExitB = true;
                }
            } else {
                g.drawImage(gameWinImage, getWidth() / 2 - gameWinImage.getWidth() / 2,
                        ScreenH / 2 - gameWinImage.getHeight() / 2,
                        Graphics.TOP | Graphics.LEFT);
                mTimer++;
            }
        }
        //Exit Part
        if (gameExitB) {

            // Once gameExitB is set the result screen is drawn on every frame, and the guard on
            // the tick keeps play stopped.
            exit(g);

        }
        // Ad banners and the back button are drawn after the overlays so they stay on top.
        drawAdd(g);
        drawBack(g);

        // The touch pause button is drawn only on touch devices and is left off the result screen.
        if (!gameExitB) {
            if (Constants.touchType) {
                LoadingCanvas.pauseSprite.paint(g);
            }
        }
    }

    /**
     * Reads the stored best into MAXscore: an empty value gives 0, and an unparsable one leaves
     * MAXscore as it was.
     */
    void setScore() {
        String str1 = rms_counter.Get("HighScore");
        if (str1.length() == 0) {
            MAXscore = 0;
        } else {
            try {
                MAXscore = Integer.parseInt(str1);
            } catch (NumberFormatException ee) {
            }
        }

        // Called from the constructor after setInitials, so Point is 0 here and "0" is written
        // back only when the best read is 0 or less, such as when it was empty or unparsable.
        if (MAXscore <= Point || (MAXscore == 0)) {
            MAXscore = Point;
            rms_counter.Set("HighScore", "" + MAXscore);
        }
    }

    public void drawReady(Graphics g) {
        g.drawImage(imgReady, ScreenW / 2, ScreenH / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Centres the total score image horizontally just below the top ad strip.
     */
    public void drawTotalScore(Graphics g) {
        g.drawImage(totalScoreImage, (ScreenW / 2) - (totalScoreImage.getWidth() / 2), AdsHeightDisplacement, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a red life bar inside a red outline at the left edge. At 240x320 both start at x 10
     * and y 80 and are 5 px wide; the outline is 160 px tall and the fill is trackLife * 2, so the
     * starting trackLife of 80 fills it exactly.
     */
    public void trackBarVertical(Graphics g) {
        g.setColor(255, 0, 0);
        g.fillRect((ScreenW / 16) - (ScreenW / 48),
                ScreenH / 4, ScreenW / 48, trackLife * 2);


        g.setColor(255, 0, 0);
        g.drawRect((ScreenW / 16) - (ScreenW / 48),
                ScreenH / 4, ScreenW / 48, ScreenH / 2);
        g.setColor(0, 0, 0);
    }
//Movement of the Track

    public void trackMovement() {

        // Track 4 is revealed and moved on every tick, with its probe kept on its top-left corner;
        // once its top reaches ScreenH the Track object is told to hide it.
        if (gametrack[4].getSprite().isVisible() == false) {
            gametrack[4].getSprite().setVisible(true);
        }
        if (gametrack[4].getSprite().isVisible() == true) {
            collisionSprite[4].setPosition(gametrack[4].getSprite().getX(),
                    gametrack[4].getSprite().getY());
            collisionSprite[4].setVisible(true);
            gametrack[4].move();

            if (gametrack[4].getSprite().getY() >= ScreenH) {
                gametrack[4].setVisibility(false);
            }
        }

        index = 0;
        while (index < mMaxtrack - 1) {
            // Reveals the next track in the chain once the current one's bottom edge reaches six
            // sevenths of the screen height, 274 px at 320 height.
            if (gametrack[index].getSprite().getY() + gametrack[index].getSprite().getHeight() >= ((6 * ScreenH) / 7)) {
                if (gametrack[index + 1].getSprite().isVisible() == false) {

                    gametrack[index + 1].getSprite().setVisible(true);
                }

            }
            index++;
        }

        index = 0;
        // Moves each visible track 0 to 3 with its probe on its top-left corner. A track whose top
        // passes ScreenH + 11 * ScreenH / 20, 496 px at 320 height, is hidden and returned to its
        // starting slot.
        while (index < mMaxtrack - 1) {
            if (gametrack[index].getSprite().isVisible() == true) {
                collisionSprite[index].setPosition(gametrack[index].getSprite().getX(),
                        gametrack[index].getSprite().getY());
                collisionSprite[index].setVisible(true);
                gametrack[index].move();
                if (gametrack[index].getSprite().getY() >= ScreenH + ((11 * ScreenH) / 20)) {
                    gametrack[index].getSprite().setVisible(false);
                    gametrack[index].setPosition(index);
                    gametrack[index].setVisibility(false);

                    // When track 1 is recycled, index is rewound to 0 and track 0 restarted; the
                    // increment below then resumes the scan at track 1, which is now hidden and
                    // skipped.
                    if (index == 1) {

                        index = 0;
                        gametrack[index].setVisibility(true);
                    }

                }
            }

            index++;
        }

    }

    /**
     * Steps the sparkle effect when mGameTimer is a multiple of 5 and a sparkle is active, and
     * advances mTimer, wrapping it to 0 after 10000 so it stays bounded.
     */
    public void AIOfGame() {
        //Sparkle
        if ((mGameTimer % 5 == 0)) {
            if (gameSparkle.getSparkleB() == true) {
                gameSparkle.sparkleEffect();
            }
        }
        if (mTimer >= 10000) {
            mTimer = 0;
        } else { 
            mTimer++;
        }
    }

    /**
     * Picks the coin lane from the player's lane: the left lane sends coins down CoinPositionX1,
     * the right lane down CoinPositionX2. The middle lane, or track 0 having scrolled a third of
     * the way down, stops spawning for that tick. An active stream drops a new coin at y 0
     * whenever mCoinTimer is a multiple of ScreenH / 40.
     */
    public void AIOfCoin() {
        //Coin Alternative in diffrent track
        if (gamePlayer.getSprite().getX() == playerPositionX1
                ) {
            mCoinActiveB = true;
            mCoinPositionX = CoinPositionX1;
        } else if (gamePlayer.getSprite().getX() == playerPositionX3) {
            mCoinActiveB = true;
            mCoinPositionX = CoinPositionX2;
        }
        if (gamePlayer.getSprite().getX() == playerPositionX2 || gametrack[0].getSprite().getY() >= ScreenH / 3) {
            mCoinActiveB = false;
        }
        if (mCoinActiveB) {
            // At 320 height that is every 8 ticks. After all six slots are used the slot counter
            // wraps to 0 and mCoinTimer restarts; a slot still showing a coin is skipped without
            // advancing, so spawning waits for it to fall off.
            if (mCoinTimer % (ScreenH / 40) == 0) {
                if (mNoOfCoin >= mMaxCoin) {
                    mNoOfCoin = 0;
                    mCoinTimer = 0;
                    mCoinActiveB = false;
                }
                if (gameCoin[mNoOfCoin].getSprite().isVisible() == false) {

                    gameCoin[mNoOfCoin].setVisibility(true);
                    gameCoin[mNoOfCoin].setPosition(mCoinPositionX, 0);
                    mNoOfCoin++;
                }
            }
            mCoinTimer++;

        }
        // Each visible coin falls ScreenH / 60 px per tick, 5 px at 320 height, and is hidden once
        // its top reaches the canvas height.
        for (int i = 0; i < mMaxCoin; i++) {
            if (gameCoin[i].getSprite().isVisible() == true) {
                if (gameCoin[i].getSprite().getY() < getHeight()) {
                    gameCoin[i].move(0, ScreenH / 60);
                } else {
                    gameCoin[i].setVisibility(false);
                }
            }
        }
    }

    //sparkle
    public void activateSparkle(int x, int y) {
        // Starts a sparkle unless one is already running; the reference pixel is the sprite's
        // centre, so (x, y) becomes its middle. checkCollision passes the caught coin's top-left
        // corner.
        if (gameSparkle.getSparkleB() == false) {
            gameSparkle.setSparkleB(true);
            gameSparkle.getSprite().setVisible(true);
            gameSparkle.getSprite().
                    defineReferencePixel((gameSparkle.getSprite().getWidth() / 2),
                    (gameSparkle.getSprite().getHeight() / 2));
            gameSparkle.getSprite().setRefPixelPosition(x, y);
        }

    }

    /**
     * Stage 1 ends at 1000 points and stage 2 at 2000, each starting the level-clear overlay with
     * mTimer at 1. mTimerRange becomes 6 on the first clear and 4 on the second.
     */
    public void NextLevel() {

        if (stageNo == 1) {           
            if (score >= 1000 && nextLevelB == false) {                
                nextLevelB = true;
                mTimer = 1;
                stageNo++;
                mTimerRange = 8;
                if (mTimerRange > 2) {
                    mTimerRange = mTimerRange - 2;
                }
            }

        } else
        if (stageNo == 2) {
            if (score >= 2000 && nextLevelB == false) {               
                nextLevelB = true;
                mTimer = 1;
                stageNo++;
                if (mTimerRange > 2) {
                    mTimerRange = mTimerRange - 2;
                }
            }

        }
    }

    /**
     * Ends the round when the player probe touches any of the six probes, pixel by pixel, or
     * touches none of the five track sprites. Hidden sprites never collide in MIDP, so hidden
     * tracks and probes are ignored; because && binds tighter than ||, the player-visibility test
     * applies only to the track 0 comparison.
     */
    public void gameOver() {
        if (trackCollisionSprite.collidesWith(collisionSprite[4], true) == true
                || trackCollisionSprite.collidesWith(collisionSprite[0], true) == true
                || trackCollisionSprite.collidesWith(collisionSprite[1], true) == true
                || trackCollisionSprite.collidesWith(collisionSprite[2], true) == true
                || trackCollisionSprite.collidesWith(collisionSprite[3], true) == true
                || trackCollisionSprite.collidesWith(collisionSprite[5], true) == true) {
            gameOverB = true;
        } else {
            if (gamePlayer.getSprite().isVisible() == true
                    && trackCollisionSprite.collidesWith(gametrack[0].getSprite(), true) == true
                    || trackCollisionSprite.collidesWith(gametrack[1].getSprite(), true) == true
                    || trackCollisionSprite.collidesWith(gametrack[2].getSprite(), true) == true
                    || trackCollisionSprite.collidesWith(gametrack[3].getSprite(), true) == true
                    || trackCollisionSprite.collidesWith(gametrack[4].getSprite(), true) == true
                    ) {
                gameOverB = false;
            } else {
                gameOverB = true;
            }
        }
    }


    /**
     * At 3000 points the round is won, with mTimer set to 1 to time the win overlay.
     */
    public void gameWin() {
        if (score >= 3000) {
            gamewinB = true;
            mTimer = 1;
        }
    }

    /**
     * Puts the player probe on the player's centre, then applies at most one pending lane move at
     * Y 165 * ScreenH / 320, 165 at 320 height. Flags are cleared as they are used, so one press
     * moves one lane, and a move toward the edge from an outer lane does nothing. The probe is
     * placed before the move, so on that tick it still marks the old lane.
     */
    public void checkBounds() {
        trackCollisionSprite.setPosition(gamePlayer.getSprite().getX() + gamePlayer.getSprite().getWidth() / 2,
                gamePlayer.getSprite().getY() + gamePlayer.getSprite().getHeight() / 2);

        if (moveLeftB) {
            moveLeftB = false;
            if (gamePlayer.getSprite().getX() == playerPositionX2) {
                gamePlayer.getSprite().setPosition(playerPositionX1, 165 * ScreenH / 320);
            } else if (gamePlayer.getSprite().getX() == playerPositionX3) {
                gamePlayer.getSprite().setPosition(playerPositionX2, 165 * ScreenH / 320);
            }

        } else if (moveRightB) {
            moveRightB = false;
            if (gamePlayer.getSprite().getX() == playerPositionX2) {
                gamePlayer.getSprite().setPosition(playerPositionX3, 165 * ScreenH / 320);
            } else if (gamePlayer.getSprite().getX() == playerPositionX1) {
                gamePlayer.getSprite().setPosition(playerPositionX2, 165 * ScreenH / 320);
            }
        }

    }

    /**
     * With fire held the player shows frame 0 in the left lane and frame 4 in the right; in the
     * middle lane each coin's X is checked in turn and the last coin sitting in a coin lane
     * decides. Without fire the sprite animates.
     */
    public void playerFrame() {
        if (fireB) {

            index = 0;
            while (index < mMaxCoin) {

                if (gamePlayer.getSprite().getX() == playerPositionX1) {
                    gamePlayer.getSprite().setFrame(0);
                } else if (gamePlayer.getSprite().getX() == playerPositionX2 && gameCoin[index].getSprite().getX() == CoinPositionX2) {
                    gamePlayer.getSprite().setFrame(0);
                } else if (gamePlayer.getSprite().getX() == playerPositionX3) {
                    gamePlayer.getSprite().setFrame(4);
                } else if (gamePlayer.getSprite().getX() == playerPositionX2 && gameCoin[index].getSprite().getX() == CoinPositionX1) {
                    gamePlayer.getSprite().setFrame(4);
                }
                index++;
            }
        } else if (gamePlayer.getSprite().getFrame() != 4 || gamePlayer.getSprite().getFrame() != 0) {
            // Frames 0 and 4 are the ones checkCollision counts as catching; resetting 4 to 1
            // keeps frame 4 out of the idle cycle.
            gamePlayer.getSprite().nextFrame();
            if (gamePlayer.getSprite().getFrame() == 4) {
                gamePlayer.getSprite().setFrame(1);
            }
        }
    }

    /**
     * A caught coin is hidden at once so it scores only once, and a sparkle starts at its
     * position.
     */
    public void checkCollision() {
        for (int i = 0; i < mMaxCoin; i++) {
            // Coins count only while the player shows frame 0 or 4, the frames set while fire is
            // held. Each is worth 10, so 1000 points needs 100 coins. The frames' bounds are
            // compared, since the phone's pixel test reads frame 4 from outside the strip.
            if (gameCoin[i].getSprite().isVisible() == true
                    && (gamePlayer.getSprite().getFrame() == 0 || gamePlayer.getSprite().getFrame() == 4)
                    && gameCoin[i].getSprite().collidesWith(gamePlayer.getSprite(), false)) {
                gameCoin[i].getSprite().setVisible(false);
                activateSparkle(gameCoin[i].getSprite().getX(),
                        gameCoin[i].getSprite().getY());
                score = score + 10;
            }
        }
    }

    /**
     * Each overlay is scaled to a fraction of the screen taken from a 240x320 layout;
     * gameOverImage at 62.5% by 13.125% is 150x42 there. An IOException stops this group at the
     * failing image, leaving later ones null.
     */
    public void loadImage() {
        try {
            scoreImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/exit.png"), ScreenW, ScreenH);
            trackCollisionImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/hurdle/p.png"), (int) (ScreenW * 0.2), (int) (ScreenH * 0.025));
            collisionImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/hurdle/p.png"), (int) (ScreenW * 0.2), (int) (ScreenH * 0.025));
            totalScoreImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/score.png"), (int) (ScreenW * 0.2916666666666667), (int) (ScreenH * 0.0625));
            gameOverImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/gameover.png"), (int) (ScreenW * 0.625), (int) (ScreenH * 0.13125));
            levelClearImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/score.png"), ScreenW, ScreenH);
            imgPause = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/pause.png"), (int) (ScreenW * 0.625), (int) (ScreenH * 0.13125));
            imgReady = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/ready.png"), ScreenW, ScreenH);
            gameWinImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/score.png"), (int) (ScreenW * 0.625), (int) (ScreenH * 0.3125));
        } catch (IOException ex) {
            System.out.println("Exception loadImage--MyGameCanvas " + ex);
        }
        // The ad and game objects load after the overlays whether or not those succeeded.
        fsa.LoadImages(ScreenW, ScreenH);
        gameBackground.load();
        gamePlayer.load();
        index = 0;
        while (index < mMaxtrack) {
            gametrack[index].load();
            index++;
        }
        for (int i = 0; i < mMaxCoin; i++) {
            gameCoin[i].load();
        }
        gameSparkle.load();
    }

    /**
     * Must run after loadImage, since each sprite is built from a loaded image; collisionSprite
     * gets six entries because this loop runs while index <= mMaxtrack.
     */
    public void createSprite() {
        gamePlayer.createSprite();
        index = 0;
        while (index < mMaxtrack) {
            gametrack[index].createSprite();
            index++;
        }
        gameBackground.createSprite();
        for (int i = 0; i < mMaxCoin; i++) {
            gameCoin[i].createSprite();
        }
        gameSparkle.createSprite();
        pauseSprite = new Sprite(imgPause);
        index = 0;
        while (index <= mMaxtrack) {
            collisionSprite[index] = new Sprite(collisionImage, collisionImage.getWidth(),
                    collisionImage.getHeight());
            index++;
        }
        trackCollisionSprite = new Sprite(trackCollisionImage);
        // The touch pause button is a two-frame sprite cut from LoadingCanvas.pause, each frame
        // half the image width; it is replaced each time this runs.
        LoadingCanvas.pauseSprite = new Sprite(LoadingCanvas.pause, LoadingCanvas.pause.getWidth() / 2, LoadingCanvas.pause.getHeight());
    }

    /**
     * Anchors the back button to the bottom-right corner; pointerPressed uses the same rectangle
     * as its hit area.
     */
    public void drawBack(Graphics g) {
        g.drawImage(LoadingCanvas.back,
                ScreenW - LoadingCanvas.back.getWidth(),
                ScreenH - LoadingCanvas.back.getHeight(),
                Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Maps keys to actions, each with a numeric alias next to the keypad constant. Up and down
     * pause and then move the selection between ads and game, pound and OK resume, star pauses and
     * stops the logic, and 4, 5 and 6 only raise flags the next tick consumes.
     */
    public void keyPressedMenu(int keyCode) {

        switch (keyCode) {

            case -7:
                AppMidlet.StartMenuScreen();
                break;
            case -5:
                HandleOkKey();
                break;
            case -2:
                if (gamePauseB == false) {
                    gamePauseB = true;
                }
                HandleDown();
                break;
            case -1:
                if (gamePauseB == false) {
                    gamePauseB = true;
                }
                HandleUp();
                break;
            case KEY_POUND:
            case 106:
                if (gamePauseB == true) {
                    gamePauseB = false;
                }
                selectedMenu = 1;
                gameBeginB = true;
                break;
            case KEY_STAR:
            case 117:
                if (gamePauseB == false) {
                    gamePauseB = true;
                }
                gameBeginB = false;
                break;
            case KEY_NUM4:
            case 102:
                moveLeftB = true;
                break;
            case KEY_NUM5:
            case 103:
                fireB = true;
                break;
            case KEY_NUM6:
            case 104:
                moveRightB = true;
                break;
            default:
                break;
        }
    }

    /**
     * Routes keys to the game or the full-screen ad by CurrentScreen and repaints so the change
     * shows at once; keys are ignored while the size is wrong.
     */
    protected void keyPressed(int keyCode) {

        if (screen_size) {
            if (CurrentScreen == GScreen) {
                keyPressedMenu(keyCode);
            } else {
                fsa.keyPressed(keyCode);
            }
            repaint();
        }

    }

    /**
     * Clears the held-key flags, so fire stays active only while its key is down; a lane flag
     * already consumed by checkBounds is just cleared again.
     */
    public void keyReleasedMenu(int key) {
        switch (key) {
            case -7:
                gameBeginB = false;
                AppMidlet.StartMenuScreen();
                break;
            case KEY_NUM4:
            case 102:
                moveLeftB = false;
                break;
            case KEY_NUM5:
            case 103:
                fireB = false;
                break;
            case KEY_NUM6:
            case 104:
                moveRightB = false;
                break;
            default:
                break;
        }
    }

    /**
     * Releases are ignored while the logic is stopped, so a fireB raised during a pause stays set
     * until a release arrives after resuming.
     */
    protected void keyReleased(int keyCode) {
        if (screen_size) {
            if (gameBeginB) {
                keyReleasedMenu(keyCode);
            }
        }
    }

    /**
     * Steps the selection up and wraps below the minimum to the maximum. gameBeginB is set only
     * when the new value, before wrapping, is the game item; from 2 it goes to 1 and resumes
     * logic, but gamePauseB is then set, so play stays paused.
     */
    public void HandleUp() {
        selectedMenu--;
        if (selectedMenu != MaxMenuItem) {
            gameBeginB = false;
        }
        if (selectedMenu == MaxMenuItem) {
            gameBeginB = true;
        }
        if (selectedMenu < selectedMenuMinValue) {
            selectedMenu = selectedMenuMaxValue;
        }

        if (selectedMenu == 1 && gamePauseB == false) {
            gamePauseB = true;
        }
    }

    /**
     * Mirror of HandleUp, wrapping above the maximum to the minimum: with both ads on, 1, 2, 0, 1.
     * Landing on the game item pauses only after the ready overlay has ended.
     */
    public void HandleDown() {
        selectedMenu++;

        if (selectedMenu != MaxMenuItem) {
            gameBeginB = false;
        }
        if (selectedMenu == MaxMenuItem) {
            gameBeginB = true;
        }
        if (selectedMenu > selectedMenuMaxValue) {
            selectedMenu = selectedMenuMinValue;
        }
        if (selectedMenu == 1 && gamePauseB == false && gameReadyB == false) {
            gamePauseB = true;

        }
    }

    /**
     * OK on item 0 or MaxMenuItem + 1 opens that ad's link; on any other item it unpauses and
     * resumes with the game item selected.
     */
    public void HandleOkKey() {
        if (selectedMenu == 0) {
            openTopURL();
        } else if (selectedMenu == MaxMenuItem + 1) {
            openBottomURL();
        } else {
            if (gamePauseB == true) {
                gamePauseB = false;
            }
            selectedMenu = 1;
            gameBeginB = true;
        }
    }

    /**
     * Draws the result screen: background, the full-screen score image, then the best and current
     * scores at two thirds of the width, 160 px at 240. Their Y values are 320 px design positions
     * scaled by ScreenH / 320 per height range; a height from 321 to 399 matches no branch and
     * gets no numbers.
     */
    public void exit(Graphics g) {
        g.setColor(255, 0, 0);
        gameBackground.draw(g);
        g.drawImage(scoreImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(gameFont);
        if (ScreenH == 320) {
            g.drawString("" + MAXscore, 2 * ScreenW / 3, (101) * ScreenH / 320,
                    Graphics.HCENTER | Graphics.TOP);
            g.drawString("" + score, 2 * ScreenW / 3, (151) * ScreenH / 320,
                    Graphics.HCENTER | Graphics.TOP);
        } else if (ScreenH == 400) {

            g.drawString("" + MAXscore, 2 * ScreenW / 3, (103) * ScreenH / 320,
                    Graphics.HCENTER | Graphics.TOP);

            g.drawString("" + score, 2 * ScreenW / 3, (152) * ScreenH / 320,
                    Graphics.HCENTER | Graphics.TOP);

        } else if (ScreenH > 400) {

            g.drawString("" + MAXscore, 2 * ScreenW / 3, (103) * ScreenH / 320,
                    Graphics.HCENTER | Graphics.TOP);

            g.drawString("" + score, 2 * ScreenW / 3, (152) * ScreenH / 320,
                    Graphics.HCENTER | Graphics.TOP);

        } else if (ScreenH < 320) {

            g.drawString("" + MAXscore, 2 * ScreenW / 3, (97) * ScreenH / 320,
                    Graphics.HCENTER | Graphics.TOP);

            g.drawString("" + score, 2 * ScreenW / 3, (148) * ScreenH / 320,
                    Graphics.HCENTER | Graphics.TOP);
        }

    }
    

    // Function to Draw Ads on Screen

    private void drawAdd(Graphics g) {
        // Draws both banners hugging the play area, the top one ending and the bottom one starting
        // AdsHeightDisplacement px from their edges, with a 2 px green line marking a selected
        // banner. Any exception, such as a null banner image, is caught so the frame still
        // finishes.
        try {
            if (selectedMenu == 0) {
                g.setColor(0, 255, 0);
                g.fillRect(0, AdsHeightDisplacement, ScreenW, 2);
            }
            if (selectedMenu == MaxMenuItem + 1) {
                g.setColor(0, 255, 0);
                g.fillRect(0, ScreenH - 2 - AdsHeightDisplacement, ScreenW, 2);
            }
            g.drawImage(MenuCanvas.addImg1, ScreenW / 2, ScreenH - AdsHeightDisplacement, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(MenuCanvas.addImg, ScreenW / 2, AdsHeightDisplacement, Graphics.HCENTER | Graphics.BOTTOM);
        } catch (Exception e) {
            System.out.println("Exception drawAdd with GameCanvas : " + e);
        }
    }

    /**
     * The timer is created only once, so repeated calls do not stack tasks; the task first runs
     * after 100 ms and then every 50 ms.
     */
    public void startTimer() {
        if (timer1 == null) {
            timer1 = new Timer();
            timer1.schedule(new GameAnimation(this), 100, 50);
        }

    }

    /**
     * A tap in the back button's rectangle opens the menu; other taps become move or fire flags
     * only while the game runs or is paused.
     */
    protected void pointerPressed(int x, int y) {
        //Back button opens the menu
        if (x > ScreenW - LoadingCanvas.back.getWidth() && y > ScreenH - LoadingCanvas.back.getHeight()) {
            AppMidlet.StartMenuScreen();
        } else {
            if (gameBeginB || gamePauseB) {
                calculateSelectionitem(x, y);
            }
        }
    }

    /**
     * A tap left of the player and above the bottom bound moves left, one right of the player's
     * right edge moves right, and one strictly inside the player sprite fires; taps on an edge or
     * in the bottom strip do nothing.
     */
    void calculateSelectionitem(int x, int y) {

        if (x > 0 && x < gamePlayer.getSprite().getX() && y < mBoundDownY) {
            moveLeftB = true;
        } else if (x > gamePlayer.getSprite().getX() + gamePlayer.getSprite().getWidth()
                && x < ScreenW && y < mBoundDownY) {
            moveRightB = true;
        } else if (x < gamePlayer.getSprite().getX() + gamePlayer.getSprite().getWidth() && x > gamePlayer.getSprite().getX()
                && y > gamePlayer.getSprite().getY() && y < gamePlayer.getSprite().getY() + gamePlayer.getSprite().getHeight()) {
            fireB = true;

        }
    }

    /**
     * On the game screens a release checks the touch pause button (bottom-left, 3 px of slack),
     * then the ad strips, then the centred pause image, which resumes a paused game; on other
     * screens the ad handles it. The move and fire flags are cleared after each release, so a
     * tap's fire lasts only until the finger lifts.
     */
    protected void pointerReleased(int x, int y) {
        if (screen_size) {

            if (CurrentScreen == GScreen || CurrentScreen == RScreen) {

                // The button's frame holds the state: frame 1 pauses and stops the logic, frame 0
                // resumes with the game item selected.
                if ((x < LoadingCanvas.pauseSprite.getWidth() + 3) && (y > ScreenH - LoadingCanvas.pauseSprite.getHeight())) {
                    if (LoadingCanvas.pauseSprite.getFrame() == 1) {
                        gamePauseB = true;
                        gameBeginB = false;
                        LoadingCanvas.pauseSprite.setFrame(0);
                    } else if (LoadingCanvas.pauseSprite.getFrame() == 0) {
                        gamePauseB = false;
                        gameBeginB = true;
                        selectedMenu = 1;
                        LoadingCanvas.pauseSprite.setFrame(1);
                    }
                } else if (y < MenuCanvas.addImg.getHeight()) {
                    // A release inside an ad strip selects that banner and opens its link, which
                    // also pauses the game.
                    selectedMenu = 0;
                    openTopURL();
                } else if (y >= ScreenH - MenuCanvas.addImg.getHeight()) {
                    selectedMenu = MaxMenuItem + 1;
                    openBottomURL();
                }
                if (x > pauseSprite.getX() && x < pauseSprite.getX() + pauseSprite.getWidth()
                        && y > (ScreenH / 4 - imgPause.getHeight())
                        && y > pauseSprite.getY() && y < pauseSprite.getY() + pauseSprite.getHeight()) {
                    if (gamePauseB) {
                        gamePauseB = false;
                        gameBeginB = true;
                        selectedMenu = 1;
                    }
                }

            } else {

                fsa.pointerReleased(x, y);
            }
            repaint();
        }
        moveLeftB = false;
        moveRightB = false;
        fireB = false;
    }

    protected void pointerDragged(int x, int y) {
    }

    /**
     * Pauses first so play is held while the platform opens the bottom banner's link; exceptions
     * from platformRequest are ignored.
     */
    void openBottomURL() {
        gamePauseB = true;
        try {
            AppMidlet.platformRequest(MenuCanvas.addURL1);
        } catch (Exception ee) {
        }
    }

    /**
     * Same as openBottomURL, for the top banner's link.
     */
    void openTopURL() {
        gamePauseB = true;
        try {
            AppMidlet.platformRequest(MenuCanvas.addURL);
        } catch (Exception ee) {
        }
    }
}
