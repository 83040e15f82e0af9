package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Screen size, orientation, frame delay and sound switch shared by every screen, with the fonts and
 * common images, loaded once at the start, and the random and image-scaling helpers.
 */
public final class ScreenConfig {
	public static int screenWidth, screenHeight;
	public static boolean orientationOk = true;
	/**
	 * Milliseconds midMain.run sleeps before each update of the shown canvas.
	 */
	public static int frameDelay = 50;
	public static int loadCounter;
	public static int buttonSize = 40;
	public static int margin = 5;
	// midMain.showScreen shows the game for this number and takes any other as a menu state
	public static int gameScreen = 5;
	public static boolean soundOn = true;

	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font loadingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Font rotateFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	public static Image bannerImage, panelImage, backImage, adImage, overlayImage, titleImage;

	private static Random generator = new Random();

	/**
	 * Loads the common images, sized from the screen size that MenuCanvas caches.
	 */
	public static void loadImages() throws IOException {
		// Sizes are fractions of the screen, so screenWidth and screenHeight must be set first; on
		// 240x320 the banner is 120x32 and the ad image 180x32.
		bannerImage = resizeImage(Image.createImage("/reusable/banner.png"), screenWidth / 2, screenHeight / 10);
		panelImage = resizeImage(Image.createImage("/reusable/panel.png"), screenWidth * 9 / 10, screenHeight * 9 / 10);
		backImage = resizeImage(Image.createImage("/reusable/back.png"), buttonSize, buttonSize);
		adImage = resizeImage(Image.createImage("/reusable/ad.png"), screenWidth * 3 / 4, screenHeight / 10);
		overlayImage = resizeImage(Image.createImage("/reusable/overlay.png"), screenWidth * 9 / 10, screenHeight * 9 / 10);
		titleImage = resizeImage(Image.createImage("/reusable/title.png"), screenWidth / 2, screenHeight / 10);
	}

	public static void toggleSound() {
		soundOn = !soundOn;
	}

	/**
	 * A random number from min to max, both included.
	 */
	public static int random(int min, int max) {
		// nextInt needs a positive bound, so max must not be below min; random(0, 9) calls
		// nextInt(10) and gives 0 to 9.
		return min + generator.nextInt(max - min + 1);
	}

	/**
	 * Fills the given array in place and returns that same array.
	 */
	public static int[] fillRandom(int[] numbers, int min, int max) {
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = random(min, max);
		}
		return numbers;
	}

	/**
	 * Scales the image to width by height, nearest pixel, keeping its transparency.
	 */
	public static Image resizeImage(Image image, int width, int height) {
		int w = image.getWidth(), h = image.getHeight();
		int[] source = new int[w * h];
		// getRGB gives ARGB pixels, and createRGBImage with processAlpha true keeps their alpha.
		image.getRGB(source, 0, w, 0, 0, w, h);
		int[] scaled = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Integer division floors: scaling 2 wide to 4, x 0 and 1 read column 0, x 2 and 3
				// column 1.
				scaled[y * width + x] = source[(y * h / height) * w + x * w / width];
			}
		}
		return Image.createRGBImage(scaled, width, height, true);
	}
}
