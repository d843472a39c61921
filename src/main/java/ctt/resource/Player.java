/*
 * Scales a five-frame player strip to the screen and drives a sprite over it. The sprite starts at
 * a spot taken from a 240x320 layout and moves only sideways, by a step of one fortieth of the
 * canvas width. The run order is load, then createSprite, then the other methods.
 */
package ctt.resource;

import crack.LoadingCanvas;
import crack.MyGameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Player
{

MyGameCanvas GC;
    /**
     * Static, so every Player shares one image and each load replaces it.
     */
    public static  Image mCarImage;
    private Sprite mCarSprite;
    public int mMovementX;
    private int canonPosition;

    public Player(MyGameCanvas Gc)
    {
        this.GC = Gc;

    }
    public void load()
    {
        try
        {
            // One third of the screen per frame: at 240 wide each frame is 80 and the strip 400;
            // at 320 high the height is 98.
            int TempCarX = 5* (int) ( GC.ScreenW * (1.0/3.00) );
            int TempCarY = (int) ( GC.ScreenH * (98/320.0) );
            
            // Step per move, e.g. 240/40 = 6 pixels.
            mMovementX = GC.getWidth()/40;
            mCarImage = LoadingCanvas.scaleImage( Image.createImage( "/res/items/player/player.png" ), TempCarX, TempCarY );
         
        }
        catch(Exception e)
            {System.out.println("Exception in loading Car "+e);
            
            }
    }


    public void createSprite()
    {
        // Dividing the width by five cuts the strip into its five frames.
        mCarSprite = new Sprite(Image.createImage(mCarImage),mCarImage.getWidth()/5,mCarImage.getHeight());
    }

    public Sprite getSprite()
    {
        return(mCarSprite);
    }    
    
    public void setPosition( )
    {
        // At 240x320 this is (90,180); other screens scale both values in proportion.
        mCarSprite.setPosition(90*GC.ScreenW/240,180*GC.ScreenH/320);
    }

    public void repeatFrame()
    {
        mCarSprite.nextFrame();


    }
    public void move(int sign)
    {
        // sign picks the direction, e.g. -1 moves left by mMovementX and 1 moves right.
        mCarSprite.move( mMovementX*sign ,0);
    }
    
    public void draw(Graphics g)
    {
        mCarSprite.paint(g);
    }
}
