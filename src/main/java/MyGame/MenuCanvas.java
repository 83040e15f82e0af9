/*
 * A single canvas that shows the splash, the main menu, the About and Controls text and the level
 * picker. It switches between them through the static state field, and paint, the key and pointer
 * handlers and update each branch on that field. The menu is a column of tiles on the left; the
 * selected item's title, highlight and label slide in from the right edge while update moves
 * cursorX. loadImages must run before showScreen or a menu paint, since those read the tile and
 * highlight images. Rendering is skipped in favour of a rotate prompt while orientationOk is
 * false.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas
{
    public midMain midlet;

    private LevelView levelSelect;

    private AboutView aboutScreen;
    private AboutView controlsScreen;

    /**
     * Runs from 0 to itemCount. Values 0..5 are the six tiles; itemCount (6) is an extra entry
     * that keys can reach but taps cannot. That entry has no highlight box, its banner is centred,
     * and activating it opens the advert.
     */
    private int menuIndex = 0;
    private int itemCount = 6;
    /**
     * The horizontal centre of the title, highlight and label. It is reset just past the right
     * edge whenever the selection changes, and update moves it left until it reaches the middle of
     * the area beside the tiles.
     */
    private int cursorX;

    /**
     * Counts update calls while the splash (state -1) is shown.
     */
    private int timer;
    // set by a key pressed on this canvas; the release of a key pressed in the game is not the menu's
    private boolean keyDown;

    /**
     * Sized itemCount+1 so that the final slot exists alongside the six tile images.
     */
    private Image[] squares = new Image[itemCount + 1];
    public Image background;
    private Image[] highlights = new Image[itemCount + 1];
    private Image fadeImage;

    /**
     * Indexed by menuIndex, so the seven labels line up with indices 0..itemCount.
     */
    private static String[] menuItems = new String[]
    {
        "PLAY", "CONTROLS", "SOUND", "ABOUT", "EXIT", "FACEBOOK", "MORE FUN"
    };

    /**
     * -1 is the splash, which update leaves for STATE_MENU after the delay. The field is static
     * and public so other views can switch screens.
     */
    public static int state = -1;
    public static int STATE_MENU = 0;
    private static int STATE_ABOUT = 1;
    private static int STATE_CONTROLS = 2;
    public static int STATE_LEVELS = 3;
    private static int STATE_EXIT = 4;
	
    /**
     * Full-screen mode is set before reading the canvas size, so ScreenConfig records the
     * full-screen dimensions that every layout below depends on.
     */
    public MenuCanvas(midMain midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true);

        ScreenConfig.screenWidth = getWidth();
        ScreenConfig.screenHeight = getHeight();

        aboutScreen = new AboutView(this);
        controlsScreen = new AboutView(this);
        levelSelect = new LevelView(this);
    }
   
    protected final void sizeChanged(int w, int h)
    {
        // orientationOk is cleared only when both dimensions differ from the recorded ones. For
        // example, going from 240x320 to 320x240 clears it, and a size equal to the recorded one
        // in either dimension sets it again.
        if (w != ScreenConfig.screenWidth && h != ScreenConfig.screenHeight)
        {
            ScreenConfig.orientationOk = false;
            return;
        }
        ScreenConfig.orientationOk = true;
    }

    public final void loadImages()
    {
        try
        {
			 // s is the shorter side, so the layout fits either orientation. With s = 240, tiles
			 // and the fade overlay are 40 px and highlights are 120 px.
			 int s;
            if(ScreenConfig.screenHeight>ScreenConfig.screenWidth)
			{
				s=ScreenConfig.screenWidth;
			}
			else
			{
				s=ScreenConfig.screenHeight;
			}
            for (int i = 0; i <= itemCount; ++i)
            {
                // Tile i and its highlight are the same image at two sizes. Because the loop runs
                // to itemCount inclusive, slot itemCount is filled too.
                squares[i] =ScreenConfig.resizeImage(Image.createImage("/page2/square" + i + ".png"),s/itemCount,s/itemCount);
                highlights[i] = ScreenConfig.resizeImage(Image.createImage("/page2/square" + i + ".png"),(int)(s*0.5),(int)(s*0.5));
            }
			
            fadeImage = ScreenConfig.resizeImage(Image.createImage("/reusable/fade.png"),s/itemCount,s/itemCount);
            background = ScreenConfig.resizeImage( Image.createImage("/page1/game.png"),ScreenConfig.screenWidth,ScreenConfig.screenHeight);
            // An IOException here skips every load after the failing one, including the level
            // view's images.
            levelSelect.loadImages();
        }
        catch (IOException ex)
        {
        ex.printStackTrace();
        }
    }
	
    /**
     * Only drops the references. loadImages has to run again before the next menu paint or
     * showScreen.
     */
    public final void unloadImages()
    {
        for (int i = 0; i < itemCount + 1; ++i)
        {
            squares[i] = null;
            highlights[i] = null;
        }
        fadeImage = null;
        background = null;
        levelSelect.releaseImages();
    }

    /**
     * Resets the shared load counter, the selection and the level view, and starts the title slide
     * from off screen. It sets a 50 ms frame delay and then makes this canvas current. It reads
     * highlights[0], so images must already be loaded.
     */
    public final void showScreen(int newState)
    {
		ScreenConfig.loadCounter=0;
		state = newState;
        menuIndex = 0;
        cursorX = ScreenConfig.screenWidth + highlights[0].getWidth() / 2;
        levelSelect.reset();
		ScreenConfig.frameDelay = 50;
        Display.getDisplay(midlet).setCurrent(this);
    }
	
    protected final void paint(Graphics g)
    {
        if (ScreenConfig.orientationOk)
        {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
			
            g.drawImage(background, ScreenConfig.screenWidth/2, ScreenConfig.screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
            // The overlay is drawn on every screen except the splash.
            if (state >= 0)
            {
				g.drawImage(ScreenConfig.overlayImage, ScreenConfig.screenWidth/2, ScreenConfig.screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);			 
            }
			
			
            if (MenuCanvas.state == STATE_MENU)
            {
                // A served banner takes priority over the bundled one. Both start right of the
                // tiles: at the top, or centred vertically when the extra entry (itemCount) is
                // selected.
                if (OverlayView.servedBanner != null)
                {
                    if (menuIndex != itemCount)
                    {
                        g.drawImage(OverlayView.servedBanner, squares[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                            g.drawImage(OverlayView.servedBanner, squares[0].getWidth(), ScreenConfig.screenHeight/2, Graphics.VCENTER | Graphics.LEFT);
                    }
                }
                else
                {
                    if (menuIndex != itemCount)
                    {
                        g.drawImage(ScreenConfig.bannerImage, squares[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(ScreenConfig.bannerImage, squares[0].getWidth(), ScreenConfig.screenHeight/2, Graphics.VCENTER | Graphics.LEFT);
                    }
                }

                g.setColor(0xffffff);

				 // halfHeight is half the tile column, so the column is centred vertically. With
				 // six 40 px tiles it is 120, and on a 320 px screen the first tile starts at y =
				 // 40. An odd count adds half a tile.
				 int halfHeight=0;
				halfHeight += (itemCount/2) * squares[0].getHeight();
				if (itemCount % 2 != 0)
				{
				    halfHeight +=squares[0].getHeight()/2;
				}
			  
                int menuY = ScreenConfig.screenHeight/2-halfHeight;
                for (int i = 0; i < itemCount; ++i)
                {
					
					// the extra last square stands for sound off
					if((i==2) && !ScreenConfig.soundOn)
					{
					 g.drawImage(squares[itemCount],0,menuY,Graphics.TOP | Graphics.LEFT);
                	}
					else
					{
					 g.drawImage(squares[i],0,menuY,Graphics.TOP | Graphics.LEFT);						
					}
					
					// Every tile except the selected one gets the fade overlay, so the selection
					// stands out.
					if (menuIndex != i)
					{
					  g.drawImage(fadeImage,0,menuY,Graphics.TOP | Graphics.LEFT);
					}   	
					
					
                    menuY += squares[0].getHeight();
                }
				
                // The highlight box sits just under the title and exists only for tile indices. It
                // is not drawn for the extra entry.
                if (menuIndex != itemCount)
                {
					
					if((menuIndex==2) && !ScreenConfig.soundOn)
					{
					 g.drawImage(highlights[itemCount], cursorX, 2*ScreenConfig.margin +ScreenConfig.titleImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
                	}
					else
					{
					 g.drawImage(highlights[menuIndex], cursorX,  2*ScreenConfig.margin +ScreenConfig.titleImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
					}
                }

                g.drawImage(ScreenConfig.titleImage, cursorX,  2*ScreenConfig.margin, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0x000000);
                g.setFont(ScreenConfig.labelFont);

                // The label is centred horizontally on cursorX and vertically on the title image,
                // so it slides in together with the title.
                g.drawString(menuItems[menuIndex], cursorX - ScreenConfig.labelFont.stringWidth(menuItems[menuIndex])/2,  2*ScreenConfig.margin + ScreenConfig.titleImage.getHeight()/2 - ScreenConfig.labelFont.getHeight()/2, Graphics.TOP | Graphics.LEFT);

            }
            else if (state == STATE_ABOUT)
            {

                // Each line is positioned with labelFont's width and height but drawn in textFont.
                // pos advances one labelFont height per line, starting at the top edge.
                int pos=0;
                g.setColor(255, 255, 0);
                g.setFont(ScreenConfig.textFont);
                // Name, version and vendor come from the application descriptor attributes through
                // the MIDP getAppProperty call.
                String text = aboutScreen.menu.midlet.getAppProperty("MIDlet-Name");
                int textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
                int texty=pos;
                g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
                              
				g.setColor(255, 255, 255);
				g.setFont(ScreenConfig.textFont);
				text = aboutScreen.menu.midlet.getAppProperty("MIDlet-Version");
				text = "Version " + text;
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
			   
				g.setColor(255, 255, 0);
				g.setFont(ScreenConfig.textFont);
				text = aboutScreen.menu.midlet.getAppProperty("MIDlet-Vendor");
				text = "By " + text;
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
				
			   
				g.setColor(255, 255, 0);
            	g.setFont(ScreenConfig.textFont);
            	text = "Support";
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
				
				g.setColor(255, 255, 255);
            	g.setFont(ScreenConfig.textFont);
		 		text = "support@mail.example";
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
				

				
				g.setColor(255, 255, 0);
            	g.setFont(ScreenConfig.textFont);
            	text = "DISCLAIMER";
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
				
				g.setColor(255, 255, 255);
            	g.setFont(ScreenConfig.textFont);
		 		text = "This software is provided";
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
				
				g.setColor(255, 255, 255);
            	g.setFont(ScreenConfig.textFont);
		 		text = "with no warranty of any kind.";
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
				
				g.setColor(255, 255, 255);
            	g.setFont(ScreenConfig.textFont);
		 		text = "We are not responsible for";
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
				
				g.setColor(255, 255, 255);
            	g.setFont(ScreenConfig.textFont);
		 		text = "any damage caused.";
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
				
				g.setColor(255, 255, 255);
            	g.setFont(ScreenConfig.textFont);
		 		text = "For any query/copyright issue";
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				pos+= ScreenConfig.labelFont.getHeight();
				
				g.setColor(255, 255, 255);
            	g.setFont(ScreenConfig.textFont);
		 		text = "email support@mail.example";
				textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
				texty=pos;
				g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				
				
            } 
            else if (state == STATE_CONTROLS)
            {
	
				// Uses the same layout as the About screen: the width for centring and the line
				// step come from labelFont, and pos starts at 0.
				int pos=0;
				String text;
				int textx,texty;
                g.setColor(255, 255, 0);
                g.setFont(ScreenConfig.textFont);
                text = "Controls";
                textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
                texty=pos;
                g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
                pos+= ScreenConfig.labelFont.getHeight();
                
                g.setColor(255, 255, 255);
                text = "A) Touch Left/Right half";
                textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
                texty=pos;
                g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
                pos+= ScreenConfig.labelFont.getHeight();
                
                           
				g.setColor(255, 255, 255);
                text = "of screen to move.";
                textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
                texty=pos;
                g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
                pos+= ScreenConfig.labelFont.getHeight();
					
				g.setColor(255, 255, 255);
                text = "B) For Keypad press Left";
                textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
                texty=pos;
                g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
                pos+= ScreenConfig.labelFont.getHeight();	
				
				g.setColor(255, 255, 255);
                text = "or Right to move.";
                textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
                texty=pos;
                g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
                pos+= ScreenConfig.labelFont.getHeight();
			
				
				g.setColor(255, 255, 255);
                text = "C) Collect Goodies to";
                textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
                texty=pos;
                g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
                pos+= ScreenConfig.labelFont.getHeight();
				
				
				g.setColor(255, 255, 255);
                text = "UNLOCK new Cars.";
                textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
                texty=pos;
                g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
                pos+= ScreenConfig.labelFont.getHeight();
				
				g.setColor(255, 255, 255);
                text = "D) Don't Bump into Vehicles.";
                textx=(ScreenConfig.screenWidth - ScreenConfig.labelFont.stringWidth(text)) / 2 ;
                texty=pos;
                g.drawString(text, textx, texty, Graphics.TOP |Graphics.LEFT);
				
				
				
				
				
            }
            else if (state == STATE_LEVELS)
            {
                // The level picker draws over the background and overlay painted above.
                levelSelect.drawScreen(g);
            }
            else if (state == STATE_EXIT)
            {
                         
            }
        }
        else
        {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());


            // Centring uses the recorded width and height swapped, because the canvas now has the
            // other orientation.
            g.setColor(255, 255, 255);
            g.setFont(ScreenConfig.rotateFont);
            String s="PLEASE CHANGE ROTATION";
            int sw= ScreenConfig.rotateFont.stringWidth(s);
            g.drawString(s, (ScreenConfig.screenHeight-sw)/2, (ScreenConfig.screenWidth- ScreenConfig.rotateFont.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }
    }
	

    protected final void keyPressed(int keyCode)
    {
        // Set even when orientation is wrong. keyReleased later consumes it, so only a release
        // that follows a press on this canvas acts.
        keyDown = true;
        if (ScreenConfig.orientationOk)
        {

            if (state == STATE_MENU)
            {
                switch (keyCode)
                {
                    case -1:
                        // Code -1 moves the selection down by one, wrapping from 0 to itemCount.
                        // Code -2 moves it up, wrapping from itemCount to 0.
                        moveCursor(0, itemCount,-1);
                        break;
                    // -6 and -7 do nothing on press in the menu.
                    case -6:
                    case -7:
                        break;
                    case -2:
                        moveCursor(itemCount,0, 1);
                        break;
                    default:
                       
                }
            }
            else if (state == STATE_CONTROLS || state == STATE_ABOUT)
            {

            }
            else if (state == STATE_LEVELS)
            {
                // Key presses on the level picker are passed on unchanged; releases go to
                // handleAction.
                levelSelect.handleKey(keyCode);
            }
        }
    }

    protected final void keyReleased(int keyCode)
    {
        if (ScreenConfig.orientationOk && keyDown)
        {
            keyDown = false;

            if (state == STATE_MENU)
            {
                switch (keyCode)
                {
                    case -6:
                    case -7:
                    case  -4:
                    case  -3:
                    case  -2:
                    case  -1:
                        break;
                    // In the menu only -5 acts on release, and it activates the selected entry.
                    case -5:
                        activateItem();
                        break;
                    default:
                       
                }
            }
            else if (state == STATE_CONTROLS)
            {
                // On Controls or About, releasing any key returns to the menu.
                controlsScreen.goToMenu();
            }
            else if (state == STATE_ABOUT)
            {
                aboutScreen.goToMenu();
            }
            else if (state == STATE_LEVELS)
            {
                levelSelect.handleAction(keyCode);
            }
        }
    }
	
    /**
     * Acts on menuIndex: 0 opens the level picker, 1 and 3 show a full-screen advert and then the
     * Controls or About screen, 2 flips sound, 4 exits, 5 opens an external page, and itemCount
     * opens the advert.
     */
    private void activateItem()
    {

        if (menuIndex == 0)
        {
			state = STATE_LEVELS;		
        }
		else if (menuIndex == 1)
		{
			midlet.fullScreenAdvert();
			state = STATE_CONTROLS;
		}
        else if (menuIndex == 2)
        {
            // Toggling sound also changes which tile paint draws for item 2.
            ScreenConfig.toggleSound();
        }
        else if (menuIndex == 3)
        {
			midlet.fullScreenAdvert();
            state = STATE_ABOUT;
        }
        else if (menuIndex == 4)
        { 			
            midlet.exitApp();
        }
      
		else if (menuIndex == 5)
		{
			// Any exception from platformRequest is dropped, and the menu stays as it was.
			try
			{
				midlet.platformRequest("http://social.example/page");
			}
			catch (Exception ex)
			{
			}
		}
		else if (menuIndex == itemCount)
		{
			midlet.openAdvert();
		}
    }

    protected final void pointerPressed(int x, int y)
    {
 
    }
    
    protected final void pointerReleased(int x, int y)
    {
        if (ScreenConfig.orientationOk)
        {
            if (state == STATE_MENU)
            {
			
				  // Rebuilds the same tile column that paint draws, so a tap maps to the tile
				  // under it.
				  int menuY,halfHeight=0;
				halfHeight += (itemCount/2) * squares[0].getHeight();
				if (itemCount % 2 != 0)
				{
				    halfHeight +=squares[0].getHeight()/2;
				}
			  
				 menuY= ScreenConfig.screenHeight/2-halfHeight;
				for (int i = 0; i < itemCount; ++i)
				{
					if( x< squares[0].getWidth() && menuY<y && menuY+squares[0].getHeight()>y)
					{
						// Selecting a tile resets cursorX past the right edge. The highlight-box
						// test just below then sees the box off screen, so one tap can select a
						// tile but never activate it.
						menuIndex =i;
                		cursorX = ScreenConfig.screenWidth + highlights[0].getWidth() / 2;
					}
					menuY += squares[0].getHeight();
										
				}
			  // The tap must fall inside the highlight box: cursorX plus or minus half its width,
			  // between the bottom of the title and one highlight height below it.
			  if(x>(cursorX - highlights[0].getWidth() / 2) && x<(cursorX + highlights[0].getWidth() / 2) && y>(2*ScreenConfig.margin + ScreenConfig.titleImage.getHeight()) && y<(2*ScreenConfig.margin + ScreenConfig.titleImage.getHeight()+highlights[0].getHeight()))
			  {
                activateItem();
			  }
			  else
			  {
				// Taps to the right of the tiles within the banner's height open the
				// advertisement; the banner is at the top, or centred at mid-height on the last item.
				Image banner = OverlayView.servedBanner != null ? OverlayView.servedBanner : ScreenConfig.bannerImage;
				// When centred, the banner's top is half its height above the middle. For a 50 px
				// banner on a 320 px screen, bannerY is 135.
				int bannerY = menuIndex != itemCount ? 0 : ScreenConfig.screenHeight/2 - banner.getHeight()/2;
				if(x>squares[0].getWidth() && y>=bannerY && y<bannerY+banner.getHeight())
				{
					midlet.openAdvert();
				}
			  }	
            }
            else if (state == STATE_ABOUT)
            {
                // On About and Controls a tap calls quit, while a key release calls goToMenu.
                aboutScreen.quit();
            }
            else if (state == STATE_CONTROLS)
            {
                controlsScreen.quit();
            }
            else if (state == STATE_LEVELS)
            {
                levelSelect.handlePointer(x, y);
            }
        }
    }
	
    protected final void pointerDragged(int x, int y)
    {

    }
	
    /**
     * When the index is at edge it jumps to wrapTo; otherwise it moves by step. For example, at
     * index 0 with edge 0 it jumps to 6. Every call restarts the title slide from off screen.
     */
    private void moveCursor(int edge,int wrapTo, int step)
    {
        if (menuIndex == edge)
        {
            menuIndex = wrapTo;
        }
        else
        {
            menuIndex += step;
        }
		
        cursorX = ScreenConfig.screenWidth + highlights[0].getWidth() / 2;
    }
	
    /**
     * One game tick. It advances the splash timer or the slide for the current state, then
     * repaints and waits for the paint with serviceRepaints. The repaint also runs while
     * orientation is wrong, which keeps the rotate prompt on screen.
     */
    public final void update()
    {
		 if (ScreenConfig.orientationOk)
		 {
		
			if(state==-1)
			{  
				// splash delay of about three seconds
				int reqDelay = 3000 /ScreenConfig.frameDelay;			
				if (timer >= reqDelay)
				{
					state=STATE_MENU;  
				}
				else
				{
					timer++;
				}  		
			}
			else if(state==STATE_MENU)
			{
            // The stopping point is the middle of the area right of the tiles. With a width of 240
            // and 40 px tiles it is 140; the step is (int)4.8 = 4, so a start of 300 arrives after
            // 40 calls. A step that does not divide the distance evenly stops up to step-1 px past
            // the middle.
            if (cursorX >  squares[0].getWidth() + (ScreenConfig.screenWidth -  squares[0].getWidth())/2)
            {
                cursorX -= (int)(0.02*ScreenConfig.screenWidth);
            }
			}
			else if(state==STATE_ABOUT)
			{		 
			   if (cursorX > squares[0].getWidth() + (ScreenConfig.screenWidth -  squares[0].getWidth())/2)
			   {
				  cursorX -= (int)(0.02*ScreenConfig.screenWidth);
			   }
			}
			else if(state==STATE_CONTROLS)
			{
			   if (cursorX > squares[0].getWidth() + (ScreenConfig.screenWidth -  squares[0].getWidth())/2)
			   {
				   cursorX -= (int)(0.02*ScreenConfig.screenWidth);
			   }
			}
			else if(state==STATE_LEVELS)
			{
				// The level picker gets its own scroll step on each tick.
				levelSelect.scrollLeft();	
			}			 
		 } 
		 repaint();
		 serviceRepaints();		   		   
    }
	
}
