/*
 * Records what sits in a clicked container and keeps those records in stock/stock_data.json, then
 * marks each recorded position with particles. A right click with the named stick stores the
 * clicked position in lastClickedPos. The first end-tick handler waits for a class_495 or
 * class_476 screen and copies the container slots into a temporary class_1277.
 * processInventoryAndSave then replaces every entry at that position, keeping Price and Owner from
 * matching entries. The second handler rereads the file every 20 ticks into loadedPositions and
 * spawns a particle at each of those positions on every tick.
 */
package com.pelnodor.stockholdstick.client;

import com.pelnodor.stockholdstick.util.StockEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_310;
import net.minecraft.class_3708;
import net.minecraft.class_437;
import net.minecraft.class_476;
import net.minecraft.class_495;

public class StockHoldStickClient implements ClientModInitializer {
    /**
     * The stick is recognized only when the item is class_1802.field_8600 and its display string
     * equals this text exactly, so any other name or letter case makes it an ordinary item.
     */
    private static final String STICK_NAME = "StockHold Stick";
    /**
     * The path is relative, so it resolves against the process working directory; writeToJson
     * creates the stock folder if it is missing.
     */
    private static final File FILE = new File("stock/stock_data.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    /**
     * Set by the use-block callback and cleared by the first tick handler after a save; null means
     * no click is pending.
     */
    private static class_2338 lastClickedPos = null;
    /**
     * Replaced with a new set on each reload rather than changed in place.
     */
    private static Set<class_2338> loadedPositions = new HashSet<>();
    /**
     * Counts only ticks in which field_1724 is non-null; reaching 20 triggers a reload and resets
     * it to 0.
     */
    private static int tickCounter = 0;

    @Override
    public void onInitializeClient() {
        // Always returns class_1269.field_5811, so normal block interaction goes on; the callback
        // only remembers a position, and only when method_8608() is true and the hand is
        // class_1268.field_5808.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!world.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;
            class_1799 stack = player.method_5998(hand);
            if (isStockHoldStick(stack)) {
                class_2338 clickedPos = hitResult.method_17777();
                class_2680 state = world.method_8320(clickedPos);
                class_2248 block = state.method_26204();

                // The method_28498 check guards method_11654, which expects the property to be
                // present on the state.
                if (block instanceof class_2281 && state.method_28498(class_2281.field_10770)) {
                    class_2745 type = state.method_11654(class_2281.field_10770);
                    class_2350 facing = state.method_11654(class_2281.field_10768);

                    // Use the other half of a double chest so both halves map to one position
                    if (type == class_2745.field_12571) {
                        // The neighbor is found by turning facing with method_10170, reversing it
                        // with method_10153 and stepping one block with method_10093; only type
                        // field_12571 is moved, so the other half keeps its own position.
                        clickedPos = clickedPos.method_10093(facing.method_10170().method_10153());
                    }
                }
                // Clicking any other block with the stick clears a pending position, so an older
                // click is never attached to a later screen.
                lastClickedPos = block instanceof class_2281 || block instanceof class_3708 || block instanceof class_2480 ? clickedPos : null;
            }
            return class_1269.field_5811;
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (lastClickedPos == null) return;

            // lastClickedPos stays set across ticks until one of the two screen types is open, so
            // the save runs on the first such tick.
            if (client.field_1755 == null) return;
            class_437 screen = client.field_1755;

            if (screen instanceof class_495 shulkerScreen) {
                class_1703 handler = shulkerScreen.method_17577();
                class_1277 tempInventory = new class_1277(27);

                // The loop is capped both at 27 and at the handler's slot count, so a handler with
                // fewer slots leaves the remaining temporary slots unset.
                for (int i = 0; i < 27 && i < handler.field_7761.size(); i++) {
                    tempInventory.method_5447(i, handler.field_7761.get(i).method_7677());
                }

                processInventoryAndSave(tempInventory, lastClickedPos, client);
                // Clearing makes each stick click produce one save; reopening the container
                // without a new click records nothing.
                lastClickedPos = null;

            } else if (screen instanceof class_476 containerScreen) {
                class_1703 handler = containerScreen.method_17577();
                // The last 36 slots belong to the player's inventory
                int size = handler.field_7761.size() - 36;
                class_1277 tempInventory = new class_1277(size);

                for (int i = 0; i < size; i++) {
                    tempInventory.method_5447(i, handler.field_7761.get(i).method_7677());
                }

                processInventoryAndSave(tempInventory, lastClickedPos, client);
                lastClickedPos = null;
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;

            tickCounter++;
            if (tickCounter >= 20) {
                List<StockEntry> currentData = loadStockData();
                // A failed read returns null, which is treated as an empty list, so all markers
                // disappear until the file reads again.
                if (currentData == null) currentData = List.of();

                Set<class_2338> positions = new HashSet<>();

                for (StockEntry entry : currentData) {
                    // Cords uses the "x y z" form written by formatPos; values such as "10 64" or
                    // "a b c" are skipped.
                    String[] parts = entry.Cords.split(" ");
                    if (parts.length == 3) {
                        try {
                            int x = Integer.parseInt(parts[0]);
                            int y = Integer.parseInt(parts[1]);
                            int z = Integer.parseInt(parts[2]);
                            positions.add(new class_2338(x, y, z));
                        } catch (NumberFormatException ignored) {}
                    }
                }

                loadedPositions = positions;
                tickCounter = 0;
            }

            // This loop runs on every tick, not only on reload ticks, so each position emits one
            // particle per tick.
            for (class_2338 pos : loadedPositions) {
                class_2680 state = client.field_1687.method_8320(pos);
                class_2248 block = state.method_26204();
                class_2350 facing = class_2350.field_11043;

                if (block instanceof class_2281) {
                    facing = state.method_11654(class_2281.field_10768);

                } else if (block instanceof class_3708) {
                    facing = state.method_11654(class_3708.field_16320);

                } else if (block instanceof class_2480) {
                    facing = state.method_11654(class_2480.field_11496);

                } else {
                    // Positions whose block is none of the three types get no marker, although
                    // their entries stay in the file.
                    continue;
                }
              
                // Example: pos (10, 64, -5) with method_10148 of 1 and method_10165 of 0 gives
                // (11.1, 64.5, -4.5), which is 0.6 from the block center along facing.
                double x = pos.method_10263() + 0.5 + 0.6 * facing.method_10148();
                double y = pos.method_10264() + 0.5;
                double z = pos.method_10260() + 0.5 + 0.6 * facing.method_10165();

                client.field_1687.method_8406(
                    class_2398.field_11207,
                    x, y, z,
                    0.0, 0.01, 0.0
                );
            }
        });
    }

    /**
     * Replaces all entries at pos with the stacks now in inv and merges stacks that share an item
     * name; each new entry gets today's date.
     */
    private void processInventoryAndSave(class_1263 inv, class_2338 pos, class_310 client) {
        List<StockEntry> currentData = loadStockData();
        // An unreadable file stops the save, so it is not overwritten with only this container's
        // data.
        if (currentData == null) return;
        Map<String, StockEntry> updatedEntries = new LinkedHashMap<>();
        String cords = formatPos(pos);
        String today = getToday();

        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7960()) continue;

            String baseName = stack.method_7909().method_63680().getString();
            String displayName = stack.method_7964().getString();
            // Example: a stack whose base name "Diamond" is shown as "Gems" becomes "Gems |
            // Diamond", while an unrenamed one stays "Diamond", so the two are recorded
            // separately.
            String itemName = displayName.equals(baseName) ? baseName : displayName + " | " + baseName;
            // cords is fixed within one call, so the key groups stacks by item name; the
            // LinkedHashMap keeps them in first-seen slot order.
            String key = itemName + "|" + cords;
            int count = stack.method_7947();

            if (updatedEntries.containsKey(key)) {
                // Example: stacks of 64 and 12 with the same name give one entry with Stock 76.
                updatedEntries.get(key).Stock += count;
            } else {
                Optional<StockEntry> existingEntry = currentData.stream()
                        .filter(e -> e.Item.equals(itemName) && e.Cords.equals(cords))
                        .findFirst();

                // Price and Owner come from the first old entry with the same item and position,
                // or are empty for a new item.
                String price = existingEntry.map(e -> e.Price).orElse("");
                String owner = existingEntry.map(e -> e.Owner).orElse("");

                updatedEntries.put(
                    key,
                    new StockEntry(itemName, count, price, cords, owner, today)
                );
            }
        }

        // Every old entry at this position is dropped, so items no longer in the container vanish
        // from the file.
        List<StockEntry> finalData = new ArrayList<>();
        for (StockEntry entry : currentData) {
            if (!entry.Cords.equals(cords)) finalData.add(entry);
        }

        updatedEntries.values().stream()
            .filter(e -> e.Stock > 0)
            .forEach(finalData::add);

        writeToJson(finalData);
        // The count shown is the number of distinct item names, not the total number of items.
        client.field_1724.method_7353(
            class_2561.method_43470("✅ Data saved: " + updatedEntries.size() + " items.")
                .method_27692(class_124.field_1060),
            false
        );
    }

    private boolean isStockHoldStick(class_1799 stack) {
        return stack.method_7909() == class_1802.field_8600
                && stack.method_7964().getString().equals(STICK_NAME);
    }

    private static String getToday() {
        // Uses LocalDate.now() in the system default time zone, giving year, month and day
        // separated by spaces.
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy MM dd"));
    }

    /**
     * This form must match the three-part split(" ") parsing in the particle handler.
     */
    private static String formatPos(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }

    /**
     * A missing file or JSON that Gson reads as null gives an empty list, while any exception
     * prints a stack trace and returns null, so callers can tell a failed read apart from no data.
     */
    private static List<StockEntry> loadStockData() {
        try {
            if (!FILE.exists()) return new ArrayList<>();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // StockEntry objects rather than maps.
            Type listType = new TypeToken<List<StockEntry>>() {}.getType();
            try (FileReader reader = new FileReader(FILE)) {
                List<StockEntry> data = GSON.fromJson(reader, listType);
                return data != null ? data : new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void writeToJson(List<StockEntry> data) {
        try {
            // The whole file is overwritten; failures are printed and swallowed, so the caller
            // still shows its success message.
            if (!FILE.getParentFile().exists()) FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(data, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
