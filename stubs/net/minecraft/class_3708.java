// Stand-in for Minecraft's BarrelBlock.
package net.minecraft;

public class class_3708 extends class_2248 {
    public static final class_2769<class_2350> field_16320 = new class_2769<>();
}
