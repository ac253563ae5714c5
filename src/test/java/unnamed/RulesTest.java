/*
 * Tests word wrapping, a countdown clock and canvas sprite and image loading against
 * emulator-provided objects, with one canvas shared by all tests and created once before any of
 * them run.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

    private static GameCanvas canvas;

    @BeforeClass
    public static void start ( ) {
        canvas = Emulator.canvas();
    }

    @Test
    public void wrapTextKeepsLinesWithinTheWidthAndAWideWordAlone ( ) {
        final TextFont f = Emulator.font();
        // The width fits exactly two short words, so a third one must start a new line.
        final int width = f.getWidth("ab ab");
        assertTrue(f.getWidth("extraordinarily") > width);
        // The long word, wider than the limit, gets a line to itself rather than being split.
        assertArrayEquals(new String[] { "ab ab", "ab", "extraordinarily", "ab" },
                f.wrapText("ab ab ab extraordinarily ab", width));
    }

    @Test
    public void clockCountsDownAndNeverBelowZero ( ) throws InterruptedException {
        final long left = new ElapsedClock(5000).getRemainingMillis();
        assertTrue(left > 4000 && left <= 5000);
        final ElapsedClock over = new ElapsedClock(1);
        // Sleeping well past the 1 ms budget would push the remaining time negative unless it is
        // clamped at zero.
        Thread.sleep(20);
        assertEquals(0, over.getRemainingMillis());
    }

    @Test
    public void missingSheetLoadsAsNull ( ) {
        // An unknown sheet name gives null instead of throwing.
        assertNull(canvas.loadSprite("999", 1, 1));
        assertNotNull(canvas.loadImage("027"));
    }
}
