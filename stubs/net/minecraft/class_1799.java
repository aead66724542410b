// Stand-in for Minecraft's ItemStack: customName is its anvil name, or null.
package net.minecraft;

public record class_1799(class_1792 item, int count, String customName) {
    public static final class_1799 field_8037 = new class_1799(null, 0, null);

    public class_1792 method_7909() {
        return item;
    }

    public class_2561 method_7964() {
        return customName != null ? class_2561.method_43470(customName) : item.method_63680();
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }
}
