// Stand-in for the game's ServerPlayer: Dev on the server, with the respawn point, the item in hand, sleeping,
// teleporting, the server side of a right-click on a block, and death.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public BlockPos respawnPosition;
    public ResourceKey<Level> respawnDimension = Level.f_46428_;
    public boolean dead;
    public ItemStack mainHand = ItemStack.EMPTY;

    /** A new player stands at world spawn, overworld 0 64 0. */
    public ServerPlayer(MinecraftServer server) {
        super(server.m_129880_(Level.f_46428_), "Dev");
        this.server = server;
        this.y = 64;
    }

    public ServerLevel m_9236_() {
        return (ServerLevel) f_19853_;
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public BlockPos m_8961_() {
        return respawnPosition;
    }

    public ResourceKey<Level> m_8963_() {
        return respawnDimension;
    }

    /** Forge's PlayerSetSpawnEvent first: a cancel keeps the old point. A null position clears it. */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerSetSpawnEvent(this, pos))) return;
        if (pos != null && sendMessage) m_5661_(Component.m_237113_("Respawn point set"), false);
        respawnPosition = pos;
        respawnDimension = pos == null ? Level.f_46428_ : dimension;
    }

    /** Chat when false, the action bar when true; both reach the client as "chat" lines. */
    public void m_5661_(Component message, boolean actionBar) {
        server.toClient("chat " + message.getString());
    }

    /** Sleeping sets the spawn at the bed, then fails while it is day. */
    public Either<BedSleepingProblem, Unit> m_7720_(BlockPos pos) {
        m_9158_(m_9236_().m_46472_(), pos, yRot, false, true);
        return server.day ? Either.left(BedSleepingProblem.NOT_POSSIBLE_NOW) : Either.right(Unit.INSTANCE);
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        moveTo(level, x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        server.playerChanged();
    }

    public void moveTo(Level level, double x, double y, double z) {
        this.f_19853_ = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The server side of a right-click: Forge's RightClickBlock, then, unless cancelled, the block's own use. */
    public void useBlock(BlockPos pos) {
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, pos, mainHand))) {
            BlockState state = m_9236_().m_8055_(pos);
            state.m_60734_().use(state, m_9236_(), pos, this);
        }
    }

    public void die() {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        dead = true;
        server.playerChanged();
    }
}
