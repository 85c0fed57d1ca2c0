// Stand-in for the Minecraft client with Fabric Loader: not the game but a text client. It loads the mods named in
// fabric.mod.json as Fabric does, puts the player into a world and reads the player's lines from standard input:
// "/<command>", "tab <partial command>", "attack [mob|player|spectator|invulnerable|object] [falling]",
// "wait <ms>", "leave", "join". After each line, and every 50 ms of a wait, one tick passes. It prints chat
// lines, the sounds played and each HUD frame that differs from the last.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public class class_310 {
    private static class_310 instance;
    public class_1657 field_1724;
    public class_1937 field_1687;
    public final class_327 field_1772 = new class_327();
    /**
     * Fixed scaled size; Minecraft's follows the window and GUI scale.
     */
    private final class_1041 window = new class_1041(427, 240);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource();
    private final List<String> printed = new ArrayList<>();
    private String lastFrame = "[hud] empty";

    public static void main(String[] args) throws Exception {
        class_310 client = start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            client.handle(line);
        }
    }

    /** Starts a new client: loads the mods' entrypoints, registers their client commands, ticks once and joins a world */
    public static class_310 start() throws Exception {
        instance = new class_310();
        List.of(ClientCommandRegistrationCallback.EVENT, ClientTickEvents.END_CLIENT_TICK, HudRenderCallback.EVENT,
                AttackEntityCallback.EVENT).forEach(event -> event.listeners.clear());
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
                class_310.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        // Registry access is null here; Fabric passes one.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(instance.dispatcher, null));
        instance.tick();
        instance.handle("join");
        return instance;
    }

    private static Object create(JsonElement name) throws Exception {
        return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** Handles one line of the player's input, then one tick; returns what it printed */
    public List<String> handle(String line) throws InterruptedException {
        printed.clear();
        String[] words = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), source);
            } else if (words[0].equals("tab")) {
                print("[suggestions] " + String.join(" ",
                        dispatcher.getCompletionSuggestions(line.replaceFirst("^tab /?", ""), source)));
            } else if (words[0].equals("attack") && field_1724 != null) {
                attack(words.length > 1 ? words[1] : "mob", line.trim().endsWith(" falling"));
            } else if (words[0].equals("wait")) {
                for (long end = System.currentTimeMillis() + Long.parseLong(words[1]); System.currentTimeMillis() < end; ) {
                    Thread.sleep(50);
                    tick();
                }
            } else if (words[0].equals("leave")) {
                field_1724 = null;
                field_1687 = null;
            } else if (words[0].equals("join")) {
                field_1724 = new class_1657();
                field_1687 = new class_1937(true);
            } else {
                print("[error] cannot do: " + line);
            }
        } catch (CommandSyntaxException e) {
            print("[error] " + e.getMessage());
        }
        tick();
        return new ArrayList<>(printed);
    }

    private void attack(String kind, boolean falling) {
        class_1297 target = switch (kind) {
            case "player", "spectator", "invulnerable" -> new class_1657();
            case "object" -> new class_1297();
            default -> new class_1309();
        };
        if (target instanceof class_1657 player) {
            player.spectator = kind.equals("spectator");
        }
        target.invulnerable = kind.equals("invulnerable");
        field_1724.field_6017 = falling ? 1.5F : 0.0F;
        field_1724.onGround = !falling;
        // Hand is null and the returned result is ignored here; Fabric passes a hand and cancels
        // the attack unless the result is PASS.
        AttackEntityCallback.EVENT.listeners.forEach(listener -> listener.interact(field_1724, field_1687, null, target, null));
    }

    private void tick() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
        class_332 context = new class_332();
        // Once a tick with tickDelta 1.0; Minecraft renders the HUD every frame.
        HudRenderCallback.EVENT.listeners.forEach(listener -> listener.onHudRender(context, 1.0F));
        String frame = "[hud] " + (context.drawn.isEmpty() ? "empty" : String.join(" | ", context.drawn));
        if (!frame.equals(lastFrame)) {
            print(frame);
        }
        lastFrame = frame;
    }

    void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    /** Prints a chat line as plain text, with the URL of each part that opens one */
    public void chat(String kind, class_2561 message) {
        print(kind + message.getString() + message.links());
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Queues a task for the next tick */
    public void execute(Runnable task) {
        tasks.add(task);
    }
}
