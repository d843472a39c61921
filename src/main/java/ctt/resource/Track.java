/*
 * Builds one hurdle track: an image a quarter of the screen wide and a full screen high, in a
 * one-frame sprite. setPosition places it in one of three columns, starting just above the top
 * edge. Each call to move slides it down by a step that grows with the canvas score. The run order
 * is load, then createSprite, then the positioning, moving and painting methods.
 */
package ctt.resource;

import crack.LoadingCanvas;
import crack.MyGameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Track 
{
MyGameCanvas GC;
    Image mTrackImage;
    Sprite mTrackSprite;
    int mTrackStartX;
    int movementY;

    public Track(MyGameCanvas Gc,int maxTrack)
    {
        this.GC = Gc;
        // Integer division: a maxTrack of zero throws ArithmeticException.
        mTrackStartX = GC.getWidth()/maxTrack;
        // Base downward step, e.g. 320/100 = 3 pixels.
        movementY = GC.ScreenH/100;
    }
    public void load()
    {
        try
        {
            // At 240x320 the track is 60 wide and 320 high.
            int TempTrackX = (int) (  GC.ScreenW *( 1.0 / 4.0) );
            int TempTrackY = GC.ScreenH;
            mTrackImage = LoadingCanvas.scaleImage( Image.createImage( "/res/items/hurdle/track.png" ), TempTrackX, TempTrackY );
         
        }
        catch(Exception e)
            {System.out.println("Exception in loading Track"+e);
            
            }
    }


    public void createSprite()
    {
        // One frame covering the whole image, so repeatFrame leaves it on frame 0.
        mTrackSprite = new Sprite(mTrackImage,mTrackImage.getWidth(),mTrackImage.getHeight());
    }

    public void setVisibility(boolean value)
    {
        mTrackSprite.setVisible( value );
    }
    
    public Sprite getSprite()
    {
        return(mTrackSprite);
    }
    public void move()
    {
        // speed rises with every 100 points of score, capped after 500
        if(GC.score <= 100 )
            mTrackSprite.move(0,movementY);
        else if(GC.score > 100 && GC.score <= 200 )
            mTrackSprite.move(0,movementY+1);
        else if(GC.score > 200 && GC.score <= 300 )
            mTrackSprite.move(0,movementY+2);
        else if(GC.score > 300 && GC.score <= 400 )
            mTrackSprite.move(0,movementY+3);  
         else if(GC.score > 400 && GC.score <= 500 )
            mTrackSprite.move(0,movementY+4);
         else
            mTrackSprite.move(0,movementY+5);
    }

    public void repeatFrame()
    {
        
        mTrackSprite.nextFrame();

    }
    public void setPosition(int i)
    {
        // Indices 0, 1 or 3, and 2 put the top a full sprite height above the screen at x 20, 100
        // and 180 of a 240-wide layout. Index 4 uses x 100 and y -44 scaled from 320 high. Any
        // other index leaves the position unchanged.
        if(i==0)
            mTrackSprite.setPosition( (20)*GC.ScreenW/240,-mTrackSprite.getHeight());
        else if(i==1||i==3)
            mTrackSprite.setPosition( (100)*GC.ScreenW/240,-mTrackSprite.getHeight());
        else if(i==2)
            mTrackSprite.setPosition( (180)*GC.ScreenW/240,-mTrackSprite.getHeight());
        else if(i==4)
            mTrackSprite.setPosition( (100)*GC.ScreenW/240,-44*GC.ScreenH/320);
    }
    public void draw(Graphics g)
        {
            mTrackSprite.paint(g);
        }
}
