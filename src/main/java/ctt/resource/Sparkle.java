/*
 * Plays a five-frame sparkle once per trigger. mSparkleB marks a running effect, and each call to
 * sparkleEffect advances one frame. After frame 4 has been shown, the next call rewinds to frame
 * 0, hides the sprite and clears the flag. The class never sets the flag to true or makes the
 * sprite visible itself; callers do that through setSparkleB and getSprite. load must run before
 * createSprite.
 */
package ctt.resource;

import crack.LoadingCanvas;
import crack.MyGameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Sparkle
{
    private MyGameCanvas mGC;
    private Image mSparkleImg;
    private Sprite mSparkleSpr;
    /**
     * False from construction until setSparkleB(true); sparkleEffect clears it again at the end of
     * a cycle.
     */
    private boolean mSparkleB;

    public Sparkle( MyGameCanvas GC )
    {
        mGC = GC;
        mSparkleB = false;
    }

    public void load()
    {
        try
        {
            // Five frames, each about 0.17 of the screen wide. At 240 wide the product falls just
            // short of 41, so each frame is 40 and the strip 200. Height at 320 is 21.
            int TempSparkleX = 5 * (int)( mGC.ScreenW * 0.1708333333333333 );
            int TempSparkleY = (int)( mGC.ScreenH * ( 2.1 / 32 ) );

            mSparkleImg = LoadingCanvas.scaleImage( Image.createImage( "/res/items/blast/sparkle.png" ), TempSparkleX, TempSparkleY );

        }
        catch( Exception e )
        {
            // Only printed; mSparkleImg stays null and createSprite would throw.
            System.out.println( "Exception in loading Sparkle " + e );

        }
    }

    public void createSprite()
    {
        mSparkleSpr = new Sprite( mSparkleImg, mSparkleImg.getWidth() / 5, mSparkleImg.getHeight() );

    }

    public Sprite getSprite()
    {
        return ( mSparkleSpr );
    }

    public void setSparkleB( boolean value )
    {
        mSparkleB = value;
    }

    public boolean getSparkleB()
    {
        return ( mSparkleB );
    }

    public void sparkleEffect()
    {
        // From frame 0 a cycle takes five calls: four advance to frames 1 to 4, and the fifth
        // resets and hides.
        if( mSparkleSpr.getFrame() == 4 )
        {
            mSparkleSpr.setFrame( 0 );
            mSparkleSpr.setVisible( false );
            mSparkleB = false;
        }
        else
        {
            mSparkleSpr.nextFrame();
        }
    }

    public void draw( Graphics g )
    {
        mSparkleSpr.paint( g );
    }
}
