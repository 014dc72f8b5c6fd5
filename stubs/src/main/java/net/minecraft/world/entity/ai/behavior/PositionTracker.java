// Stand-in for Minecraft's PositionTracker: a position a walk target follows.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;

public interface PositionTracker {
    BlockPos m_6675_();
}
