// Stand-in for Fabric API's client command source: feedback and errors go to the stand-in client's chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public class FabricClientCommandSource {
    public void sendFeedback(class_2561 message) {
        class_310.method_1551().chat("[chat] ", message);
    }

    public void sendError(class_2561 message) {
        class_310.method_1551().chat("[error] ", message);
    }
}
