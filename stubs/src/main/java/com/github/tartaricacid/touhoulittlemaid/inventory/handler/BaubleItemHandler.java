// Stand-in for the maid library's BaubleItemHandler: the maid's bauble slots.
package com.github.tartaricacid.touhoulittlemaid.inventory.handler;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class BaubleItemHandler {
    private final ItemStack[] stacks;

    public BaubleItemHandler(int size) { Arrays.fill(stacks = new ItemStack[size], ItemStack.f_41583_); }

    public int getSlots() { return stacks.length; }

    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    /**
     * Skips ItemStackHandler's change callback and slot-range check.
     */
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
}
