/*
 * Checks the level list opened by fire from the main menu: cycling with up and down, the score
 * each locked level needs, that only an open level starts, the advert entries and back, and that
 * an unlock saved in the record store survives a restart. LevelData.unlocked is static and
 * outlives a MIDlet in one JVM, so every test ends by relocking.
 */
package MyGame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The level list, each job from a fresh start. */
class LevelListTest extends Phone {
	// the level squares are 48 pixels square in a column from y 40; the preview settles at x 144, y 112 to 232
	static int squareY(int i) {
		// The middle of square i: 40 + 48·i + 24, so square 2 is at y 160.
		return 64 + 48 * i;
	}

	static void openLevelList() {
		key(FIRE);
		assertEquals(MenuCanvas.STATE_LEVELS, MenuCanvas.state);
	}

	// a new start of the MIDlet on a phone begins from the class's own values, in this JVM only if reset
	static void lockAllButTheFirstLevel() {
		// Indexes 1 to levelCount − 1, so level 1 stays open.
		Arrays.fill(LevelData.unlocked, 1, LevelData.levelCount, 0);
	}

	@AfterEach
	void relock() {
		lockAllButTheFirstLevel();
	}

	@Test
	void upAndDownCycleLevelsAndLockedOnesShowTheScoreTheyNeed() {
		start("memory");
		openLevelList();
		assertTrue(drawn().containsKey("UNLOCKED"));
		key(DOWN);
		// Level 2 needs 1 × 500; its text's x shrinks as the preview slides in.
		int x = drawn().get("500");
		waitFor(() -> drawn().get("500") < x, "the preview slides in");
		key(DOWN);
		key(DOWN);
		key(DOWN);
		// Level 5, index 4, needs 4 × 500 = 2000.
		assertTrue(drawn().containsKey("2000"));
		key(DOWN);
		assertTrue(drawn().containsKey("MORE FUN"));
		key(DOWN);
		assertTrue(drawn().containsKey("UNLOCKED"), "down from MORE FUN wraps to level 1");
		key(UP);
		assertTrue(drawn().containsKey("MORE FUN"), "up from level 1 wraps to MORE FUN");
		tap(24, squareY(2));
		assertTrue(drawn().containsKey("1000"));
	}

	@Test
	void onlyAnOpenLevelStarts() {
		midMain game = start("memory");
		openLevelList();
		key(DOWN);
		// Lets the preview settle at x 144 so the tap lands on locked level 2.
		sleep(1500);
		tap(144, 170);
		assertEquals(MenuCanvas.STATE_LEVELS, MenuCanvas.state, "a locked level does not start");
		assertSame(game.screen, shown());
		key(UP);
		key(FIRE);
		waitFor(() -> shown() instanceof GameCanvas, "the game shows");
		// current holds the zero-based index.
		assertEquals(0, LevelData.current);
		assertEquals(GameCanvas.stateDrive, GameCanvas.state);
	}

	@Test
	void moreFunAndBannerReachTheAdsAndBackReturnsToTheMenu() {
		start("memory");
		openLevelList();
		tap(120, 10);
		assertEquals(1, logged("more fun advert requested"));
		key(UP);
		key(FIRE);
		assertEquals(2, logged("more fun advert requested"));
		key(RIGHT_SOFT);
		assertEquals(MenuCanvas.STATE_MENU, MenuCanvas.state);
		openLevelList();
		tap(230, 310);
		assertEquals(MenuCanvas.STATE_MENU, MenuCanvas.state);
	}

	@Test
	void anUnlockSurvivesARestart() throws Exception {
		// "file" keeps records on disk across starts; the store is deleted so earlier runs leave
		// nothing.
		start("file");
		try {
			RecordStore.deleteRecordStore("levels");
		} catch (Exception none) {
		}
		lockAllButTheFirstLevel();
		openLevelList();
		key(FIRE);
		waitFor(() -> shown() instanceof GameCanvas, "the game shows");
		// 500 reaches level 2's need of 1 × 500 when the run ends.
		OverlayView.score = 500;
		waitFor(() -> GameCanvas.state == GameCanvas.stateGameOver, "the run ends");
		waitFor(() -> LevelData.unlocked[1] == 1, "the score unlocks level 2");
		sleep(300); // the game thread may still be writing the record store
		midlet().exitApp();
		// Relocked in memory so an open level 2 after the restart can only come from load reading
		// the store.
		lockAllButTheFirstLevel();
		start("file");
		openLevelList();
		key(DOWN);
		assertTrue(drawn().containsKey("UNLOCKED"));
		key(DOWN);
		// Level 3 needs 2 × 500 = 1000, more than the run's 500.
		assertTrue(drawn().containsKey("1000"), "level 3 needs more than the run scored");
	}
}
