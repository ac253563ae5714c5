/*
 * Checks what the shared HudRenderer draws by painting into a 240x320 image, then sampling pixels
 * or counting off-colour ones with the Emulator helpers. The HUD, font and pitch are set once for
 * the class, so selection, spacing and loaded sprites carry over from test to test. Tests that
 * change spacing or release sprites set them back. Helpers such as menu and popup redraw on a
 * fresh or blacked-out screen before sampling.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.others;
import static unnamed.Emulator.pixels;
import static unnamed.Emulator.rgb;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test for each part the HUD draws, through the instance that GameCanvas joined. The sheets
 * are flat colours; src/test/resources holds a bonus bar of two halves, red left and blue right,
 * so that a mirrored draw shows.
 */
public class HudRendererTest {

    /**
     * A new mutable MIDP image starts white, so WHITE means a pixel nothing drew on.
     */
    private static final int WHITE = 0xffffff;
    private static final int ARROW = 0xf0f0f0;
    /**
     * The key codes GameCanvas uses for UP and DOWN, passed to moveSelection.
     */
    private static final int UP = -1;
    private static final int DOWN = -2;
    private static HudRenderer hud;
    private static TextFont font;
    /**
     * The vertical step between list lines: font height plus the HUD's line spacing at class
     * start.
     */
    private static int pitch;
    private Image img;
    private Graphics g;

    @BeforeClass
    public static void start ( ) {
        // Runs GameCanvas's constructor in the headless host, which registers the loader and loads
        // the HUD sprites before the instance is fetched here.
        Emulator.canvas();
        hud = HudRenderer.getInstance(null, 0);
        font = Emulator.font();
        pitch = font.getHeight() + hud.lineSpacing;
    }

    @Before
    public void blank ( ) {
        img = Image.createImage(240, 320);
        g = img.getGraphics();
    }

    /**
     * Advances the popup by the ticks and draws it on a black screen.
     */
    private void popup ( final int ticks ) {
        for (int i = 0; i < ticks; i++)
            hud.updateTimer();
        // A black screen makes every popup pixel stand out against 0.
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        hud.drawTimer(g);
    }

    private static void move ( final int key, final int times ) {
        for (int i = 0; i < times; i++)
            hud.moveSelection(new int[] { key });
    }

    private int[] menu ( final boolean arrows ) {
        blank();
        hud.drawMenuItems(g, arrows);
        return pixels(img);
    }

    /**
     * Which of the list's three lines carry the highlight bar (the bar of line n covers rows
     * 18 + n * pitch on, its right end at x 19 + w), then ^ and v for the scroll arrows drawn.
     */
    private String bars ( final int w ) {
        menu(true);
        String lines = "";
        // Row 25 + n * pitch falls inside line n's bar, which starts at 18 + n * pitch. 0xc86432
        // is the colour set from 200, 100 and 50.
        for (int n = 0; n < 3; n++)
            lines += rgb(img, 19 + w, 25 + n * pitch) == 0xc86432 ? "1" : "0";
        // The up arrow is read just left of the anchor x 200 and the down arrow just right of it,
        // both at row 104.
        return lines + (rgb(img, 195, 104) == ARROW ? "^" : "") + (rgb(img, 205, 104) == ARROW ? "v" : "");
    }

    @Test
    public void listWindowFollowsTheSelectionAndCutsAWrappedEntry ( ) {
        hud.clearMenu();
        hud.setSelectedItemColor(200, 100, 50);
        // each "Wide Entry" wraps over two lines; the window holds three
        final int w = font.getWidth("Entry") + 4;
        final String[] items = { "Wide Entry", "Wide Entry", "A" };
        final int[] bounds = { 20, 20, w, 3 * pitch };
        final int[] bar = { w, pitch };
        final int[] arrows = { 200, 100 };
        hud.setListItems(items, bounds, bar, arrows, false);
        // the last line of the second entry is cut; the text keeps the caller's color
        assertEquals("110v", bars(w));
        // The row just below the three-line window stays white, so nothing is drawn past it.
        assertEquals(0, others(img, WHITE, 20, 20 + 3 * pitch, w, pitch));
        assertTrue(others(img, 0xc86432, 20, 18, w, pitch) > 0);
        // selecting the second entry cuts the first line of the first instead
        move(DOWN, 1);
        assertEquals("011^v", bars(w));
        move(UP, 1);
        assertEquals("110v", bars(w));
        // Three DOWNs from item 1 stop at the last item, 2, and the window ends on the line of A.
        move(DOWN, 3);
        assertEquals(2, hud.currentlySelectedItem);
        assertEquals("001^", bars(w));
        // Back on item 1 from below, the window shows its two lines and A, so only the up arrow
        // remains.
        move(UP, 1);
        assertEquals("110^", bars(w));
        move(UP, 1);
        assertEquals(0, hud.currentlySelectedItem);
        assertEquals("110v", bars(w));

        // at spacing 6 the bar of line 1 reaches down to row 20 + 19 - 2 + pitch - 1
        hud.setLineSpacing(6);
        menu(false);
        // The image is already drawn at spacing 6. Restoring 2 now keeps the later checks, which
        // step by pitch, aligned.
        hud.setLineSpacing(2);
        assertEquals(0xc86432, rgb(img, 19 + w, font.getHeight() + 23 + pitch));

        // the arrow released by clearMenu loads again
        hud.clearMenu();
        hud.setListItems(items, bounds, bar, arrows, false);
        assertEquals("110v", bars(w));

        // a new list opens at its top, with no lines above it, and none cut when it all fits
        move(DOWN, 2);
        hud.setListItems(items, bounds, bar, arrows, false);
        assertEquals("110v", bars(w));
        move(DOWN, 1);
        hud.setListItems(new String[] { "Wide Entry" }, bounds, bar, arrows, false);
        assertEquals("110", bars(w));

        // bounds of an earlier menu don't size the list: at spacing 6 it holds two lines
        hud.setMenuItems(new String[] { "a", "b", "c", "d", "e" }, new int[] { 0, 0, 240, 5 * pitch }, arrows, false);
        hud.setListItems(items, bounds, bar, arrows, false);
        hud.setLineSpacing(6);
        // For font height h the box is 3 * pitch = 3h + 6 high. At spacing 6 two lines take 2h +
        // 12 and fit once h is at least 6, while three need 3h + 18.
        menu(false);
        assertEquals(0, others(img, WHITE, 20, 20 + 2 * (font.getHeight() + 6), w, font.getHeight()));
        hud.setLineSpacing(2);
        assertEquals("110v", bars(w));
    }

    @Test
    public void textPageScrollsALineAtATimeAndStopsAtItsEnd ( ) {
        final int[] bounds = { 20, 20, 200, 2 * pitch };
        final int[] arrow = { 200, 100 };
        hud.setMenuItems(new String[] { "one", "two", "three", "four" }, bounds, arrow, true);
        menu(false);
        // centred on the width 240: nothing left of x 100
        assertEquals(0, others(img, WHITE, 0, 0, 100, 320));
        assertTrue(others(img, WHITE, 100, 20, 40, 2 * pitch) > 0);
        // More DOWNs than lines leave the page at its end, where only the up arrow is drawn.
        move(DOWN, 5);
        menu(true);
        assertEquals(WHITE, rgb(img, 205, 104));
        assertEquals(ARROW, rgb(img, 195, 104));
        move(UP, 1);
        final int[] scrolled = menu(false);
        // A page of just "two" and "three" draws the same pixels, so one UP moved the view by
        // exactly one line.
        hud.setMenuItems(new String[] { "two", "three" }, bounds, arrow, true);
        assertArrayEquals(menu(false), scrolled);

        // a page at its end that fits more lines at a new spacing shows its last lines
        hud.setLineSpacing(font.getHeight() + 4);
        hud.setMenuItems(new String[] { "one", "two", "three", "four" }, bounds, arrow, true);
        move(DOWN, 5);
        hud.setLineSpacing(2);
        final int[] end = menu(false);
        hud.setMenuItems(new String[] { "three", "four" }, bounds, arrow, true);
        assertArrayEquals(menu(false), end);

        // setMenuText wraps, left aligned
        final int[] narrow = { 20, 20, font.getWidth("Entry") + 4, 2 * pitch };
        hud.setMenuText("Wide Entry", narrow, arrow, false);
        final int[] wrapped = menu(true);
        // Left alignment puts ink within 10 pixels of the box's left edge.
        assertTrue(others(img, WHITE, 20, 20, 10, 2 * pitch) > 0);
        hud.setMenuItems(new String[] { "Wide", "Entry" }, narrow, arrow, false);
        // The wrapped text draws exactly like a two-item page of its lines.
        assertArrayEquals(menu(true), wrapped);
    }

    @Test
    public void bonusPopupRisesShowsItsDigitsAndHidesOnTick20 ( ) {
        final int orange = 0xfa8200;
        hud.clearTimerSprites();
        hud.loadSprites();
        // the 30x20 popup centred on (120, 160) starts at (105, 150); digits are 10x14
        hud.showBonus((byte) 2, (byte) 12, 120, 160);
        popup(3);
        // After three ticks orange shows at row 144, above the start row 150.
        assertEquals(orange, rgb(img, 106, 144));
        assertEquals(orange, rgb(img, 121, 150));
        popup(1);
        assertEquals(orange, rgb(img, 106, 142));
        // By tick 4 it shows at row 142, and row 162, inside the start box, is black, so the popup
        // moved rather than grew.
        assertEquals(0, rgb(img, 106, 162));
        // The two 10-wide digits of 12 fill x 110 to 129, centred in the popup's 30: 105 + (30 -
        // 20) / 2 = 110.
        assertEquals(WHITE, rgb(img, 110, 150));
        assertEquals(WHITE, rgb(img, 129, 150));
        assertEquals(orange, rgb(img, 130, 150));
        popup(16);
        // After 20 ticks it still shows, now at row 111, and one tick more leaves the screen all
        // black.
        assertEquals(orange, rgb(img, 106, 111));
        popup(1);
        assertEquals(0, others(img, 0, 0, 0, 240, 320));

        hud.showBonus((byte) 2, (byte) 7, 120, 160);
        popup(4);
        // A single digit 7 starts at x 120, where the second digit of 12 stood.
        assertEquals(orange, rgb(img, 119, 150));
        assertEquals(WHITE, rgb(img, 120, 150));
        hud.hideBonus();
        // hideBonus clears the popup at once: drawing with no tick in between leaves the screen
        // black.
        popup(0);
        assertEquals(0, others(img, 0, 0, 0, 240, 320));
    }

    @Test
    public void titleArrowAndCounterDrawWhereTheyAreSet ( ) {
        hud.releaseTitle();
        hud.loadTitle();
        hud.setTitlePos(10, 30);
        hud.drawTitle(g);
        assertEquals(30, hud.getTitleY());
        // The title's flat colour fills exactly its width and height from (10, 30).
        assertEquals(0, others(img, 0xb42828, 10, 30, hud.getTitleWidth(), hud.getTitleHeight()));
        assertEquals(WHITE, rgb(img, 10 + hud.getTitleWidth(), 30));

        hud.loadArrow();
        hud.setArrowPos(50, 200);
        hud.setArrowFrame(1);
        hud.drawArrow(g);
        assertEquals(ARROW, rgb(img, 50, 200));
        assertEquals(WHITE, rgb(img, 50 + hud.getArrowWidth(), 200));
        hud.clearArrow();

        hud.loadCounter();
        hud.setCounterPos(100, 200);
        hud.setCounterFrame(1);
        // setCounterVisible(false) draws the frame mirrored. A flat sheet looks the same, so only
        // position and size are checked.
        hud.setCounterVisible(false);
        hud.drawCounter(g);
        assertEquals(200, hud.getCounterY());
        assertEquals(0, others(img, 0xc8a028, 100, 200, hud.getCounterWidth(), hud.getCounterHeight()));
        assertEquals(WHITE, rgb(img, 100 + hud.getCounterWidth(), 200));
        hud.clearCounter();
    }

    @Test
    public void panelsAndFramesDrawTheirRingsAndInteriors ( ) {
        hud.drawPlainPanel(g, new int[] { 20, 20, 50, 30 });
        // Boxes are {x, y, w, h}. The rings lie outside the box, from (16, 16), and the interior
        // runs to (20 + 50 - 1, 20 + 30 - 1) = (69, 49).
        assertEquals(11434790, rgb(img, 16, 16));
        assertEquals(9461532, rgb(img, 19, 19));
        assertEquals(8743, rgb(img, 20, 20));
        assertEquals(5651, rgb(img, 69, 49));
        hud.drawPanel(g, new int[] { 100, 20, 50, 30 }, true);
        assertEquals(16975, rgb(img, 100, 20));
        assertEquals(8743, rgb(img, 149, 49));
        hud.drawShadowPanel(g, new int[] { 20, 100, 50, 30 });
        assertEquals(526855, rgb(img, 20, 100));
        assertEquals(2830378, rgb(img, 23, 118));
        hud.drawBorderPanel(g, new int[] { 20, 150, 50, 10 });
        assertEquals(0, rgb(img, 20, 150));
        assertEquals(7756336, rgb(img, 19, 152));
        assertEquals(4075290, rgb(img, 18, 152));

        blank();
        // With two margins, 10 at the sides and 20 at the top and bottom, the interior runs from
        // (10, 20) to (229, 299) and the ring starts at (230, 300).
        hud.drawScreenFrame(g, 10, 20);
        assertEquals(8743, rgb(img, 10, 20));
        assertEquals(5651, rgb(img, 229, 299));
        assertEquals(9461532, rgb(img, 230, 300));
        blank();
        // Four margins go top, right, bottom, left, as in MENU_FRAME. The interior runs from (15,
        // 30) to (240 - 5 - 1, 320 - 40 - 1) = (234, 279).
        hud.drawScreenFrame(g, 30, 5, 40, 15);
        assertEquals(8743, rgb(img, 15, 30));
        assertEquals(5651, rgb(img, 234, 279));
        assertEquals(9461532, rgb(img, 235, 280));
    }

    @Test
    public void scrollingLineMovesOverTheTicksAndALineThatFitsStaysCentred ( ) {
        final String text = "a line much wider than its box";
        hud.setScrollText(text);
        hud.drawScrollingText(g, 20, 20, 60, 20, true);
        // A line wider than its 60x20 box at (20, 20) is clipped, so nothing lands right of x 80.
        assertTrue(others(img, WHITE, 20, 20, 60, 20) > 0);
        assertEquals(0, others(img, WHITE, 80, 0, 160, 320));
        // half a period on, the text has moved its whole width to the left
        for (int i = 0; i < font.getWidth(text); i++)
            hud.advanceScrollText();
        blank();
        hud.drawScrollingText(g, 20, 20, 60, 20, true);
        assertEquals(0, others(img, WHITE, 25, 20, 55, 20));

        hud.setScrollText("Hi");
        hud.advanceScrollText();
        blank();
        // A line that fits stays centred even after a tick, around x 50, the box's middle, and in
        // the box's height.
        hud.drawScrollingText(g, 20, 20, 60, 20, true);
        final int[] centred = pixels(img);
        blank();
        font.drawString(g, "Hi", 50 - font.getWidth("Hi") / 2, 20 + (20 - font.getHeight()) / 2);
        assertArrayEquals(pixels(img), centred);

        hud.clearScrollText();
        blank();
        hud.drawScrollingText(g, 20, 20, 60, 20, true);
        assertEquals(0, others(img, WHITE, 0, 0, 240, 320));
    }

    @Test
    public void scrollingBlockMovesUpOverTheTicksAndABlockThatFitsStaysCentred ( ) {
        final int lH = 2 * font.getHeight();
        hud.setScrollLines("one two three four five six", font.getWidth("three"));
        hud.drawScrollLines(g, 20, 20, 100, lH);
        assertTrue(others(img, WHITE, 20, 20, 100, lH) > 0);
        assertEquals(0, others(img, WHITE, 0, 20 + lH, 240, 300 - lH));
        // The test's period: the block's pixel height, line count times font height, times 5.
        final int period = font.getHeight() * font.wrapText("one two three four five six", font.getWidth("three")).length * 5;
        // An eighth of the period plus half the rest; a period of 280 gives 35 + 122 = 157 ticks.
        // After that, ink shows only in the box's top 3 rows.
        for (int i = 0; i < period / 8 + (period - period / 8) / 2; i++)
            hud.advanceScrollLines();
        blank();
        hud.drawScrollLines(g, 20, 20, 100, lH);
        assertEquals(0, others(img, WHITE, 20, 23, 100, lH - 3));

        hud.setScrollLines("Hi", 100);
        blank();
        hud.drawScrollLines(g, 20, 20, 100, 40);
        final int[] centred = pixels(img);
        blank();
        // A block that fits is left aligned at x 20 and centred on the box's middle row, 20 + 40 /
        // 2 = 40.
        font.drawString(g, "Hi", 20, 40 - font.getHeight() / 2);
        assertArrayEquals(pixels(img), centred);

        hud.clearScrollLines();
        blank();
        hud.drawScrollLines(g, 20, 20, 100, 40);
        assertEquals(0, others(img, WHITE, 0, 0, 240, 320));
    }

    @Test
    public void tickerLinesKeepTheirOwnTicks ( ) {
        hud.allocTickerLines(2);
        hud.setTickerLine("Hi", 0, 0);
        hud.setTickerLine("a ticker line wider than its box", 1, 0);
        hud.drawTickerLine(g, 1, 20, 60, 60, 20, false);
        assertTrue(others(img, WHITE, 20, 60, 60, 20) > 0);
        // tick 50 of the period of 100: the long line has left its box, the short one stays
        for (int i = 0; i < 50; i++)
            hud.advanceTickerLines();
        blank();
        hud.drawTickerLine(g, 0, 20, 20, 60, 20, true);
        hud.drawTickerLine(g, 1, 20, 60, 60, 20, false);
        assertEquals(0, others(img, WHITE, 25, 60, 55, 20));
        final int[] later = Arrays.copyOf(pixels(img), 240 * 40);
        blank();
        font.drawString(g, "Hi", 50 - font.getWidth("Hi") / 2, 20 + (20 - font.getHeight()) / 2);
        assertArrayEquals(Arrays.copyOf(pixels(img), 240 * 40), later);

        hud.clearTickerLines();
        blank();
        hud.drawTickerLine(g, 0, 20, 20, 60, 20, true);
        assertEquals(0, others(img, WHITE, 0, 0, 240, 320));
        // clearMenu takes the lines with their ticks
        hud.allocTickerLines(1);
        hud.setTickerLine("a ticker line wider than its box", 0, 0);
        hud.clearMenu();
        hud.advanceTickerLines();
        hud.drawTickerLine(g, 0, 20, 60, 60, 20, false);
        assertEquals(0, others(img, WHITE, 0, 0, 240, 320));
    }

    @Test
    public void headerAndTimeDisplayBlinkOnlyInTheLast15Seconds ( ) {
        final int digit = 0x00dc78;
        hud.drawHeader(g);
        assertEquals(0, rgb(img, 0, 0));
        assertEquals(5331023, rgb(img, 1, 2));
        assertEquals(2962475, rgb(img, 2, 5));
        assertEquals(15509346, rgb(img, 5, 38));
        assertEquals(526855, rgb(img, 84, 8));
        assertEquals(2830378, rgb(img, 87, 20));

        // "0:20": no blinking; the last digit sits at 86 + 10 + 6 + 10
        blank();
        hud.drawTimeDisplay(g, 3, 1, 0, new ElapsedClock(20000));
        assertEquals(digit, rgb(img, 87, 11));
        assertEquals(112, hud.getDigitSprite().x);
        assertEquals(0, hud.getDigitSprite().frame);
        // the lives row: five 12x12 cells from x 90, y 41, a fill mark on the first life only
        assertEquals(0x787878, rgb(img, 90, 41));
        assertEquals(0xfad200, rgb(img, 105, 44));
        assertEquals(0x787878, rgb(img, 117, 44));
        assertEquals(0x787878, rgb(img, 149, 52));
        assertEquals(WHITE, rgb(img, 150, 52));

        // "0:09" shows on ticks 6 to 9 of every 10; '9' is frame 10
        blank();
        hud.drawTimeDisplay(g, 1, 0, 0, new ElapsedClock(9000));
        // At tick 0 with 9 seconds left the digits are hidden: (87, 11) and (110, 44) stay white,
        // though the sprite is still given frame 10.
        assertEquals(WHITE, rgb(img, 87, 11));
        assertEquals(WHITE, rgb(img, 110, 44));
        assertEquals(10, hud.getDigitSprite().frame);
        hud.drawTimeDisplay(g, 1, 0, 6, new ElapsedClock(9000));
        assertEquals(digit, rgb(img, 87, 11));
        blank();
        hud.drawTimeDisplay(g, 1, 0, 0, new ElapsedClock(0));
        // With 0 ms left the digit shows at tick 0.
        assertEquals(digit, rgb(img, 87, 11));

        hud.releasePanelSprites();
        // releasePanelSprites drops the digit sprite. Loading again restores it for later tests
        // that share the HUD.
        assertNull(hud.getDigitSprite());
        hud.loadPanelSprites();
    }

    @Test
    public void barsShowTheirWarningRoundedFillThirdsAndMirroredBonus ( ) {
        // the right-anchored bar: inner 66x7 from (7, 25); 1 of 100 rounds up to one pixel
        hud.drawProgressBar(g, 1, 15, 100, true);
        assertEquals(2191200, rgb(img, 72, 25));
        // 1 of 100 over 66 pixels is 0.66, rounded up to one pixel at x 7 + 66 - 1 = 72, while x
        // 71 reads 0.
        assertEquals(0, rgb(img, 71, 25));
        hud.drawProgressBar(g, 50, 15, 100, false);
        // Without the anchor, 50 of 100 fills half the inner width, 33 pixels, from x 167 to 199.
        assertEquals(3735548, rgb(img, 167, 25));
        assertEquals(3735548, rgb(img, 199, 25));
        assertEquals(0, rgb(img, 200, 25));

        hud.drawSegmentedBar(g, 15, 30, false);
        // 15 of 30 splits the bar at x 200: pixels 167 to 199 and 200 to 232 show different
        // colours.
        assertEquals(16771910, rgb(img, 167, 15));
        assertEquals(16771910, rgb(img, 199, 15));
        assertEquals(16725760, rgb(img, 200, 15));
        assertEquals(16725760, rgb(img, 232, 15));

        assertEquals(16, hud.getBonusHeight());
        hud.drawBonus(g, 300);
        // The 16-pixel bar fills rows 300 to 315. The left half is mirrored, blue at x 0 and red
        // at 119, and the right half is as loaded, red at 120 and blue at 239.
        assertEquals(0x0000c8, rgb(img, 0, 300));
        assertEquals(0xc80000, rgb(img, 119, 300));
        assertEquals(0xc80000, rgb(img, 120, 300));
        assertEquals(0x0000c8, rgb(img, 239, 315));
    }

    @Test
    public void levelStripesDividersMarkersAndTiles ( ) {
        hud.drawStripes(g, 0);
        // With 0 the stripes reach row 303 and leave 304 white. With 2 they start at row 174, and
        // with 1 nothing is drawn.
        assertEquals(7960953, rgb(img, 0, 53));
        assertEquals(8554130, rgb(img, 239, 303));
        assertEquals(WHITE, rgb(img, 0, 304));
        blank();
        hud.drawStripes(g, 2);
        assertEquals(WHITE, rgb(img, 0, 173));
        assertEquals(4601658, rgb(img, 0, 174));
        assertEquals(2233614, rgb(img, 0, 302));
        blank();
        hud.drawStripes(g, 1);
        assertEquals(0, others(img, WHITE, 0, 0, 240, 320));

        // markers at 240 and 480 in the level, drawn only while on screen
        hud.drawDividers(g, 240, 0);
        assertEquals(8783629, rgb(img, 0, 208));
        assertEquals(13893950, rgb(img, 0, 210));
        assertEquals(930931, rgb(img, 0, 240));
        assertEquals(1595046, rgb(img, 239, 242));
        hud.drawDividers(g, 480, 0);
        assertEquals(0, others(img, WHITE, 0, 220, 240, 1));
        hud.drawDividers(g, 100, 0);
        // At camera 100 the marker at 240 sits at screen x 140, sampled at 141. At camera 300 the
        // one at 480 sits at 180.
        assertEquals(3289139, rgb(img, 141, 220));
        blank();
        hud.drawDividers(g, 300, 0);
        assertEquals(3289139, rgb(img, 181, 300));
        // Row 220 holds exactly three pixels of the marker colour.
        assertEquals(3, 240 - others(img, 3289139, 0, 220, 240, 1));

        hud.drawBackdropTiles(g);
        // The backdrop tiles cover the whole screen in one colour.
        assertEquals(0, others(img, 0x1e3c5a, 0, 0, 240, 320));
    }
}
