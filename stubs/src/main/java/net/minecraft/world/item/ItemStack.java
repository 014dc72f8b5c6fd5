// Stand-in for Minecraft's ItemStack: one item in a slot.
package net.minecraft.world.item;

public record ItemStack(Item m_41720_) {
    public static final ItemStack f_41583_ = new ItemStack(null);

    public boolean m_150930_(Item item) { return m_41720_ == item; }
}
