// Stand-in for Minecraft's GenericContainerScreen (chests and barrels).
package net.minecraft;

public class class_476 extends class_465 {
    public class_476(class_1703 handler) {
        super(handler);
    }
}
