package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: loads the game, switches between the menu and the game, and runs the one thread
 * that updates the shown canvas every ScreenConfig.frameDelay ms.
 */
public final class midMain extends MIDlet implements Runnable {
	public MenuCanvas screen;
	public Sound sound = new Sound();
	private GameCanvas game;
	private boolean running;

	public void startApp() {
		// startApp runs again after a pause; with the screen made, nothing reloads and no second
		// thread starts.
		if (screen != null) {
			return;
		}
		// Made before the images load, since ScreenConfig.loadImages sizes them from the screen
		// size MenuCanvas caches.
		screen = new MenuCanvas(this);
		Display.getDisplay(this).setCurrent(new LoadingCanvas(this));
		try {
			ScreenConfig.loadImages();
		} catch (Exception e) {
			e.printStackTrace();
		}
		screen.loadImages();
		// -1 is the splash state.
		screen.showScreen(-1);
		game = new GameCanvas(this);
		running = true;
		new Thread(this).start();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		running = false;
		sound.stop(1);
	}

	public void run() {
		while (running) {
			try {
				Thread.sleep(ScreenConfig.frameDelay);
				// Only the shown canvas updates, so a game hidden behind another screen does not
				// advance.
				Displayable shown = Display.getDisplay(this).getCurrent();
				if (shown == screen) {
					screen.update();
				} else if (shown == game) {
					game.updateFrame();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the game for ScreenConfig.gameScreen, else the menu in that state.
	 */
	public void showScreen(int screenId, boolean ready) {
		if (screenId == ScreenConfig.gameScreen) {
			game.startGame();
			game.showScreen();
			screen.unloadImages();
		} else {
			screen.loadImages();
			screen.showScreen(screenId);
			game.stopGame();
		}
	}

	// MORE FUN and banner taps
	public void openAdvert() {
		AdBanner.request("more fun");
	}

	// the full-screen advert
	public void fullScreenAdvert() {
		AdBanner.request("full-screen");
	}

	public void exitApp() {
		destroyApp(true);
		notifyDestroyed();
	}
}
