// Stand-in for Minecraft's BlockPosTracker: tracks a fixed block.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;

public record BlockPosTracker(BlockPos m_6675_) implements PositionTracker {
}
