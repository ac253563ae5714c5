package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: MicroEmulator headless in this JVM, and a 240x320 screen to read pixels from.
 */
final class Emulator {

    static final String[] HOST_ARGS = { "--appclassloader", "system", "--resizableDevice", "240", "320" };

    private Emulator ( ) {
    }

    /**
     * Starts the host without a MIDlet and builds the canvas as GameMidlet does, without its loop.
     */
    static GameCanvas canvas ( ) {
        Headless.main(HOST_ARGS);
        return new GameCanvas(new GameMidlet());
    }

    static TextFont font ( ) {
        return new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    static int[] pixels ( final Image img ) {
        final int[] px = new int[240 * 320];
        img.getRGB(px, 0, 240, 0, 0, 240, 320);
        return px;
    }

    static int rgb ( final Image img, final int x, final int y ) {
        return pixels(img)[y * 240 + x] & 0xffffff;
    }

    /**
     * Counts the pixels in the rectangle that are not of the given color.
     */
    static int others ( final Image img, final int color, final int x, final int y, final int w, final int h ) {
        final int[] px = pixels(img);
        int n = 0;
        for (int j = y; j < y + h; j++)
            for (int i = x; i < x + w; i++)
                if ((px[j * 240 + i] & 0xffffff) != color)
                    n++;
        return n;
    }
}
