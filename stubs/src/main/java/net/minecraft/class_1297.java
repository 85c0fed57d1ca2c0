// Stand-in for Minecraft's entity: the state that the mod reads, set by the stand-in client.
package net.minecraft;

public class class_1297 {
    public float field_6017;
    public boolean onGround = true;
    public boolean touchingWater;
    public boolean riding;
    public boolean sprinting;
    public boolean invulnerable;

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public boolean method_5765() {
        return riding;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_5655() {
        return invulnerable;
    }

    /** Plays a sound at this entity: the stand-in client prints it */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        class_310.method_1551().print("[sound] " + sound.id() + " volume " + volume + " pitch " + pitch);
    }
}
