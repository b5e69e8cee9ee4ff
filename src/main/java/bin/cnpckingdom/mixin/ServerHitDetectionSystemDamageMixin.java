/*
 * Substitutes the NPC's melee data (DataMelee) for the combat library's base attack damage and
 * armor-penetration damage when the attacker is combat-managed. Both hooks cancel their method at
 * the head. When the attacker is unmanaged or the bridge returns no melee data, the originals run.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.bridge.NpcCombatBridge;
import bin.cnpckingdom.bridge.NpcDamagePanels;

import com.kingdomcomecombat.collision.ServerHitDetectionSystem;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.entity.data.DataMelee;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ServerHitDetectionSystem.class, remap = false)
public abstract class ServerHitDetectionSystemDamageMixin {
    // Managed NPCs use their melee strength as the base attack damage.
    @Inject(method = "calculateVanillaLikeAttackDamage", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$useNpcMeleeStrength(LivingEntity attacker,
            CallbackInfoReturnable<Float> cir) {
        if (!NpcCombatBridge.isCombatManaged(attacker)) {
            return;
        }

        // Without melee data there is nothing to substitute, so the library's calculation is kept.
        DataMelee melee = NpcCombatBridge.melee(attacker);
        if (melee == null) {
            return;
        }

        // NpcCombatBridge.damage converts the melee data to the float result. The original
        // calculation is skipped entirely, so only this value is used.
        cir.setReturnValue(NpcCombatBridge.damage(melee));
    }

    // Armor penetration uses the NPC melee strength scaled by the same per-NPC
    // normalization compensation used for the damage panel.
    @Inject(method = "armorPenetrationBaseDamage", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$restoreNpcArmorPenetration(LivingEntity attacker,
            double baseDamage,
            CallbackInfoReturnable<Double> cir) {
        if (!NpcCombatBridge.isCombatManaged(attacker)) {
            return;
        }

        DataMelee melee = NpcCombatBridge.melee(attacker);
        if (melee == null) {
            return;
        }

        // The incoming baseDamage is ignored. Example: a strength of 6 with a compensation of 1.5
        // gives 9.0 as the penetration base.
        double strength = NpcCombatBridge.damage(melee);
        cir.setReturnValue(strength * NpcDamagePanels.normalizationCompensation(attacker));
    }
}
