// Stand-in for Minecraft's sound events: the ten that the mod maps; those it unwraps are registry entries.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14627 = new class_3414("entity.experience_orb.pickup");
    public static final class_6880<class_3414> field_14793 = entry("block.note_block.bell");
    public static final class_6880<class_3414> field_15015 = entry("ui.button.click");
    public static final class_3414 field_15065 = new class_3414("entity.item.pickup");
    public static final class_6880<class_3414> field_14622 = entry("block.note_block.pling");
    public static final class_3414 field_14840 = new class_3414("entity.player.attack.strong");
    public static final class_3414 field_15115 = new class_3414("entity.player.hurt");
    public static final class_6880<class_3414> field_14624 = entry("block.note_block.bass");
    public static final class_6880<class_3414> field_15204 = entry("block.note_block.hat");
    public static final class_6880<class_3414> field_14708 = entry("block.note_block.snare");

    /**
     * Wraps the sound event in an entry without registering it, unlike Minecraft, which registers
     * each sound event in its registry.
     */
    private static class_6880<class_3414> entry(String id) {
        return new class_6880<>(new class_3414(id));
    }
}
