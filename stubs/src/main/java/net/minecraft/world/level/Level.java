// Stand-in for Minecraft's Level: only its identity is used.
package net.minecraft.world.level;

public class Level {
}
