package MyGame;

public final class AboutView {
	public MenuCanvas menu;

	/**
	 * Keeps the menu it is given; both actions return to the main menu.
	 */
	public AboutView(MenuCanvas menu) {
		this.menu = menu;
	}

	protected final void goToMenu() {
		MenuCanvas.state = MenuCanvas.STATE_MENU;
	}

	public final void quit() {
		MenuCanvas.state = MenuCanvas.STATE_MENU;
	}

}
