package MyGame;

public final class AboutView {
	/**
	 * Has no state of its own; both actions return to the main menu.
	 */
	public AboutView(MenuCanvas menu) {
		
	}

	protected final void goToMenu() {
		MenuCanvas.aboutScreen = 0;
	}

	public final void quit() {
		MenuCanvas.aboutScreen = 0;
	}

}
