// Stand-in for the game's Player: a name, a place in a level, and Forge's persistent data.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Player {
    public Level f_19853_;
    public double x, y, z;
    public float yRot, xRot;
    private final String name;
    private final CompoundTag persistentData = new CompoundTag();

    protected Player(Level level, String name) {
        this.f_19853_ = level;
        this.name = name;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public enum BedSleepingProblem {
        /**
         * The game's message is a translatable component, not this fixed English text.
         */
        NOT_POSSIBLE_NOW("You can sleep only at night");

        private final Component message;

        BedSleepingProblem(String message) {
            this.message = Component.m_237113_(message);
        }

        public Component m_36423_() {
            return message;
        }
    }
}
