/*
 * Main menu canvas that draws the background, MenuPanel's icon menu and two ad bars, and turns
 * touches into menu actions. pointerPressed marks which ad bar was pressed. pointerReleased opens
 * that ad, then acts on menuPanel.selectedButton according to isGameMode. Starting play stops the
 * ad timer and hands the display to the puzzle canvas. showMainMenu restores the menu and restarts
 * the timer, and showNotify and hideNotify start and stop the timer with visibility.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

// This main menu canvas is loaded after the startup splash screen
public final class MainCanvas extends Canvas {

	/**
	 * Kept for its midlet field, which every screen switch and the exit go through.
	 */
	public SplashCanvas splash;
	public MenuPanel menuPanel;
	private TextScreen textScreen;
	private PuzzleCanvas gameState;
	public MenuState menu;
	public ScoreDatabase scores;
	private ModeScreen modeScreen;
	
	/**
	 * True while the game menu (continue, start, back) is shown; it decides how pointerReleased
	 * reads the selected button.
	 */
	private boolean isGameMode;
	/**
	 * Static and set only by sizeChanged; when true, paint shows the warning and touches skip the
	 * menu panel and ad bars.
	 */
	private static boolean unsupportedMode = false;
	
	/** Timer driving the ad refresh. */
	private Timer adTimer;
	private int repaintCount = 0;
	
	public MainCanvas(SplashCanvas splashCanvas) {
		super();
		this.splash = splashCanvas;
		this.setFullScreenMode(true);
		menuPanel = new MenuPanel();
		textScreen = new TextScreen(this);
		menu = new MenuState(this);
		scores = new ScoreDatabase(this);
		modeScreen = new ModeScreen(this);
		gameState = new PuzzleCanvas(this);
	}

	/** Displays the main menu. */
	public final void showMainMenu() {
		menuPanel.show("Palindromic Marbles Pro", Assets.mainMenuIcons, 0, getWidth(), 0, getHeight());
		isGameMode = false;
		
		// Clears any ad press left from an earlier screen so a later release can't open an ad.
		AdManager.setPrimaryAdPressed(false);
		AdManager.setSecondaryAdPressed(false);
		
		gameState.stopTimer();
		modeScreen.show();
		startAdTimer();
		
		splash.midlet.setCurrent(this);
	}

	protected final void paint(final Graphics graph) {
		if(!unsupportedMode){
		graph.setColor(255, 255, 255);
		graph.fillRect(0, 0, getWidth(), getHeight());

		graph.drawImage(Assets.background, getWidth() / 2, getHeight() / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		
		menuPanel.draw(graph);
		
		// Resets to a full-canvas clip so the ad bars draw whatever clip the menu drawing left.
		graph.setClip(0, 0, getWidth(), getHeight());

		AdManager.setArea(getWidth(), getHeight(), AppConfig.font.getHeight()+2, getHeight()-2);
		AdManager.setBackgroundColor(3381759);
		AdManager.drawPrimaryAd(graph);		
		AdManager.drawSecondaryAd(graph);		
		}
		else{
		graph.setFont(AppConfig.font);
		graph.setColor(0);
		graph.fillRect(0, 0, getWidth(), getHeight());
		graph.setColor(255,255,255);
		graph.drawString("Not supported in this mode", getWidth()/2, (getHeight()/2)-AppConfig.font.getHeight(), Graphics.HCENTER|Graphics.TOP);
		graph.drawString("Please turn into Normal mode", getWidth()/2, getHeight()/2, Graphics.HCENTER|Graphics.TOP);
	}
	}
	
	protected void sizeChanged(int w,int h){
		// The mode is unsupported only when both sides differ: 320x240 gives 320!=240 and
		// 240!=320, so it is rejected, while 240x400 passes because the width matches.
		if(w!=240&&h!=320){
			unsupportedMode=true;
		}else{
			unsupportedMode=false;
		}
		
	}

	protected void pointerPressed(int pX, int pY) {
		if (!unsupportedMode) {
			menuPanel.handlePress(pX, pY);

			if (pY > AppConfig.font.getHeight() 
					&& pY < AdManager.getPrimaryAdHeight() + AppConfig.font.getHeight()) {

				if (AdManager.isPrimaryAdShown()) {
					AdManager.setPrimaryAdPressed(true);
					AdManager.setSecondaryAdPressed(false);
				}
			}
			else if (pY > getHeight() - AdManager.getSecondaryAdHeight() 
					&& pY < getHeight()) {

				if (AdManager.isSecondaryAdShown()) {
					AdManager.setSecondaryAdPressed(true);
					AdManager.setPrimaryAdPressed(false);
				}
			}
			else {					
				AdManager.setSecondaryAdPressed(false);
				AdManager.setPrimaryAdPressed(false);
			}
		}

		repaint();
	}

	protected void pointerDragged(int pX, int pY) {
		// Do Nothing
	}

	protected void pointerReleased(int pX, int pY) {
		if (!unsupportedMode) {
			menuPanel.handleRelease(pX, pY);

			// An ad opens only if the press landed in the same band, since only pointerPressed
			// sets these flags.
			if (pY > AppConfig.font.getHeight() 
					&& pY < AdManager.getPrimaryAdHeight() + AppConfig.font.getHeight()) {
				if (AdManager.primaryAdPressed) {
					AdManager.openPrimaryAd();
					AdManager.setPrimaryAdPressed(false);
				}
			}
			else if (pY > getHeight() - AdManager.getSecondaryAdHeight() 
					&& pY < getHeight()) {
				if (AdManager.secondaryAdPressed) {
					AdManager.openSecondaryAd();
					AdManager.setSecondaryAdPressed(false);
				}
			}
			// Released outside the ad bars
			else {
				// A release outside both bands is forwarded to keyPressed as key code -5.
				keyPressed(-5);
			}
			
			AdManager.setSecondaryAdPressed(false);
			AdManager.setPrimaryAdPressed(false);
		}

		int button = menuPanel.selectedButton;

		if (isGameMode) {
			if (button == 0) {
				gameState.level = MenuState.selectedLevel;
				gameState.score = MenuState.selectedScore;

				// Stop the Ads timer
				stopAdTimer();

				gameState.startLevel();
				splash.midlet.setCurrent(gameState);
			}
			// Start
			else if (button == 1) {
				gameState.level = 1;
				gameState.score = 0;

				// A fresh start also resets the state saved in MenuState to level 1, score 0.
				menu.setState(false, 1, 0);

				// Stop the Ads timer
				stopAdTimer();

				gameState.startLevel();
				splash.midlet.setCurrent(gameState);
			}
			// Back
			else if (button == 2)
				showMainMenu();
		} else {
			// New Game
			if (button == 0) {
				// Resetting the Menu instance to get ready
				menu.reset();
				// After reset, MenuState.gameMode decides whether the game menu appears; when
				// false, play starts at level 1 with score 0 at once.
				isGameMode = MenuState.gameMode;
				// Start at level 1 directly unless the game menu is needed
				if (!isGameMode) {
					gameState.level = 1;
					gameState.score = 0;

					// Stop the Ads timer
					stopAdTimer();

					gameState.startLevel();
					splash.midlet.setCurrent(gameState);
				} else {
					menuPanel.show("Palindromic Marbles Pro", Assets.gameMenuIcons, 0,
							getWidth(), 0, getHeight());
					splash.midlet.setCurrent(this);
				}
			} else if (button == 1) {
				// Scores are reloaded before the mode screen is shown, and its changed flag and
				// selection are reset.
				scores.loadScores();
				
				gameState.stopTimer();
				modeScreen.reset();
				ModeScreen.changed = false;
				modeScreen.selection = 0;
				splash.midlet.setCurrent(modeScreen);
			}
			// Website
			else if (button == 2) {
				try {
					splash.midlet.platformRequest(AppConfig.url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Credits
			else if (button == 3) {
				// The scroll state is static and shared by every ScrollText, so it is zeroed
				// before new text; in the text each > token forces a line break.
				ScrollText.scrollOffset = 0;
				ScrollText.scrollPos = 0;
				textScreen.setText(" >     Palindromic Marbles Pro >     Licence Version 2.0.0 >     Powered by Bluepeak Mobile >      >     Email: info@bluepeak.example >     Support: support@bluepeak.example >     Sales: sales@bluepeak.example >      >     All Rights Reserved >     www.bluepeak.example >      >        ");
				splash.midlet.setCurrent(textScreen);
			}
			// Help
			else if (button == 4) {
				ScrollText.scrollOffset = 0;
				ScrollText.scrollPos = 0;
				textScreen.setText(" >       You need to match with the pattern and options shown in the above image in the given time frame. >      >      Control: >      - Tap on the marble or image to inverse the color. >      >     ");
				splash.midlet.setCurrent(textScreen);
			}
			// Exit.
			else if (button == 5) {
				splash.midlet.destroyApp(true);
			}
		}

		repaint();
	}

	// Starts the timer that refreshes the ads
	private void startAdTimer() {
		// The null check keeps repeated showNotify calls from starting a second timer; the first
		// tick comes after 5000 ms, then one every 1000 ms.
		if (adTimer == null) {
			adTimer = new Timer();
			adTimer.schedule(new AdTimerTask(this), 5000, 1000);
		}
	}
	
	public final void refresh() {
		repaint();
	}

	protected void hideNotify() {
		// Stop the Ads timer
		stopAdTimer();
		super.hideNotify();
	}

	protected void showNotify() {
		// Start the Ads timer
		startAdTimer();
		super.showNotify();
	}

	/**
	 * New ads are requested when the count is above 20 and a multiple of 30, so at ticks 30, 60,
	 * 90 and so on.
	 */
	public final void onAdTick() {
		// Refresh ads periodically while the main menu is shown
		repaintCount++;
		if ((repaintCount > 20) && ((repaintCount % 30) == 0)) {
			System.out.println("---In Mainmenu Requesting for updated Ads----");
			AdManager.requestNewAds();
		}

		repaint();
	}
	
	/**
	 * A cancelled Timer can't be rescheduled, so the field is nulled to let startAdTimer build a
	 * new one.
	 */
	private void stopAdTimer() {
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
		}
	}
}
