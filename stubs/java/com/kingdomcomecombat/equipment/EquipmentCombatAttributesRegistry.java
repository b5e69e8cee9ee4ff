// Stand-in for Kingdom Come Combat's equipment registry: weapon attributes by item, a neutral weapon for the rest.
package com.kingdomcomecombat.equipment;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class EquipmentCombatAttributesRegistry {
    public record WeaponAttributes(double attackDamage, DamageTypeProfile damagePanel, boolean polearm) {
    }

    public static final WeaponAttributes NO_WEAPON = new WeaponAttributes(0.0D, new DamageTypeProfile(1.0D, 1.0D, 1.0D), false);
    private static final Map<Item, WeaponAttributes> WEAPONS = new HashMap<>();

    private EquipmentCombatAttributesRegistry() {
    }

    public static void register(Item item, WeaponAttributes attributes) {
        WEAPONS.put(item, attributes);
    }

    public static WeaponAttributes getWeapon(ItemStack stack) {
        return WEAPONS.getOrDefault(stack.getItem(), NO_WEAPON);
    }
}
