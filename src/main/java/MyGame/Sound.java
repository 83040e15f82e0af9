package MyGame;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's sounds on three channels: 1 the music, looped, 2 a goodie caught, 3 the crash.
 * It plays only while ScreenConfig.soundOn; a player that cannot be made or started is skipped and
 * the game goes on.
 */
public class Sound {
	/**
	 * Index 0 is empty so each channel number is its own index.
	 */
	private static String[] files = { null, "/sound/music.wav", "/sound/goodie.wav", "/sound/crash.wav" };
	private Player[] players = new Player[files.length];

	public void play(int channel) {
		if (!ScreenConfig.soundOn) {
			return;
		}
		try {
			if (players[channel] == null) {
				players[channel] = Manager.createPlayer(getClass().getResourceAsStream(files[channel]), "audio/x-wav");
				if (channel == 1) {
					// A loop count of -1 repeats the music until stopped.
					players[channel].setLoopCount(-1);
				}
			}
			// Stopping and rewinding first makes a repeated play start over rather than carry on.
			players[channel].stop();
			players[channel].setMediaTime(0);
			players[channel].start();
		} catch (Exception e) {
			System.out.println("sound " + channel + " not played: " + e);
		}
	}

	public void stop(int channel) {
		try {
			if (players[channel] != null) {
				players[channel].stop();
			}
		} catch (Exception e) {
		}
	}
}
