package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The HUD's text, in a MIDP font.
 */
public final class TextFont {

    private final Font      font;

    public TextFont ( final Font font ) {
        this.font = font;
    }

    public final int getHeight ( ) {
        return font.getHeight();
    }

    public final int getWidth ( final String text ) {
        return font.stringWidth(text);
    }

    /**
     * Draws text with its top-left corner at (x, y), in the Graphics' current color.
     */
    public final void drawString ( final Graphics g, final String text, final int x, final int y ) {
        g.setFont(font);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Breaks text between words into lines no wider than width, and at each newline. A word wider
     * than width stands on a line of its own.
     */
    public final String[] wrapText ( final String text, final int width ) {
        final Vector lines = new Vector();
        String line = "";
        for (int i = 0; i <= text.length(); i++) {
            int end = i;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n')
                end++;
            final String word = text.substring(i, end);
            if (line.length() == 0)
                line = word;
            else if (word.length() > 0) {
                if (font.stringWidth(line + " " + word) <= width)
                    line = line + " " + word;
                else {
                    lines.addElement(line);
                    line = word;
                }
            }
            if (end < text.length() && text.charAt(end) == '\n') {
                lines.addElement(line);
                line = "";
            }
            i = end;
        }
        lines.addElement(line);
        final String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
