/*
 * Checks the start and the main menu: how long the splash lasts, the highlight sliding in,
 * wrapping and tap selection, the controls and about texts, the sound switch, the advert, link and
 * exit entries, and the prompt on rotation. One test checks the random and image-scaling helpers
 * directly.
 */
package MyGame;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/** The start and the main menu, each job from a fresh start. */
class MenuTest extends Phone {
	// the menu's tiles are 40 pixels square in a column from y 40; its highlight sits at x 140, y 42 to 162
	static int tileY(int i) {
		// The middle of tile i: 40 + 40·i + 20, so tile 3 is at y 180.
		return 60 + 40 * i;
	}

	@Test
	void splashThenMenuWithHighlightSlidingIn() {
		launch("memory");
		// The splash is the menu canvas in state -1.
		assertEquals(-1, MenuCanvas.state);
		sleep(2000);
		assertEquals(-1, MenuCanvas.state, "the splash stays about three seconds");
		waitFor(() -> MenuCanvas.state == MenuCanvas.STATE_MENU, "the menu shows");
		int x = drawn().get("PLAY");
		waitFor(() -> drawn().get("PLAY") < x, "the highlight slides in");
	}

	@Test
	void upAndDownWrapAndATapSelectsATile() {
		start("memory");
		key(DOWN);
		assertTrue(drawn().containsKey("CONTROLS"));
		key(UP);
		key(UP);
		assertTrue(drawn().containsKey("MORE FUN"), "up from PLAY wraps to the last item");
		key(DOWN);
		assertTrue(drawn().containsKey("PLAY"), "down from the last item wraps to PLAY");
		tap(20, tileY(3));
		assertTrue(drawn().containsKey("ABOUT"));
		assertEquals(MenuCanvas.STATE_MENU, MenuCanvas.state, "a tap on a tile only selects it");
		// Lets the highlight settle at x 140, y 42 to 162, so the tap at y 100 hits it.
		sleep(2000);
		tap(140, 100);
		assertTrue(drawn().containsKey("By MyGame developers"), "a tap on the highlight opens it");
	}

	@Test
	void controlsAndAboutShowTheirTextAndAnyInputReturns() {
		start("memory");
		key(DOWN);
		key(FIRE);
		assertTrue(drawn().containsKey("Controls"));
		// Opening controls asks once for a full-screen advert.
		assertEquals(1, logged("full-screen advert requested"));
		key(LEFT);
		assertEquals(MenuCanvas.STATE_MENU, MenuCanvas.state);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		assertTrue(drawn().keySet().containsAll(Arrays.asList("MyGame", "Version 1.0.0", "By MyGame developers")));
		tap(120, 160);
		assertEquals(MenuCanvas.STATE_MENU, MenuCanvas.state);
	}

	@Test
	void soundSwitchesOffAndOn() {
		start("memory");
		key(DOWN);
		key(DOWN);
		// The third item toggles sound; the second fire restores it, as soundOn is static.
		key(FIRE);
		assertFalse(ScreenConfig.soundOn);
		key(FIRE);
		assertTrue(ScreenConfig.soundOn);
	}

	@Test
	void moreFunBannerFacebookAndExit() {
		midMain game = start("memory");
		tap(120, 10);
		assertEquals(1, logged("more fun advert requested"), "a tap on the top banner");
		// Up from PLAY wraps to MORE FUN, then the link entry, then exit.
		key(UP);
		key(FIRE);
		assertEquals(2, logged("more fun advert requested"));
		key(UP);
		key(FIRE);
		waitFor(() -> logged("http://social.example/page") > 0, "the host is asked to open the link");
		key(UP);
		key(FIRE);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != game, "the MIDlet ends");
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	void randomIncludesBothEndsAndScalingKeepsTransparency() {
		launch("memory");
		boolean[] seen = new boolean[10];
		for (int i = 0; i < 1000; i++) {
			// Ten values from 0 to 9, since random asks nextInt for max − min + 1.
			seen[ScreenConfig.random(0, 9)] = true;
		}
		assertTrue(seen[0] && seen[9]);
		int[] pixels = { 0x80000000, 0xffff0000 };
		// Doubling 2x1 to 4x2 maps each x to x · 2 / 4 (0, 0, 1, 1) and both rows to row 0; the
		// half-transparent alpha survives.
		Image scaled = ScreenConfig.resizeImage(Image.createRGBImage(pixels, 2, 1, true), 4, 2);
		int[] out = new int[8];
		scaled.getRGB(out, 0, 4, 0, 0, 4, 2);
		assertArrayEquals(new int[] { 0x80000000, 0x80000000, 0xffff0000, 0xffff0000, 0x80000000, 0x80000000,
				0xffff0000, 0xffff0000 }, out);
	}

	@Test
	void rotationAsksToTurnBack() {
		start("memory");
		rotate(320, 240);
		// In landscape only the prompt is drawn.
		assertEquals("[PLEASE CHANGE ROTATION]", drawn().keySet().toString());
		// This down is ignored, so PLAY is still highlighted after turning back.
		key(DOWN);
		rotate(240, 320);
		assertTrue(drawn().containsKey("PLAY"), "keys are ignored until the size comes back");
	}
}
