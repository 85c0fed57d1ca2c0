// Stand-in for Minecraft's player, the client player too.
package net.minecraft;

public class class_1657 extends class_1309 {
    public boolean spectator;

    public boolean method_7325() {
        return spectator;
    }

    /** Shows a chat message: the stand-in client prints it */
    public void method_7353(class_2561 message, boolean overlay) {
        // Overlay is ignored; Minecraft shows overlay messages above the hotbar.
        class_310.method_1551().chat("[chat] ", message);
    }
}
