package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class Car {

	public Sprite sprite;
	public int columns = 4;
	public int rows = 1;
	public int posX, posY;
	// sprite frame per steering position; negative entries are drawn unmirrored
	public int[] frames = { -3, -2, -1, 0, 0, 1, 2, 3 };
	public int frameIndex ;

	public Car(GameCanvas theGame) {
	}
}
