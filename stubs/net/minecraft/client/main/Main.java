// Stand-in host for Minecraft and Fabric Loader: starts the mod from fabric.mod.json and plays a short session.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.*;

public class Main {
    public static final class_2338 LEFT = new class_2338(0, 64, 0), RIGHT = new class_2338(1, 64, 0), SHULKER = new class_2338(3, 64, 0);

    public static void main(String[] args) throws Exception {
        load();
        class_310 client = scene("StockHold Stick");
        class_1277 shulker = new class_1277(27);
        shulker.method_5447(4, new class_1799(class_1802.field_8600, 16, null));
        open(client, RIGHT, new class_476(handler(chestItems(), new class_1277(36))));
        open(client, SHULKER, new class_495(handler(shulker, new class_1277(36))));
        for (int i = 0; i < 20; i++) tick(client);
        client.field_1724.chat().forEach(System.out::println);
        client.field_1687.particles.stream().distinct().forEach(System.out::println);
    }

    /**
     * Accepts only plain class names with a public no-argument constructor, and throws if the main
     * or client list is absent. Fabric Loader also accepts adapter objects and treats a missing
     * list as empty.
     */
    public static void load() throws Exception {
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    public static class_1277 chestItems() {
        class_1277 chest = new class_1277(54);
        chest.method_5447(0, new class_1799(class_1802.field_8477, 5, null));
        chest.method_5447(9, new class_1799(class_1802.field_8477, 3, null));
        chest.method_5447(53, new class_1799(class_1802.field_8477, 1, "Shiny"));
        return chest;
    }

    public static class_310 scene(String stickName) {
        class_310 client = new class_310();
        client.field_1687 = new class_1937();
        client.field_1687.blocks.put(LEFT, chest(class_2745.field_12574));
        client.field_1687.blocks.put(RIGHT, chest(class_2745.field_12571));
        client.field_1687.blocks.put(SHULKER, new class_2680(new class_2480(), Map.of(class_2480.field_11496, class_2350.field_11034)));
        client.field_1724 = new class_1657(new class_1799(class_1802.field_8600, 1, stickName), new ArrayList<>());
        return client;
    }

    private static class_2680 chest(class_2745 type) {
        return new class_2680(new class_2281(), Map.of(class_2281.field_10770, type, class_2281.field_10768, class_2350.field_11043));
    }

    public static class_1703 handler(class_1263... inventories) {
        class_1703 handler = new class_1703();
        for (class_1263 inventory : inventories) {
            for (int i = 0; i < inventory.method_5439(); i++) handler.field_7761.add(new class_1735(inventory, i));
        }
        return handler;
    }

    public static void open(class_310 client, class_2338 pos, class_437 screen) {
        // Every listener runs and its result is ignored, unlike Fabric's invoker, which stops at
        // the first result other than PASS.
        for (UseBlockCallback callback : UseBlockCallback.EVENT.listeners) {
            callback.interact(client.field_1724, client.field_1687, class_1268.field_5808, new class_3965(pos));
        }
        client.field_1755 = screen;
        tick(client);
        client.field_1755 = null;
    }

    /**
     * Only the end-of-tick listeners run, and no world or game state advances between ticks.
     */
    public static void tick(class_310 client) {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(client);
    }
}
