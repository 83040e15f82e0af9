/*
 * A full-screen canvas that paints a black background with "Loading Assets.." in white, centred in
 * both directions using the loading font. At construction it copies the shared load counter into
 * the static loadStep.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas
{
    midMain midlet;  
    public static int loadStep;
    public static int loadProgress;
	int dotSpacing=10;
    public LoadingCanvas(midMain midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true); 
		loadStep=ScreenConfig.loadCounter;
    }
    public final void paint(Graphics g)
    {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, ScreenConfig.screenWidth,  ScreenConfig.screenHeight); 
        g.setColor(255, 255, 255);
        g.setFont(ScreenConfig.loadingFont);
        // The text is centred by halving the space left over after its width and height. With a
        // width of 240 and a 100 px string, it starts at x = 70.
        int textx=(ScreenConfig.screenWidth-ScreenConfig.loadingFont.stringWidth("Loading Assets.."))/2;
        int texty=(ScreenConfig.screenHeight-ScreenConfig.loadingFont.getHeight())/2;
        g.drawString("Loading Assets..", textx, texty, Graphics.TOP |Graphics.LEFT);
    }
        
}
