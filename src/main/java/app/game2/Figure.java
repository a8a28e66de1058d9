package app.game2;

/** A look of a character: its eight drawn parts (their images are missing art: none yet). */
public final class Figure {
    public EffectPart[] parts;

    public Figure() {
        parts = new EffectPart[8];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new EffectPart();
        }
    }
}
