// Stand-in for Minecraft's text formatting: the colours the mod names, with their values, bold and underline.
package net.minecraft;

public enum class_124 {
    BLACK("black", 0x000000), DARK_BLUE("dark_blue", 0x0000AA), DARK_GREEN("dark_green", 0x00AA00),
    DARK_RED("dark_red", 0xAA0000), field_1065("gold", 0xFFAA00), field_1080("gray", 0xAAAAAA),
    BLUE("blue", 0x5555FF), field_1060("green", 0x55FF55), field_1075("aqua", 0x55FFFF),
    field_1061("red", 0xFF5555), field_1076("light_purple", 0xFF55FF), field_1054("yellow", 0xFFFF55),
    field_1068("white", 0xFFFFFF), field_1067("bold", null), field_1073("underline", null);

    private final String name;
    private final Integer color;

    class_124(String name, Integer color) {
        this.name = name;
        this.color = color;
    }

    /** The formatting of that name, or null */
    public static class_124 method_533(String name) {
        // Exact match here; Minecraft's lookup ignores case and non-letters.
        for (class_124 formatting : values()) {
            if (formatting.name.equals(name)) {
                return formatting;
            }
        }
        return null;
    }

    /** The colour value, null for bold and underline */
    public Integer method_532() {
        return color;
    }
}
