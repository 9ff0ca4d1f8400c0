package net.vallavan.betterspawnpoint;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.vallavan.betterspawnpoint.network.ModPacketHandler;

/**
 * Static handlers on the Forge game bus; every handler acts only for server-side players.
 */
@Mod.EventBusSubscriber(modid = BetterSpawnpoint.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerEvents {

    /**
     * Intercept and capture newly set spawn points by beds or respawn anchors.
     */
    @SubscribeEvent
    public static void onPlayerSetSpawn(PlayerSetSpawnEvent event) {
        Player player = event.getEntity();
        if (player.f_19853_.m_5776_() || !(player instanceof ServerPlayer)) {
            return;
        }
        
        // Spawn changes made by SpawnHistoryManager while restoring are ignored, so a restore
        // never moves an entry to the end of history.
        if (SpawnHistoryManager.isRestoring) {
            return;
        }

        BlockPos newSpawn = event.getNewSpawn();
        // A cleared spawn has nothing to record.
        if (newSpawn == null) {
            return;
        }

        ServerPlayer serverPlayer = (ServerPlayer) player;
        ResourceKey<Level> dimension = serverPlayer.m_9236_().m_46472_();

        // Verification to make sure the block is indeed a bed / respawn anchor.
        ServerLevel serverLevel = serverPlayer.m_9236_();
        if (serverLevel == null) {
            return;
        }

        // Only bed or anchor positions are recorded. The dimension comes from the player's current
        // level, not from the event.
        BlockState state = serverLevel.m_8055_(newSpawn);
        boolean isBed = state.m_60734_() instanceof BedBlock;
        boolean isAnchor = state.m_60734_() instanceof RespawnAnchorBlock;

        if (isBed || isAnchor) {
            String typeStr = isBed ? "bed" : "respawn anchor";
            Utils.logInfo("Detected player " + player.m_7755_().getString() + " successfully setting " + typeStr + " spawn point.");
            // addBed moves an already known position to the end instead of adding a duplicate.
            SpawnHistoryManager.addBed(player, newSpawn, dimension);
        }
    }

    /**
     * Preserves persisted player data when the player entity is cloned.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();
        
        // Only the PlayerPersisted sub-tag is carried over. History lives inside it, so without
        // this the new player entity would start with an empty history.
        CompoundTag oldNBT = oldPlayer.getPersistentData();
        if (oldNBT.m_128441_("PlayerPersisted")) {
            newPlayer.getPersistentData().m_128365_("PlayerPersisted", oldNBT.m_128469_("PlayerPersisted").m_6426_());
        }
    }

    /**
     * Validate spawn point when a player dies. If the spawn bed was broken/destroyed,
     * we automatically traverse history to find the next available bed and set it as active respawn.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Utils.logInfo("Handling spawn verification on death for player " + player.m_7755_().getString());
            // Runs at death, before the respawn, so the respawn uses the restored position.
            SpawnHistoryManager.validateAndRestore(player);
        }
    }

    /**
     * Run validation when the player logs into the server, to detect changes
     * made to the world while the player was offline.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer) {
            ServerPlayer serverPlayer = (ServerPlayer) event.getEntity();
            Utils.logInfo("Validating spawn history on login for player " + serverPlayer.m_7755_().getString());
            // validateAndRestore returns early without saving or syncing when the current spawn is
            // valid, so this send makes sure the client always gets the history on login.
            SpawnHistoryManager.validateAndRestore(serverPlayer);
            
            // Sync history with client
            ModPacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new ModPacketHandler.SyncSpawnHistoryPacket(SpawnHistoryManager.getHistory(serverPlayer))
            );
        }
    }

    /**
     * Intercepts right-clicks on beds and charged respawn anchors (unless holding glowstone)
     * and cancels them on the server.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level world = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = world.m_8055_(pos);

        boolean isBed = state.m_60734_() instanceof BedBlock;
        boolean isAnchor = state.m_60734_() instanceof RespawnAnchorBlock;

        // The event fires on both sides; logging is limited to the server.
        if (isAnchor && !world.m_5776_()) {
            Utils.logInfo("Server clicked RespawnAnchor. Charges: " + BedValidator.getAnchorCharges(state) + ", Hand: " + event.getHand());
        }

        // Beds are always intercepted. Anchors are intercepted only when charged and the held item
        // is not Items.f_42054_.
        if (isBed || (isAnchor && BedValidator.getAnchorCharges(state) > 0 && event.getItemStack().m_41720_() != Items.f_42054_)) {
            // Cancel the event on the server to intercept the action (Sleep / Explosion).
            if (!world.m_5776_()) {
                // Cancelling with a SUCCESS result marks the click as handled, so it does not fall
                // through to using the held item.
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }
    }

}
