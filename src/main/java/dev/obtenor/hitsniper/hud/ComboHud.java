/*
 * Counts hits that land within three seconds of each other, plays the configured sound on each
 * hit, and draws the running count above the screen centre. addHit and render share combo and
 * lastHitTime. addHit extends the streak or starts a new one. render also clears an expired streak
 * unless test mode is on, so the count can drop to zero while drawing as well as on the next hit.
 */
package dev.obtenor.hitsniper.hud;

import dev.obtenor.hitsniper.HitSniperClient;
import dev.obtenor.hitsniper.config.ConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Manages the combo HUD display and tracking
 */
@Environment(EnvType.CLIENT)
public class ComboHud {
    /**
     * Zero means there is no active streak; render draws nothing while it stays zero.
     */
    private int combo = 0;
    /**
     * Starting at zero puts the first hit outside the timeout, so it always begins a fresh streak.
     */
    private long lastHitTime = 0;
    public static final long COMBO_TIMEOUT = 3000; // 3 seconds
    private boolean testMode = false;

    /**
     * Called when the player hits a target
     */
    public void addHit(boolean isCritical) {
        long currentTime = System.currentTimeMillis();
        
        // Check if combo should be reset
        if (currentTime - lastHitTime > COMBO_TIMEOUT) {
            // A gap of exactly 3000 ms still continues the streak; only a longer gap restarts it,
            // and the increment below makes this hit count as one.
            combo = 0;
        }

        combo++;
        lastHitTime = currentTime;

        // Play hit sound
        ConfigManager.Config config = HitSniperClient.getConfigManager().getConfig();
        // Only the caller's flag picks the sound; the combo count has no effect on which one
        // plays.
        if (isCritical) {
            HitSniperClient.getSoundManager().playCriticalHitSound(
                config.criticalHitSound,
                config.criticalVolume
            );
        } else {
            HitSniperClient.getSoundManager().playNormalHitSound(
                config.normalHitSound,
                config.normalVolume
            );
        }
    }

    /**
     * Render the combo HUD
     */
    public void render(class_332 context) {
        if (combo == 0) return;

        long currentTime = System.currentTimeMillis();
        // Test mode keeps an expired count on screen for previews instead of clearing it.
        if (currentTime - lastHitTime > COMBO_TIMEOUT && !testMode) {
            combo = 0;
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        ConfigManager.Config config = HitSniperClient.getConfigManager().getConfig();
        
        // Get color
        int color;
        if (config.useRGB) {
            // Packs the three channels as 0xRRGGBB, e.g. 255, 128, 0 gives 0xFF8000.
            color = (config.comboColorR << 16) | (config.comboColorG << 8) | config.comboColorB;
        } else {
            class_124 formatting = class_124.method_533(config.comboColor);
            // An unrecognised colour name falls back to class_124.field_1075, and an entry with no
            // colour value falls back to 0x00FFFF below.
            if (formatting == null) formatting = class_124.field_1075;
            Integer colorCode = formatting.method_532();
            color = colorCode != null ? colorCode : 0x00FFFF;
        }

        // Format combo text
        String comboText = String.valueOf(combo);
        
        // Calculate position (horizontally centered, above the screen center)
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        int textWidth = client.field_1772.method_1727(comboText);
        // Centres the text horizontally: a 320-wide screen and 12-wide text give x = 154.
        int x = (screenWidth - textWidth) / 2;
        int y = screenHeight / 2 - 80;

        // Scale based on combo count
        float scale = 1.0f + Math.min(combo * 0.05f, 1.5f);

        // Render with scale
        context.method_51448().method_22903();
        // Scale grows by 0.05 per hit and caps at 2.5 from combo 30 on, so combo 10 gives 1.5. The
        // translate, scale, reverse-translate sequence uses the point (x + textWidth / 2, y + 4),
        // so the text grows around that point rather than the origin.
        context.method_51448().method_22904(x + textWidth / 2.0, y + 4, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);
        context.method_51448().method_22904(-(x + textWidth / 2.0), -(y + 4), 0);
        
        context.method_25303(
            client.field_1772,
            comboText,
            x,
            y,
            color
        );
        
        context.method_51448().method_22909();
    }

    /**
     * Reset combo count
     */
    public void reset() {
        // Clearing lastHitTime as well means the next hit always starts a new streak.
        combo = 0;
        lastHitTime = 0;
    }

    /**
     * Enable/disable test mode for preview
     */
    public void setTestMode(boolean enabled) {
        this.testMode = enabled;
        if (enabled) {
            // Entering test mode clears the count, so the preview shows nothing until addHit runs;
            // turning it off keeps the current count.
            combo = 0;
        }
    }

    /**
     * Get current combo count
     */
    public int getCombo() {
        // No timeout check here: an expired count is returned until addHit or render clears it.
        return combo;
    }
}
