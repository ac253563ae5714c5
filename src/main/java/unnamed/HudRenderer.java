/*
 * Draws a game's heads-up display on a MIDP Graphics context through one shared instance. It lays
 * out a scrollable menu of plain lines, or a list of wrapped, selectable items whose visible
 * window is tracked line by line. It also animates a rising bonus marker with a number, and
 * scrolls text that is too long for its box using tick counters that the caller advances each
 * frame. Panels, the header with a countdown and slot row, progress bars, background stripes and
 * dividers are drawn as well. setSpriteLoader must run before any method that loads sprites or
 * reads screen size. A menu or list must be set before drawMenuItems or moveSelection, loadSprites
 * must run before showTimerAt, and loadPanelSprites must run before the header, time and bar
 * methods.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Only getInstance creates an instance, so every caller shares the menu, list, scroll and sprite
 * state below.
 */
public final class HudRenderer {

    /**
     * Starting highlight color in 0xRRGGBB form; setSelectedItemColor replaces highlightColor, not
     * this value.
     */
    private int             defaultHighlightColor = 0x00aaaaaa;
    /**
     * The two values that mode is compared with; drawMenuItems, moveSelection and setLineSpacing
     * branch on them.
     */
    private byte            menuMode = 0;
    private byte            listMode = 2;
    /**
     * Lines shown in menu mode; drawMenuItems skips null entries, so unwrapped arrays may contain
     * gaps.
     */
    private String[]        menuItems;
    /**
     * One array of wrapped lines per list entry; every list line count is summed from these
     * lengths.
     */
    private String[][]      wrappedItems;
    private int             itemCount;
    /**
     * Total wrapped lines over all list items; it is the total for the list scroll arrows and the
     * cap for maxDisplayableLines.
     */
    private int             listLength;
    /**
     * Menu lines that fit in menuBounds height, never more than itemCount.
     */
    private int             currentlyDisplayedItemCount;
    /**
     * List lines that fit in listBounds height, capped at listLength once setListItems finishes.
     */
    private int             maxDisplayableLines;
    /**
     * Index of the first menu line shown; the setters and moveSelection keep it within
     * 0..itemCount-currentlyDisplayedItemCount.
     */
    private int             displayOffset;
    /**
     * Inclusive index of the top item in the list window.
     */
    private int             firstDisplayedItem;
    /**
     * Menu area as {x, y, width, height}; width is the wrap width and height decides how many
     * lines fit. setLineSpacing refits only while this is non-null.
     */
    public int[]            menuBounds;
    /**
     * List area in the same {x, y, width, height} layout as menuBounds.
     */
    private int[]           listBounds;
    /**
     * Sum of wrapped lines of items firstDisplayedItem..lastDisplayedItem, before cutLines is
     * taken off.
     */
    private int             displayedLines;
    /**
     * Lines of all items above the window; drawMenuItems adds cutLines to it when the top item is
     * cut, to get the hidden-above count for the arrows.
     */
    private int             skippedLines;
    /**
     * Inclusive index of the bottom item in the list window; -1 when the list is empty.
     */
    private int             lastDisplayedItem;
    /**
     * Selected list item, moved only by moveSelection and kept inside the window.
     */
    public int              currentlySelectedItem;
    // -1: lines of the last shown item are cut off, -2: lines of the first shown item are cut off
    private int             scrollDirection;
    /**
     * Lines hidden from the first or last shown item, chosen by scrollDirection; always
     * displayedLines - maxDisplayableLines when set by a scroll.
     */
    private int             cutLines;
    /**
     * {x, y} for menu scroll arrows: frame 1 at this point when content follows, frame 0 one arrow
     * width to the left when content precedes.
     */
    private int[]           menuArrowPos;
    private int[]           listArrowPos;
    /**
     * Highlight bar {width, height}, centred vertically on each line of the selected item.
     */
    private int[]           highlightSize;
    private int             highlightColor = defaultHighlightColor;
    public int              lineSpacing = 2;
    /**
     * Shared by menu and list, so whichever setter ran last decides the alignment for both.
     */
    private boolean         centered;
    private static HudRenderer inst;
    private TextFont        font;
    /**
     * mode starts at 0, which equals menuMode, so a new instance is in menu mode.
     */
    private byte            mode;
    /**
     * Screen width given at construction, used only to centre lines horizontally.
     */
    private int             width;
    /**
     * Shared by loadArrow and drawScrollArrows, so frame and position set by one are seen by the
     * other; clearMenu disposes it.
     */
    private Sprite          arrowSprite;
    private Sprite          bonusSprite;
    /**
     * True from showTimerAt until updateTimer reaches tick 20 or hideBonus is called.
     */
    private boolean         bonusVisible = false;
    /**
     * Updates since showTimerAt; it only grows while visible and visibility ends at 20, so the
     * byte cannot overflow.
     */
    private byte            bonusTicks = 0;
    /**
     * Frame shown from tick 3 to tick 19 of the bonus animation.
     */
    private byte            bonusFrame = 0;
    /**
     * Frames are indexed by a decimal digit, as updateTimer and drawTimer select frame value % 10
     * and value / 10.
     */
    private Sprite          digitSprite;
    /**
     * Number drawn beside the bonus marker; 0 means no number.
     */
    private byte            bonusValue = 0;
    private Sprite          titleSprite;
    /**
     * Arrow used by the public arrow methods; it is null until loadArrow and after clearArrow, so
     * those methods need loadArrow first.
     */
    private Sprite          currentArrow;
    private Sprite          counterSprite;

    /**
     * Shared loader for images and screen size; every sprite load and every full-screen width or
     * height goes through it.
     */
    private static SpriteLoader spriteLoader = null;

    /**
     * Level {width, height} in level coordinates; drawDividers places markers at thirds of the
     * width.
     */
    public static int[]     levelSize = {
            720, 320
    };

    /**
     * Two sets of band heights drawn top to bottom by drawStripes; the first sums to 251 pixels,
     * the second to 129.
     */
    private final int[][]   stripeHeights = {
            { 10, 24, 37, 105, 5, 8, 62 }, { 7, 10, 24, 28, 4, 4, 52 }
    };

    /**
     * Top y of each divider area, moved up by SpriteLoader.offsetY; drawDividers uses only index
     * 1.
     */
    private final int[]     stripeTop = { 173 - SpriteLoader.offsetY, 208 - SpriteLoader.offsetY };
    /**
     * Vertical gap between divider pairs, paired by index with stripeTop.
     */
    private final int[]     stripeGap = { 16, 28 };

    /**
     * Height of each divider line; a divider pair is two lines.
     */
    public static int       lineThickness = 2;

    public static int[]     hudRect = { 88, 15, 78, 11 };

    public static int       hudMargin = 16;
    /**
     * One color per band, parallel to stripeHeights; filled in by the constructor.
     */
    private final int[][]   stripeColors;

    /**
     * One color per one-pixel ring, outermost first, drawn by drawPanel.
     */
    public static int[]     panelBorderColors = { 11434790, 15456143, 8404241, 9461532 };
    /**
     * Ring colors for drawShadowPanel, outermost first, with rounded corners.
     */
    public static int[]     shadowPanelColors = { 12951635, 7818004, 11106351, 5383939 };
    /**
     * Its length is the border width in pixels; index 1 is the outer ring and index 0 the inner
     * one.
     */
    public static int[]     borderColors = { 7756336, 4075290 };

    /**
     * Single line that scrolls sideways when wider than its box.
     */
    private String          scrollText;
    /**
     * Wrapped lines that scroll vertically when taller than their box.
     */
    private String[]        scrollLines;
    /**
     * Independent one-line tickers, each with its own tick in tickerTicks at the same index.
     */
    private String[]        tickerLines;
    /**
     * Shared by scrollText and scrollLines; each of their setters resets it to 0.
     */
    private int             scrollTick;
    private int[]           tickerTicks;
    /**
     * Ticks in one sideways cycle; drawScrollingText recomputes it from the text width.
     */
    private int             scrollPeriod;
    /**
     * Ticks in one vertical cycle; drawScrollLines recomputes it from the total text height.
     */
    private int             linesPeriod;
    private int             tickerPeriod;
    /**
     * Index 0 draws the time characters, 1 is the marker placed inside filled slots, 2 is the slot
     * frame and 3 the backdrop tile.
     */
    private Sprite[]        panelSprites;
    private Sprite          bonusBar;
    /**
     * x position that the time display and both bars are laid out around.
     */
    public int              centerX;
    public int              topBarHeight;
    /**
     * Outer bar width including the border; the fill area is this minus twice the border width.
     */
    private int             barWidth;
    private int             barThickness;
    /**
     * Defaults that loadPanelSprites copies into centerX, topBarHeight and barThickness.
     */
    public static int       defaultCenterX = 120;
    public static int       headerHeight = 53;
    public static int       defaultBarThickness = 11;

    /**
     * Builds the singleton; the periods are scaled by SpriteLoader.scaleNumerator /
     * ScreenScale.scaleDenominator, so they depend on both being set already.
     */
    private HudRenderer ( TextFont font, int width ) {
        stripeColors = new int[][] { { 7960953, 8816262, 10263708, 11053995, 6184541, 7961990, 8554130 },
                { 4601658, 9263676, 14201908, 12370556, 8141329, 3416847, 2233614 } };
        scrollTick = 0;
        // Multiplying before dividing keeps integer precision; with a ratio of 3 to 2 the period
        // is 100 * 3 / 2 = 150 ticks.
        scrollPeriod = 100 * SpriteLoader.scaleNumerator / ScreenScale.scaleDenominator;
        linesPeriod = 200 * SpriteLoader.scaleNumerator / ScreenScale.scaleDenominator;
        tickerPeriod = 100 * SpriteLoader.scaleNumerator / ScreenScale.scaleDenominator;
        this.font                 = font;
        this.width                = width;
    }

    /**
     * Loads the bonus and digit sprites only when absent, so repeated calls reuse them until
     * clearTimerSprites disposes them.
     */
    public final void loadSprites ( ) {
        if ( bonusSprite == null) {
            bonusSprite = spriteLoader.loadSprite("921",".png",1, 5);
        }
        if (digitSprite == null) {
            digitSprite = spriteLoader.loadSprite("922",".png",10, 1);
        }
    }

    /**
     * Advances the bonus animation by one tick and must run once per frame before drawTimer. The
     * marker rises 2 pixels per call, shows frame 0 on tick 0, frame 1 on ticks 1 and 2,
     * bonusFrame on ticks 3 to 19, and hides on tick 20.
     */
    public final void updateTimer ( ) {
        if (bonusVisible) {
            bonusSprite.setPosition(bonusSprite.x,bonusSprite.y-2);
            if (bonusTicks < 1)
                bonusSprite.setFrame(0);
            else if (bonusTicks < 3)
                bonusSprite.setFrame(1);
            else if (bonusTicks < 20)
                bonusSprite.setFrame(bonusFrame);
            else {
                // Clearing the value here stops the digit from being placed or drawn after the
                // marker hides.
                bonusVisible = false;
                bonusValue = 0;
            }
            // The digit is placed again on every tick, 15 pixels right of the marker and
            // bottom-aligned with it, so it follows the rising marker.
            if (bonusValue != 0) {
                if ( bonusValue < 10 )
                    digitSprite.setFrame(bonusValue);
                else{
                    // Units digit only; for 23 this selects frame 3, and drawTimer adds the tens
                    // digit.
                    digitSprite.setFrame(bonusValue % 10);
                }
                digitSprite.setPosition(bonusSprite.x + 15, bonusSprite.y + bonusSprite.height - digitSprite.height);

            }
            bonusTicks++;
        }
    }

    /**
     * Sets the value after showTimerAt, because showTimerAt leaves bonusValue as it was.
     */
    public final void showBonus ( byte frame, byte value, int x, int y ) {
        showTimerAt( frame, x, y);
        bonusValue = value;
    }

    /**
     * Restarts the animation centred on (x, y), using the size of frame 0; loadSprites must have
     * run.
     */
    public final void showTimerAt( byte frame, int x, int y) {
        bonusVisible = true;
        bonusFrame = frame;
        bonusTicks = 0;
        bonusSprite.setFrame(0);
        bonusSprite.setPosition(x-bonusSprite.width/2,y-bonusSprite.height/2);
    }

    /**
     * Draws the marker and, once its frame is at least 2, the number. That frame is reached only
     * after updateTimer has run, so the digit position it set is current.
     */
    public final void drawTimer (Graphics graphics) {
        if (bonusVisible) {
            bonusSprite.paint(graphics);
            if (bonusValue != 0 && bonusSprite.frame >= 2) {
                // For two digits, the digit is moved one width left for the tens, painted, then
                // moved back and set to the units before the shared paint below. For 23 this
                // paints 2 then 3, and the position is restored.
                if (bonusValue >= 10) {
                    digitSprite.setFrame(bonusValue / 10);
                    digitSprite.setPosition(digitSprite.x - digitSprite.width, digitSprite.y);
                    digitSprite.paint(graphics);
                    digitSprite.setFrame(bonusValue % 10);
                    digitSprite.setPosition(digitSprite.x + digitSprite.width, digitSprite.y);
                }
                digitSprite.paint(graphics);
            }
        }
    }

    /**
     * Stops drawing at once; the sprites stay loaded.
     */
    public final void hideBonus () {
        bonusVisible = false;
        bonusValue = 0;
    }

    public final void loadTitle () {
        titleSprite = spriteLoader.loadImage("027");
    }

    public final void setTitlePos (final int x, final int y ) {
        titleSprite.setPosition(x,y);
    }

    public final void drawTitle (final  Graphics g ) {
        titleSprite.paint ( g );
    }

    public final int getTitleHeight () {
        return titleSprite.height;
    }

    public final int getTitleWidth () {
        return titleSprite.width;
    }

    public final int getTitleY () {
        return titleSprite.y;
    }

    /**
     * Disposes and drops the title so loadTitle loads it fresh next time; safe to call when none
     * is loaded.
     */
    public final void releaseTitle () {
        if (titleSprite!=null) {
            titleSprite.dispose();
            titleSprite = null;
        }
    }

    /**
     * Reuses the arrow shared with drawScrollArrows, so scrolling may have changed its frame and
     * position; set both before drawArrow.
     */
    public final void loadArrow () {
        if ( arrowSprite == null) {
            arrowSprite = spriteLoader.loadSprite("022",".png",2, 1);
        }
        currentArrow = arrowSprite;
    }

    public final void clearArrow () {
        currentArrow = null;
    }

    public final void setArrowPos (final int x, final int y ) {
        currentArrow.setPosition(x,y);
    }

    public final void setArrowFrame (int i ) {
        currentArrow.setFrame(i);
    }

    public final void drawArrow (final  Graphics g ) {
        currentArrow.paint ( g );
    }

    public final int getArrowWidth () {
        return currentArrow.width;
    }

    public final int getArrowHeight () {
        return currentArrow.height;
    }

    /**
     * Replaces any counter reference; the counter methods below need this call first.
     */
    public final void loadCounter () {
        counterSprite = spriteLoader.loadSprite("020",2, 1);
    }

    public final void clearCounter () {
        counterSprite = null;
    }

    public final void setCounterPos (final int x, final int y ) {
        counterSprite.setPosition(x,y);
    }

    public final void setCounterFrame (int i ) {
        counterSprite.setFrame(i);
    }

    public final void setCounterVisible (boolean vis ) {
        counterSprite.setVisible(vis);
    }

    public final void drawCounter (final  Graphics g ) {
        counterSprite.paint ( g );
    }

    public final int getCounterWidth () {
        return counterSprite.width;
    }

    public final int getCounterHeight () {
        return counterSprite.height;
    }

    public final int getCounterY () {
        return counterSprite.y;
    }

    /**
     * Draws scroll arrows only when not everything fits. offset is the hidden amount above, so the
     * forward arrow is drawn unless offset is at its maximum total - visible, and the back arrow
     * is drawn unless offset is 0. Example: total 10, visible 4, offset 6 draws only the back
     * arrow.
     */
    private void drawScrollArrows (final  Graphics g, final  int[] arrowPos, final  int total, final  int visible, final  int offset ) {
        if (visible < total) {
            // The shared arrow is loaded lazily here, so arrows can appear without loadArrow;
            // drawing is skipped if it is still null.
            if ( arrowSprite == null )
                arrowSprite = spriteLoader.loadSprite("022",".png",2, 1);
            if ( arrowSprite !=null){
                if (offset != total - visible) {
                    arrowSprite.setFrame(1);
                    arrowSprite.setPosition(arrowPos[0],arrowPos[1]);
                    arrowSprite.paint(g);
                }
                if (offset !=0) {
                    arrowSprite.setFrame(0);
                    arrowSprite.setPosition(arrowPos[0] - arrowSprite.width,arrowPos[1]);
                    arrowSprite.paint(g);
                }
            }
        }
    }

    /**
     * offsetY is passed for top and bottom and offsetX for right and left, matching the other
     * overload's order of top, right, bottom, left.
     */
    public final void drawScreenFrame (final  Graphics g, final  int offsetX, final  int offsetY ) {
        drawScreenFrame(g,offsetY,offsetX,offsetY,offsetX);
    }

    /**
     * The frame is the screen less the insets; a 240-wide screen with left and right of 10 gives a
     * panel 220 wide.
     */
    public final void drawScreenFrame (final  Graphics g, int top, int right, int bottom, int left ) {
        drawPlainPanel(g, new int[]{left, top, spriteLoader.getWidth()-left-right, spriteLoader.getHeight()-top-bottom});
    }

    public final void drawMenuItems (final  Graphics g, final  boolean arrows ) {
        // Menu lines are spaced by font height plus lineSpacing; centred lines use the width
        // given at construction, not menuBounds.
        if (mode == menuMode) {
            // Exclusive end; it cannot pass itemCount because every setter and moveSelection keeps
            // displayOffset + currentlyDisplayedItemCount within itemCount.
            int end= displayOffset + currentlyDisplayedItemCount;
            for (int i= displayOffset; i< end; i++) {
                if (menuItems[i]!=null) {
                    // Centred x is width/2 minus half the text width; a 60-pixel line on a
                    // 240-wide screen starts at 90.
                    if (centered)   font.drawString(g,menuItems[i],width/2- font.getWidth(menuItems[i])/2, menuBounds[1]+
                            (i- displayOffset)*( font.getHeight()+ lineSpacing));
                    else {
                        font.drawString(g,menuItems[i], menuBounds[0], menuBounds[1]+(i- displayOffset)*( font.getHeight()+ lineSpacing));
                    }
                }
            }
            if (arrows)
                drawScrollArrows(g, menuArrowPos, itemCount, currentlyDisplayedItemCount, displayOffset);
            return;
        }
        if (mode == listMode) {
            int line = 0;
            // The caller's color is saved so it can be restored after each highlight fill.
            final  int old= g.getColor();
            // Draws every visible wrapped line; the line counter keeps running across items so all
            // lines are spaced evenly. The first or last item skips cutLines lines, as
            // scrollDirection says.
            for ( int i = firstDisplayedItem; i <= lastDisplayedItem; i++) {
                int from, to;
                if (i == firstDisplayedItem && scrollDirection ==-2) {
                    from =cutLines;
                    to = wrappedItems[i].length;
                }else
                if (i == lastDisplayedItem && scrollDirection ==-1) {
                    from =0;
                    to = wrappedItems[i].length-cutLines;
                }else{
                    from =0;
                    to = wrappedItems[i].length;
                }
                for (int k = from; k < to; k++) {
                    if ( i == currentlySelectedItem )
                    {
                        // highlightSize holds the highlight width and height. The bar is centred
                        // vertically on the text line and raised 1 pixel; for example, font height
                        // 12 and bar height 16 start it 3 pixels above the text. The color is set
                        // back so the text keeps the caller's color.
                        g.setColor(highlightColor);
                        // When not centered, the bar is shifted left by half the width difference,
                        // which centres it on the list area when the bar is wider. Example: area
                        // 100 wide, bar 120 wide, bar starts 10 pixels left of listBounds[0].
                        if (centered)
                            g.fillRect(width/ 2 -highlightSize [0]/2,listBounds[1]+ line *( font.getHeight()+ lineSpacing)-(highlightSize [1]- font.getHeight())/2-1, highlightSize [0], highlightSize [1]);
                        else
                            g.fillRect(listBounds[0]-Math.abs(highlightSize [0]-listBounds[2])/2,listBounds[1]+ line *( font.getHeight()+ lineSpacing)-(highlightSize [1]- font.getHeight())/2-1, highlightSize [0], highlightSize [1]);
                        g.setColor(old);
                    }
                    if (centered)
                        font.drawString(g,wrappedItems[i][k],width/2- font.getWidth(wrappedItems[i][k])/2, listBounds[1]+ line *( font.getHeight()+ lineSpacing));
                    else
                        font.drawString(g,wrappedItems[i][k], listBounds[0], listBounds[1]+ line *( font.getHeight()+ lineSpacing));
                    // Counts drawn lines, not items, so y keeps stepping evenly across item
                    // boundaries.
                    line++;
                }
            }
            // The offset is the number of lines hidden above: skippedLines, plus cutLines when the
            // top item is cut. With skippedLines 3 and a top cut of 1, offset is 4.
            if (arrows)
                drawScrollArrows( g,listArrowPos,listLength, maxDisplayableLines, skippedLines +(scrollDirection ==-2?cutLines:0));
        }
    }

    /**
     * Scrolls the menu or list one step: act[0] of -1 moves up and -2 moves down; any other value
     * does nothing. In list mode the window is the items firstDisplayedItem..lastDisplayedItem;
     * displayedLines holds their total wrapped lines, skippedLines the lines of all items above the
     * window, and cutLines = displayedLines - maxDisplayableLines is how many lines are cut from
     * the first or last shown item.
     */
    public final void moveSelection (final  int[] act ) {
        // Menu mode has no selection; each step moves the shown lines by one, and a step at either
        // end does nothing.
        if (mode == menuMode) {
            if (act[0]==-1){
                if ( displayOffset >0) {
                    displayOffset--;
                    return;
                }
            }
            else if (act[0]==-2 && displayOffset < itemCount -currentlyDisplayedItemCount){
                displayOffset++;
                return;
            }
        }
        else if (mode == listMode) {

            if (act[0]==-1){
                // The selection moves inside the window, and the window changes only once the
                // selection lands on the top item.
                if (currentlySelectedItem > firstDisplayedItem){
                    currentlySelectedItem--;
                    if (currentlySelectedItem == firstDisplayedItem) {
                        // The selection reached the top shown item, so items are dropped from the
                        // bottom while the rest still fill the window; any overflow is then cut
                        // from the last item. Example: window 5 lines, shown items of 2, 3 and 2
                        // lines: 7 - 2 >= 5, so the last item goes, displayedLines becomes 5 and
                        // cutLines 0.
                        while ( displayedLines > maxDisplayableLines && displayedLines - wrappedItems[lastDisplayedItem].length >= maxDisplayableLines){
                            displayedLines -= wrappedItems[lastDisplayedItem].length;
                            lastDisplayedItem--;
                        }
                        // Cutting from the bottom keeps the selected top item whole; the while
                        // loop leaves cutLines smaller than the last item's length.
                        scrollDirection = -1;
                        cutLines = displayedLines - maxDisplayableLines;
                        return;
                    }
                }else
                if (currentlySelectedItem == firstDisplayedItem && firstDisplayedItem >0) {
                    // The window grows by one item at the top, so its lines move from skippedLines
                    // into displayedLines before trimming at the bottom.
                    firstDisplayedItem--;
                    currentlySelectedItem--;
                    // firstDisplayedItem has already been lowered, so this adds the lines of the
                    // newly shown top item.
                    displayedLines +=wrappedItems[firstDisplayedItem].length;
                    skippedLines -=wrappedItems[firstDisplayedItem].length;
                    while ( displayedLines > maxDisplayableLines && displayedLines -wrappedItems[lastDisplayedItem].length >= maxDisplayableLines){
                        displayedLines -= wrappedItems[lastDisplayedItem].length;
                        lastDisplayedItem--;
                    }
                    scrollDirection = -1;
                    cutLines = displayedLines - maxDisplayableLines;
                    return;
                }
            }
            else if (act[0]==-2){
                // Mirror of moving up: the window changes only when the selection lands on the
                // bottom item.
                if (currentlySelectedItem < lastDisplayedItem){
                    currentlySelectedItem++;
                    if (currentlySelectedItem == lastDisplayedItem) {
                        // Items are dropped from the top while the rest still fill the window, and
                        // their lines move into skippedLines. The top item then takes the cut, so
                        // the selected bottom item is drawn whole.
                        while ( displayedLines > maxDisplayableLines && displayedLines - wrappedItems[firstDisplayedItem].length >= maxDisplayableLines){
                            displayedLines -= wrappedItems[firstDisplayedItem].length;
                            skippedLines +=wrappedItems[firstDisplayedItem].length;
                            firstDisplayedItem++;
                        }
                        scrollDirection =-2;
                        cutLines = displayedLines - maxDisplayableLines;
                        return;
                    }
                }else
                if (currentlySelectedItem == lastDisplayedItem && lastDisplayedItem < wrappedItems.length-1) {
                    lastDisplayedItem++;
                    currentlySelectedItem++;
                    displayedLines +=wrappedItems[lastDisplayedItem].length;
                    while ( displayedLines > maxDisplayableLines && displayedLines -wrappedItems[firstDisplayedItem].length >= maxDisplayableLines){
                        displayedLines -= wrappedItems[firstDisplayedItem].length;
                        skippedLines +=wrappedItems[firstDisplayedItem].length;
                        firstDisplayedItem++;
                    }
                    // -2 cuts lines from the top item, so the newly added bottom item is drawn
                    // whole.
                    scrollDirection =-2;
                    cutLines = displayedLines - maxDisplayableLines;
                }
            }
        }
    }

    /**
     * Creates the instance on first call only; later calls return it and ignore their font and
     * width.
     */
    public static final HudRenderer getInstance(TextFont font, int width ) {
        if (inst == null)
            inst = new HudRenderer( font, width);
        return inst;
    }

    public static final void setSpriteLoader( SpriteLoader loader) { HudRenderer.spriteLoader = loader; }
    /**
     * Packs the parts into 0xRRGGBB; each part is expected in 0..255, and (255, 128, 0) gives
     * 0xFF8000.
     */
    public final void setSelectedItemColor (final  int r, final  int g, final  int b ) {
        highlightColor = (r << 16) | (g << 8) | b;
    }


    public final void setLineSpacing( final  int spacing) {
        lineSpacing = spacing;
        if (menuBounds!=null) {
            // Recomputes how many menu lines fit at the new spacing, and keeps the shown lines
            // within the menu; this happens only after a menu or text has been set.
            currentlyDisplayedItemCount = Math.min(menuBounds[3] / ( font.getHeight()+ lineSpacing),itemCount);
            // Pulls the offset back if fewer lines now fit; with 10 items, 6 fitting and offset 7,
            // it becomes 4.
            displayOffset = Math.min(displayOffset, itemCount - currentlyDisplayedItemCount);
            if (mode == listMode) {
                // The list window is refit to listBounds: items are dropped from the bottom while
                // the rest still fill it. It takes on no new items, so it holds at most
                // displayedLines.
                maxDisplayableLines = Math.min(listBounds[3] / ( font.getHeight()+ lineSpacing), displayedLines);
                while ( displayedLines > maxDisplayableLines && displayedLines - wrappedItems[lastDisplayedItem].length >= maxDisplayableLines){
                    displayedLines -= wrappedItems[lastDisplayedItem].length;
                    lastDisplayedItem--;
                }
                // After a refit any cut goes to the bottom item, whatever the direction was
                // before.
                scrollDirection = -1;
                cutLines = displayedLines - maxDisplayableLines;
            }
        }
    }

    /**
     * Wraps each entry to the width bounds[2] and opens the list window at the first item. bounds
     * and text are both read before the null test, so neither may be null.
     */
    public final void setListItems (final  String[] text, final  int[] bounds, final  int[] barSize, final  int[] arrowPos, final  boolean center
    ) {
        // The arrays are stored as given, not copied, so later changes by the caller show through.
        listBounds =bounds;
        listArrowPos = arrowPos;
        highlightSize = barSize;
        centered  = center;

        listLength = 0;
        // All window counters start at zero, so the window opens at the top with item 0 selected.
        displayedLines = skippedLines = cutLines = 0;
        firstDisplayedItem = lastDisplayedItem = currentlySelectedItem = 0;

        // Lines that fit before the cap; height 100 with font 12 and spacing 2 gives 100 / 14 = 7.
        maxDisplayableLines = bounds[3]/( font.getHeight()+ lineSpacing);
        wrappedItems = new String[text.length][];
        if (bounds != null && text != null) {
            for (int i = 0; i < text.length; i++) {
                // Each entry is wrapped to the list width, and its line count is added to the list
                // total.
                wrappedItems[i] =  font.wrapText(text[i],bounds[2]);
                listLength += wrappedItems[i].length;
            }

            // Adds whole items until the window is full. lastDisplayedItem counts the items taken
            // and is turned into an inclusive index below. Example: window 4 lines, items of 3, 2
            // and 1 lines: after two items displayedLines is 5, cutLines is 1, and
            // lastDisplayedItem ends at 1, with the last line of item 1 cut off.
            for (int i = 0; i < text.length; i++) {
                if (displayedLines < maxDisplayableLines){
                    displayedLines += wrappedItems[i].length;
                    lastDisplayedItem++;
                }
                if (displayedLines >= maxDisplayableLines){
                    // scrollDirection is set only when the window overflows. Otherwise it keeps
                    // its old value, which has no effect on drawing because cutLines stays 0.
                    scrollDirection = -1;
                    cutLines = displayedLines - maxDisplayableLines;
                    break;
                }
            }
            // Turns the count of items taken into an inclusive index; an empty text array leaves
            // -1, so nothing is drawn.
            lastDisplayedItem--;
        }

        // Capping at the list total makes visible equal total for a short list, so no scroll
        // arrows are drawn; 7 fitting with 5 lines gives 5.
        maxDisplayableLines = Math.min(maxDisplayableLines,listLength);

        mode = listMode;
    }


    /**
     * bounds[3] is read unconditionally below, so bounds must not be null.
     */
    public final void setMenuText (final  String text, final  int[] bounds, final  int[] arrowPos, boolean center ) {
        // The alignment set here also applies to any list drawn later, as the flag is shared.
        menuBounds =bounds;menuArrowPos =arrowPos;centered =center;
        displayOffset = 0;
        if (bounds != null)
            menuItems =  font.wrapText(text, bounds[2]);
        // The text is wrapped into lines at the menu width, and the scroll range is measured in
        // those lines.
        itemCount = menuItems.length;
        // Example: height 60 with font 12 and spacing 2 fits 4 lines; with 3 items all 3 show and
        // no arrows appear.
        currentlyDisplayedItemCount = Math.min(bounds[3] / ( font.getHeight()+ lineSpacing), itemCount);
        mode = menuMode;
    }

    /**
     * The lines are used as given, without wrapping, so a line wider than bounds[2] is drawn at
     * full length.
     */
    public final void setMenuItems (final  String[] lines, final  int[] bounds, final  int[] arrowPos, final  boolean center ) {
        menuBounds =bounds;
        menuArrowPos =arrowPos;
        centered  = center;
        menuItems = lines;
        displayOffset = 0;
        itemCount = menuItems.length;
        currentlyDisplayedItemCount = Math.min(bounds[3] / ( font.getHeight()+ lineSpacing), itemCount);
        mode = menuMode;
    }


    /**
     * Resets both menu and list state and disposes the shared arrow, so loadArrow or
     * drawScrollArrows must load it again.
     */
    public final void clearMenu () {
        // Each row is cleared before the outer array is dropped.
        if (wrappedItems!=null) {
            for (int i=0;i<wrappedItems.length; i++) {
                wrappedItems[i] = null;
            }
            wrappedItems = null;
        }
        menuItems = null;
        menuBounds = null;
        listBounds = null;
        menuArrowPos = null;
        listArrowPos = null;
        highlightSize = null;
        if ( arrowSprite !=null){
            arrowSprite.dispose();
            arrowSprite = null;
        }
        // Releases the ticker lines and their tick array together with the menu state.
        SpriteLoader.release(tickerTicks);
        tickerTicks = null;
        clearTickerLines();
    }

    /**
     * Disposes the bonus sprites; loadSprites must run again before showTimerAt.
     */
    public final void clearTimerSprites () {
        if (bonusSprite !=null){
            bonusSprite.dispose();
            bonusSprite = null;
        }
        if (digitSprite !=null) {
            digitSprite.dispose();
            digitSprite = null;
        }
    }

    public final void clearScrollText () {
        scrollText = null;
    }

    public final void clearScrollLines () {
        SpriteLoader.release(scrollLines);
        scrollLines= null;
    }

    public final void clearTickerLines() {
        SpriteLoader.release(tickerLines);
        tickerLines = null;
    }

    /**
     * Each ring color fills a rect one pixel larger on every side than the next, so later fills
     * leave one-pixel bands. Example: bounds {10,10,100,50} give a first rect at (6,6) of 108x58
     * and a last at (9,9) of 102x52.
     */
    public final void drawPanel (final  Graphics g, final  int[] bounds, final  boolean shadow ) {
        for (int i=0;i<panelBorderColors.length; i++) {
            g.setColor(panelBorderColors[i]);
            g.fillRect(bounds[0] -panelBorderColors.length+i, bounds[1] -panelBorderColors.length+i, bounds[2] +(panelBorderColors.length-i)*2, bounds[3] +(panelBorderColors.length-i)*2);
        }

        // The inner fill is drawn in one color, then a second fill stops 3 pixels short of the
        // right and bottom edges, leaving a 3-pixel edge in the first color.
        if (shadow) {
            g.setColor(8743);
            g.fillRect(bounds[0], bounds[1], bounds[2], bounds[3]);

            g.setColor(16975);
            g.fillRect(bounds[0], bounds[1], bounds[2]-3, bounds[3]-3);
            return;
        }
        g.setColor(5651);
        g.fillRect(bounds[0], bounds[1], bounds[2], bounds[3]);

        g.setColor(8743);
        g.fillRect(bounds[0], bounds[1], bounds[2]-3, bounds[3]-3);
    }

    public final void drawPlainPanel (final  Graphics g, final  int[] bounds ) {
        drawPanel(g,bounds,false);
    }

    /**
     * Same ring scheme as drawPanel with 3-pixel rounded corners, then a filled interior with a
     * lighter band over the lower half.
     */
    public final void drawShadowPanel (final  Graphics g, final  int[] bounds ) {
        for (int i=0;i<shadowPanelColors.length; i++) {

            g.setColor(shadowPanelColors[i]);
            g.fillRoundRect(
                    bounds[0] -shadowPanelColors.length+i, bounds[1] -shadowPanelColors.length+i,
                    bounds[2] +(shadowPanelColors.length-i)*2, bounds[3] +(shadowPanelColors.length-i)*2,
                    3, 3
            );

        }

        g.setColor(526855);
        g.fillRect(bounds[0], bounds[1], bounds[2], bounds[3]);

        g.setColor(2830378);
        // The band starts 3 pixels below the middle and is inset 3 pixels on each side; a height
        // of 20 gives a band from y+13 that is 6 pixels tall.
        g.fillRect(bounds[0]+3, bounds[1]+bounds[3]/2+3, bounds[2]-6, bounds[3]/2-4);
    }

    public final void drawBorderPanel (final  Graphics g, final  int[] bounds ) {
        g.setColor(borderColors[1]);
        // With two border colors the outer rounded ring reaches 2 pixels out and the inner ring 1
        // pixel out, then the interior is filled black.
        g.fillRoundRect(bounds[0]- borderColors.length, bounds[1]- borderColors.length, bounds[2]+ borderColors.length*2, bounds[3]+ borderColors.length*2, 3, 3);

        g.setColor(borderColors[0]);
        g.fillRect(bounds[0]- borderColors.length+1,bounds[1]- borderColors.length+1, bounds[2]+( borderColors.length-1)*2, bounds[3]+(
                borderColors.length-1)*2);

        g.setColor(0x00000000);
        g.fillRect(bounds[0],bounds[1],bounds[2],bounds[3]);
    }

    /**
     * Resetting the tick makes the new text start from its resting position.
     */
    public  final void setScrollText     (final  String text ) {scrollText=text;scrollTick=0;}
    /**
     * Old wrapped lines are released before the text is wrapped to width lW.
     */
    public  final void setScrollLines    (final  String text, final  int lW ) {SpriteLoader.release(scrollLines);scrollLines= font.wrapText(text,lW);scrollTick=0;}
    /**
     * Both arrays are sized to count, and setTickerLine must keep index below it.
     */
    public  final void allocTickerLines(final  int count) {SpriteLoader.release(tickerLines);tickerLines=new String[count];tickerTicks=new int[count];}
    public  final void setTickerLine(final  String text, final  int index, final  int tick ) {tickerLines[index]=text;tickerTicks[index]=tick;}
    /**
     * Advances the shared tick, wrapping at scrollPeriod; call once per frame before
     * drawScrollingText.
     */
    public  final void advanceScrollText (){if (scrollText !=null){scrollTick=++scrollTick%scrollPeriod;}}
    public  final void advanceScrollLines (){if (scrollLines!=null){scrollTick=++scrollTick%linesPeriod;}}
    /**
     * Only lines that are set advance; each one wraps at tickerPeriod.
     */
    public  final void advanceTickerLines (){if (tickerLines!=null){for (int i=0; i<tickerLines.length; i++){if (tickerLines[i]!=null)tickerTicks[i]=++tickerTicks[i]%tickerPeriod;}}}
    public  final void drawScrollingText ( final  Graphics g, int x, int y, int lW, int lH, boolean center ) {
        if ( scrollText != null ) {
            if (font.getWidth( scrollText) > lW) {
                // The period is twice the text width, scaled; a 150-pixel line with a ratio of 1
                // gives 300 ticks.
                scrollPeriod= font.getWidth(scrollText)*2*SpriteLoader.scaleNumerator/ ScreenScale.scaleDenominator;
                int offset;
                // The text rests for the first and last eighth of the period. Between them it
                // moves left from 0 until the middle tick, then restarts on the right and returns
                // to 0 at seven eighths. The peak shift is (scaleDenominator / 20) * textWidth,
                // and this integer division happens first.
                if (scrollTick <scrollPeriod/8)
                    offset =0;
                else
                if (scrollTick <scrollPeriod*7/8){
                    offset =  ScreenScale.scaleDenominator /20* font.getWidth(scrollText)*(
                            (scrollTick >scrollPeriod/2?scrollPeriod*7/8-scrollTick :-(scrollTick -scrollPeriod/8))
                    )/(scrollPeriod*3/8);
                }
                else
                    offset =0;
                // The clip keeps the shifted text inside the box; it is reset afterwards to the
                // whole screen, not to any clip the caller had set.
                g.setClip(x,y,lW,lH);
                // Vertical centring: a box 20 high with font 12 draws at y + 4.
                font.drawString(g,scrollText,x+offset,y+(lH- font.getHeight())/2);
                g.setClip(0,0,spriteLoader.getWidth(),spriteLoader.getHeight());
                return;
            }
            if (center) {
                font.drawString(g,scrollText ,x+lW/2- font.getWidth( scrollText)/2,y+(lH- font.getHeight())/2);
                return;
            }
            font.drawString(g,scrollText ,x,y+(lH- font.getHeight())/2);
        }
    }

    /**
     * Same motion as drawScrollingText, but uses this line's tick and a fixed tickerPeriod that is
     * not recomputed from the text width. index must lie inside the allocated arrays.
     */
    public  final void drawTickerLine (final  Graphics g, int index, int x, int y, int lW, int lH, boolean center ) {
        if (tickerLines!=null && tickerLines[index]!=null) {
            if (font.getWidth(tickerLines[index]) > lW ) {
                int offset;
                if (tickerTicks[index] <tickerPeriod/8)
                    offset =0;
                else
                if (tickerTicks[index] <tickerPeriod*7/8){
                    offset =  ScreenScale.scaleDenominator /20* font.getWidth(tickerLines[index])*(
                            (tickerTicks[index] >tickerPeriod/2?tickerPeriod*7/8- tickerTicks[index] :-( tickerTicks[index] -tickerPeriod/8))
                    )/(tickerPeriod*3/8);
                }
                else
                    offset =0;
                g.setClip(x,y,lW,lH);
                font.drawString(g,tickerLines[index],x+offset,y+(lH- font.getHeight())/2);
                g.setClip(0,0,spriteLoader.getWidth(),spriteLoader.getHeight());
                return;
            }
            if (center) {
                font.drawString(g,tickerLines[index] ,x+lW/2- font.getWidth( tickerLines[index])/2,y+(lH- font.getHeight())/2);
                return;
            }
            font.drawString(g,tickerLines[index] ,x,y+(lH- font.getHeight())/2);
        }
    }

    public  final void drawScrollLines (final  Graphics g, int x, int y, int lW, int lH ) {
        if ( scrollLines != null ) {
            // Scrolls only when the lines are taller than the box; otherwise the block is centred
            // vertically.
            if ( font.getHeight()* scrollLines.length > lH) {
                // The period is five times the total text height, scaled; 4 lines of 12 with a
                // ratio of 1 give 240 ticks.
                linesPeriod= font.getHeight()* scrollLines.length*5*SpriteLoader.scaleNumerator/ ScreenScale.scaleDenominator;
                int offset;
                // The lines rest for the first eighth. They then move up with the ticks until the
                // midpoint of the remaining span, restart below and return to 0 at the end of the
                // period, with no rest at the end.
                if (scrollTick <linesPeriod/8)
                    offset =0;
                else
                if (scrollTick <linesPeriod)
                    offset =  ScreenScale.scaleDenominator /20* (font.getHeight()* scrollLines.length)*(
                            (scrollTick -linesPeriod/8>(linesPeriod-linesPeriod/8)/2?linesPeriod-scrollTick :-(scrollTick -linesPeriod/8))
                    )/(linesPeriod*7/16);
                else
                    offset =0;
                g.setClip(x,y,lW,lH);
                for (int i=0;i< scrollLines.length; i++)
                    font.drawString(g,scrollLines[i] ,x,y+( font.getHeight()*i)+offset);
                g.setClip(0,0,spriteLoader.getWidth(),spriteLoader.getHeight());
                return;
            }
            // The block is centred vertically; a box 60 high with 3 lines of 12 starts at y + 12.
            for (int i=0;i< scrollLines.length; i++)
                font.drawString(g,scrollLines[i] ,x,y+lH/2-( font.getHeight()* scrollLines.length)/2+( font.getHeight()*i));
        }
    }

    /**
     * Loads the four panel sprites and the bonus bar, and resets the layout values to their
     * defaults on each call.
     */
    public final void loadPanelSprites () {
        panelSprites = new Sprite[4];
        panelSprites[0] = spriteLoader.loadSprite("216",6,2);
        panelSprites[3] = spriteLoader.loadImage("210");
        panelSprites[1] = spriteLoader.loadSprite("213",2,1);
        panelSprites[2] = spriteLoader.loadSprite("214",2,1);
        centerX      = defaultCenterX;
        topBarHeight = headerHeight;

        barWidth= 70;
        barThickness = defaultBarThickness;
        bonusBar = spriteLoader.loadSprite("401",1,1);
    }

    public final int getBonusHeight () {
        return bonusBar.height;
    }

    /**
     * Returns the sprite drawTimeDisplay uses for the time characters, so its frame and position
     * change with each call there.
     */
    public final Sprite getDigitSprite () {
        return panelSprites[0];
    }

    /**
     * Paints the bar twice side by side, at x 0 with the visible flag false and at x equal to its
     * width with it true. The flag is left true.
     */
    public final void drawBonus (  Graphics g, int y ) {
        if (bonusBar !=null) {
            bonusBar.setVisible(false);
            bonusBar.setPosition(0,y);
            bonusBar.paint(g);

            bonusBar.setVisible(true);
            bonusBar.setPosition(bonusBar.width,y);
            bonusBar.paint(g);
        }
    }

    public final void drawBackdropTiles ( Graphics g ) {
        // One extra tile covers the partly filled last row; a screen 320 high with tiles 50 high
        // draws 7 tiles.
        for (int i = 0; i < spriteLoader.getHeight() / panelSprites[3].height + 1; i++) {
            panelSprites[3].setPosition(0, panelSprites[3].height * i);
            panelSprites[3].paint(g);
        }
    }

    /**
     * Draws a bordered bar whose fill is val as a whole percent of maxVal; maxVal must not be 0.
     * When right is true the fill grows from the bar's right end. The fill uses the low color
     * while val is below minVal.
     */
    public final void drawProgressBar ( Graphics g, int val, int minVal, int maxVal, boolean right ) {
        int x, y;
        // With topBarHeight 53 and a border of 2, y is 53 * 4 / 9 + 2 = 25.
        y = topBarHeight * 4/9 + borderColors.length;
        if (right){
            // With centerX 120 this side starts at x 7; the other side starts at 120 + 45 + 2 =
            // 167. Both give a fill area 66 by 7.
            x = centerX*15/24 - barWidth+ borderColors.length;
            drawBorderPanel(g, new int[]{
                    x,
                    y,
                    barWidth-borderColors.length*2,
                    barThickness-borderColors.length*2
            });
        }else {
            x = centerX+ centerX *9/24+ borderColors.length;
            drawBorderPanel(g, new int[]{
                    x,
                    y,
                    barWidth-borderColors.length*2,
                    barThickness-borderColors.length*2
            });
        }
        if (val< minVal) g.setColor(2191200); else g.setColor(3735548);
        int len;
        // The bordered panel is already drawn, so a val under 1 percent shows an empty bar.
        if ((len = val *100/maxVal)==0) return;
        int full =  barWidth-borderColors.length*2;
        // Any fraction rounds the width up by one pixel. For full 66 and len 33 the width is 21 +
        // 1 = 22, starting 44 pixels in, so it ends exactly at 66.
        if (right)
            g.fillRect(x+full*(100-len)/100,y,full*len/100+Math.min(full*len%100,1),barThickness-borderColors.length*2);
        else
            g.fillRect(x,y,full*len/100+Math.min(full*len%100,1),barThickness-borderColors.length*2);
    }

    /**
     * Splits the bar into three equal thirds of maxVal. Each third fills the full bar width in its
     * own color by how far val has gone through that third, and later thirds paint over earlier
     * ones. maxVal must be at least 3, since maxVal / 3 is a divisor.
     */
    public final void drawSegmentedBar ( Graphics g, int val, int maxVal, boolean right ) {
        int len = 0;
        int x, y;
        // With topBarHeight 53 and a border of 2, y is 13 + 2 = 15, above the progress bar.
        y = topBarHeight /4+ borderColors.length;
        if (right){
            x = centerX*15/24 - barWidth+ borderColors.length;
            drawBorderPanel(g, new int[]{
                    x,
                    y,
                    barWidth-borderColors.length*2,
                    barThickness-borderColors.length*2
            });
        }else {
            x = centerX+ centerX *9/24+ borderColors.length;
            drawBorderPanel(g, new int[]{
                    x,
                    y,
                    barWidth-borderColors.length*2,
                    barThickness-borderColors.length*2
            });
        }
        int[] colors = {
                16725760,
                16771910,
                8912743
        };
        for (int i=1;i<=3;i++ ) {
            g.setColor(colors[i - 1]);
            // Example with maxVal 90 and val 45: the first third is full, the second is at (45 -
            // 30) * 100 / 30 = 50 percent, and the third is skipped.
            int prev = maxVal*(i-1)/3;
            if (val<prev) len = 0;
            else if (val>=maxVal*i/3) len = 100;
            else len = (val-prev)*100/(maxVal/3)+ Math.min(1,(val-prev)*100%(maxVal/3));
            if (len==0) continue;
            int full =  barWidth-borderColors.length*2;
            if (right)
                g.fillRect(x + full * (100 - len) / 100, y, full * len / 100 + Math.min(1, full * len % 100
                ), barThickness - borderColors.length*2);
            else
                g.fillRect(x, y, full * len / 100, barThickness - borderColors.length*2);
        }
    }

    /**
     * Successive smaller fills build the framed header band over the top headerHeight pixels. A
     * line is drawn at y 38, and a centred panel sits behind the time display.
     */
    public final void drawHeader ( Graphics g ) {
        g.setColor(0x00000000);
        g.fillRect(0,0,spriteLoader.getWidth(),headerHeight);

        g.setColor(5331023);
        g.fillRect(1,1,spriteLoader.getWidth()-2,headerHeight -1);

        g.setColor(2962475);
        g.fillRect(2,4,spriteLoader.getWidth()-4,headerHeight -7);

        g.setColor(0x00000000);
        g.fillRect(2,7,spriteLoader.getWidth()-4,headerHeight -13);

        g.setColor(15509346);
        g.drawLine(2,38,spriteLoader.getWidth()-2,38);

        // The panel's top of 8 and its 2-pixel lead match the digits drawn at y 10 and x centerX -
        // 34 when centerX is half the screen width.
        drawShadowPanel(
                g,
                new int[]{spriteLoader.getWidth()/2-34-2,8,72,panelSprites[0].height+4}
        );
    }

    public final void drawTimeDisplay (Graphics g, int lives, int fill, int ticks, ElapsedClock clock) {

        // Seconds round up, so 59001 ms shows as 60 seconds and any remaining fraction counts as a
        // full second.
        int secs = ((int)clock.getRemainingMillis()+999)/1000;

        // Minutes are padded to two digits, so 5 minutes and 7 seconds give "05:07", and the
        // leading zero is then dropped to give "5:07".
        String mins = secs / 60 / 10 == 0 ? "0" + secs / 60 : "" + secs / 60;
        int secsInMinute = secs % 60;
        String str = mins + ":" + (secsInMinute / 10 == 0 ? "0" + secsInMinute : "" + secsInMinute);

        if (str.charAt(0) == '0') str = str.substring(1);

        int xoffs = 0;

        // Draws the first four characters, which is the whole string for times under ten minutes,
        // such as "5:07" or "0:45".
        for (int i = 0; i <4; i++) {

            // Digits 0 to 4 map to frames 0 to 4, digits 5 to 9 to frames 6 to 10, and the colon
            // to frame 11.
            if (str.charAt(i) <= '4') panelSprites[0].setFrame(str.charAt(i) - 48);
            else if (str.charAt(i)!=':') panelSprites[0].setFrame (str.charAt(i)-47);
            else { xoffs+=2; panelSprites[0].setFrame(11); }
            panelSprites[0].setPosition(centerX -34+xoffs,10);

            // blink during the last 15 seconds
            if (!str.equals("0:00")
                    && Integer.parseInt(str.substring(str.indexOf(":")+1)) <= 15
                    && str.charAt(0) == '0') {
                // Shows the characters for 4 of every 10 ticks, 6 to 9.
                if (ticks % 10 > 5) panelSprites[0].paint(g);
            }
            else
                panelSprites[0].paint(g);

            // The colon is drawn 2 pixels right, and the next character starts 4 pixels sooner
            // than a full width; with width 10 it starts 6 pixels after the colon's slot.
            if (str.charAt(i)==':') xoffs-=6;
            xoffs+=panelSprites[0].width ;
        }
        // Centres lives + 2 slots, a cap at each end with the lives between; a screen 240 wide,
        // slots 20 wide and 3 lives give xOff 70. All slots are bottom-aligned to topBarHeight.
        if (lives >1){
            int xOff = (spriteLoader.getWidth() - panelSprites[2].width*(lives +2)) / 2;
            panelSprites[2].setVisible(false);
            panelSprites[2].setFrame(0);
            panelSprites[2].setPosition(xOff,topBarHeight -panelSprites[2].height);
            panelSprites[2].paint(g);

            for (int i =0; i<lives; i++){
                panelSprites[2].setVisible(false);
                panelSprites[2].setFrame(1);
                panelSprites[2].setPosition(xOff+ panelSprites[2].width*(i+1),topBarHeight -panelSprites[2].height);
                panelSprites[2].paint(g);
                // The first fill slots get the marker, centred inside the slot.
                if (i<fill) {
                    panelSprites[1].setFrame(0);
                    panelSprites[1].setPosition(panelSprites[2].x+(panelSprites[2].width-panelSprites[1].width)/2,panelSprites[2].y+(panelSprites[2].height-panelSprites[1].height)/2);
                    panelSprites[1].paint(g);
                }
            }

            panelSprites[2].setVisible(true);
            panelSprites[2].setFrame(0);
            panelSprites[2].setPosition(xOff+ panelSprites[2].width*(lives +1),topBarHeight -panelSprites[2].height);
            panelSprites[2].paint(g);

        }
    }



    /**
     * Releases the panel sprites through the loader and disposes the bonus bar.
     */
    public final void releasePanelSprites () {
        SpriteLoader.release(panelSprites);
        if (bonusBar !=null){
            bonusBar.dispose();
            bonusBar = null;
        }
    }

    /**
     * side 0 fills bands from the header bottom to y 304, and side 2 starts 121 pixels lower, at
     * 174, and ends at 303. Any other side draws nothing.
     */
    public final void drawStripes (Graphics g, int side) {

        if (side==0) {
            int y = headerHeight;
            for (int i = 0; i< stripeHeights[0].length; i++) {
                g.setColor(stripeColors[0][i]);
                g.fillRect(0,y,spriteLoader.getWidth(),stripeHeights[0][i]);
                y += stripeHeights[0][i];
            }
            return;
        }
        if (side==2) {
            int y = headerHeight +121;
            for (int i = 0; i< stripeHeights[1].length; i++) {
                g.setColor(stripeColors[1][i]);
                g.fillRect(0,y,spriteLoader.getWidth(),stripeHeights[1][i]);
                y += stripeHeights[1][i];
            }
        }

    }


    /**
     * Draws four divider pairs across the screen starting at stripeTop[1], alternating two color
     * pairs, and two vertical markers that scroll with the camera.
     */
    public final void drawDividers (Graphics g, int cameraX, int cameraY) {
        /*
         * Draw segment dividers
         */
        int y = stripeTop[1]-stripeGap[1];
        // Starting y one gap above the top puts the first pair exactly at stripeTop[1]. Each pair
        // leaves y at its own bottom, so the next begins one gap lower.
        for (int i = 0; i<4; i++) {
            int ry = y + stripeGap[1];
            if (i%2==0){
                g.setColor(8783629);
                g.fillRect(0, ry, spriteLoader.getWidth(), lineThickness);
                ry += lineThickness;
                g.setColor(13893950);
                g.fillRect(0, ry, spriteLoader.getWidth(), lineThickness);
                y = ry + lineThickness;
            }
            else {
                g.setColor(930931);
                g.fillRect(0, ry, spriteLoader.getWidth(), lineThickness);
                ry += lineThickness;
                g.setColor(1595046);
                g.fillRect(0, ry, spriteLoader.getWidth(), lineThickness);
                y = ry + lineThickness;
            }
        }
        g.setColor(3289139);
        // Vertical markers sit at one and two thirds of the level width in level coordinates (240
        // and 480 for width 720); subtracting cameraX gives the screen x. They are drawn only while
        // on screen. Their height spans all four dividers: 2 * 8 + 28 * 3 = 100 pixels.
        if (levelSize[0] / 3 < cameraX + spriteLoader.getWidth() && levelSize[0] / 3 > cameraX)
            g.fillRect(levelSize[0] / 3 - cameraX, stripeTop[1], 3, lineThickness * 8 + stripeGap[1] * 3);

        // The checks are strict, so a marker exactly at cameraX or at the screen's right edge is
        // not drawn.
        if (levelSize[0] * 2 / 3 < cameraX + spriteLoader.getWidth() && levelSize[0] * 2 / 3 > cameraX)
            g.fillRect(levelSize[0] * 2 / 3 - cameraX, stripeTop[1], 3, lineThickness * 8 + stripeGap[1] * 3);
    }

}
