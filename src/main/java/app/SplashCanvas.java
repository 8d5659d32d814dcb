package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// This canvas displays the vendor splash screen while animating the progress bar
public final class SplashCanvas extends Canvas
{
	// This is a handle back to the MIDlet.
	public StartMidlet midlet;
	private MainCanvas gameCanvas;
	
	private Image logo;
	private Timer timer;
	/**
	 * Counts repaint ticks, about one per second at the timer period.
	 */
	private int frame = 0;
	// Number of seconds it takes to fill up the progress bar before entering the game
	private int frameLimit = 4;
	private boolean unsupported = false;
	
	public SplashCanvas(StartMidlet game){
		this.midlet = game;
		this.setFullScreenMode(true);
		
		// Load the shared images
		new Assets();
		
		// Load the vendor logo which is displayed while the game is loading
		try {
			logo = Image.createImage("/logo.png");
		} catch (IOException e) {
			e.printStackTrace();
		}


		// Prepare canvas so it'll be ready to display immediately
		gameCanvas = new MainCanvas(this);
		// Only one timer is created. The first repaint comes after 100 ms, then one every second.
		if (timer == null) {
		timer = new Timer();
		// Create a task to repaint the screen every second
		timer.schedule(new RepaintTask(this), 100, 1000);
	}
				
	}
	
	public final void paint(Graphics g) {
		if(!unsupported){
        
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());

		// If we haven't expired the splash screen's time limit, continue to display it. Otherwise, display
		// the main menu.
		if (frame < 0 || frame >= frameLimit) {
			// Finished loading, so stop the timer
			if (timer != null) {
				timer.cancel();
				timer = null;
			}

			// Enter the main game
			gameCanvas.showMainMenu();
		} else {
			// Display the logo in the center of the canvas
			g.drawImage(logo, getWidth() / 2, getHeight() / 2, Graphics.VCENTER
					| Graphics.HCENTER);
		}

		// Draw the progress meter at the bottom of the canvas
		final int meterWidth = getWidth() - 20 - 20;
		// Each tick fills one step. For example, a width of 240 gives meterWidth 200 and step 50,
		// so the meter is full after 4 ticks.
		final int step = meterWidth / frameLimit;
		g.setColor(3182791);
		g.drawRect(20, getHeight() - 20, meterWidth, 15);
		g.setColor(13408512);
		g.fillRect(21, getHeight() - 19, step * frame, 14);

		frame++;
	}
		else{
		g.setFont(AppConfig.font);
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255,255,255);
		g.drawString("Not supported in this mode", getWidth()/2, (getHeight()/2)-AppConfig.font.getHeight(), Graphics.HCENTER|Graphics.TOP);
		g.drawString("Please turn into Normal mode", getWidth()/2, getHeight()/2, Graphics.HCENTER|Graphics.TOP);
	}
	}
	
	/**
	 * Same rule as MainCanvas: the size is unsupported only when neither the width is 240 nor the
	 * height is 320.
	 */
	protected void sizeChanged(int w,int h){
		if(w!=240&&h!=320){
			unsupported=true;
		}else{
			unsupported=false;
		}
		
	}
	
	/**
	 * Keys are ignored, so the splash runs its full frame count.
	 */
	public final void keyPressed(final int keyCodeValue){
	}
	
}
