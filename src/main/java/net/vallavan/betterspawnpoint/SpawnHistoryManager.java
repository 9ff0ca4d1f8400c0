/*
 * Keeps each player's spawn history as a list of tags in the player's persistent data and restores
 * the spawn from it when the current one no longer stands on a bed or charged anchor. Each change
 * follows one path: getHistory rebuilds a fresh list from the tags, the caller edits that copy,
 * and saveHistory writes the whole list back and sends it to the client. The list runs oldest
 * first, newest last. The shared isRestoring flag is raised around the restore calls so that the
 * set-spawn handler in PlayerEvents does not record them as new history entries.
 */
package net.vallavan.betterspawnpoint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;
import net.vallavan.betterspawnpoint.network.ModPacketHandler;

public class SpawnHistoryManager {
    private static final String MOD_TAG = "BetterSpawnpoint";
    private static final String HISTORY_KEY = "BedHistory";

    public static List<PlayerSpawnData> getHistory(Player player) {
        List<PlayerSpawnData> history = new ArrayList<>();
        // Data sits under the PlayerPersisted key, which onPlayerClone copies to the new entity so
        // the history carries over. If the mod key is absent, an empty list is returned.
        CompoundTag persistentData = player.getPersistentData().m_128469_("PlayerPersisted");
        if (persistentData.m_128441_(MOD_TAG)) {
            CompoundTag modData = persistentData.m_128469_(MOD_TAG);
            ListTag list = modData.m_128437_(HISTORY_KEY, 10);
            for (int i = 0; i < list.size(); i++) {
                try {
                    // A failing entry is logged and skipped; the next saveHistory writes the list
                    // without it, so the bad tag is dropped from storage.
                    history.add(PlayerSpawnData.deserialize(list.m_128728_(i)));
                } catch (Exception e) {
                    Utils.logError("Failed to deserialize spawn history entry at index " + i, e);
                }
            }
        }
        return history;
    }

    public static void saveHistory(Player player, List<PlayerSpawnData> history) {
        CompoundTag forgeData = player.getPersistentData();
        CompoundTag persistentData = forgeData.m_128469_("PlayerPersisted");
        // The compound is attached only when the key was missing, so the writes below land in the
        // stored tag.
        if (!forgeData.m_128441_("PlayerPersisted")) {
            forgeData.m_128365_("PlayerPersisted", persistentData);
        }

        // A new mod compound replaces the old one, so entries dropped from the list vanish from
        // storage.
        CompoundTag modData = new CompoundTag();
        ListTag list = new ListTag();
        for (PlayerSpawnData data : history) {
            list.add(data.serialize());
        }
        modData.m_128365_(HISTORY_KEY, list);
        persistentData.m_128365_(MOD_TAG, modData);
        
        // Sync history with client
        if (player instanceof ServerPlayer) {
            // For server players, every save pushes the full list to that player's client, so
            // callers need no separate sync.
            ModPacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                    new ModPacketHandler.SyncSpawnHistoryPacket(history)
            );
        }
    }

    /**
     * Shared by all players; true only while this class changes a spawn.
     */
    public static boolean isRestoring = false;

    public static void addBed(Player player, BlockPos pos, ResourceKey<Level> dimension) {
        List<PlayerSpawnData> history = getHistory(player);
        
        PlayerSpawnData existingSpawn = null;
        for (PlayerSpawnData data : history) {
            if (data.getPos().equals(pos) && data.getDimension().equals(dimension)) {
                existingSpawn = data;
                break;
            }
        }
        
        // Setting a known spawn again moves it to the end as newest and keeps its name, e.g. A, B,
        // C with B set again becomes A, C, B.
        if (existingSpawn != null) {
            history.remove(existingSpawn);
            history.add(existingSpawn);
        } else {
            PlayerSpawnData newSpawn = new PlayerSpawnData(pos, dimension, 0.0f, false);
            history.add(newSpawn);
        }

        int max = BetterSpawnpointConfig.MAX_SPAWNPOINTS.get();
        // Trims from the front; with max 5 and six entries, index 0 is dropped once. A lowered
        // config value can drop several entries on the next add.
        while (history.size() > max) {
            PlayerSpawnData removed = history.remove(0);
            Utils.logInfo("Max spawn points reached (" + max + "). Removing oldest bed spawn: " + removed.getPos());
        }

        saveHistory(player, history);
        Utils.logInfo("Saved bed spawn " + pos + " in dimension " + dimension.m_135782_() + " for player " + player.m_7755_().getString() + " (History size: " + history.size() + ")");
    }

    /**
     * Only the first match is renamed; an unknown position leaves storage untouched and sends
     * nothing.
     */
    public static void renameBed(ServerPlayer player, BlockPos pos, ResourceKey<Level> dimension, String newName) {
        List<PlayerSpawnData> history = getHistory(player);
        boolean changed = false;
        for (PlayerSpawnData data : history) {
            if (data.getPos().equals(pos) && data.getDimension().equals(dimension)) {
                data.setName(newName);
                changed = true;
                break;
            }
        }
        if (changed) {
            saveHistory(player, history);
            Utils.logInfo("Renamed spawn point at " + pos + " to '" + newName + "' for player " + player.m_7755_().getString());
        }
    }

    public static void deleteBed(ServerPlayer player, BlockPos pos, ResourceKey<Level> dimension) {
        List<PlayerSpawnData> history = getHistory(player);
        List<PlayerSpawnData> updatedHistory = new ArrayList<>(history);
        PlayerSpawnData toRemove = null;
        for (PlayerSpawnData data : history) {
            if (data.getPos().equals(pos) && data.getDimension().equals(dimension)) {
                toRemove = data;
                break;
            }
        }

        if (toRemove != null) {
            updatedHistory.remove(toRemove);
            Utils.logInfo("Deleting spawn point at " + pos + " in " + dimension.m_135782_() + " for player " + player.m_7755_().getString());

            // Check if this deleted spawn was the player's active respawn point
            BlockPos currentSpawn = player.m_8961_();
            ResourceKey<Level> currentDimension = player.m_8963_();
            // A replacement is chosen only when the deleted entry was the active spawn, scanning
            // newest first; entries that fail the check here are kept, unlike in
            // validateAndRestoreInternal.
            if (currentSpawn != null && currentSpawn.equals(pos) && currentDimension.equals(dimension)) {
                PlayerSpawnData validRestore = null;
                for (int i = updatedHistory.size() - 1; i >= 0; i--) {
                    PlayerSpawnData entry = updatedHistory.get(i);
                    // If the lookup yields a null level, isValidSpawnBlock returns false and the
                    // entry is passed over.
                    ServerLevel level = player.m_20194_().m_129880_(entry.getDimension());
                    if (BedValidator.isValidSpawnBlock(level, entry.getPos())) {
                        validRestore = entry;
                        break;
                    }
                }

                // The finally resets the flag even if the spawn call throws.
                isRestoring = true;
                try {
                    if (validRestore != null) {
                        player.m_9158_(validRestore.getDimension(), validRestore.getPos(), validRestore.getAngle(), validRestore.isForced(), false);
                        Utils.logInfo("Active spawn point was deleted. Restored to next valid bed: " + validRestore.getPos());
                    } else {
                        player.m_9158_(Level.f_46428_, null, 0.0f, false, false);
                        Utils.logInfo("Active spawn point was deleted. No valid beds remaining, fallback to default world spawn.");
                    }
                } finally {
                    isRestoring = false;
                }
            }

            // Saved whether or not the active spawn changed.
            saveHistory(player, updatedHistory);
        }
    }

    /**
     * Entry point for death and login; the flag stays set for the whole restore.
     */
    public static void validateAndRestore(ServerPlayer player) {
        isRestoring = true;
        try {
            validateAndRestoreInternal(player);
        } finally {
            isRestoring = false;
        }
    }

    private static void validateAndRestoreInternal(ServerPlayer player) {
        BlockPos currentSpawn = player.m_8961_();
        ResourceKey<Level> currentDimension = player.m_8963_();

        // If the current spawn point exists and is still valid, do nothing.
        if (currentSpawn != null) {
            ServerLevel level = player.m_20194_().m_129880_(currentDimension);
            // A valid current spawn returns early and leaves the history as it is, even if it
            // holds stale entries.
            if (BedValidator.isValidSpawnBlock(level, currentSpawn)) {
                Utils.logInfo("Current spawn point for " + player.m_7755_().getString() + " is valid: " + currentSpawn);
                return;
            } else {
                Utils.logInfo("Current spawn point for " + player.m_7755_().getString() + " is invalid or destroyed: " + currentSpawn + ". Restoring previous valid bed...");
            }
        } else {
            Utils.logInfo("Player " + player.m_7755_().getString() + " has no active spawn point. Searching history...");
        }

        List<PlayerSpawnData> history = getHistory(player);
        List<PlayerSpawnData> updatedHistory = new ArrayList<>(history);

        PlayerSpawnData validRestore = null;

        // Iterate from the last (most recently set) backward to find a valid spawn block
        for (int i = history.size() - 1; i >= 0; i--) {
            PlayerSpawnData entry = history.get(i);
            ServerLevel level = player.m_20194_().m_129880_(entry.getDimension());

            if (BedValidator.isValidSpawnBlock(level, entry.getPos())) {
                validRestore = entry;
                break;
            } else {
                Utils.logInfo("Removing invalid bed " + entry.getPos() + " in " + entry.getDimension().m_135782_() + " from history for player " + player.m_7755_().getString());
                updatedHistory.remove(entry);
            }
        }

        if (validRestore != null) {
            player.m_9158_(validRestore.getDimension(), validRestore.getPos(), validRestore.getAngle(), validRestore.isForced(), false);
            Utils.logInfo("Successfully restored spawn point for " + player.m_7755_().getString() + " to bed at " + validRestore.getPos() + " in " + validRestore.getDimension().m_135782_());
        } else {
            // No valid spawns found in history
            player.m_9158_(Level.f_46428_, null, 0.0f, false, false);
            Utils.logInfo("No valid beds remaining in history for player " + player.m_7755_().getString() + ". Respawn set to default world spawn.");
        }

        // Reached on every path past the early return, so the client is resynced even when nothing
        // was pruned.
        saveHistory(player, updatedHistory);
    }
}
