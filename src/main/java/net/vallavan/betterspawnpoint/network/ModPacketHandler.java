/*
 * Sets up the mod's network channel and six packet types for spawn-point data. register() binds
 * each packet class's encode, decode and handle methods to the channel. SyncSpawnHistoryPacket's
 * handler replaces the client-side ClientSpawnHistory list. The other five handlers act for the
 * sending ServerPlayer on the main thread via enqueueWork, and do nothing when no sender is
 * attached. Teleport and select requests act only on entries in SpawnHistoryManager's history for
 * that player, matched on both position and dimension.
 */
package net.vallavan.betterspawnpoint.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.vallavan.betterspawnpoint.BedValidator;
import net.vallavan.betterspawnpoint.PlayerSpawnData;
import net.vallavan.betterspawnpoint.SpawnHistoryManager;
import net.vallavan.betterspawnpoint.Utils;
import net.vallavan.betterspawnpoint.client.ClientSpawnHistory;

public class ModPacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both the client and server version predicates accept only the exact string "1", so changing
     * PROTOCOL_VERSION on one side alone makes the two sides refuse each other's channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("betterspawnpoint", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Shared counter that hands out discriminator ids; it starts at 0 and is only advanced inside
     * register().
     */
    private static int packetId = 0;

    /**
     * Ids follow call order, 0 through 5, so both sides must register the same packets in this
     * same order or a packet would be decoded as the wrong class.
     */
    public static void register() {
        CHANNEL.registerMessage(packetId++, SyncSpawnHistoryPacket.class, SyncSpawnHistoryPacket::encode, SyncSpawnHistoryPacket::decode, SyncSpawnHistoryPacket::handle);
        CHANNEL.registerMessage(packetId++, PerformSleepPacket.class, PerformSleepPacket::encode, PerformSleepPacket::decode, PerformSleepPacket::handle);
        CHANNEL.registerMessage(packetId++, TeleportRequestPacket.class, TeleportRequestPacket::encode, TeleportRequestPacket::decode, TeleportRequestPacket::handle);
        CHANNEL.registerMessage(packetId++, RenameSpawnpointPacket.class, RenameSpawnpointPacket::encode, RenameSpawnpointPacket::decode, RenameSpawnpointPacket::handle);
        CHANNEL.registerMessage(packetId++, SelectRespawnPointPacket.class, SelectRespawnPointPacket::encode, SelectRespawnPointPacket::decode, SelectRespawnPointPacket::handle);
        CHANNEL.registerMessage(packetId++, DeleteSpawnpointPacket.class, DeleteSpawnpointPacket::encode, DeleteSpawnpointPacket::decode, DeleteSpawnpointPacket::handle);
    }

    public static class DeleteSpawnpointPacket {
        private final BlockPos pos;
        private final ResourceKey<Level> dimension;

        public DeleteSpawnpointPacket(BlockPos pos, ResourceKey<Level> dimension) {
            this.pos = pos;
            this.dimension = dimension;
        }

        /**
         * Writes the position and then a value taken from the dimension key; decode reads the same
         * two values back in the same order, so the two methods must change together.
         */
        public static void encode(DeleteSpawnpointPacket msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
            buf.m_130085_(msg.dimension.m_135782_());
        }

        public static DeleteSpawnpointPacket decode(FriendlyByteBuf buf) {
            BlockPos pos = buf.m_130135_();
            // Rebuilds the dimension key from the value written by encode, under the registry held
            // in Registry.f_122819_.
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registry.f_122819_, buf.m_130281_());
            return new DeleteSpawnpointPacket(pos, dim);
        }

        /**
         * Only a null sender is checked here; any further checks on the position and dimension are
         * left to SpawnHistoryManager.deleteBed.
         */
        public static void handle(DeleteSpawnpointPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            // enqueueWork defers the change to the main thread, while setPacketHandled below runs
            // straight away on the network thread.
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player != null) {
                    SpawnHistoryManager.deleteBed(player, msg.pos, msg.dimension);
                }
            });
            ctx.setPacketHandled(true);
        }
    }

    public static class RenameSpawnpointPacket {
        private final BlockPos pos;
        private final ResourceKey<Level> dimension;
        private final String newName;

        public RenameSpawnpointPacket(BlockPos pos, ResourceKey<Level> dimension, String newName) {
            this.pos = pos;
            this.dimension = dimension;
            this.newName = newName;
        }

        /**
         * Field order is position, dimension, then name; decode below must read them in that same
         * order.
         */
        public static void encode(RenameSpawnpointPacket msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
            buf.m_130085_(msg.dimension.m_135782_());
            buf.m_130070_(msg.newName);
        }

        public static RenameSpawnpointPacket decode(FriendlyByteBuf buf) {
            BlockPos pos = buf.m_130135_();
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registry.f_122819_, buf.m_130281_());
            String name = buf.m_130136_(32767); // Standard max string length
            return new RenameSpawnpointPacket(pos, dim, name);
        }

        /**
         * Passes the name through unchanged; the only limit applied is the read limit used in
         * decode.
         */
        public static void handle(RenameSpawnpointPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player != null) {
                    SpawnHistoryManager.renameBed(player, msg.pos, msg.dimension, msg.newName);
                }
            });
            ctx.setPacketHandled(true);
        }
    }

    public static class TeleportRequestPacket {
        private final BlockPos pos;
        private final ResourceKey<Level> dimension;

        public TeleportRequestPacket(BlockPos pos, ResourceKey<Level> dimension) {
            this.pos = pos;
            this.dimension = dimension;
        }

        public static void encode(TeleportRequestPacket msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
            buf.m_130085_(msg.dimension.m_135782_());
        }

        public static TeleportRequestPacket decode(FriendlyByteBuf buf) {
            BlockPos pos = buf.m_130135_();
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registry.f_122819_, buf.m_130281_());
            return new TeleportRequestPacket(pos, dim);
        }

        /**
         * Teleports only when three checks all pass: the server has a level for the requested
         * dimension, the position is in this player's history, and BedValidator still accepts the
         * block there.
         */
        public static void handle(TeleportRequestPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player != null) {
                    // Find the server level for this dimension
                    ServerLevel targetLevel = player.m_20194_().m_129880_(msg.dimension);
                    if (targetLevel != null && isInHistory(player, msg.pos, msg.dimension) && BedValidator.isValidSpawnBlock(targetLevel, msg.pos)) {

                        // 1. Play sound on the current world level for the origin location
                        ServerLevel sourceLevel = player.m_9236_();
                        // This runs before the player is moved, so the sound is played in the
                        // level and at the coordinates the player is leaving.
                        sourceLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);

                        // 2. Teleport player to the new world level and coordinates
                        double destX = msg.pos.m_123341_() + 0.5;
                        // The target is the block's horizontal centre, one block above it; for
                        // example, pos (10, 64, -3) gives (10.5, 65.0, -2.5).
                        double destY = msg.pos.m_123342_() + 1.0;
                        double destZ = msg.pos.m_123343_() + 0.5;

                        // The player keeps their current yaw and pitch, which are passed through
                        // unchanged.
                        player.m_8999_(targetLevel, destX, destY, destZ, player.m_146908_(), player.m_146909_());

                        // 3. Play sound and particles at the destination arrival location
                        targetLevel.m_6263_(null, destX, destY, destZ, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        // Spawns 32 particles at the arrival point, spread by 0.5 on each axis.
                        targetLevel.m_8767_(ParticleTypes.f_123760_, destX, destY, destZ, 32, 0.5, 0.5, 0.5, 1.0);

                    } else {
                        // If the bed was destroyed, send error message
                        player.m_5661_(Component.m_237113_("That bed is no longer valid or has been destroyed!"), false);
                    }
                }
            });
            ctx.setPacketHandled(true);
        }

        /**
         * Linear scan of the player's history that needs both position and dimension to match, so
         * the same coordinates in another dimension do not count; an empty history returns false.
         */
        private static boolean isInHistory(ServerPlayer player, BlockPos pos, ResourceKey<Level> dimension) {
            for (PlayerSpawnData data : SpawnHistoryManager.getHistory(player)) {
                if (data.getPos().equals(pos) && data.getDimension().equals(dimension)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class PerformSleepPacket {
        /**
         * Carries no dimension, so the handler always uses the level the player is currently in.
         */
        private final BlockPos pos;

        public PerformSleepPacket(BlockPos pos) {
            this.pos = pos;
        }

        public static void encode(PerformSleepPacket msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
        }

        public static PerformSleepPacket decode(FriendlyByteBuf buf) {
            return new PerformSleepPacket(buf.m_130135_());
        }

        public static void handle(PerformSleepPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                // Only a block within the server's reach is looked up, so a far position loads no chunk.
                if (player != null && player.m_20275_(msg.pos.m_123341_() + 0.5D, msg.pos.m_123342_() + 0.5D, msg.pos.m_123343_() + 0.5D) < 64.0D) {
                    ServerLevel world = player.m_9236_();
                    
                    if (world != null && world.m_8055_(msg.pos).m_60734_() instanceof RespawnAnchorBlock) {
                        // Respawn anchors can't be slept in; a charged one sets the respawn point there
                        // instead, in a dimension where anchors work.
                        if (BedValidator.isChargedAnchor(world, msg.pos) && RespawnAnchorBlock.m_55850_(world)) {
                            // Unlike SelectRespawnPointPacket, this passes a fixed angle of 0 and
                            // false for the forced flag, with true as the last argument.
                            player.m_9158_(world.m_46472_(), msg.pos, 0F, false, true);
                        }
                    } else {
                        // Only the left side of the returned Either is handled; its message, when
                        // present, is shown to the player, and a null message is skipped.
                        player.m_7720_(msg.pos).ifLeft(sleepResult -> {
                            if (sleepResult.m_36423_() != null) {
                                player.m_5661_(sleepResult.m_36423_(), true);
                            }
                        });
                    }
                }
            });
            ctx.setPacketHandled(true);
        }
    }

    public static class SyncSpawnHistoryPacket {
        /**
         * Held as given, without a copy, and on the client this same list object becomes
         * ClientSpawnHistory.clientHistory.
         */
        private final List<PlayerSpawnData> history;

        public SyncSpawnHistoryPacket(List<PlayerSpawnData> history) {
            this.history = history;
        }

        /**
         * Wire format is an int count followed by that many entries, each the output of
         * data.serialize(); decode relies on the count to know how many to read.
         */
        public static void encode(SyncSpawnHistoryPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.history.size());
            for (PlayerSpawnData data : msg.history) {
                buf.m_130079_(data.serialize());
            }
        }

        public static SyncSpawnHistoryPacket decode(FriendlyByteBuf buf) {
            // A count of 0 yields an empty list, which then replaces the client's history.
            int size = buf.readInt();
            List<PlayerSpawnData> history = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                history.add(PlayerSpawnData.deserialize(buf.m_130260_()));
            }
            return new SyncSpawnHistoryPacket(history);
        }

        public static void handle(SyncSpawnHistoryPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            // Runs on the receiving client, so the sender is not used; the previous list is
            // replaced as a whole, not merged.
            ctx.enqueueWork(() -> {
                ClientSpawnHistory.clientHistory = msg.history;
            });
            ctx.setPacketHandled(true);
        }
    }

    public static class SelectRespawnPointPacket {
        private final BlockPos pos;
        private final ResourceKey<Level> dimension;

        public SelectRespawnPointPacket(BlockPos pos, ResourceKey<Level> dimension) {
            this.pos = pos;
            this.dimension = dimension;
        }

        public static void encode(SelectRespawnPointPacket msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
            buf.m_130085_(msg.dimension.m_135782_());
        }

        public static SelectRespawnPointPacket decode(FriendlyByteBuf buf) {
            BlockPos pos = buf.m_130135_();
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registry.f_122819_, buf.m_130281_());
            return new SelectRespawnPointPacket(pos, dim);
        }

        public static void handle(SelectRespawnPointPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player != null) {
                    List<PlayerSpawnData> history = SpawnHistoryManager.getHistory(player);
                    PlayerSpawnData targetSpawn = null;

                    // Takes the first entry matching both position and dimension; if none matches,
                    // the request is ignored without any message to the player.
                    for (PlayerSpawnData data : history) {
                        if (data.getPos().equals(msg.pos) && data.getDimension().equals(msg.dimension)) {
                            targetSpawn = data;
                            break;
                        }
                    }

                    if (targetSpawn != null) {
                        // Set the player's respawn point to the selected history entry.
                        player.m_9158_(targetSpawn.getDimension(), targetSpawn.getPos(), targetSpawn.getAngle(), targetSpawn.isForced(), false);
                        Utils.logInfo("Player " + player.m_7755_().getString() + " selected respawn bed: " + targetSpawn.getPos());
                    }
                }
            });
            ctx.setPacketHandled(true);
        }
    }
}
