/*
 * Replaces the horizontal knockback in the attack move that CombatWeaponUtil resolves, when the
 * attacker is an NPC whose combat is managed through NpcCombatBridge, with a value computed from
 * that NPC's melee data and combat settings. The hook runs as resolveAttackMove returns and leaves
 * the result untouched for unmanaged attackers, a null result or missing data. It returns a
 * rebuilt copy only when the computed value actually differs.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.combat.AttackMoveConfig;
import com.kingdomcomecombat.combat.CombatDirection;
import com.kingdomcomecombat.combat.CombatWeaponUtil;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.entity.data.DataMelee;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CombatWeaponUtil.class, remap = false)
public abstract class CombatWeaponUtilKnockbackMixin {

    /**
     * Injecting at RETURN with cancellable lets the hook read the already resolved config and swap
     * it out. Names are used as written, with no remapping, because the target is a library class.
     */
    @Inject(method = "resolveAttackMove", at = @At("RETURN"), cancellable = true, remap = false)
    private static void cnpckingdom$applyNpcKnockback(LivingEntity attacker,
                                                      CombatDirection direction,
                                                      CallbackInfoReturnable<AttackMoveConfig> cir) {
        if (!NpcCombatBridge.isCombatManaged(attacker)) {
            return;
        }

        // A null result gives nothing to copy, so the hook keeps it as it is.
        AttackMoveConfig base = cir.getReturnValue();
        if (base == null) {
            return;
        }

        DataMelee melee = NpcCombatBridge.melee(attacker);
        INpcCombatSettings settings = NpcCombatBridge.settings(attacker);
        if (melee == null || settings == null) {
            return;
        }

        double knockback = NpcCombatBridge.knockback(melee, settings);
        // The 1e-6 tolerance skips building a copy when the two values differ only by rounding.
        // For example, a base of 0.4 and a computed 0.4000000001 keep the original object.
        if (Math.abs(knockback - base.horizontalKnockback()) < 1.0E-6D) {
            return;
        }

        cir.setReturnValue(withKnockback(base, knockback));
    }

    /**
     * Copies every component from base except horizontal knockback, which takes the new value. The
     * arguments are positional, so they must follow the AttackMoveConfig constructor order
     * exactly, and any component added to that type must be passed through here too.
     */
    private static AttackMoveConfig withKnockback(AttackMoveConfig base, double horizontalKnockback) {
        return new AttackMoveConfig(
                base.id(),
                base.strikeModifier(),
                base.slashModifier(),
                base.thrustModifier(),
                base.hitZoneRules(),
                base.impact(),
                base.staminaCost(),
                base.useRealHitbox(),
                base.animationName(),
                base.transitionTicks(),
                base.directHitTick(),
                base.weaponClashTick(),
                base.weaponClashSound(),
                base.masterCounterSpacing(),
                horizontalKnockback,
                base.hitReaction(),
                base.directHitHeightParts(),
                base.defenseDirection(),
                base.classicDirectionalBlock(),
                base.blockable(),
                base.dodgeable(),
                base.jumpDodgeLegs());
    }
}
