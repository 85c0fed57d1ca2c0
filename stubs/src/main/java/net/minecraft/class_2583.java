// Stand-in for Minecraft's text style.
package net.minecraft;

/**
 * Setters mutate this style; Minecraft's immutable Style returns copies instead.
 */
public class class_2583 {
    Integer color;
    boolean bold;
    boolean underline;
    class_2558 click;
    class_2568 hover;

    public class_2583 method_10958(class_2558 click) {
        this.click = click;
        return this;
    }

    public class_2583 method_10949(class_2568 hover) {
        this.hover = hover;
        return this;
    }

    public class_2583 method_36139(int color) {
        this.color = color;
        return this;
    }

    public class_2583 method_10982(Boolean bold) {
        this.bold = bold;
        return this;
    }

    class_2583 underline() {
        this.underline = true;
        return this;
    }
}
