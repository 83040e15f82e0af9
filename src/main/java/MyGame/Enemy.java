/*
 * Enemy cars that drive down the road toward the player and loop forever. respawn rolls a side
 * (left, same lane or right) and a speed, then parks the car above the top edge, staggered by
 * lane. Each update picks an animation frame from the current y, moves x sideways according to the
 * side, and drops y by a fixed share of the screen height. Once the car passes the bottom, update
 * calls respawn itself. loadSprite must run before respawn, render or update, because all three
 * read the sprite's size or frame.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy
{
    private int x,y;
	private int lane;
    public Sprite sprite;
    /**
     * The sheet is 6 frames wide and 2 rows high. Row 0 is drawn for the same-lane side and row 1
     * for both side lanes. step counts the sideways drift ticks since the last respawn.
     */
    private int columns, rows,speed,step;
	private int side;
    private GameCanvas canvas;
    public Enemy(GameCanvas canvas)
    {
        columns = 6;
        rows = 2;
        this.canvas = canvas;
    }
    
    public final void loadSprite(int n)
    {
        try
        {
            // Each frame comes out a square of screenHeight/5. For a height of 320 that is 64 px,
            // so the sheet is scaled to 384x128 before being cut into frames.
            Image image = ScreenConfig.resizeImage(Image.createImage("/page3/play/enemy"+n+".png"),ScreenConfig.screenHeight/5*columns,ScreenConfig.screenHeight/5*rows);
            sprite = new Sprite(image, image.getWidth() / columns, image.getHeight() / rows);
        }
        catch (IOException e)
        {
        }
    }
    public final void respawn(int laneid)
    {
		lane=laneid;
		// The three bands are 0..30, 31..60 and above 60, which gives each side about a third of
		// spawns.
		int rand = ScreenConfig.random(0,90);
		speed= ScreenConfig.random(2,4);
        // side 0 = left of the player, 1 = same lane, 2 = right of the player
        if (rand <= 30)
        {
            side=0;
			// Left and right spawns sit about half a sprite width either side of the road's x,
			// minus one pixel.
			x=canvas.menuView.road.x-sprite.getWidth()/2-1;
        }
        else if (rand <= 60)
        {
            side=1;
			x=canvas.menuView.road.x;
        }
        else
        {
            side=2;
			x=canvas.menuView.road.x+sprite.getWidth()/2-1;
        }
        // The car starts one sprite height above the top, plus two heights per lane index. For
        // lane 2 with a 64 px sprite, y = -64 - 256 = -320, so cars in different lanes arrive at
        // different times.
        y = -sprite.getHeight()-lane*(2*sprite.getHeight()); 
		step =1;
    }

    public final void render(Graphics g)
    {
        // x holds the car's centre, so the sprite's top-left is half a width to the left.
        sprite.setPosition(x - sprite.getWidth() / 2, y);
        int n;
        // Frames 6..11 are the second row, which this method adds for side 0 and side 2. Folding
        // back to 0..5 first stops a second render without an update from pushing the frame past
        // the sheet.
        if ((n = sprite.getFrame()) > 5)
        {
            n -= columns;
        }
        if (side == 2)
        {
            sprite.setFrame(n + columns);
            sprite.setTransform(Sprite.TRANS_MIRROR);
        }
        else
        {
            if (side == 0)
            {
                sprite.setFrame(n + columns);
            }
            sprite.setTransform(Sprite.TRANS_NONE);
        }
        sprite.paint(g);
    }

    public final void update()
    {

        // frame grows with the distance travelled down the screen
        if (y > 5*ScreenConfig.screenHeight / ( 2*columns))
        {
            sprite.setFrame(5);
        }
        else if (y > 4*ScreenConfig.screenHeight / ( 2*columns))
        {
            sprite.setFrame(4);
        }
        else if (y > 3*ScreenConfig.screenHeight / ( 2*columns))
        {
            sprite.setFrame(3);
        }
        else if (y > 2*ScreenConfig.screenHeight / ( 2*columns))
        {
            sprite.setFrame(2);
        }
        else if (y > ScreenConfig.screenHeight / ( 2*columns))
        {
            sprite.setFrame(1);
        }
        else
        {
            sprite.setFrame(0);
        }
		
		if(side==0)
        {
            // A top edge below -height means part of the car is already on screen.
            if (y > -sprite.getHeight())
            {
                sprite.setVisible(true);		 
				// Once visible, x is reset to the road's offset and pushed further left each
				// tick, so the drift grows with step and speed.
				if (x!= canvas.menuView.road.x -sprite.getWidth()/2)
				{
					x= canvas.menuView.road.x -sprite.getWidth()/2;
					// The drift is step times (int)(0.01*screenWidth*speed). With a width of 240
					// and speed 3 that is 7 px per step: 7, then 14, and so on. If the product is
					// 0, x ends equal to the base, the check above stays false, and step stops
					// growing.
					x-=step*(int)(0.01*ScreenConfig.screenWidth*speed);
					step++;
				}
            }
            else
            {
                sprite.setVisible(false);
            }
        }
        else if(side==1)
        {
            if (y > -sprite.getHeight())
            {
                sprite.setVisible(true);
            }
            else 
            {
                sprite.setVisible(false);
            }
			// shift against the player's steering
			if(MenuView.steer == MenuView.LEFT_BUTTON && x<=ScreenConfig.screenWidth-MenuView.laneWidth)
            {
                x+=MenuView.laneWidth;
            }
            else if(MenuView.steer == MenuView.RIGHT_BUTTON && x>=MenuView.laneWidth)
            {
                x-=MenuView.laneWidth;
            }
        }	
       
		else if(side==2)
        {
			if (y > -sprite.getHeight())
            {
                sprite.setVisible(true);
				if (x!= canvas.menuView.road.x +sprite.getWidth()/2)
				{
					x= canvas.menuView.road.x +sprite.getWidth()/2;
					x+=step*(int)(0.01*ScreenConfig.screenWidth*speed);
					step++;
				}
            }
            else
            {
                sprite.setVisible(false);
            }
        }	
			
       // The car moves down 5% of the screen height per tick, which is 16 px at a height of 320.
       y += (int)(0.05 * ScreenConfig.screenHeight);
				
        if (y > ScreenConfig.screenHeight)
        {
            // The lane is kept, but the side, speed, x, y and step are all re-rolled.
            respawn(lane);
        }
    }
	
}
