// Stand-in for Minecraft's WalkTarget: where the brain wants the mob to walk.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.ai.behavior.PositionTracker;

public record WalkTarget(PositionTracker m_26420_) {
}
