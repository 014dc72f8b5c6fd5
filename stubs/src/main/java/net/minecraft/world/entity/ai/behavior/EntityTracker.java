// Stand-in for Minecraft's EntityTracker: tracks an entity.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public record EntityTracker(Entity m_147481_) implements PositionTracker {
    public BlockPos m_6675_() {
        return new BlockPos((int) Math.floor(m_147481_.m_20185_()), (int) Math.floor(m_147481_.m_20186_()), (int) Math.floor(m_147481_.m_20189_()));
    }
}
