/*
 * Drives the client through class_310.start and handle, using the text lines a player would type.
 * It checks the printed chat, sound, HUD and suggestion lines and the JSON config file. Each test
 * deletes that file and starts a new client, so it begins from the defaults ConfigManager writes.
 * start captures startup output into started, run joins what each handle call returns, and
 * editConfig rewrites the file and then sends /hit reload. The tests share that file and the
 * static client state, so they must run one at a time.
 */
package dev.obtenor.hitsniper;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod's features, played through the stand-in client as a player would, each from a fresh config
 */
class HitSniperTest {
    /**
     * Relative to the working directory, the same base FabricLoader.getConfigDir resolves.
     */
    private static final Path CONFIG = Path.of("config", "hitsniper.json");
    /**
     * The join welcome as class_310.chat prints it: the plain text, then the click URL in angle
     * brackets taken from class_2561.links.
     */
    private static final String WELCOME = "[chat] [Hit Sniper] Follow my Modrinth page: modrinth.com/user/sampleuser"
            + " <https://modrinth.com/user/sampleuser>";
    private class_310 client;
    private String started;

    @BeforeEach
    void startFresh() throws Exception {
        Files.deleteIfExists(CONFIG);
        start();
    }

    private void start() throws Exception {
        // System.out is redirected only around class_310.start, and the finally restores it even
        // when start throws.
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, UTF_8));
        try {
            client = class_310.start();
        } finally {
            System.setOut(console);
        }
        started = log.toString(UTF_8);
    }

    private String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            // handle returns only the lines printed during that call and its tick, so the joined
            // text is the whole sequence's output, one line each.
            client.handle(line).forEach(printed -> out.append(printed).append('\n'));
        }
        return out.toString();
    }

    private String editConfig(String from, String to) throws Exception {
        // A plain text replace on the JSON, so from must match Gson's pretty-printed form exactly,
        // such as "enabled": true.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace(from, to));
        return run("/hit reload");
    }

    @Test
    void startLoadsTheModWritesTheDefaultConfigAndRegistersHit() throws Exception {
        assertTrue(started.contains("Hit Sniper initialized!\n"), started);
        assertTrue(started.contains("Hit Sniper Client initialized!\n"), started);
        String config = Files.readString(CONFIG);
        assertTrue(config.contains("\"enabled\": true") && config.contains("\"language\": \"en\""), config);
        assertEquals("[suggestions] hit\n", run("tab hit"));
        // A whitespace-only file parses to null in ConfigManager.load, so the defaults stay and
        // the restart still ends with the English welcome.
        Files.writeString(CONFIG, " \n");
        start();
        assertTrue(started.endsWith(WELCOME + "\n"), started);
    }

    @Test
    void welcomeOnEveryJoinInTheConfiguredLanguage() throws Exception {
        assertTrue(started.endsWith(WELCOME + "\n"), started);
        assertTrue(run("/hit lang tr", "leave", "join").endsWith("[chat] [Hit Sniper] Modrinth sayfamı takip et: "
                + "modrinth.com/user/sampleuser <https://modrinth.com/user/sampleuser>\n"));
    }

    @Test
    void hitsPlayNormalAndCriticalSounds() throws Exception {
        // A grounded hit gives the normal sound at pitch 1.0. A falling hit (fall distance 1.5,
        // off the ground) gives the critical sound at pitch 1.2. Each hit adds 0.05 to the HUD
        // scale.
        assertEquals(List.of("[sound] entity.player.attack.strong volume 1.0 pitch 1.0",
                "[hud] 1 at 209.9,39.8 scale 1.05 colour #55FFFF"), client.handle("attack"));
        assertEquals(List.of("[sound] block.note_block.bell volume 1.0 pitch 1.2",
                "[hud] 2 at 209.7,39.6 scale 1.10 colour #55FFFF"), client.handle("attack mob falling"));
    }

    @Test
    void attacksThatDoNotCount() throws Exception {
        assertEquals("", run("attack object", "attack spectator", "attack invulnerable"));
        assertTrue(run("attack player").startsWith("[sound]"));
        editConfig("\"enabled\": true", "\"enabled\": false");
        assertEquals("", run("attack"));
    }

    @Test
    void hudGrowsWithTheComboAndGoesAfterThreeSeconds() throws Exception {
        // Linear growth would give 1 + 0.05 × 31 = 2.55 on the 31st hit, so the expected 2.50
        // shows the scale is capped.
        for (int hit = 1; hit < 31; hit++) {
            run("attack");
        }
        assertTrue(run("attack").endsWith("[hud] 31 at 198.0,34.0 scale 2.50 colour #55FFFF\n"));
        assertEquals("[hud] empty\n", run("wait 3100"));
        assertTrue(run("attack").endsWith("[hud] 1 at 209.9,39.8 scale 1.05 colour #55FFFF\n"));
    }

    @Test
    void settingsShowsHelpAndOptions() throws Exception {
        assertEquals("[chat] [Hit Sniper] Settings: change the combo colour and hit sounds with /hit settings <option>.\n"
                + "[chat] [Hit Sniper] Options: color <name>, rgb <r> <g> <b>, criticalsound <sound>, normalsound <sound>,"
                + " volume normal|critical <0-2>; also /hit lang en|tr, /hit test, /hit reload\n", run("/hit settings"));
    }

    @Test
    void colorIsSavedTurnsRgbOffAndColoursTheHud() throws Exception {
        // RGB is switched on first so the check below proves that a named colour turns it off
        // again.
        run("/hit settings rgb 1 2 3");
        assertEquals("[chat] [Hit Sniper] Combo colour set to RED\n", run("/hit settings color red"));
        assertTrue(Files.readString(CONFIG).contains("\"useRGB\": false"));
        assertTrue(run("attack").endsWith("colour #FF5555\n"));
        assertEquals("[suggestions] aqua red green blue yellow white black gold gray dark_red dark_blue dark_green"
                + " light_purple\n", run("tab /hit settings color "));
    }

    @Test
    void soundsAreSavedPreviewedAndPlayed() throws Exception {
        // Choosing a sound previews it once at volume 1.0 and pitch 1.0, before the confirmation.
        assertEquals("[sound] block.note_block.pling volume 1.0 pitch 1.0\n[chat] [Hit Sniper] Hit sound set to PLING\n",
                run("/hit settings criticalsound pling"));
        assertTrue(run("/hit settings normalsound hat").startsWith("[sound] block.note_block.hat volume 1.0 pitch 1.0\n"));
        assertTrue(run("attack falling").startsWith("[sound] block.note_block.pling volume 1.0 pitch 1.2\n"));
        assertTrue(run("attack").startsWith("[sound] block.note_block.hat volume 1.0 pitch 1.0\n"));
        // Splitting the suggestion line on spaces gives the prefix plus one part per name, so
        // minus one counts ten sound names.
        assertEquals(10, run("tab /hit settings normalsound ").split(" ").length - 1);
    }

    @Test
    void volumesApplyToLaterHits() throws Exception {
        assertEquals("[chat] [Hit Sniper] Volume set to 0.5\n", run("/hit settings volume critical 0.5"));
        run("/hit settings volume normal 1.5");
        assertTrue(run("attack falling").startsWith("[sound] block.note_block.bell volume 0.5 pitch 1.2\n"));
        assertTrue(run("attack").startsWith("[sound] entity.player.attack.strong volume 1.5 pitch 1.0\n"));
    }

    @Test
    void rgbColoursTheHud() throws Exception {
        assertEquals("[chat] [Hit Sniper] Combo colour set to R=10 G=20 B=30\n", run("/hit settings rgb 10 20 30"));
        // 10, 20 and 30 are 0A, 14 and 1E in hexadecimal.
        assertTrue(run("attack").endsWith("colour #0A141E\n"));
    }

    @Test
    void languageChangesEveryLaterMessage() throws Exception {
        assertEquals("[chat] [Hit Sniper] Dil değiştirildi: TR\n", run("/hit lang tr"));
        assertTrue(run("/hit settings").startsWith("[chat] [Hit Sniper] Ayarlar: "));
        assertEquals("[suggestions] en tr\n", run("tab /hit lang "));
    }

    @Test
    void invalidValuesAreRefusedAndNothingIsSaved() throws Exception {
        // Read before the four refused inputs and compared at the end, so a save on any of them
        // fails the test.
        String config = Files.readString(CONFIG);
        assertTrue(run("/hit settings color pink").startsWith("[error] [Hit Sniper] Invalid colour!"));
        assertTrue(run("/hit settings normalsound boom").startsWith("[error] [Hit Sniper] Invalid sound!"));
        assertEquals("[error] [Hit Sniper] Invalid language! Use en or tr.\n", run("/hit lang xx"));
        // 2.5 lies outside the 0-2 range the help names; only the [error] prefix is checked.
        assertTrue(run("/hit settings volume normal 2.5").startsWith("[error] "));
        assertEquals(config, Files.readString(CONFIG));
    }

    @Test
    void testModeHitsTenTimesThenEnds() throws Exception {
        // wait 5500 lets the test run finish. Ten sound lines, three of them at pitch 1.2, mean
        // ten hits with every third critical.
        String shown = run("/hit test", "wait 5500");
        assertTrue(shown.contains("[chat] [Hit Sniper] Test mode: 10 hits, every third one critical.\n"), shown);
        assertEquals(10, shown.split("\\[sound]").length - 1);
        assertEquals(3, shown.split("pitch 1.2").length - 1);
        // Ten hits end at scale 1.50, which is 1 + 0.05 × 10, and the HUD empties before the wait
        // ends.
        assertTrue(shown.endsWith("[hud] 10 at 204.0,38.0 scale 1.50 colour #55FFFF\n[hud] empty\n"), shown);
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        assertEquals("[chat] [Hit Sniper] Yapılandırma yeniden yüklendi!\n",
                editConfig("\"language\": \"en\"", "\"language\": \"tr\""));
    }

    @Test
    void settingsPersistAfterARestart() throws Exception {
        run("/hit settings color red", "/hit settings normalsound hat", "/hit settings volume normal 0.5", "/hit lang tr");
        // Restarts without deleting the file, so the new client must load red, hat, volume 0.5 and
        // Turkish from disk.
        start();
        assertTrue(started.contains("Modrinth sayfamı takip et"), started);
        assertEquals("[sound] block.note_block.hat volume 0.5 pitch 1.0\n[hud] 1 at 209.9,39.8 scale 1.05 colour #FF5555\n",
                run("attack"));
    }
}
