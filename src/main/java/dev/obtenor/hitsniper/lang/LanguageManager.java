/*
 * Loads translation tables once, from JSON resources for "en" and "tr", when the class
 * initialises. Keys are resolved against the language named in the current config, falling back to
 * "en" and then to the key itself.
 */
package dev.obtenor.hitsniper.lang;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.obtenor.hitsniper.HitSniper;
import dev.obtenor.hitsniper.HitSniperClient;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Manages language translations
 */
@Environment(EnvType.CLIENT)
public class LanguageManager {
    /**
     * Keyed by language code; each value maps translation keys to their text.
     */
    private static final Map<String, Map<String, String>> translations = new HashMap<>();
    
    static {
        loadLanguage("en");
        loadLanguage("tr");
    }

    private static void loadLanguage(String lang) {
        try {
            InputStream stream = LanguageManager.class.getResourceAsStream("/assets/hitsniper/lang/" + lang + ".json");
            // A missing resource is skipped without logging, leaving that language absent so
            // translate falls back to "en".
            if (stream != null) {
                Type type = new TypeToken<Map<String, String>>() {}.getType();
                Map<String, String> langMap = new Gson().fromJson(new InputStreamReader(stream), type);
                translations.put(lang, langMap);
                stream.close();
            }
        } catch (Exception e) {
            // On a read or parse failure the language also stays absent.
            HitSniper.LOGGER.error("Failed to load language: " + lang, e);
        }
    }

    public static String translate(String key) {
        // Read on every call, so a language change in the config applies at once.
        String lang = HitSniperClient.getConfigManager().getConfig().language;
        Map<String, String> langMap = translations.get(lang);
        
        if (langMap == null) {
            langMap = translations.get("en");
        }
        
        // A key missing from the chosen table comes back unchanged, e.g. "foo" returns "foo".
        return langMap.getOrDefault(key, key);
    }
}
