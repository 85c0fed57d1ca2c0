/*
 * Client entry point that builds the config, sound and combo-HUD managers once and keeps them in
 * static fields that other classes reach through the getters. It then hooks them into Fabric
 * events. Commands are registered through HitCommand, the HUD forwards each frame to ComboHud, and
 * attacks on class_1309 entities feed ComboHud.addHit with a critical flag. A tick listener posts
 * a clickable chat message each time field_1724 becomes set. The getters return null until
 * onInitializeClient has run.
 */
package dev.obtenor.hitsniper;

import dev.obtenor.hitsniper.command.HitCommand;
import dev.obtenor.hitsniper.config.ConfigManager;
import dev.obtenor.hitsniper.hud.ComboHud;
import dev.obtenor.hitsniper.sound.SoundManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class HitSniperClient implements ClientModInitializer {
    /**
     * Static so HitCommand and other classes can reach the single instances through the getters;
     * each stays null until onInitializeClient assigns it.
     */
    private static ConfigManager configManager;
    private static SoundManager soundManager;
    private static ComboHud comboHud;
    /**
     * Guards the welcome message: it is set when the message is sent and cleared when
     * client.field_1724 becomes null, so the message appears once per change of that field from
     * null to set.
     */
    private static boolean hasShownWelcomeMessage = false;

    @Override
    public void onInitializeClient() {
        // Initialize managers
        configManager = new ConfigManager();
        // The managers are created before any callback is registered, since the callbacks below
        // dereference them.
        soundManager = new SoundManager();
        comboHud = new ComboHud();

        // Register commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            HitCommand.register(dispatcher);
        });

        // Register HUD renderer
        HudRenderCallback.EVENT.register((context, tickDelta) -> {
            // This callback only forwards the draw context to ComboHud.render; tickDelta is not
            // used.
            comboHud.render(context);
        });

        // Register attack entity event
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // All three conditions must hold: world.field_9236 is true, hit counting is enabled in
            // the config, and the target is a class_1309. Anything else falls through without
            // touching the combo.
            if (world.field_9236 && configManager.getConfig().enabled && entity instanceof class_1309) {
                // Don't count invulnerable or spectating players
                if (entity instanceof class_1657 targetPlayer) {
                    if (targetPlayer.method_5655() || targetPlayer.method_7325()) {
                        // Returns the same value as the normal path, so skipping a target leaves
                        // the combo untouched without changing how the attack proceeds.
                        return class_1269.field_5811;
                    }
                }

                // Check if this is a critical hit
                boolean isCritical = player.field_6017 > 0.0F && 
                                   !player.method_24828() && 
                                   !player.method_6101() && 
                                   !player.method_5799() && 
                                   !player.method_5765() &&
                                   !player.method_5624();

                // Add hit to combo
                comboHud.addHit(isCritical);
            }
            // Every path returns class_1269.field_5811, so this listener only observes attacks and
            // never alters their outcome.
            return class_1269.field_5811;
        });

        // Register client tick event for welcome message
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Both field_1724 and field_1687 must be set. The flag is raised before
            // showWelcomeMessage runs, so a later tick cannot send the message twice.
            if (client.field_1724 != null && client.field_1687 != null && !hasShownWelcomeMessage) {
                hasShownWelcomeMessage = true;
                showWelcomeMessage(client);
            } else if (client.field_1724 == null) {
                // Cleared only while field_1724 is null, so the next time it becomes set the
                // message is sent again.
                hasShownWelcomeMessage = false;
            }
        });

        HitSniper.LOGGER.info("Hit Sniper Client initialized!");
    }

    private void showWelcomeMessage(class_310 client) {
        // Any language value other than "tr" gets the English strings.
        String lang = configManager.getConfig().language;
        String message = lang.equals("tr") ? "Modrinth sayfamı takip et: " : "Follow my Modrinth page: ";

        class_2561 welcomeText = class_2561.method_43470("[Hit Sniper] ")
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(message)
                        .method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("modrinth.com/user/sampleuser")
                        .method_27695(class_124.field_1060, class_124.field_1073)
                        .method_27694(style -> style
                                .method_10958(new class_2558(class_2558.class_2559.field_11749, "https://modrinth.com/user/sampleuser"))
                                .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                        class_2561.method_43470(lang.equals("tr") ? "Tıkla açmak için!" : "Click to open!")
                                                .method_27692(class_124.field_1076)))));

        // Re-checks field_1724 so the method sends nothing, rather than failing, if it is called
        // while that field is null.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(welcomeText, false);
        }
    }

    /**
     * The getters return the instances built in onInitializeClient, and callers that run before it
     * get null.
     */
    public static ConfigManager getConfigManager() {
        return configManager;
    }

    public static SoundManager getSoundManager() {
        return soundManager;
    }

    public static ComboHud getComboHud() {
        return comboHud;
    }
}
