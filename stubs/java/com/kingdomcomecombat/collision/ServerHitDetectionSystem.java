// Stand-in for Kingdom Come Combat's server hit detection: the damage, blocking and durability rules that this
// mod hooks, each a plain computation from the entities' held items.
package com.kingdomcomecombat.collision;

import com.kingdomcomecombat.combat.ActiveServerAttack;
import com.kingdomcomecombat.combat.AttackMoveConfig;
import com.kingdomcomecombat.equipment.DamageTypeProfile;
import com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ServerHitDetectionSystem {
    public enum ShieldPenetration {
        NONE,
        PARTIAL,
        FULL
    }

    private ServerHitDetectionSystem() {
    }

    /** Blocking takes a weapon in the main hand or a shield in the offhand. */
    public static boolean canBlockWithMainHandOrOffhandShield(LivingEntity entity) {
        return !entity.getMainHandItem().isEmpty() || !entity.getItemInHand(InteractionHand.OFF_HAND).isEmpty();
    }

    /** 1 for the fist, plus the held weapon's attack damage. */
    public static float calculateVanillaLikeAttackDamage(LivingEntity attacker) {
        return 1.0F + (float) EquipmentCombatAttributesRegistry.getWeapon(attacker.getMainHandItem()).attackDamage();
    }

    public static double armorPenetrationBaseDamage(LivingEntity attacker, double baseDamage) {
        return baseDamage;
    }

    public static void damageHeldWeaponDurability(LivingEntity attacker, int amount) {
        damage(attacker.getMainHandItem(), amount);
    }

    public static void damageBlockingWeaponDurability(LivingEntity blocker) {
        damage(blocker.getMainHandItem(), 1);
    }

    /** A perfect block costs the shield 1; any other block 2, and 1 more for each step of penetration. */
    public static void damageShieldDurability(LivingEntity blocker, ShieldPenetration penetration, boolean perfect) {
        damage(blocker.getItemInHand(InteractionHand.OFF_HAND), perfect ? 1 : 2 + penetration.ordinal());
    }

    /** Armor wears at half the rate against a bare fist. */
    public static double armorDurabilityDamageMultiplier(LivingEntity attacker, LivingEntity target) {
        return attacker.getMainHandItem().isEmpty() ? 0.5D : 1.0D;
    }

    /** The held weapon's damage panel times the move's modifiers (the override's, the combo move's, or the move's own). */
    public static DamageTypeProfile getAttackDamageProfile(LivingEntity attacker, ActiveServerAttack attack,
            DamageTypeProfile overrideDamageModifiers) {
        DamageTypeProfile move = overrideDamageModifiers;
        if (move == null && attack.comboMove != null) move = attack.comboMove.damageModifiers();
        if (move == null) {
            AttackMoveConfig config = attack.moveConfig();
            move = new DamageTypeProfile(config.thrustModifier(), config.strikeModifier(), config.slashModifier());
        }
        return EquipmentCombatAttributesRegistry.getWeapon(attacker.getMainHandItem()).damagePanel().multiply(move);
    }

    private static void damage(ItemStack stack, int amount) {
        if (!stack.isEmpty()) stack.setDamageValue(stack.getDamageValue() + amount);
    }
}
