// Stand-in for Minecraft's Attribute: a value every entity has at its default.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(double defaultValue) {
}
