// Stand-in for Kingdom Come Combat's item checks.
package com.kingdomcomecombat.combat;

import com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry;

import net.minecraft.world.item.ItemStack;

public final class CombatItemUtil {
    private CombatItemUtil() {
    }

    public static boolean isPolearm(ItemStack stack) {
        return EquipmentCombatAttributesRegistry.getWeapon(stack).polearm();
    }
}
