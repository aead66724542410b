// Stand-in for Minecraft's World, here the client's ClientWorld: its blocks, and the particles it was asked to show.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    private static final class_2680 AIR = new class_2680(new class_2248(), Map.of());
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<String> particles = new ArrayList<>();

    public boolean method_8608() {
        return true;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    /**
     * Logs it instead of spawning; velocity ignored.
     */
    public void method_8406(String particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(String.format("%s at %.2f %.2f %.2f", particle, x, y, z));
    }
}
