/*
 * A falling pickup on the road. spawn places it in its lane above the top edge, with a random
 * speed and drift pattern. move runs each update: it advances the goodie and respawns it once it
 * passes the bottom. drawGoodie paints it where move left it. loadSprite must run before spawn,
 * which reads the sprite's size.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Goodie {
	private GameCanvas game;
	private int x, posY, offset, pattern, speedStep, lane;
	private int columns = 3, rows = 2;
	private int[] frameSequence = { 0, 2, 3, 4 };
	public Sprite sprite;
	private int moveSpeed;

	public Goodie(GameCanvas theGame) {
		game = theGame;
	}

	public final void loadSprite() {
		try {
			Image image = ScreenConfig.resizeImage(
					Image.createImage("/page3/play/goodies.png"),
					(int) (ScreenConfig.screenHeight * 0.075) * columns,
					(int) (ScreenConfig.screenHeight * 0.075) * rows);
			sprite = new Sprite(image, image.getWidth() / columns,
					image.getHeight() / rows);
			sprite.setFrameSequence(frameSequence);
		} catch (IOException e) {
		}
	}

	/**
	 * The x position is the lane-th entry of ScreenConfig.fillRandom over road.x plus or minus
	 * half the sprite width. offset keeps its distance from the road centre so move can drift from
	 * there.
	 */
	public final void spawn(int lane) {
		this.lane = lane;
		int[] sequence = new int[4];
		int roll = 0;
		moveSpeed = ScreenConfig.random(1, 4);
		sequence = ScreenConfig.fillRandom(sequence, game.menuView.road.x
				- sprite.getWidth() / 2, game.menuView.road.x + sprite.getWidth()
				/ 2);
		x = sequence[lane];
		offset = x - game.menuView.road.x;
		if (offset < 0) {
			offset = -offset;
		}
		// Rolls of 0 to 3 give pattern 0, which drifts left; 4 to 6 give pattern 1, which shifts
		// against the steering; higher rolls give pattern 2, which drifts right.
		roll = ScreenConfig.random(0, 9);
		if (roll <= 3) {
			pattern = 0;
		} else if (roll <= 6) {
			pattern = 1;
		} else {
			pattern = 2;
		}
		posY = ScreenConfig.fillRandom(sequence, sprite.getHeight(),
				ScreenConfig.screenHeight)[lane];
		posY = -posY;
		speedStep = 1;
		// placed at once, so a goodie caught in the last run is not caught again where it was drawn
		sprite.setPosition(x, posY);
		sprite.setVisible(true);
	}

	public final void drawGoodie(Graphics canvas) {
		sprite.setPosition(x, posY);
		sprite.paint(canvas);
	}

	public final void move() {
		if (pattern == 0) {
			if (posY > -sprite.getHeight()) {
				x = game.menuView.road.x - offset;
				// The drift grows each step. With a 240-pixel screen and moveSpeed 2 the unit is
				// 4, so the goodie sits 4, 8, then 12 pixels left of road.x - offset on successive
				// moves.
				x -= speedStep * (int) (ScreenConfig.screenWidth * 0.01 * moveSpeed);
				speedStep++;
			}
		} else if (pattern == 1) {
			if (MenuView.steer == MenuView.LEFT_BUTTON
					&& x <= ScreenConfig.screenWidth - MenuView.laneWidth) {
				x += MenuView.laneWidth;
			} else if (MenuView.steer == MenuView.RIGHT_BUTTON
					&& x >= MenuView.laneWidth) {
				x -= MenuView.laneWidth;
			}
		} else if (pattern == 2) {
			if (posY > -sprite.getHeight()) {
				x = game.menuView.road.x + offset;
				x += speedStep * (int) (ScreenConfig.screenWidth * 0.01 * moveSpeed);
				speedStep++;
			}
		}
		posY += (int) (ScreenConfig.screenHeight * 0.05);
		if (posY > ScreenConfig.screenHeight) {
			spawn(lane);
		}
		sprite.nextFrame();
	}
}
