/*
 * Full-screen MIDP canvas that passes all work to a GameScreen. Paint and key events go straight
 * to screen, pointer coordinates are divided by scale first, and run calls screen.update at a
 * steady pace while running stays true. The screen field must be set before the canvas is painted
 * or receives input, or those calls fail.
 */
package game2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
	public static GameCanvas		  instance;

	public GameScreen		  screen;

	/**
	 * Every write in this class sets this to 1, so the pointer divisions below currently leave
	 * coordinates unchanged.
	 */
	private int				  scale							  = 1;

	public static boolean			  running;

	static {
		Static.regClass(28);
		cinitclone();
	}

	// <editor-fold defaultstate="collapsed" desc="Static Constructor">
	static public void cinitclone() {
		NHQuyet.regClass(30);
		_cinitclone();
	}
	// </editor-fold>

	public static void _cinitclone() {
	}

	public GameCanvas() {
		this.setFullScreenMode(true);
		this.scale = 1;
		// Keeps the static drawing factor in ScaledGraphics equal to this canvas's factor, so
		// drawn positions and pointer positions use the same units.
		ScaledGraphics.scale = 1;
	}

	// <editor-fold defaultstate="collapsed" desc="Static GameCanvas">
	public static GameCanvas getInstance() {
		// Built on first call; clears sets instance back to null, so a later call builds a fresh
		// canvas.
		if (instance == null) {
			instance = new GameCanvas();
		}
		return instance;
	}


	// </editor-fold>

	@Override
	protected final void paint(final Graphics g) {
		this.screen.paint(g);
	}

	@Override
	protected final void keyPressed(final int keyCode) {
		this.screen.keyPressed(keyCode);
	}

	@Override
	protected final void keyReleased(final int keyCode) {
		this.screen.keyReleased(keyCode);
	}

	@Override
	protected final void pointerDragged(int x, int y) {
		// Integer division truncates: at scale 2 a touch at (101, 41) reaches the screen as (50,
		// 20).
		x /= this.scale;
		y /= this.scale;
		this.screen.pointerDragged(x, y);
	}

	@Override
	protected final void pointerPressed(int x, int y) {
		x /= this.scale;
		y /= this.scale;
		this.screen.pointerPressed(x, y);
	}

	@Override
	protected final void pointerReleased(int x, int y) {
		x /= this.scale;
		y /= this.scale;
		this.screen.pointerReleased(x, y);
	}

	public final int getScreenHeight() {
		// Any scale other than 1 reports 0 rather than a scaled size.
		return this.scale == 1 ? this.getHeight() : 0;
	}

	public final int getScreenWidth() {
		return this.scale == 1 ? this.getWidth() : 0;
	}

	public final void run() {
		try {
			Thread.sleep(10);
		}
		catch (final InterruptedException ex) {
		}
		running = true;
		while (running) {
			try {
				long startTime = System.currentTimeMillis();
				this.screen.update();
				final long delta = System.currentTimeMillis() - startTime;
				try {
					// Pads each frame to GameState.frameDelay: with a delay of 50 and an update
					// taking 30 ms it sleeps 20; an update taking 60 ms still sleeps 1 ms.
					Thread.sleep(delta < GameState.frameDelay ? GameState.frameDelay - delta : 1);
				}
				catch (final InterruptedException ie) {
				}
			}
			catch (final Exception e) {
				try {
					// A failing update does not end the loop; the one-second pause keeps a
					// repeatedly failing update from spinning the thread.
					Thread.sleep(1000);
				}
				catch (final InterruptedException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}

	public static void _clears() {
		// Setting running false makes run leave its loop after the frame in progress.
		instance = null;
		running = false;
	}

	public static void clears() {
		instance = null;
		running = false;
	}
}
