// Stand-in for Minecraft's ChestType: a double chest's LEFT and RIGHT halves.
package net.minecraft;

public enum class_2745 {
    field_12574, field_12571
}
