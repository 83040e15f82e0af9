package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * The pause screen, drawn over the still road: fire or a tap between the banners resumes driving,
 * the right soft key or a tap on the back image leaves to the menu's level list.
 */
public final class PlayView {
	private GameCanvas game;

	public PlayView(GameCanvas theGame) {
		game = theGame;
	}

	public final void drawFrame(Graphics canvas) {
		canvas.setColor(0xffffff);
		canvas.setFont(ScreenConfig.font);
		canvas.drawString("PAUSED", ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2,
				Graphics.HCENTER | Graphics.BASELINE);
		canvas.drawImage(ScreenConfig.backImage, ScreenConfig.screenWidth, ScreenConfig.screenHeight,
				Graphics.RIGHT | Graphics.BOTTOM);
	}

	public final void onKeyPressed(int keyCode) {
		if (keyCode == -5) {
			resume();
		} else if (keyCode == -7) {
			leave(game);
		}
	}

	public final void onPointerReleased(int x, int y) {
		// The back image is tested first; only the band between the two ad-image-high strips
		// resumes, and taps on either strip do nothing.
		if (onBackImage(x, y)) {
			leave(game);
		} else if (y > ScreenConfig.adImage.getHeight() && y < ScreenConfig.screenHeight - ScreenConfig.adImage.getHeight()) {
			// a press on a banner paused the game, so a release on one does not resume it
			resume();
		}
	}

	public final void update() {
	}

	private void resume() {
		GameCanvas.state = GameCanvas.stateDrive;
		// Sound.play rewinds, so resumed music starts again from the beginning.
		game.midlet.sound.play(1);
	}

	static boolean onBackImage(int x, int y) {
		// Strict bounds match the image drawn at the bottom-right corner, leaving out its first
		// column and row.
		return x > ScreenConfig.screenWidth - ScreenConfig.backImage.getWidth()
				&& y > ScreenConfig.screenHeight - ScreenConfig.backImage.getHeight();
	}

	static void leave(GameCanvas game) {
		// STATE_LEVELS is not ScreenConfig.gameScreen, so the menu shows and the game stops.
		game.midlet.showScreen(MenuCanvas.STATE_LEVELS, GameCanvas.ready);
	}
}
