// Stand-in for Minecraft's EntityTracker: tracks an entity.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Entity;

public record EntityTracker(Entity m_147481_) implements PositionTracker {
}
