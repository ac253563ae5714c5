/*
 * Draws one frame of a sprite sheet at (x, y). The frame's cell is picked from frame, columns and
 * the frame size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet of columns x rows frames; x, y, width and height are those of one frame.
 */
public final class Sprite {

    private static final int MIRROR = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
    private static final int NONE   = javax.microedition.lcdui.game.Sprite.TRANS_NONE;

    public int              x;
    public int              y;
    public int              width;
    public int              height;
    public int              frame;
    private Image           image;
    private final int       columns;
    // false draws the frame mirrored left to right, true as loaded
    private boolean         visible = true;

    Sprite ( final Image image, final int columns, final int rows ) {
        this.image   = image;
        this.columns = columns;
        // Integer division drops leftover pixels: a sheet 35 pixels wide with 3 columns gives
        // frames 11 wide.
        width        = image.getWidth() / columns;
        height       = image.getHeight() / rows;
    }

    public final void setPosition ( final int x, final int y ) {
        this.x = x;
        this.y = y;
    }

    public final void setFrame ( final int frame ) {
        this.frame = frame;
    }

    public final void setVisible ( final boolean visible ) {
        this.visible = visible;
    }

    public final void paint ( final Graphics g ) {
        // Frame n sits in column n % columns and row n / columns. With 4 columns of 10x14 frames,
        // frame 6 is read from (20, 14).
        g.drawRegion(image, frame % columns * width, frame / columns * height, width, height,
                visible ? NONE : MIRROR, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void dispose ( ) {
        // Drops the sheet's image reference.
        image = null;
    }
}
