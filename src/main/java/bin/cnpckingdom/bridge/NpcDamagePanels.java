/*
 * Computes the summed damage-type total for the attacker's current server-side attack. That total
 * is the move's modifiers, multiplied by the main-hand weapon's damage panel when the weapon has
 * one. A null attacker, no active attack or no move modifiers gives 1.0. So does a total that is
 * non-finite or at most 1e-6, so the result is always finite and above that threshold.
 */
package bin.cnpckingdom.bridge;

import com.kingdomcomecombat.combat.ActiveServerAttack;
import com.kingdomcomecombat.combat.AttackMoveConfig;
import com.kingdomcomecombat.combat.ServerCombatState;
import com.kingdomcomecombat.equipment.DamageTypeProfile;
import com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class NpcDamagePanels {
    private NpcDamagePanels() {
    }

    public static double normalizationCompensation(LivingEntity attacker) {
        if (attacker == null) return 1.0D;
        ActiveServerAttack attack = ServerCombatState.getAttack(attacker.getUUID());
        if (attack == null) return 1.0D;

        DamageTypeProfile move = moveModifiers(attack);
        if (move == null) return 1.0D;

        DamageTypeProfile combined = move;
        ItemStack mainHand = attacker.getMainHandItem();
        // With an empty hand, or a weapon that has no panel, the move modifiers are used alone.
        if (!mainHand.isEmpty()) {
            DamageTypeProfile weapon = EquipmentCombatAttributesRegistry.getWeapon(mainHand).damagePanel();
            if (weapon != null) {
                combined = weapon.multiply(move);
            }
        }

        double total = combined.total();
        return total <= 1.0E-6D || !Double.isFinite(total) ? 1.0D : total;
    }

    private static DamageTypeProfile moveModifiers(ActiveServerAttack attack) {
        // A combo move's own modifiers take precedence over the move config.
        if (attack.comboMove != null) {
            return attack.comboMove.damageModifiers();
        }
        AttackMoveConfig config = attack.moveConfig();
        if (config == null) return null;
        return new DamageTypeProfile(
                config.thrustModifier(),
                config.strikeModifier(),
                config.slashModifier());
    }
}
