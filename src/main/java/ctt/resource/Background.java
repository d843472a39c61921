/*
 * Scales one background image to the canvas size and wraps it in a sprite painted from the origin.
 * load must run before createSprite, which reads BG1, and createSprite must run before the methods
 * that use mBGSprite.
 */
package ctt.resource;

import crack.LoadingCanvas;
import crack.MyGameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Background
{

MyGameCanvas GC;
   
    Image BG1;
    Image BG2;
    int BGTempX1;
    int BGTempX2;
  
    int BGTempY1;
    int BGTempY2;    
    int BGmove;
    public Sprite mBGSprite;


    public Background(MyGameCanvas Gc)
    {
        this.GC = Gc;

    }
    public void load()
    {
        try
        {
         // A failure is only printed, so BG1 stays null and createSprite would then throw.
         BG1 = LoadingCanvas.scaleImage( Image.createImage( "/res/items/backgrounds/BG.png" ), GC.getWidth(), GC.getHeight() );
         
        }
        catch(Exception e)
            {System.out.println("Exception in loading Background "+e);
            
            }
    }


    public void createSprite()
    {
        // The frame is the whole image, so the sprite has one frame and repeatFrame leaves it on
        // frame 0.
        mBGSprite = new Sprite(Image.createImage(BG1),BG1.getWidth(),BG1.getHeight());
    }

    public Sprite getSprite()
    {
        return(mBGSprite);
    }    

    public void setPosition( )
    {
        mBGSprite.setPosition(0,0);
    }

    public void repeatFrame()
    {
        mBGSprite.nextFrame();


    }

    public void draw(Graphics g)
    {
        mBGSprite.paint(g);
    }
}
