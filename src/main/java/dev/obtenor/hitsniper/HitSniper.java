/*
 * Common-side Fabric entry point whose only work is writing one startup line to the shared LOGGER,
 * which HitSniperClient also uses.
 */
package dev.obtenor.hitsniper;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HitSniper implements ModInitializer {
    public static final String MOD_ID = "hitsniper";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hit Sniper initialized!");
    }
}
