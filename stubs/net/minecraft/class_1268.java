// Stand-in for Minecraft's Hand: only the main hand is used.
package net.minecraft;

public enum class_1268 {
    field_5808
}
