package dev.obtenor.hitsniper.sound;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * Manages sound playing for hit effects using vanilla Minecraft sounds
 */
@Environment(EnvType.CLIENT)
public class SoundManager {
    // Map of custom sound IDs to Minecraft sounds
    private static final Map<String, class_3414> MINECRAFT_SOUNDS = new HashMap<>();
    
    static {
        // Keys are lowercase because lookups lowercase the requested id first.
        MINECRAFT_SOUNDS.put("xp", class_3417.field_14627);
        // Values passed through comp_349() end up as class_3414 like the others, as the map's type
        // requires.
        MINECRAFT_SOUNDS.put("ding", class_3417.field_14793.comp_349());
        MINECRAFT_SOUNDS.put("click", class_3417.field_15015.comp_349());
        MINECRAFT_SOUNDS.put("pop", class_3417.field_15065);
        MINECRAFT_SOUNDS.put("pling", class_3417.field_14622.comp_349());
        
        // Normal hit sounds
        MINECRAFT_SOUNDS.put("hit", class_3417.field_14840);
        MINECRAFT_SOUNDS.put("hurt", class_3417.field_15115);
        
        // Note block sounds
        MINECRAFT_SOUNDS.put("bass", class_3417.field_14624.comp_349());
        MINECRAFT_SOUNDS.put("hat", class_3417.field_15204.comp_349());
        MINECRAFT_SOUNDS.put("snare", class_3417.field_14708.comp_349());
    }

    /**
     * Play a normal hit sound
     */
    public void playNormalHitSound(String sound, float volume) {
        playSound(sound, volume, 1.0f);
    }

    /**
     * Play a critical hit sound (higher pitch)
     */
    public void playCriticalHitSound(String sound, float volume) {
        // This is the same lookup as a normal hit, only at pitch 1.2 instead of 1.0.
        playSound(sound, volume, 1.2f);
    }

    /**
     * Play a specific Minecraft sound
     */
    private void playSound(String soundId, float volume, float pitch) {
        class_310 client = class_310.method_1551();
        // Nothing plays while client.field_1724 is null.
        if (client.field_1724 == null) return;

        class_3414 sound = MINECRAFT_SOUNDS.get(soundId.toLowerCase());
        // An unknown id plays nothing rather than failing.
        if (sound != null) {
            client.field_1724.method_5783(sound, volume, pitch);
        }
    }

    /**
     * Play a sound preview in the settings screen
     */
    public void playPreviewSound(String soundId, float volume) {
        playSound(soundId, volume, 1.0f);
    }

    /**
     * Get list of available Minecraft sounds
     */
    public static String[] getAvailableSounds() {
        // HashMap gives no ordering guarantee, so the array need not follow the order the sounds
        // were added.
        return MINECRAFT_SOUNDS.keySet().toArray(new String[0]);
    }

    /**
     * Check if a sound is valid
     */
    public static boolean isValidSound(String soundId) {
        // The check is case-insensitive, matching playSound. A null soundId throws
        // NullPointerException.
        return MINECRAFT_SOUNDS.containsKey(soundId.toLowerCase());
    }
}
