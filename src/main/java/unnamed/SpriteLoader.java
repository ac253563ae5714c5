package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * The canvas that loads the HUD's sprite sheets from the jar.
 */
public abstract class SpriteLoader extends Canvas {

    public static int       offsetY = 0;
    // Over ScreenScale.scaleDenominator this is a ratio of 1.
    public static int       scaleNumerator = 20;

    /**
     * Loads /name + ext as a grid of columns x rows frames, or returns null when it can't be read.
     */
    public final Sprite loadSprite ( final String name, final String ext, final int columns, final int rows ) {
        try {
            return new Sprite(Image.createImage("/" + name + ext), columns, rows);
        } catch (IOException e) {
            return null;
        }
    }

    public final Sprite loadSprite ( final String name, final int columns, final int rows ) {
        return loadSprite(name, ".png", columns, rows);
    }

    public final Sprite loadImage ( final String name ) {
        return loadSprite(name, 1, 1);
    }

    /**
     * Disposes the sprites among slots and clears every slot.
     */
    public static final void release ( final Object[] slots ) {
        if (slots != null) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] instanceof Sprite)
                    ((Sprite) slots[i]).dispose();
                slots[i] = null;
            }
        }
    }

    public static final void release ( final int[] slots ) {
        if (slots != null) {
            for (int i = 0; i < slots.length; i++)
                slots[i] = 0;
        }
    }
}
