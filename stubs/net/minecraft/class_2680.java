// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft;

import java.util.Map;

public record class_2680(class_2248 block, Map<class_2769<?>, Object> values) {
    public class_2248 method_26204() {
        return block;
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2769<T> property) {
        // A missing property gives null here; Minecraft throws.
        return (T) values.get(property);
    }
}
