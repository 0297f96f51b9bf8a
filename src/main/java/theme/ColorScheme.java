package theme;

/** A list of colours, such as the display palette. */
public final class ColorScheme {
    private final int[] colours;

    public ColorScheme(int[] colours) {
        this.colours = colours;
    }

    public int[] colours() {
        return colours;
    }
}
