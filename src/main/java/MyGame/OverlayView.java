package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The run's score: drawn over the road while driving, and the game-over screen that shows it.
 * Fire or a tap plays again; the right soft key or a tap on the back image leaves to the level
 * list.
 */
public final class OverlayView {
	/**
	 * The ad service's banner, drawn in place of the game's own when one is served.
	 */
	public static Image servedBanner;
	// one score for the instance in MenuView and the one in GameCanvas
	public static int score;
	private GameCanvas game;

	public OverlayView(GameCanvas theGame) {
		game = theGame;
	}

	public final void addScore(int points) {
		score += points;
	}

	public final void draw(Graphics canvas) {
		canvas.setColor(0xffffff);
		canvas.setFont(ScreenConfig.font);
		// Drawn at the ad image's height, so the score sits just below the top banner.
		canvas.drawString("SCORE " + score, ScreenConfig.screenWidth / 2, ScreenConfig.adImage.getHeight(),
				Graphics.HCENTER | Graphics.TOP);
	}

	public final void drawFrame(Graphics canvas) {
		canvas.setColor(0xffffff);
		canvas.setFont(ScreenConfig.font);
		// Both lines anchor on the screen's middle, GAME OVER by its bottom and the score by its
		// top, so they meet there without overlapping.
		canvas.drawString("GAME OVER", ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2,
				Graphics.HCENTER | Graphics.BOTTOM);
		canvas.drawString("SCORE " + score, ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2,
				Graphics.HCENTER | Graphics.TOP);
		canvas.drawImage(ScreenConfig.backImage, ScreenConfig.screenWidth, ScreenConfig.screenHeight,
				Graphics.RIGHT | Graphics.BOTTOM);
	}

	public final void onKeyPressed(int keyCode) {
		// -5 is fire and -7 the right soft key, the codes the tests send.
		if (keyCode == -5) {
			game.showScreen();
		} else if (keyCode == -7) {
			PlayView.leave(game);
		}
	}

	public final void onPointerReleased(int x, int y) {
		// Any release off the back image plays again, on a banner too.
		if (PlayView.onBackImage(x, y)) {
			PlayView.leave(game);
		} else {
			game.showScreen();
		}
	}

	/**
	 * The run is over: its score unlocks every level whose need it reaches.
	 */
	public final void update() {
		LevelData.unlock(score);
	}
}
