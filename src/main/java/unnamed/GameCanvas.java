/*
 * Runs the game on one canvas: the constructor loads the HUD's sprites and opens the menu, a
 * background thread calls tick every TICK_MILLIS, and key presses move among the menu, help and
 * play screens kept in screen. tick, keyPressed and paint all synchronize on the canvas, so the
 * screen, camera, bonus count and HUD are changed and drawn under one lock. The round's time lives
 * in an ElapsedClock made when play starts and read by paintPlay on every frame.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's full-screen canvas: loads the HUD's sprites, runs the tick loop, takes the keys and
 * paints the menu, the help page or the play screen.
 */
public final class GameCanvas extends SpriteLoader implements Runnable {

    private static final int    MENU = 0;
    private static final int    HELP = 1;
    private static final int    PLAY = 2;

    private static final int    KEY_UP = -1;
    private static final int    KEY_DOWN = -2;
    private static final int    KEY_LEFT = -3;
    private static final int    KEY_RIGHT = -4;
    private static final int    KEY_FIRE = -5;
    private static final int    KEY_SOFT_LEFT = -6;
    private static final int    KEY_SOFT_RIGHT = -7;

    private static final String[] MENU_ITEMS = { "Play", "Help", "Exit" };
    private static final String HINT = "UP/DOWN: choose, FIRE: select";
    private static final String HELP_TEXT = "Menu\nUP and DOWN choose an entry, FIRE selects it.\n\n"
            + "Play\nLEFT and RIGHT move along the level, FIRE shows a bonus, a soft key goes back to "
            + "the menu. A round lasts 90 seconds.\n\nHelp\nUP and DOWN scroll this text, FIRE goes "
            + "back to the menu.";
    // the menu list's frame: top, right, bottom and left
    private static final int[]  MENU_FRAME = { 96, 40, 150, 40 };
    private static final int    HELP_FRAME = 16;
    private static final int    ROUND_MILLIS = 90000;
    private static final int    CAMERA_STEP = 8;
    private static final int    TICK_MILLIS = 50;

    private final GameMidlet    midlet;
    private final TextFont      font;
    private final HudRenderer   hud;
    private int                 screen;
    private int                 ticks;
    private int                 cameraX;
    private byte                bonuses;
    private ElapsedClock        clock;
    /**
     * Set by start, stop and the exit path on the event thread and read by the loop thread, hence
     * volatile.
     */
    private volatile boolean    running;

    public GameCanvas ( final GameMidlet midlet ) {
        // Full-screen mode comes first so that every later getWidth and getHeight, including the
        // one handed to getInstance, gives the full screen.
        setFullScreenMode(true);
        this.midlet = midlet;
        // The canvas, itself a SpriteLoader, is registered before the HUD is fetched and its
        // sheets are loaded.
        HudRenderer.setSpriteLoader(this);
        font = new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        hud = HudRenderer.getInstance(font, getWidth());
        hud.loadSprites();
        hud.loadTitle();
        hud.loadPanelSprites();
        showMenu();
    }

    public final void start ( ) {
        // Keeps a second loop thread from starting when startApp runs again after a pause.
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public final void stop ( ) {
        // The loop only sees the flag at its next check, so one more tick can run after stop.
        running = false;
    }

    public final void run ( ) {
        while (running) {
            tick();
            try {
                Thread.sleep(TICK_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized void tick ( ) {
        ticks++;
        hud.updateTimer();
        hud.advanceTickerLines();
        repaint();
    }

    private void showMenu ( ) {
        screen = MENU;
        hud.hideBonus();
        // On a 240x320 screen w = 240 - 40 - 40 - 16 = 144, and the list box starts at (48, 104)
        // and is 320 - 96 - 150 - 16 = 58 high. Each bar is 144 wide and one line pitch high, and
        // the arrows anchor at (192, 162), 8 pixels inside the frame.
        final int w = getWidth() - MENU_FRAME[1] - MENU_FRAME[3] - 16;
        hud.setListItems(MENU_ITEMS,
                new int[] { MENU_FRAME[3] + 8, MENU_FRAME[0] + 8, w, getHeight() - MENU_FRAME[0] - MENU_FRAME[2] - 16 },
                new int[] { w, font.getHeight() + hud.lineSpacing },
                new int[] { getWidth() - MENU_FRAME[1] - 8, getHeight() - MENU_FRAME[2] - 8 }, true);
        hud.allocTickerLines(1);
        hud.setTickerLine(HINT, 0, 0);
    }

    private void leaveMenu ( final int next ) {
        // Clearing the menu before the next screen also drops its ticker lines and their ticks, as
        // the HUD test checks.
        hud.clearMenu();
        screen = next;
    }

    private void showHelp ( ) {
        leaveMenu(HELP);
        // On 240x320 the text box is at (22, 22) and 196x264, with the arrows at (216, 290). false
        // draws the wrapped lines left aligned.
        hud.setMenuText(HELP_TEXT, new int[] { HELP_FRAME + 6, HELP_FRAME + 6, getWidth() - 2 * HELP_FRAME - 12, getHeight() - 2 * HELP_FRAME - 24 },
                new int[] { getWidth() - HELP_FRAME - 8, getHeight() - HELP_FRAME - 14 }, false);
    }

    private void showPlay ( ) {
        leaveMenu(PLAY);
        clock = new ElapsedClock(ROUND_MILLIS);
        cameraX = 0;
        bonuses = 0;
    }

    protected final synchronized void keyPressed ( final int keyCode ) {
        if (screen == MENU)
            menuKey(keyCode);
        else if (screen == HELP)
            helpKey(keyCode);
        else
            playKey(keyCode);
        repaint();
    }

    private void menuKey ( final int keyCode ) {
        if (keyCode == KEY_UP || keyCode == KEY_DOWN)
            hud.moveSelection(new int[] { keyCode });
        else if (keyCode == KEY_FIRE) {
            if (hud.currentlySelectedItem == 0)
                showPlay();
            else if (hud.currentlySelectedItem == 1)
                showHelp();
            else {
                stop();
                midlet.notifyDestroyed();
            }
        }
    }

    private void helpKey ( final int keyCode ) {
        // On the help page moveSelection scrolls the text one line per key.
        if (keyCode == KEY_UP || keyCode == KEY_DOWN)
            hud.moveSelection(new int[] { keyCode });
        else if (keyCode == KEY_FIRE)
            showMenu();
    }

    private void playKey ( final int keyCode ) {
        // The camera moves 8 pixels a key and stays between 0 and levelSize[0] minus the screen
        // width. For example, a level 720 wide on a 240 screen stops it at 480.
        if (keyCode == KEY_LEFT)
            cameraX = Math.max(0, cameraX - CAMERA_STEP);
        else if (keyCode == KEY_RIGHT)
            cameraX = Math.min(HudRenderer.levelSize[0] - getWidth(), cameraX + CAMERA_STEP);
        else if (keyCode == KEY_FIRE) {
            // The count stops at 99, and each FIRE shows the popup at the screen centre, (120,
            // 160) on 240x320.
            if (bonuses < 99)
                bonuses++;
            hud.showBonus((byte) 2, bonuses, getWidth() / 2, getHeight() / 2);
        }
        else if (keyCode == KEY_SOFT_LEFT || keyCode == KEY_SOFT_RIGHT)
            showMenu();
    }

    protected final synchronized void paint ( final Graphics g ) {
        if (screen == PLAY) {
            paintPlay(g);
            return;
        }
        hud.drawBackdropTiles(g);
        if (screen == MENU) {
            hud.setTitlePos((getWidth() - hud.getTitleWidth()) / 2, 16);
            hud.drawTitle(g);
            hud.drawScreenFrame(g, MENU_FRAME[0], MENU_FRAME[1], MENU_FRAME[2], MENU_FRAME[3]);
            g.setColor(0x00ffffff);
            hud.drawMenuItems(g, true);
            // The hint sits in a box 32 narrower than the screen and 40 pixels above the bottom:
            // (16, 280), 208x20 on 240x320.
            hud.drawTickerLine(g, 0, 16, getHeight() - 40, getWidth() - 32, 20, true);
        } else {
            hud.drawScreenFrame(g, HELP_FRAME, HELP_FRAME);
            g.setColor(0x00ffffff);
            hud.drawMenuItems(g, true);
        }
    }

    private void paintPlay ( final Graphics g ) {
        // Rounds the remaining time up to whole seconds: 1 ms left shows 1, 89001 ms shows 90, and
        // only 0 ms shows 0.
        final int secs = (int) ((clock.getRemainingMillis() + 999) / 1000);
        hud.drawStripes(g, 0);
        hud.drawDividers(g, cameraX, 0);
        hud.drawHeader(g);
        hud.drawTimeDisplay(g, 3, bonuses, ticks, clock);
        hud.drawProgressBar(g, secs, 15, ROUND_MILLIS / 1000, true);
        // The camera is shown against its largest value, the same bound that playKey clamps to.
        hud.drawSegmentedBar(g, cameraX, HudRenderer.levelSize[0] - getWidth(), false);
        hud.drawBonus(g, getHeight() - hud.getBonusHeight());
        hud.drawTimer(g);
    }
}
