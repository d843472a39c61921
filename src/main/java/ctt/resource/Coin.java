/*
 * Holds a gold coin image scaled to a fraction of the screen, plus a one-frame sprite over it that
 * callers position, move, show, hide and paint. load fills mCoinImage and must come before
 * createSprite, and every other method needs the sprite that createSprite makes.
 */
package ctt.resource;

import crack.LoadingCanvas;
import crack.MyGameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Coin
{

MyGameCanvas GC;
    Image mCoinImage;
    Sprite mCoinSprite;


    public Coin(MyGameCanvas Gc)
    {
        this.GC = Gc;

    }
    public void load()
    {
        try
        {
            // Just under a twelfth of the screen width. On a 240x320 screen the coin is 19 wide
            // (240 times the factor falls short of 20) and 18 high (320*1.8/32).
            int TempCoinX = (int) ( GC.ScreenW * 0.08333333333333331 );
            int TempCoinY = (int) ( GC.ScreenH * (1.8/32) );
            mCoinImage = LoadingCanvas.scaleImage( Image.createImage( "/res/items/blast/gold.png" ), TempCoinX, TempCoinY );
         
        }
        catch(Exception e)
            {System.out.println("Exception loading Bomb "+e);
            
            }
    }


    public void createSprite()
    {
        // Frame size equals the image size, so there is a single frame and repeat keeps it on
        // frame 0.
        mCoinSprite = new Sprite(mCoinImage,mCoinImage.getWidth(),mCoinImage.getHeight());

    }

    public void setPosition(int x, int y )
    {
        mCoinSprite.setPosition(x,y);
    }

    public void setVisibility(boolean value)
    {
        mCoinSprite.setVisible( value );
    }

    public void move(int valueX,int valueY)
    {
        mCoinSprite.move(valueX,valueY);
    }

    public Sprite getSprite()
    {
        return(mCoinSprite);
    }
    public void repeat()
    {
       mCoinSprite.nextFrame();
    }
    public int getCoinX()
    {
        // Left edge of the sprite in canvas coordinates.
        return(mCoinSprite.getX());
    }  
    public void draw(Graphics g)
    {
        mCoinSprite.paint(g);

    }
}
