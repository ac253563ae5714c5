/*
 * Shows the game canvas on start and resume, and stops its tick loop on pause or destroy.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the game canvas and runs its tick loop.
 */
public final class GameMidlet extends MIDlet {

    private GameCanvas      canvas;

    protected final void startApp ( ) {
        // Built only once, so resuming keeps the same canvas and its state.
        if (canvas == null)
            canvas = new GameCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    protected final void pauseApp ( ) {
        canvas.stop();
    }

    protected final void destroyApp ( final boolean unconditional ) {
        canvas.stop();
    }
}
