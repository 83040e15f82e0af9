package MyGame;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.AfterEach;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/**
 * Starts the game in MicroEmulator's headless mode on a 240x320 screen, as a phone runs it, sends
 * keys, taps and rotations through the emulator, and reads what the shown screen draws and what
 * the program logs.
 */
class Phone {
	/**
	 * The negative key codes the game reads: fire -5, soft keys -6 and -7.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	static {
		// Output also goes to log, which logged() searches.
		System.setOut(new PrintStream(new Tee(System.out), true));
		System.setErr(new PrintStream(new Tee(System.err), true));
	}

	@AfterEach
	void exit() {
		// Ends a running game so its update thread does not carry into the next test.
		if (MIDletBridge.getCurrentMIDlet() instanceof midMain) {
			midlet().exitApp();
		}
	}

	/** Starts the MIDlet and waits for the main menu after the splash. */
	static midMain start(String rms) {
		launch(rms);
		waitFor(() -> MenuCanvas.state == MenuCanvas.STATE_MENU, "the main menu shows");
		return midlet();
	}

	static void launch(String rms) {
		log.reset();
		// The previous MIDlet may still be current, so the wait below looks for a different one.
		final Object before = MIDletBridge.getCurrentMIDlet();
		// A resizable 240x320 screen lets rotate change its size; the system class loader makes
		// the game share its classes, and so its statics, with the tests.
		Headless.main(new String[] { "--rms", rms, "--resizableDevice", "240", "320", "--propertiesjad",
				"src/main/resources/META-INF/MANIFEST.MF", "--appclassloader", "system", "MyGame.midMain" });
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != before && MIDletBridge.getCurrentMIDlet() instanceof midMain
				&& shown() != null && shown() == midlet().screen, "the MIDlet starts and shows its splash");
	}

	static midMain midlet() {
		return (midMain) MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
	}

	static Displayable shown() {
		return Display.getDisplay(midlet()).getCurrent();
	}

	static void waitFor(BooleanSupplier condition, String what) {
		// Thirty seconds before a wait fails.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting until " + what);
			}
			sleep(10);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A key pressed and released a moment later, as a finger does. */
	static void key(int code) {
		display().keyPressed(code);
		// The pauses leave the game's 50 ms frames time to act on each event.
		sleep(150);
		display().keyReleased(code);
		sleep(150);
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		sleep(100);
		display().pointerReleased(x, y);
		sleep(150);
	}

	/** Turns the phone: the emulator's screen takes the new size and tells the shown screen. */
	static void rotate(int width, int height) {
		DeviceDisplayImpl screen = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
		screen.setDisplayRectangle(new Rectangle(0, 0, width, height));
		screen.setDisplayPaintable(new Rectangle(0, 0, width, height));
		display().sizeChanged();
		sleep(200);
	}

	/** How often the program has logged text since it started. */
	static int logged(String text) {
		String all = log.toString();
		int count = 0;
		// Searching from i + 1 counts overlapping hits too.
		for (int i = all.indexOf(text); i >= 0; i = all.indexOf(text, i + 1)) {
			count++;
		}
		return count;
	}

	/** The strings the shown screen draws, each with the x it is drawn at. */
	static Map<String, Integer> drawn() {
		// Insertion order gives drawnOver the draw order; a string drawn twice keeps its first
		// place but the last x.
		final Map<String, Integer> text = new LinkedHashMap<String, Integer>();
		// Paints through a Graphics that records only strings and ignores every other call.
		display().paint(new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				text.put(s, x);
			}

			public void setColor(int rgb) {
			}

			public void setColor(int r, int g, int b) {
			}

			public void setFont(Font font) {
			}

			public void fillRect(int x, int y, int w, int h) {
			}

			public void drawImage(Image image, int x, int y, int anchor) {
			}

			public void drawRegion(Image image, int xSrc, int ySrc, int w, int h, int transform, int x, int y,
					int anchor) {
			}
		});
		return text;
	}

	/** Whether the shown screen draws the text top after the text below, so on top of it. */
	static boolean drawnOver(String top, String below) {
		List<String> order = new ArrayList<String>(drawn().keySet());
		// False unless both are drawn.
		return order.indexOf(below) >= 0 && order.indexOf(top) > order.indexOf(below);
	}

	private static final class Tee extends OutputStream {
		private final PrintStream out;

		Tee(PrintStream out) {
			this.out = out;
		}

		public void write(int b) {
			// A single byte goes through the array write so it reaches log as well.
			write(new byte[] { (byte) b }, 0, 1);
		}

		// whole lines at once, so what the emulator's threads print to out and err stays apart
		public void write(byte[] b, int off, int len) {
			out.write(b, off, len);
			log.write(b, off, len);
		}
	}
}
