/*
 * Runs the MIDlet in the headless emulator and reads painted pixels to check the menu flow. DOWN
 * then FIRE opens help, FIRE returns to an unchanged menu, and FIRE again starts play. Every check
 * polls, since the MIDlet starts and repaints on other threads.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameMidletTest {

    private DisplayAccess host;

    private Image paint ( ) {
        final Image img = Image.createImage(240, 320);
        host.paint(img.getGraphics());
        return img;
    }

    /**
     * Retries up to 250 times, 20 ms apart, then asserts, so a timeout fails showing the last
     * colour read.
     */
    private void await ( final int x, final int y, final int color ) throws InterruptedException {
        for (int i = 0; i < 250 && Emulator.rgb(paint(), x, y) != color; i++)
            Thread.sleep(20);
        assertEquals(color, Emulator.rgb(paint(), x, y));
    }

    @Test
    public void startShowsTheMenuAndTheKeysOpenHelpAndPlay ( ) throws Exception {
        // The sixth argument names the MIDlet class for the host to run.
        final String[] args = Arrays.copyOf(Emulator.HOST_ARGS, 6);
        args[5] = "unnamed.GameMidlet";
        Headless.main(args);
        host = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int i = 0; i < 250 && !(host.getCurrent() instanceof GameCanvas); i++)
            Thread.sleep(20);
        assertTrue(host.getCurrent() instanceof GameCanvas);
        final int[] menu = Emulator.pixels(paint());

        host.keyPressed(-2);
        host.keyPressed(-5);
        // the help page's screen frame, 16 pixels in
        await(17, 17, 8743);
        host.keyPressed(-5);
        for (int i = 0; i < 250 && !Arrays.equals(menu, Emulator.pixels(paint())); i++)
            Thread.sleep(20);
        assertArrayEquals(menu, Emulator.pixels(paint()));

        // back on the menu the selection is on Play again
        host.keyPressed(-5);
        // The header's pixel at (1, 2), as the header test reads it, marks the play screen.
        await(1, 2, 5331023);
        assertEquals(0, Emulator.rgb(paint(), 0, 0));
    }
}
