// Stand-in for Minecraft's draw context: keeps each text drawn with its screen position, scale and colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class class_332 {
    final List<String> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    /**
     * Records a line instead of drawing, and the renderer argument is ignored.
     */
    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        double[] at = matrices.apply(x, y);
        drawn.add(String.format(Locale.ROOT, "%s at %.1f,%.1f scale %.2f colour #%06X", text, at[0], at[1], at[2], color));
    }
}
