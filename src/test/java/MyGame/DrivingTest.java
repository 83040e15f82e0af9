/*
 * Drives level 1 in the headless emulator and checks steering, goodies and score, the crash and
 * game-over screen, pausing, banners, nitro and restart through keys and taps. Each test starts
 * fresh, swaps the MIDlet's Sound for a subclass that records every play and stop call in the
 * shared sounds list before passing it on, then presses fire twice: once to open the level list,
 * once to start level 1. Enemies can end a run at any moment, so checks that need a live run go
 * through whileDriving, which repeats them on a new run after a crash.
 */
package MyGame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The driving session, each job from a fresh start on level 1. */
class DrivingTest extends Phone {
	// the game's sound player, with what the game asked of it
	static final Vector<String> sounds = new Vector<String>();
	midMain game;

	@BeforeEach
	void driveLevelOne() {
		game = start("memory");
		sounds.clear();
		// Swapped in after the menu shows, so only sound calls from here on are recorded; the
		// super calls keep the real players working.
		game.sound = new Sound() {
			public void play(int channel) {
				sounds.addElement("play " + channel);
				super.play(channel);
			}

			public void stop(int channel) {
				sounds.addElement("stop " + channel);
				super.stop(channel);
			}
		};
		key(FIRE);
		key(FIRE);
		waitFor(() -> shown() instanceof GameCanvas, "the game shows");
	}

	/** Runs the checks, and again on a new run while an enemy ends the run before they finish. */
	static void whileDriving(Runnable checks) {
		// run counts the tries of the checks.
		for (int run = 1;; run++) {
			try {
				checks.run();
				return;
			} catch (AssertionError e) {
				// A failure while GameCanvas.ready is still true happened in a live run, so it is
				// real; on the fifth run the test gives up. Otherwise it waits for game over and
				// fire plays again.
				if (GameCanvas.ready || run == 5) {
					throw e;
				}
				waitFor(() -> GameCanvas.state == GameCanvas.stateGameOver, "the game-over screen");
				key(FIRE);
			}
		}
	}

	/**
	 * Changes whenever the road's frame or tick does; used only to compare before and after a
	 * wait.
	 */
	static int roadSteps() {
		return game().menuView.road.frameIndex * 2 + game().menuView.road.ticks;
	}

	/**
	 * Only valid while the game shows; the cast throws once the menu is back.
	 */
	static GameCanvas game() {
		return (GameCanvas) shown();
	}

	@Test
	void theRoadMovesAndKeysOrHalvesOfTheScreenSteer() {
		whileDriving(() -> {
			int steps = roadSteps();
			waitFor(() -> roadSteps() != steps, "the road animates");
			int x = game().menuView.road.x;
			display().keyPressed(LEFT);
			waitFor(() -> game().menuView.road.x > x, "steering left shifts the road right");
			display().keyReleased(LEFT);
			waitFor(() -> MenuView.steer == 0, "a release straightens");
			int x2 = game().menuView.road.x;
			// x 200 on a 240-pixel-wide screen lies in the right half.
			display().pointerPressed(200, 160);
			waitFor(() -> game().menuView.road.x < x2, "holding the right half steers right");
			display().pointerReleased(200, 160);
			waitFor(() -> MenuView.steer == 0, "lifting the finger straightens");
		});
	}

	@Test
	void aCaughtGoodieSoundsAndScoresFive() {
		whileDriving(() -> {
			// Waits for either outcome so an early crash does not time out; the assertion then
			// fails and whileDriving tries a new run.
			waitFor(() -> OverlayView.score > 0 || !GameCanvas.ready, "a goodie is caught or an enemy hit");
			assertTrue(OverlayView.score > 0);
		});
		int caught = 0;
		// Iterates a copy, since the game thread may append to sounds during the loop.
		for (String sound : new Vector<String>(sounds)) {
			caught += sound.equals("play 2") ? 1 : 0;
		}
		assertTrue(caught > 0);
		// Each caught goodie is worth 5, so two "play 2" calls mean a score of 10.
		assertEquals(5 * caught, OverlayView.score);
		assertTrue(drawn().containsKey("SCORE " + OverlayView.score));
	}

	@Test
	void aCrashEndsTheRunAndGameOverOffersPlayAgainAndBack() {
		// Not in whileDriving: this test needs the crash.
		waitFor(() -> !GameCanvas.ready, "an enemy is hit");
		long crash = System.currentTimeMillis();
		assertTrue(sounds.lastIndexOf("stop 1") < sounds.lastIndexOf("play 3"), "the music stops, the crash sounds");
		waitFor(() -> GameCanvas.state == GameCanvas.stateGameOver, "the game-over screen");
		// The game-over screen must come more than 2500 ms after the crash.
		assertTrue(System.currentTimeMillis() - crash > 2500, "about three seconds after the crash");
		// GAME OVER is drawn after the score, so it lies over the driving screen.
		assertTrue(drawnOver("GAME OVER", "SCORE " + OverlayView.score), "game over shows over the road and its score");
		key(FIRE);
		sleep(300);
		assertEquals(GameCanvas.stateDrive, GameCanvas.state, "play again drives at once");
		assertTrue(GameCanvas.ready);
		// Playing again resets the score.
		assertEquals(0, OverlayView.score);
		waitFor(() -> GameCanvas.state == GameCanvas.stateGameOver, "the game-over screen");
		key(RIGHT_SOFT);
		assertSame(game.screen, shown());
		assertEquals(MenuCanvas.STATE_LEVELS, MenuCanvas.state, "back leaves to the level list");
	}

	@Test
	void pauseButtonSoftKeyHidingAndRotationPause() {
		whileDriving(() -> {
			// A tap at the bottom left pauses, and stopping the music is the last sound call.
			tap(20, 300);
			assertEquals(GameCanvas.statePause, GameCanvas.state);
			assertEquals("stop 1", sounds.lastElement());
			assertTrue(drawnOver("PAUSED", "SCORE " + OverlayView.score), "the pause screen shows over the road");
			int steps = roadSteps();
			sleep(300);
			assertEquals(steps, roadSteps(), "the road stands still");
			key(FIRE);
			assertEquals(GameCanvas.stateDrive, GameCanvas.state);
			assertTrue(sounds.contains("play 1"));
			key(LEFT_SOFT);
			assertEquals(GameCanvas.statePause, GameCanvas.state);
			// adImage is a tenth of 320, 32 pixels, so PlayView resumes on y from 33 to 287; 160
			// is inside.
			tap(120, 160);
			assertEquals(GameCanvas.stateDrive, GameCanvas.state, "a tap resumes");
			GameCanvas canvas = game();
			// Showing another screen hides the canvas, which must pause the game.
			Display.getDisplay(game).setCurrent(new Form("a call"));
			waitFor(() -> GameCanvas.state == GameCanvas.statePause, "hiding pauses");
			Display.getDisplay(game).setCurrent(canvas);
			waitFor(() -> shown() == canvas, "the game shows again");
			assertTrue(drawn().containsKey("PAUSED"));
			key(FIRE);
			rotate(320, 240);
			assertEquals(GameCanvas.statePause, GameCanvas.state);
			assertTrue(drawn().containsKey("PLEASE CHANGE ROTATION"));
			rotate(240, 320);
			// backImage is 40 pixels square, so onBackImage needs x above 200 and y above 280.
			tap(230, 310);
			assertEquals(MenuCanvas.STATE_LEVELS, MenuCanvas.state, "back leaves to the level list");
		});
	}

	@Test
	void bannersNitroAndRestart() {
		whileDriving(() -> {
			// Counts the log lines AdBanner.request writes; compared relative to this count.
			int adverts = logged("more fun advert requested");
			key(UP);
			int steps = roadSteps();
			sleep(300);
			assertEquals(steps, roadSteps(), "a highlighted banner pauses");
			key(FIRE);
			assertEquals(adverts + 1, logged("more fun advert requested"));
			key(DOWN);
			waitFor(() -> roadSteps() != steps, "driving goes on");
			// y 10 lies in the top banner, 32 pixels tall.
			tap(120, 10);
			assertEquals(GameCanvas.statePause, GameCanvas.state, "a tap on a banner opens the advert and pauses");
			assertEquals(adverts + 2, logged("more fun advert requested"));
			key(FIRE);
			// Bottom right is the nitro button, so this right-half tap must not steer.
			tap(220, 300);
			assertEquals(0, MenuView.steer, "the nitro button does not steer");
			assertEquals(GameCanvas.stateDrive, GameCanvas.state);
			// A nonzero score makes the restart's reset to 0 visible.
			OverlayView.score = 25;
			key(RIGHT_SOFT);
			assertTrue(drawn().containsKey("SCORE 0"), "the right soft key restarts the run");
			assertEquals(GameCanvas.stateDrive, GameCanvas.state);
		});
	}
}
