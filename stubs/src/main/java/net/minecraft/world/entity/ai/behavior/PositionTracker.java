// Stand-in for Minecraft's PositionTracker: a position a walk target follows.
package net.minecraft.world.entity.ai.behavior;

public interface PositionTracker {
}
