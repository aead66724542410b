// Stand-in for Minecraft's HandledScreen: a screen over a screen handler.
package net.minecraft;

public class class_465 extends class_437 {
    private final class_1703 handler;

    public class_465(class_1703 handler) {
        this.handler = handler;
    }

    public class_1703 method_17577() {
        return handler;
    }
}
