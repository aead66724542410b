// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

public class class_310 {
    public class_437 field_1755;
    public class_1657 field_1724;
    public class_1937 field_1687;
}
