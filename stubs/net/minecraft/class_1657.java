// Stand-in for Minecraft's PlayerEntity (and ClientPlayerEntity): its main hand and chat.
package net.minecraft;

import java.util.List;

public record class_1657(class_1799 mainHandStack, List<String> chat) {
    public class_1799 method_5998(class_1268 hand) {
        return mainHandStack;
    }

    /**
     * Overlay is ignored; every message goes to chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
    }
}
