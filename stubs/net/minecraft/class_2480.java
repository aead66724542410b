// Stand-in for Minecraft's ShulkerBoxBlock.
package net.minecraft;

public class class_2480 extends class_2248 {
    public static final class_2769<class_2350> field_11496 = new class_2769<>();
}
