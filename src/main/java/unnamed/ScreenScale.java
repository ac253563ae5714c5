package unnamed;

/**
 * The screen's scale against the 240x320 layout. With SpriteLoader.scaleNumerator it gives the
 * ratio that periods scale by; scroll offsets are multiplied by scaleDenominator / 20.
 */
public final class ScreenScale {

    public static int       scaleDenominator = 20;

    private ScreenScale ( ) {
    }
}
