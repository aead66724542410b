package com.pelnodor.stockholdstick.client;

import static net.minecraft.client.main.Main.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.pelnodor.stockholdstick.util.StockEntry;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StockHoldStickClientTest {
    private static final Path FILE = Path.of("stock/stock_data.json");

    /**
     * Runs once only, because a second load would add every listener to the static event lists
     * again.
     */
    @BeforeAll
    static void start() throws Exception {
        load();
    }

    @BeforeEach
    void clear() throws Exception {
        Files.deleteIfExists(FILE);
    }

    /**
     * Takes alternating coordinates and item names, and each entry gets stock 1, price 5 and owner
     * Bob.
     */
    private static void write(String... cordsAndItems) throws Exception {
        StockEntry[] entries = new StockEntry[cordsAndItems.length / 2];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new StockEntry(cordsAndItems[2 * i + 1], 1, "5", cordsAndItems[2 * i], "Bob", "");
        }
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, new Gson().toJson(entries));
    }

    /**
     * Flattens each entry to a cords/item/stock/price/owner string.
     */
    private static List<String> read() throws Exception {
        return Stream.of(new Gson().fromJson(Files.readString(FILE), StockEntry[].class))
                .map(e -> e.Cords + "/" + e.Item + "/" + e.Stock + "/" + e.Price + "/" + e.Owner).toList();
    }

    /**
     * Opening the right half at 1 64 0 must replace the 0 64 0 entries. Slots 0 and 9 sum to 5+3=8
     * diamonds, the renamed one appears as Shiny | Diamond, the player's sticks are skipped and 3
     * 64 0 stays.
     */
    @Test
    void recordsDoubleChestUnderItsLeftHalf() throws Exception {
        write("0 64 0", "Diamond", "0 64 0", "Stick", "3 64 0", "Stick");
        class_310 client = scene("StockHold Stick");
        class_1277 player = new class_1277(36);
        for (int i = 0; i < 36; i++) player.method_5447(i, new class_1799(class_1802.field_8600, 1, null));
        open(client, RIGHT, new class_476(handler(chestItems(), player)));
        assertEquals(List.of("3 64 0/Stick/1/5/Bob", "0 64 0/Diamond/8/5/Bob", "0 64 0/Shiny | Diamond/1//"), read());
        assertEquals(List.of("✅ Data saved: 2 items."), client.field_1724.chat());
    }

    /**
     * Only the 27 box slots count, so the player's diamond is left out.
     */
    @Test
    void recordsOnlyTheShulkerBoxSlots() throws Exception {
        class_1277 box = new class_1277(27), player = new class_1277(36);
        box.method_5447(26, new class_1799(class_1802.field_8600, 4, null));
        player.method_5447(0, new class_1799(class_1802.field_8477, 1, null));
        open(scene("StockHold Stick"), SHULKER, new class_495(handler(box, player)));
        assertEquals(List.of("3 64 0/Stick/4//"), read());
    }

    /**
     * The malformed JSON must stay unchanged through a chest open and 20 ticks.
     */
    @Test
    void keepsAnUnreadableFile() throws Exception {
        write();
        Files.writeString(FILE, "[{");
        class_310 client = scene("StockHold Stick");
        open(client, LEFT, new class_476(handler(chestItems())));
        for (int i = 0; i < 20; i++) tick(client);
        assertEquals("[{", Files.readString(FILE));
    }

    @Test
    void anotherStickOrBlockRecordsNothing() {
        open(scene("StockHold Stick"), new class_2338(9, 9, 9), null);
        open(scene("Stock Stick"), LEFT, new class_476(handler(new class_1277(90))));
        assertFalse(Files.exists(FILE));
    }

    /**
     * Each point sits 0.6 past the block centre on its facing side: the north chest at z 0 gives
     * -0.10 and the south barrel at z 5 gives 6.10. Air at 9 9 9 and the unparseable a b c get
     * none.
     */
    @Test
    void highlightsRecordedChestsAndBarrels() throws Exception {
        write("0 64 0", "A", "5 64 5", "A", "9 9 9", "A", "a b c", "A");
        class_310 client = scene("StockHold Stick");
        client.field_1687.blocks.put(new class_2338(5, 64, 5), new class_2680(new class_3708(), Map.of(class_3708.field_16320, class_2350.field_11035)));
        for (int i = 0; i < 20; i++) tick(client);
        assertEquals(Set.of("end_rod at 0.50 64.50 -0.10", "end_rod at 5.50 64.50 6.10"), Set.copyOf(client.field_1687.particles));
    }
}
