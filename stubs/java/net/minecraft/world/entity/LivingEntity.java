// Stand-in for Minecraft's LivingEntity: the two hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offhand = ItemStack.EMPTY;

    public LivingEntity(EntityType<?> type) {
        super(type);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // Null hand gives offhand; Minecraft throws.
        return hand == InteractionHand.MAIN_HAND ? mainHand : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offhand = stack;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }
}
