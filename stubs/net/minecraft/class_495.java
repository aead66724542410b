// Stand-in for Minecraft's ShulkerBoxScreen.
package net.minecraft;

public class class_495 extends class_465 {
    public class_495(class_1703 handler) {
        super(handler);
    }
}
