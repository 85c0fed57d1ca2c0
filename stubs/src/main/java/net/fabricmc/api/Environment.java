// Stand-in for Fabric Loader's marker of client-only code.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
