/*
 * Keeps an ordered list of PlayerSpawnData per player UUID and converts that map to and from a tag
 * under the "Histories" key. load builds a fresh state through read; method_75 writes each
 * player's UUID with a "History" list.
 */
package net.vallavan.betterspawnpoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

public class SpawnHistoryState extends class_18 {
    public static final String DATA_KEY = "betterspawnpoint_history";

    /**
     * getOrCreateHistory returns these stored lists themselves, so edits through them change what
     * method_75 writes even without setHistory.
     */
    private final Map<UUID, List<PlayerSpawnData>> playerHistories = new HashMap<>();

    public static SpawnHistoryState load(class_2487 tag) {
        SpawnHistoryState state = new SpawnHistoryState();
        state.read(tag);
        return state;
    }

    private void read(class_2487 tag) {
        // Clearing first makes read replace rather than merge; without a "Histories" key the state
        // stays empty.
        playerHistories.clear();
        if (tag.method_10545("Histories")) {
            class_2499 list = tag.method_10554("Histories", 10); // 10 = compound tag type
            for (int i = 0; i < list.size(); i++) {
                class_2487 playerEntry = list.method_10602(i);
                UUID uuid = playerEntry.method_25926("UUID");
                class_2499 historyList = playerEntry.method_10554("History", 10);
                
                List<PlayerSpawnData> history = new ArrayList<>();
                for (int j = 0; j < historyList.size(); j++) {
                    history.add(PlayerSpawnData.deserialize(historyList.method_10602(j)));
                }
                // A UUID repeated in the tag keeps only its later list.
                playerHistories.put(uuid, history);
            }
        }
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, List<PlayerSpawnData>> entry : playerHistories.entrySet()) {
            class_2487 playerEntry = new class_2487();
            playerEntry.method_25927("UUID", entry.getKey());
            
            class_2499 historyList = new class_2499();
            for (PlayerSpawnData data : entry.getValue()) {
                historyList.add(data.serialize());
            }
            playerEntry.method_10566("History", historyList);
            list.add(playerEntry);
        }
        tag.method_10566("Histories", list);
        return tag;
    }

    public List<PlayerSpawnData> getOrCreateHistory(UUID uuid) {
        // An unseen UUID gets an empty list stored at once, so it is written out as an empty
        // history.
        return playerHistories.computeIfAbsent(uuid, k -> new ArrayList<>());
    }

    public void setHistory(UUID uuid, List<PlayerSpawnData> history) {
        // Stores the caller's list itself, so later changes to it also show up here.
        playerHistories.put(uuid, history);
        method_80();
    }
}
