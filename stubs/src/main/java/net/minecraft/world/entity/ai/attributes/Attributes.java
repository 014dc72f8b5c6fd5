// Stand-in for Minecraft's Attributes: the movement speed attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22279_ = new Attribute(0.7);
}
