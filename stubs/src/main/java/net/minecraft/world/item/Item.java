// Stand-in for Minecraft's Item: only its identity is used.
package net.minecraft.world.item;

public class Item {
}
