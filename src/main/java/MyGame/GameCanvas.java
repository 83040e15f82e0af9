package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Routes painting, input and per-frame updates to one view, chosen by the static state value.
 */
public final class GameCanvas
  extends Canvas
{
  public midMain midlet;
  public static int stateDrive = 1;
  public static int statePause = 2;
  public static int stateGameOver = 3;
  public static int state;
  public static int hudHeight = 120;
  public static int buttonSize = 40;
  public MenuView menuView;
  public PlayView playView;
  private OverlayView overlay;
  public static boolean ready = true;
  
  public GameCanvas(midMain midlet)
  {
    this.midlet = midlet;
    setFullScreenMode(true);
    this.menuView = new MenuView(this);
    this.playView = new PlayView(this);
    this.overlay = new OverlayView(this);
  }
  
  protected final void sizeChanged(int w, int h)
  {
    // Both sizes must differ from ScreenConfig.screenWidth and screenHeight to count as a
    // rotation; a change in just one dimension sets ScreenConfig.orientationOk back to true.
    if ((w != ScreenConfig.screenWidth) && (h != ScreenConfig.screenHeight))
    {
      ScreenConfig.orientationOk = false;
      if (state == stateDrive) {
        this.menuView.pause();
      }
    }
    else
    {
      ScreenConfig.orientationOk = true;
    }
  }
  //游戏启动加载
  public final void startGame()
  {
    try
    {
      this.menuView.loadImages();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public final void stopGame()
  {
    this.menuView.releaseImages();
  }

  /**
   * Resets button size and timer, enters the driving state, then makes this canvas the current
   * display.
   */
  public final void showScreen()
  {
    ready = true;
    buttonSize = 40;
    this.menuView.loadImages();
    this.menuView.startGame();
    state = stateDrive;
    ScreenConfig.frameDelay = 80;
	//画布加载
    // MicroEmulator hides and shows again a canvas set current while it is current, and hiding pauses
    if (Display.getDisplay(this.midlet).getCurrent() != this) {
      Display.getDisplay(this.midlet).setCurrent(this);
    }
  }
  
  protected final void paint(Graphics g)
  {
    // When ScreenConfig.orientationOk is false, nothing below is drawn; a rotation prompt is shown
    // instead, and input and updates are ignored.
    if (ScreenConfig.orientationOk)
    {
      g.setColor(0xff, 0xff, 0xff);
      g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
      // In statePause and stateGameOver, menuView draws the road first and the state's own view
      // paints on top of it.
      if (state == stateDrive) {
        this.menuView.drawFrame(g);
      } else if (state == statePause) {
        this.menuView.drawFrame(g);
    	this.playView.drawFrame(g);
      } else if (state == stateGameOver) {
        this.menuView.drawFrame(g);
    	this.overlay.drawFrame(g);
      }
    }
    else
    {
      g.setColor(0);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(0xff, 0xff, 0xff);
      g.setFont(ScreenConfig.rotateFont);
      // The x position is centred using screenHeight and the y position using screenWidth, so
      // the text is placed for the other orientation.
      g.drawString("PLEASE CHANGE ROTATION", (ScreenConfig.screenHeight - ScreenConfig.rotateFont.stringWidth("PLEASE CHANGE ROTATION")) / 2, (ScreenConfig.screenWidth - ScreenConfig.rotateFont.getHeight()) / 2, 0);
    }
  }

  protected final void keyPressed(int keyCode)
  {
    if (ScreenConfig.orientationOk)
    {
      if (state == stateDrive){
        this.menuView.onKeyPressed(keyCode);
      }else if (state == statePause){
        this.playView.onKeyPressed(keyCode);
      }else if (state == stateGameOver){
        this.overlay.onKeyPressed(keyCode);
      }
    }
  }

  protected final void keyReleased(int keyCode)
  {
    // Key releases and pointer presses reach only menuView; other states never receive them.
    if ((ScreenConfig.orientationOk) && (state == stateDrive)) {
      this.menuView.onKeyReleased(keyCode);
    }
  }
  
  protected final void pointerPressed(int x, int y)
  {
    if ((ScreenConfig.orientationOk) && (state == stateDrive)) {
      this.menuView.onPointerPressed(x, y);
    }
  }
  
  protected final void pointerReleased(int x, int y)
  {
    if (ScreenConfig.orientationOk)
    {
      if (state == stateDrive){
        this.menuView.onPointerReleased(x, y);
      }else if (state == statePause){
        this.playView.onPointerReleased(x, y);
      }else if (state == stateGameOver){
        this.overlay.onPointerReleased(x, y);
      }
    }
  }

  public final void pointerDragged(int x, int y) {}

  // Called by menuView once per driven frame.
  public final void tick() {}

  // Called by menuView after each pointer release.
  public final void onRelease() {}

  protected final void hideNotify()
  {
    super.hideNotify();
    // Leaving the screen while driving switches the state to statePause and stops sound
    // channel 1; other states are left unchanged.
    if (state == stateDrive) {
      state = statePause;
      this.midlet.sound.stop(1);
    }
  }
  
  protected final void showNotify()
  {
    super.showNotify();
  }
  
  public final void updateFrame()
  {
    if (ScreenConfig.orientationOk) {
      if (state == stateDrive)
        this.menuView.update();
      else if (state == statePause)
        this.playView.update();
      else if (state == stateGameOver)
        this.overlay.update();
    }
    // The repaint is flushed even when not ready, so the rotation prompt still appears.
    repaint();
    serviceRepaints();
  }
}
