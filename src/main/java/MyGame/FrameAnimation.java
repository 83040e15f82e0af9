/*
 * A two-frame looping animation whose position follows the road. Each advance either counts an
 * idle tick or moves to the next frame, so the frame changes on every second call. x moves one
 * lane width against the player's steering, within the same screen bounds that Enemy uses for
 * same-lane cars.
 */
package MyGame;

import javax.microedition.lcdui.Image;

public final class FrameAnimation
{
    public int frameCount;
    public int frameIndex;
    public Image[] frames;
    int ticks;

    public int y;
    public int x;

    public int speed;

    public FrameAnimation()
    {
        frameCount = 2;
        frameIndex = 0;
        frames = new Image[frameCount];
    }

    public final void advance()
    {
        // ticks is 0 on every other call. The frame index wraps from frameCount-1 back to 0.
        if (ticks > 0)
        {
            if (frameIndex < frameCount - 1)
            {
                ++frameIndex;
            }
            else
            {
                frameIndex = 0;
            }
            ticks = 0;
        }
        else
        {
            ++ticks;
        }

		if(MenuView.steer == MenuView.LEFT_BUTTON && x<=ScreenConfig.screenWidth-MenuView.laneWidth)
		{
		 x=x+MenuView.laneWidth; 	 
		}
		else if(MenuView.steer == MenuView.RIGHT_BUTTON && x>=MenuView.laneWidth)
		{		
		 x=x-MenuView.laneWidth;
		}
    }

   
}
