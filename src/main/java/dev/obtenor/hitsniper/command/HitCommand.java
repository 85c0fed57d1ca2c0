/*
 * Registers the client-side /hit command tree with Brigadier and implements each branch. Setters
 * read their argument and validate it where the argument type alone does not. Each then writes the
 * field on the shared config from HitSniperClient.getConfigManager(), saves it at once and echoes
 * the new value in chat behind a translated prefix. Executors return 1 on success and 0 after
 * sending an error, the usual Brigadier result convention. The test branch drives ComboHud from a
 * background thread and hands each change to the client thread.
 */
package dev.obtenor.hitsniper.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import dev.obtenor.hitsniper.HitSniperClient;
import dev.obtenor.hitsniper.hud.ComboHud;
import dev.obtenor.hitsniper.lang.LanguageManager;
import dev.obtenor.hitsniper.sound.SoundManager;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class HitCommand {
    /**
     * Lowercase names used both as tab-completion suggestions and as the whitelist that setColor
     * checks, so an entry added here enables both. A name that class_124.method_533 does not
     * resolve is still saved, and its feedback falls back to field_1075.
     */
    private static final List<String> VALID_COLORS = Arrays.asList(
        "aqua", "red", "green", "blue", "yellow", "white", "black",
        "gold", "gray", "dark_red", "dark_blue", "dark_green", "light_purple"
    );

    /**
     * Builds one literal tree: a bare /hit settings shows help, with color, criticalsound,
     * normalsound, volume normal or critical, and rgb under it. /hit lang, /hit test and /hit
     * reload sit at the top level. Numeric arguments carry Brigadier bounds (volume 0.0 to 2.0,
     * each rgb channel 0 to 255), so out-of-range input is rejected before any executor runs, and
     * the setters do no range checks of their own.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("hit")
            .then(ClientCommandManager.literal("settings")
                .executes(HitCommand::showHelp)
                .then(ClientCommandManager.literal("color")
                    .then(ClientCommandManager.argument("value", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Suggestions are hints only; StringArgumentType.word() accepts any
                            // single word, so setColor checks the list again.
                            VALID_COLORS.forEach(builder::suggest);
                            return builder.buildFuture();
                        })
                        .executes(HitCommand::setColor)))
                .then(ClientCommandManager.literal("criticalsound")
                    .then(ClientCommandManager.argument("sound", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Lists SoundManager.getAvailableSounds() each time completions are
                            // requested; the executor still validates the value with isValidSound.
                            for (String sound : SoundManager.getAvailableSounds()) {
                                builder.suggest(sound);
                            }
                            return builder.buildFuture();
                        })
                        .executes(HitCommand::setCriticalSound)))
                .then(ClientCommandManager.literal("normalsound")
                    .then(ClientCommandManager.argument("sound", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Same suggestion source as criticalsound, and both setters validate
                            // with the same isValidSound check.
                            for (String sound : SoundManager.getAvailableSounds()) {
                                builder.suggest(sound);
                            }
                            return builder.buildFuture();
                        })
                        .executes(HitCommand::setNormalSound)))
                .then(ClientCommandManager.literal("volume")
                    .then(ClientCommandManager.literal("normal")
                        .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg(0.0F, 2.0F))
                            .executes(HitCommand::setNormalVolume)))
                    .then(ClientCommandManager.literal("critical")
                        .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg(0.0F, 2.0F))
                            .executes(HitCommand::setCriticalVolume))))
                .then(ClientCommandManager.literal("rgb")
                    .then(ClientCommandManager.argument("r", IntegerArgumentType.integer(0, 255))
                        .then(ClientCommandManager.argument("g", IntegerArgumentType.integer(0, 255))
                            .then(ClientCommandManager.argument("b", IntegerArgumentType.integer(0, 255))
                                .executes(HitCommand::setRGB))))))
            .then(ClientCommandManager.literal("lang")
                .then(ClientCommandManager.argument("language", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // Only these two codes are offered, matching the only two that
                        // changeLanguage accepts.
                        builder.suggest("en");
                        builder.suggest("tr");
                        return builder.buildFuture();
                    })
                    .executes(HitCommand::changeLanguage)))
            .then(ClientCommandManager.literal("test")
                .executes(HitCommand::testMode))
            .then(ClientCommandManager.literal("reload")
                .executes(HitCommand::reloadConfig))
        );
    }

    /**
     * Runs for a bare /hit settings and sends the help text and the options text as two separate
     * prefixed lines.
     */
    private static int showHelp(CommandContext<FabricClientCommandSource> context) {
        sendMessage(context, LanguageManager.translate("command.hit.settings.help"), class_124.field_1054);
        sendMessage(context, LanguageManager.translate("command.hit.settings.options"), class_124.field_1080);
        return 1;
    }

    private static int setColor(CommandContext<FabricClientCommandSource> context) {
        // Lowercased before the whitelist check, so "RED" is accepted and stored as "red".
        String color = StringArgumentType.getString(context, "value").toLowerCase();
        
        if (!VALID_COLORS.contains(color)) {
            sendError(context, LanguageManager.translate("command.hit.settings.color.invalid"));
            return 0;
        }

        HitSniperClient.getConfigManager().getConfig().comboColor = color;
        // The named colour and RGB exclude each other in this command: this clears useRGB, and
        // setRGB sets it again.
        HitSniperClient.getConfigManager().getConfig().useRGB = false;
        // Every setter saves right after changing the config; there is no separate apply step.
        HitSniperClient.getConfigManager().save();

        // Looks the format up by the same lowercase name; a null result falls back to field_1075,
        // the format the prefix uses, so the value part is still styled.
        class_124 colorFormat = class_124.method_533(color);
        if (colorFormat == null) {
            colorFormat = class_124.field_1075;
        }

        context.getSource().sendFeedback(class_2561.method_43470(LanguageManager.translate("command.hit.prefix"))
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(" " + LanguageManager.translate("command.hit.settings.color.set"))
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" " + color.toUpperCase())
                        .method_27695(colorFormat, class_124.field_1067)));

        return 1;
    }

    private static int setCriticalSound(CommandContext<FabricClientCommandSource> context) {
        // Lowercased before validation, so the stored id is always the lowercase form.
        String sound = StringArgumentType.getString(context, "sound").toLowerCase();
        
        if (!SoundManager.isValidSound(sound)) {
            sendError(context, LanguageManager.translate("command.hit.settings.sound.invalid"));
            return 0;
        }

        HitSniperClient.getConfigManager().getConfig().criticalHitSound = sound;
        HitSniperClient.getConfigManager().save();

        // Previews the chosen sound at the configured criticalVolume; setNormalSound does the same
        // with normalVolume.
        HitSniperClient.getSoundManager().playPreviewSound(sound, HitSniperClient.getConfigManager().getConfig().criticalVolume);

        context.getSource().sendFeedback(class_2561.method_43470(LanguageManager.translate("command.hit.prefix"))
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(" " + LanguageManager.translate("command.hit.settings.sound.set"))
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" " + sound.toUpperCase())
                        .method_27695(class_124.field_1054, class_124.field_1067)));

        return 1;
    }

    private static int setNormalSound(CommandContext<FabricClientCommandSource> context) {
        String sound = StringArgumentType.getString(context, "sound").toLowerCase();
        
        if (!SoundManager.isValidSound(sound)) {
            sendError(context, LanguageManager.translate("command.hit.settings.sound.invalid"));
            return 0;
        }

        // Identical to setCriticalSound except that it writes normalHitSound and previews at
        // normalVolume.
        HitSniperClient.getConfigManager().getConfig().normalHitSound = sound;
        HitSniperClient.getConfigManager().save();

        HitSniperClient.getSoundManager().playPreviewSound(sound, HitSniperClient.getConfigManager().getConfig().normalVolume);

        context.getSource().sendFeedback(class_2561.method_43470(LanguageManager.translate("command.hit.prefix"))
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(" " + LanguageManager.translate("command.hit.settings.sound.set"))
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" " + sound.toUpperCase())
                        .method_27695(class_124.field_1054, class_124.field_1067)));

        return 1;
    }

    private static int setNormalVolume(CommandContext<FabricClientCommandSource> context) {
        // No range check here, because the FloatArgumentType bounds already limit the argument to
        // 0.0 to 2.0.
        float volume = FloatArgumentType.getFloat(context, "value");
        HitSniperClient.getConfigManager().getConfig().normalVolume = volume;
        HitSniperClient.getConfigManager().save();

        // String.format with one decimal and the default locale: 0.75 is shown as 0.8 (or 0,8
        // where the locale uses a comma), while the exact float is what gets stored.
        context.getSource().sendFeedback(class_2561.method_43470(LanguageManager.translate("command.hit.prefix"))
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(" " + LanguageManager.translate("command.hit.settings.volume.set"))
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" " + String.format("%.1f", volume))
                        .method_27695(class_124.field_1060, class_124.field_1067)));

        return 1;
    }

    private static int setCriticalVolume(CommandContext<FabricClientCommandSource> context) {
        float volume = FloatArgumentType.getFloat(context, "value");
        // Mirrors setNormalVolume but writes criticalVolume.
        HitSniperClient.getConfigManager().getConfig().criticalVolume = volume;
        HitSniperClient.getConfigManager().save();

        context.getSource().sendFeedback(class_2561.method_43470(LanguageManager.translate("command.hit.prefix"))
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(" " + LanguageManager.translate("command.hit.settings.volume.set"))
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" " + String.format("%.1f", volume))
                        .method_27695(class_124.field_1060, class_124.field_1067)));

        return 1;
    }

    private static int setRGB(CommandContext<FabricClientCommandSource> context) {
        // IntegerArgumentType already bounds each channel to 0 to 255, so the stored values and
        // the packed colour below never exceed a byte per channel.
        int r = IntegerArgumentType.getInteger(context, "r");
        int g = IntegerArgumentType.getInteger(context, "g");
        int b = IntegerArgumentType.getInteger(context, "b");

        HitSniperClient.getConfigManager().getConfig().comboColorR = r;
        HitSniperClient.getConfigManager().getConfig().comboColorG = g;
        HitSniperClient.getConfigManager().getConfig().comboColorB = b;
        // Switches the config to RGB mode; setColor clears this flag again.
        HitSniperClient.getConfigManager().getConfig().useRGB = true;
        HitSniperClient.getConfigManager().save();

        // Packs the channels as 0xRRGGBB: r=255, g=128, b=0 gives 16711680 + 32768 + 0 = 16744448,
        // or 0xFF8000. The shifted channels cannot overlap because each fits in 8 bits.
        int rgbColor = (r << 16) | (g << 8) | b;

        // The packed value is passed into the style of the R/G/B part of the feedback.
        context.getSource().sendFeedback(class_2561.method_43470(LanguageManager.translate("command.hit.prefix"))
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(" " + LanguageManager.translate("command.hit.settings.rgb.set"))
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" R=" + r + " G=" + g + " B=" + b)
                        .method_27694(style -> style.method_36139(rgbColor).method_10982(true))));

        return 1;
    }

    private static int changeLanguage(CommandContext<FabricClientCommandSource> context) {
        // Lowercased first, so "EN" or "Tr" are accepted; anything other than en or tr is refused
        // with an error and result 0.
        String lang = StringArgumentType.getString(context, "language").toLowerCase();
        
        if (!lang.equals("en") && !lang.equals("tr")) {
            sendError(context, LanguageManager.translate("command.hit.lang.invalid"));
            return 0;
        }

        HitSniperClient.getConfigManager().getConfig().language = lang;
        HitSniperClient.getConfigManager().save();

        context.getSource().sendFeedback(class_2561.method_43470(LanguageManager.translate("command.hit.prefix"))
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(" " + LanguageManager.translate("command.hit.lang.changed"))
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" " + lang.toUpperCase())
                        .method_27695(class_124.field_1065, class_124.field_1067)));

        return 1;
    }

    private static int testMode(CommandContext<FabricClientCommandSource> context) {
        // Test mode is switched on and the combo reset on the calling thread before the simulated
        // hits begin, so they start from an empty combo.
        HitSniperClient.getComboHud().setTestMode(true);
        HitSniperClient.getComboHud().reset();

        // Simulate 10 hits
        final class_310 client = class_310.method_1551();
        // Runs on a new thread so the sleeps do not block the client. Each ComboHud change is
        // handed back through client.execute, which keeps it on the thread that also renders the
        // HUD.
        new Thread(() -> {
            try {
                for (int i = 0; i < 10; i++) {
                    final int combo = i + 1;
                    // combo is a fresh final copy of i+1 for the lambda. combo % 3 == 0 marks hits
                    // 3, 6 and 9 as critical, so the run sends 10 hits, 3 of them critical, 200 ms
                    // apart.
                    client.execute(() -> HitSniperClient.getComboHud().addHit(combo % 3 == 0));
                    Thread.sleep(200);
                }
                // Waits COMBO_TIMEOUT milliseconds after the last hit (Thread.sleep takes
                // milliseconds) before switching test mode off.
                Thread.sleep(ComboHud.COMBO_TIMEOUT);
                client.execute(() -> HitSniperClient.getComboHud().setTestMode(false));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

        // Sent immediately, while the hits are still pending on the background thread.
        sendMessage(context, LanguageManager.translate("command.hit.test.start"), class_124.field_1060);
        return 1;
    }

    private static int reloadConfig(CommandContext<FabricClientCommandSource> context) {
        // Re-reads the config through ConfigManager.load; the command reports success without
        // checking any result.
        HitSniperClient.getConfigManager().load();
        sendMessage(context, LanguageManager.translate("command.hit.reload"), class_124.field_1060);
        return 1;
    }

    /**
     * Shared formatter for one-line feedback: the translated prefix, styled as in other success
     * messages, followed by the message in the given colour.
     */
    private static void sendMessage(CommandContext<FabricClientCommandSource> context, String message, class_124 color) {
        context.getSource().sendFeedback(class_2561.method_43470(LanguageManager.translate("command.hit.prefix"))
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(" " + message)
                        .method_27692(color)));
    }

    private static void sendError(CommandContext<FabricClientCommandSource> context, String message) {
        // Errors go out through sendError and use field_1061 for both prefix and message, unlike
        // the field_1075 prefix of normal feedback.
        context.getSource().sendError(class_2561.method_43470(LanguageManager.translate("command.hit.prefix"))
                .method_27695(class_124.field_1061, class_124.field_1067)
                .method_10852(class_2561.method_43470(" " + message)
                        .method_27692(class_124.field_1061)));
    }
}
