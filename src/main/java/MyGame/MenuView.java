/*
 * Runs the driving screen, which owns the player's car, the enemy cars, the goodies and the road
 * animation. startGame, called after loadImages, resets positions and spawns everything. Each
 * update then advances the road, turns the car's frame toward the held steering, and moves enemies
 * and goodies, testing each against the car. A crash clears GameCanvas.ready, and after about
 * three seconds of further updates the game-over state is entered. Key and pointer handlers set
 * the static steer field, which Goodie also reads.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuView {
	private GameCanvas game;
	private OverlayView overlay;
	/**
	 * When true, update does nothing, not even the crash countdown. cycleState sets it and
	 * startGame clears it; pause leaves it alone and changes GameCanvas.state instead.
	 */
	private boolean paused;
	private int enemyCount = 3, goodieCount = 4;
	/**
	 * 2 while playing. States 1 and 3 pause the run, put a blue backing behind the top or bottom
	 * banner, and let -5 open the advert.
	 */
	private int state = 0;
	private int stateCount = 3;
	private Car car; // current car you are driving
	private Enemy[] enemies; // enemy cars you have to avoid
	private Goodie[] goodies;
	public FrameAnimation road;
	private Image pauseImage, nosImage, bangImage;
	private int timer;
	/**
	 * laneWidth is an eighth of the screen width, set in startGame. steer holds 0, LEFT_BUTTON or
	 * RIGHT_BUTTON.
	 */
	public static int laneWidth, steer;
	private static int counter = 0;
	public static int LEFT_BUTTON = 1, RIGHT_BUTTON = 2;

	public MenuView(GameCanvas theGame) {
		enemies = new Enemy[enemyCount];
		goodies = new Goodie[goodieCount];
		game = theGame;
		overlay = new OverlayView(game);
		road = new FrameAnimation();
		car = new Car(game);
		for (int i = 0; i < enemyCount; i++) {
			enemies[i] = new Enemy(game);
		}
		for (int i = 0; i < goodieCount; i++) {
			goodies[i] = new Goodie(game);
		}
	}

	/**
	 * Steps state by step, wrapping from edge to wrapTo; with stateCount 3, up cycles 3,2,1,3
	 * and down cycles 1,2,3,1.
	 */
	private void cycleState(int edge, int wrapTo, int step) {
		if (state == edge)
			state = wrapTo;
		else
			state = state + step;
		// Any state but 2 pauses the run and stops its music.
		if (state != 2) {
			paused = true;
			game.midlet.sound.stop(1); // stop music
		} else {
			paused = false;
			game.midlet.sound.play(1); // play music
		}
		System.out.println(state);
	}

	public final void loadImages() {
		try {
			pauseImage = ScreenConfig.resizeImage(
					Image.createImage("/page3/play/pause.png"),
					ScreenConfig.buttonSize, ScreenConfig.buttonSize);
			nosImage = ScreenConfig.resizeImage(
					Image.createImage("/page3/play/nos.png"),
					(int) (1.5 * ScreenConfig.buttonSize),
					(int) (1.5 * ScreenConfig.buttonSize));
			bangImage = ScreenConfig.resizeImage(
					Image.createImage("/page3/play/bang.png"),
					2 * ScreenConfig.buttonSize, 2 * ScreenConfig.buttonSize);
			// Each road frame is twice the screen width and loaded in its own try, so one missing
			// file leaves only that frame empty. A failure on the pause, nos or bang image skips
			// all later loading.
			for (int i = 0; i < road.frameCount; i++) {
				try {
					road.frames[i] = ScreenConfig.resizeImage(
							Image.createImage("/page3/play/road" + (i + 1) + ".png"),
							2 * ScreenConfig.screenWidth, ScreenConfig.screenHeight);
				} catch (IOException e) {
					// a missing road frame is left empty
				}
			}
			try {
				// The car image depends on LevelData.current, so images must be loaded after a
				// level is chosen.
				Image image = ScreenConfig.resizeImage(
						Image.createImage("/page3/play/car" + LevelData.current + ".png"),
						(ScreenConfig.screenHeight / 5) * car.columns,
						(ScreenConfig.screenHeight / 5) * car.rows);
				car.sprite = new Sprite(image, image.getWidth() / car.columns,
						image.getHeight() / car.rows);
			} catch (IOException e) {
				// the car sprite stays unset if its image is missing
			}
			for (int i = 0; i < enemyCount; i++) {
				enemies[i].loadSprite(i);
			}
			for (int i = 0; i < goodieCount; i++) {
				goodies[i].loadSprite();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void releaseImages() {
		for (int i = 0; i < road.frameCount; i++) {
			road.frames[i] = null;
		}
		car.sprite = null;
		for (int i = 0; i < enemyCount; i++) {
			enemies[i].sprite = null;
		}
		for (int i = 0; i < goodieCount; i++) {
			goodies[i].sprite = null;
		}
	}

	/**
	 * Must follow loadImages, because goodie spawning reads sprite sizes. frameIndex 4 picks entry
	 * 0 of car.frames, the centre steering position.
	 */
	public final void startGame() {
		laneWidth = ScreenConfig.screenWidth / 8;
		steer = 0;
		timer = 0;
		OverlayView.score = 0;
		road.advance();
		road.frameIndex = 0;
		road.ticks = 0;
		road.x = ScreenConfig.screenWidth / 2;
		road.y = ScreenConfig.screenHeight;
		car.posX = ScreenConfig.screenWidth / 2;
		car.posY = ScreenConfig.screenHeight;
		car.frameIndex = 4;
		paused = false;
		state = 2;
		for (int i = 0; i < enemyCount; i++) {
			enemies[i].respawn(i);
		}
		for (int i = 0; i < goodieCount; i++) {
			goodies[i].spawn(i);
		}
		game.midlet.sound.play(1);
	}

	public final void drawFrame(Graphics canvas) {
		// After a crash the world is still drawn, no longer moving since update skips it, with the
		// bang image over the car.
		if (GameCanvas.ready) {
			drawWorld(canvas);
		} else {
			drawWorld(canvas);
			canvas.drawImage(bangImage, car.posX,
					car.posY - ScreenConfig.adImage.getHeight(), Graphics.HCENTER
							| Graphics.BOTTOM);
		}
		overlay.draw(canvas);
	}

	private void drawWorld(Graphics canvas) {
		canvas.setColor(144, 222, 219);
		canvas.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		canvas.drawImage(road.frames[road.frameIndex], road.x, road.y,
				Graphics.HCENTER | Graphics.BOTTOM);
		for (int i = 0; i < enemyCount; i++) {
			enemies[i].render(canvas);
		}
		for (int i = 0; i < goodieCount; i++) {
			goodies[i].drawGoodie(canvas);
		}
		// Negative entries select frame -value unmirrored; other entries are mirrored. frameIndex
		// 0 gives frame 3 as drawn, frameIndex 7 gives frame 3 mirrored, and indices 3 and 4 both
		// give frame 0 mirrored.
		if (car.frames[car.frameIndex] < 0) {
			car.sprite.setFrame(-car.frames[car.frameIndex]);
			car.sprite.setTransform(Sprite.TRANS_NONE);
		} else {
			car.sprite.setFrame(car.frames[car.frameIndex]);
			car.sprite.setTransform(Sprite.TRANS_MIRROR);
		}
		// Raised by the ad image height so the car clears the bottom banner.
		car.sprite.setPosition(car.posX - car.sprite.getWidth() / 2, car.posY
				- car.sprite.getHeight() - ScreenConfig.adImage.getHeight());
		car.sprite.paint(canvas);

		// The banner is drawn at both the top and bottom edges; states 1 and 3 add a blue backing
		// behind the top or bottom copy.
		if (overlay.servedBanner != null) {
			if (state == 1) {
				canvas.setColor(0, 0, 255);// blue backing behind the banner
				canvas.fillRect(
						ScreenConfig.screenWidth / 2 - overlay.servedBanner.getWidth() / 2
								- 5,
						0,
						overlay.servedBanner.getWidth() + 20,
						overlay.servedBanner.getHeight() + 5);
			} else if (state == 3) {
				canvas.setColor(0, 0, 255);// blue backing behind the banner
				canvas.fillRect(
						ScreenConfig.screenWidth / 2 - overlay.servedBanner.getWidth() / 2
								- 5,
						ScreenConfig.screenHeight - overlay.servedBanner.getHeight() - 5,
						overlay.servedBanner.getWidth() + 20,
						overlay.servedBanner.getHeight() + 20);
			}
			canvas.drawImage(overlay.servedBanner, ScreenConfig.screenWidth / 2,
					ScreenConfig.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
			canvas.drawImage(overlay.servedBanner, ScreenConfig.screenWidth / 2, 0,
					Graphics.HCENTER | Graphics.TOP);
		} else {
			if (state == 1) {
				canvas.setColor(0, 0, 255);// blue backing behind the banner
				canvas.fillRect(
						ScreenConfig.screenWidth / 2
								- ScreenConfig.adImage.getWidth() / 2 - 5,
						0,
						ScreenConfig.adImage.getWidth() + 20,
						ScreenConfig.adImage.getHeight() + 5);
			} else if (state == 3) {
				canvas.setColor(0, 0, 255);// blue backing behind the banner
				canvas.fillRect(
						ScreenConfig.screenWidth / 2
								- ScreenConfig.adImage.getWidth() / 2 - 5,
						ScreenConfig.screenHeight - ScreenConfig.adImage.getHeight() - 5,
						ScreenConfig.adImage.getWidth() + 20,
						ScreenConfig.adImage.getHeight() + 20);
			}
			canvas.drawImage(ScreenConfig.adImage, ScreenConfig.screenWidth / 2,
					ScreenConfig.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
			canvas.drawImage(ScreenConfig.adImage, ScreenConfig.screenWidth / 2, 0,
					Graphics.HCENTER | Graphics.TOP);
		}

		// *RESUME/ PAUSE BUTTON AT THE BOTTOM LEFT CORNER;
		canvas.drawImage(pauseImage, 0, ScreenConfig.screenHeight, Graphics.LEFT
				| Graphics.BOTTOM);
		canvas.drawImage(nosImage, ScreenConfig.screenWidth, ScreenConfig.screenHeight,
				Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * Ignored unless GameCanvas.ready. -1 steps state up, wrapping from 1 to 3, and -2 steps it
	 * down, wrapping from 3 to 1; both pause or resume through cycleState.
	 */
	public final void onKeyPressed(int keyCode) {
		if (GameCanvas.ready) {
			switch (keyCode) {
			case -1:
				cycleState(1, stateCount, -1);
				break; // highlight up
			case -2:
				cycleState(stateCount, 1, 1);
				break; // highlight down
			case -3:
				steer = LEFT_BUTTON;
				break; // steer to left
			case -4:
				steer = RIGHT_BUTTON;
				break; // steer to right
			case -6:
				pause();
				break;
			case -7:
				game.stopGame();
				break;
			case -5:
				if (state == 1 || state == 3) {
					game.midlet.openAdvert();
				}
				break;
			default:
			}
		}
	}

	/**
	 * Releasing -3 or -4 stops steering. Releasing -7 calls game.showScreen after the press has
	 * called game.stopGame.
	 */
	public final void onKeyReleased(int keyCode) {
		if (GameCanvas.ready) {
			switch (keyCode) {
			case -1:
				break;
			case -2:
				break;
			case -3:
				steer = 0;
				break;
			case -4:
				steer = 0;
				break;
			case -6:
				break;
			case -7:
				game.showScreen();
				break;
			default:
			}
		}
	}

	public final void onPointerPressed(int x, int y) {
		if (GameCanvas.ready) {
			// True for any press outside the pause button in the bottom-left corner, which acts
			// only on release. A press in the nos corner calls game.updateFrame, a press on either
			// ad strip opens the advert and pauses, and anywhere else the left or right half of
			// the screen sets the steering.
			if (x >= pauseImage.getWidth() || x >= ScreenConfig.screenWidth
					|| y <= ScreenConfig.screenHeight - pauseImage.getHeight()) {
				if (x > ScreenConfig.screenWidth - nosImage.getWidth()
						&& y > ScreenConfig.screenHeight - nosImage.getHeight()) {
					game.updateFrame();
				} else if (y > ScreenConfig.screenHeight
						- ScreenConfig.adImage.getHeight()
						|| y < ScreenConfig.adImage.getHeight()) {
					game.midlet.openAdvert();
					pause();
				} else if (x < ScreenConfig.screenWidth / 2) {
					steer = LEFT_BUTTON;
				} else {
					steer = RIGHT_BUTTON;
				}
			}
		}
	}

	public final void onPointerReleased(int x, int y) {
		if (GameCanvas.ready) {
			// Lifting a finger on the pause button pauses the game; any other release stops
			// steering.
			if (x < pauseImage.getWidth() && x < ScreenConfig.screenWidth
					&& y > ScreenConfig.screenHeight - pauseImage.getHeight()) {
				pause();
			} else {
				steer = 0;
			}
		}
		// Called whether or not the game is ready.
		game.onRelease();
	}

	/**
	 * Changes GameCanvas.state rather than the paused field, stops the music and shows the
	 * full-screen advert.
	 */
	public final void pause() {
		GameCanvas.state = GameCanvas.statePause;
		game.midlet.sound.stop(1);
		game.midlet.fullScreenAdvert();
	}

	/**
	 * Pixel-level collision. MicroEmulator 2.0.4's pixel test finds a frame in its sheet by the
	 * sheet's row count where the column count belongs, and throws for a frame it then places
	 * outside the sheet; for those the frames' bounds decide.
	 */
	private static boolean collides(Sprite a, Sprite b) {
		try {
			return a.collidesWith(b, true);
		} catch (IllegalArgumentException e) {
			return a.collidesWith(b, false);
		}
	}

	/**
	 * A held steer moves car.frameIndex one step per update, clamped to 0 and frames.length - 1.
	 * From the centre index 4, four updates of left reach index 0.
	 */
	public final void update() {
		if (!paused) {
			if (GameCanvas.ready) {
				road.advance();
				game.tick();
				if (steer == LEFT_BUTTON) {
					if (car.frameIndex > 0) {
						car.frameIndex--;
					}
				} else if (steer == RIGHT_BUTTON) {
					if (car.frameIndex < car.frames.length - 1) {
						car.frameIndex++;
					}
				}
				for (int i = 0; i < enemyCount; i++) {
					enemies[i].update();
					// Any hit clears GameCanvas.ready, stops the music and plays sound 3; the
					// remaining enemies still move in this update.
					if (collides(car.sprite, enemies[i].sprite)) {
						GameCanvas.ready = false;
						game.midlet.sound.stop(1);
						game.midlet.sound.play(3);
					}
				}
				for (int i = 0; i < goodieCount; i++) {
					goodies[i].move();
					// A caught goodie is hidden and scores 5. Sprite.collidesWith reports no
					// collision with an invisible sprite, so the goodie scores once until move
					// respawns it.
					if (collides(car.sprite, goodies[i].sprite)) {
						game.midlet.sound.play(2);
						goodies[i].sprite.setVisible(false);
						overlay.addScore(5);
					}
				}
			} else {
				// wait about three seconds after a crash
				int reqDelay = 3000 / ScreenConfig.frameDelay;
				// With a 50 ms frame delay, reqDelay is 60, so the game-over state comes on the
				// 61st update after the crash, once timer has counted up to 60.
				if (timer >= reqDelay) {
					timer = 0;
					GameCanvas.state = GameCanvas.stateGameOver;
					game.midlet.fullScreenAdvert();
				} else {
					timer++;
				}
			}
		}
	}

}
