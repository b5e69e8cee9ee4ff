// Stand-in for CustomNPCs' DataInventory: the projectile slot, null when empty.
package noppes.npcs.entity.data;

import net.minecraft.world.item.ItemStack;

public class DataInventory {
    private ItemStack projectile = ItemStack.EMPTY;

    public ItemStack getProjectile() {
        return projectile.isEmpty() ? null : projectile;
    }

    public void setProjectile(ItemStack projectile) {
        this.projectile = projectile;
    }
}
