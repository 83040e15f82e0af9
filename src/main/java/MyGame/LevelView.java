/*
 * Level-select screen. A left column holds one square per level, faded unless selected, and a
 * large preview of the selected level slides in from the right edge. Above the preview, a banner
 * shows a lock with the score needed, or UNLOCKED. selected runs from 0 to LevelData.levelCount;
 * the last value is an extra entry that opens the advert instead of a level. loadImages must run
 * before reset, drawScreen or handlePointer, since they read image sizes. Keys, actions and taps
 * change selected and restart the slide, which scrollLeft advances.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelView {
	private midMain midlet;
	private int selected = 0;
	private int scrollX;

	/**
	 * One square per level for the left column; highlights holds enlarged copies for the
	 * preview.
	 */
	private Image[] squares = new Image[LevelData.levelCount];
	private Image[] highlights = new Image[LevelData.levelCount];
	private Image fadeImage;
	private static Sprite lockSprite;
	private static String[] levelNames = { "LEVEL 1", "LEVEL 2", "LEVEL 3",
		 "LEVEL 4", "LEVEL 5", "MORE FUN" };

	public LevelView(MenuCanvas menu) {
		midlet = menu.midlet;
	}

	public final void loadImages() {
		try {
			int c;
			// c is the shorter screen side, so the column of squares fits vertically. With c 240
			// and five levels, each square is 48 pixels and each preview 120.
			if (ScreenConfig.screenHeight > ScreenConfig.screenWidth)
				c = ScreenConfig.screenWidth;
			else
				c = ScreenConfig.screenHeight;
			for (int i = 0; i < LevelData.levelCount; i++) {
				squares[i] = ScreenConfig.resizeImage(
						Image.createImage("/page3/level/square" + i + ".png"),
						c / LevelData.levelCount, c / LevelData.levelCount);
				highlights[i] = ScreenConfig.resizeImage(Image.createImage("/page3/level/square" + i + ".png"), (int)(0.5*c), (int)(0.5*c));
			}
			fadeImage = ScreenConfig.resizeImage(
					Image.createImage("/reusable/fade.png"),
					c / LevelData.levelCount, c / LevelData.levelCount);
			Image lockImage = ScreenConfig.resizeImage(
					Image.createImage("/reusable/lock.png"),
					ScreenConfig.bannerImage.getHeight(), ScreenConfig.bannerImage.getHeight());
			lockSprite = new Sprite(lockImage, lockImage.getWidth(),
					lockImage.getHeight());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void releaseImages() {
		for (int i = 0; i < LevelData.levelCount; i++) {
			squares[i] = null;
			highlights[i] = null;
		}
		fadeImage = null;
		lockSprite = null;
	}

	public final void reset() {
		selected = 0;
		// Starts the preview just past the right edge so scrollLeft can slide it in.
		scrollX = ScreenConfig.screenWidth + highlights[0].getWidth()/2;
		LevelData.load();
	}

	protected final void drawScreen(Graphics canvas) {

		canvas.setColor(0);
		canvas.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

		canvas.drawImage(midlet.screen.background, 
				ScreenConfig.screenWidth/2, ScreenConfig.screenHeight/2,
				Graphics.HCENTER| Graphics.VCENTER);

		canvas.drawImage(ScreenConfig.panelImage, ScreenConfig.screenWidth/2,
				ScreenConfig.screenHeight/2, Graphics.HCENTER
						| Graphics.VCENTER);

		canvas.setColor(0xffffff);

		// Centres the column vertically. With five squares of 48 on a 320-pixel screen, 160 - 2*48
		// = 64, and the odd count takes another 24, giving 40, so the squares span 40 to 280.
		int yPos = ScreenConfig.screenHeight / 2 - LevelData.levelCount / 2
				* squares[0].getHeight();

		if (LevelData.levelCount % 2 != 0) { // if there are odd number of squares
			yPos -= squares[0].getHeight() / 2;
		}

		for (int j = 0; j < LevelData.levelCount; j++) {
			canvas.drawImage(squares[j], 0, yPos, Graphics.LEFT
					| Graphics.TOP);
			if (selected != j){
				canvas.drawImage(fadeImage, 0, yPos,
						Graphics.LEFT | Graphics.TOP);
			}
			yPos += squares[0].getHeight();
		}

		if (selected < LevelData.levelCount) {
			canvas.drawImage(highlights[selected], 
					scrollX, ScreenConfig.screenHeight / 2,
							Graphics.HCENTER | Graphics.VCENTER);
		}
		canvas.drawImage(ScreenConfig.bannerImage, scrollX, 2*ScreenConfig.buttonSize,
				Graphics.HCENTER | Graphics.TOP);
		canvas.setColor(0, 0, 0);
		canvas.setFont(ScreenConfig.font);
		if (selected == LevelData.levelCount)
			canvas.drawString(levelNames[levelNames.length - 1],
					scrollX - ScreenConfig.font.stringWidth(levelNames[selected])
							/ 2, 2*ScreenConfig.buttonSize + ScreenConfig.bannerImage.getHeight()
							/ 2 - ScreenConfig.font.getHeight() / 2,
					Graphics.LEFT | Graphics.TOP);
		if (selected < LevelData.levelCount) {
			
			if (LevelData.unlocked[selected] == 0) {
				lockSprite.setFrame(0);
				lockSprite.setPosition(scrollX - ScreenConfig.bannerImage.getWidth()/2 - lockSprite.getWidth()/2, 2 * ScreenConfig.buttonSize);
				lockSprite.paint(canvas);
				lockSprite.setPosition(scrollX +  ScreenConfig.bannerImage.getWidth()/2 - lockSprite.getWidth()/2, 2 * ScreenConfig.buttonSize);
				lockSprite.paint(canvas);
			}
			canvas.setColor(0, 0, 0);
			// Each level index needs 500 more points than the one before: index 2 shows 1000. The
			// number is drawn only while the level is locked.
			int scoreNeeded = selected * 500;
			if (LevelData.unlocked[selected] == 0) {
				canvas.drawString("" + scoreNeeded, scrollX
						- ScreenConfig.font.stringWidth("" + scoreNeeded) / 2,
						2 * ScreenConfig.buttonSize + ScreenConfig.bannerImage.getHeight() / 2
								- ScreenConfig.font.getHeight() / 2,
						Graphics.LEFT | Graphics.TOP);
			} else {
				canvas.drawString("UNLOCKED", scrollX
						- ScreenConfig.font.stringWidth("UNLOCKED") / 2,
						2 * ScreenConfig.buttonSize + ScreenConfig.bannerImage.getHeight() / 2
								- ScreenConfig.font.getHeight() / 2, Graphics.LEFT
								| Graphics.TOP);
			}
		}
		
		canvas.drawImage(ScreenConfig.backImage, ScreenConfig.screenWidth, ScreenConfig.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
		// The ad banner sits at the top beside the column, or centred at mid-height when the extra
		// entry is selected and no preview is drawn.
		if (OverlayView.servedBanner != null){
			if (selected != LevelData.levelCount){
				canvas.drawImage(OverlayView.servedBanner, squares[0].getWidth(), 0,
						Graphics.LEFT | Graphics.TOP);
			} else {
				canvas.drawImage(OverlayView.servedBanner, squares[0].getWidth(), ScreenConfig.screenHeight/2,
						Graphics.LEFT | Graphics.VCENTER);
			}
		} else {
			if (selected != LevelData.levelCount){
				canvas.drawImage(ScreenConfig.adImage, squares[0].getWidth(), 0,
						Graphics.LEFT | Graphics.TOP);
			} else {
				canvas.drawImage(ScreenConfig.adImage, squares[0].getWidth(), ScreenConfig.screenHeight/2,
						Graphics.LEFT | Graphics.VCENTER);
			}
		}
	}

	/**
	 * -1 moves up and wraps from the first level to the extra entry; -2 moves down and wraps from
	 * the extra entry back to 0.
	 */
	public final void handleKey(int keyCode) {
		switch (keyCode) {
		case -7:
			return;
		case -6:
			return;
		case -1:
			moveSelection(0, LevelData.levelCount, -1);
			return;
		case -2:
			moveSelection(LevelData.levelCount, 0, 1);
			break;
		default:
		}
	}

	/**
	 * Only -5, which selects, and -7, which returns to the main menu, act; every other action is
	 * ignored.
	 */
	public final void handleAction(int action) {
		switch (action) {
		case -3:
			return;
		case -4:
			return;
		case -1:
			return;
		case -2:
			return;
		case -5:
			selectLevel();
			break;
		case -6:
			return;
		case -7:
			MenuCanvas.state = MenuCanvas.STATE_MENU;
			return;
		default:
		}
	}

	/**
	 * A locked level does nothing. An unlocked one is made current in LevelData, and the game
	 * screen is shown with GameCanvas.ready. The extra entry opens the advert.
	 */
	private void selectLevel() {
		if (selected < LevelData.levelCount) {
			if (LevelData.unlocked[selected] == 1) {
				LevelData.select(selected);
				midlet.showScreen(ScreenConfig.gameScreen, GameCanvas.ready);
			}
		} else {
			midlet.openAdvert();
		}
	}

	protected final void handlePointer(int x, int y) {
		int yPos = ScreenConfig.screenHeight / 2 - LevelData.levelCount / 2 * squares[0].getHeight();
		if (LevelData.levelCount % 2 != 0) { // if there are odd number of squares
			yPos -= squares[0].getHeight() / 2;
		}
		for (int j = 0; j < LevelData.levelCount; j++) {
				// Squares are hit-tested with strict bounds, so a tap exactly on the line between
				// two squares selects neither.
				if (x < squares[0].getWidth()) {
					if((yPos < y) && (yPos + squares[0].getHeight() > y)){ //touched a square
						selected = j;
						scrollX = ScreenConfig.screenWidth + highlights[0].getWidth()/2;
					}
				}
			yPos += squares[0].getHeight();
		}
		// The banner is drawn at the top, or centred at mid-height on the last entry.
		Image banner = OverlayView.servedBanner != null ? OverlayView.servedBanner : ScreenConfig.adImage;
		int bannerY = selected != LevelData.levelCount ? 0 : ScreenConfig.screenHeight/2 - banner.getHeight()/2;
		// Checked in order: the back button in the bottom-right corner, then the preview area
		// below the banner, then the ad banner right of the column.
		if (x > ScreenConfig.screenWidth - ScreenConfig.backImage.getWidth()
				&& y > ScreenConfig.screenHeight - ScreenConfig.backImage.getHeight()) {
			MenuCanvas.state = MenuCanvas.STATE_MENU;
		} else if ((x > scrollX - highlights[0].getWidth()/2) && (x < scrollX + highlights[0].getWidth()/2) && (y > 2 * ScreenConfig.buttonSize + ScreenConfig.bannerImage.getHeight()) && y < 2 * ScreenConfig.buttonSize + ScreenConfig.bannerImage.getHeight() + highlights[0].getHeight()){
			selectLevel();
		} else if (x > squares[0].getWidth() && y >= bannerY && y < bannerY + banner.getHeight()){
			midlet.openAdvert();
		}
	}
 
	/**
	 * Steps selected by step, jumping to wrapTo when it is already at edge, and restarts the
	 * preview slide from the right edge.
	 */
	private void moveSelection(int edge, int wrapTo, int step) {
		if(selected == edge){
			selected = wrapTo;
		} else {
			selected = selected + step;
		}
		scrollX = ScreenConfig.screenWidth + highlights[0].getWidth()/2;
	}
	
	/**
	 * Moves the preview 2% of the screen width per call until its centre reaches the middle of the
	 * space right of the column. With a 240-pixel screen and 48-pixel squares it starts at 300 and
	 * moves 4 pixels a step, stopping at 144.
	 */
	public final void scrollLeft(){
		if (scrollX > squares[0].getWidth() + (ScreenConfig.screenWidth - squares[0].getWidth())/2){
			scrollX -= (int) (ScreenConfig.screenWidth * 0.02);
		}
	}
}
