// Stand-in for Minecraft's text, the mutable text too: a string with its style and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = new class_2583();

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_27695(class_124... formats) {
        for (class_124 format : formats) {
            method_27692(format);
        }
        return this;
    }

    public class_2561 method_27692(class_124 format) {
        style = format == class_124.field_1067 ? style.method_10982(true)
                : format == class_124.field_1073 ? style.underline() : style.method_36139(format.method_532());
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }

    /** The plain string */
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /** The URL of each part that opens one */
    String links() {
        // links has no Minecraft counterpart; class_310.chat appends its output, the URL of each
        // part with a click event, in sibling order.
        StringBuilder out = new StringBuilder(style.click == null ? "" : " <" + style.click.value() + ">");
        siblings.forEach(sibling -> out.append(sibling.links()));
        return out.toString();
    }
}
