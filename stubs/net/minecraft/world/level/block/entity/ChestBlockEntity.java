// Stand-in for Minecraft's ChestBlockEntity (host, not served here): 27 item slots.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Empty slots hold null here, unlike Minecraft, which fills them with ItemStack.EMPTY.
 */
public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity() {
    }

    /** setItem */
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public String describe() {
        List<String> stacks = new ArrayList<>();
        for (ItemStack stack : items) {
            if (stack != null) {
                stacks.add(stack.toString());
            }
        }
        return String.join(", ", stacks);
    }
}
