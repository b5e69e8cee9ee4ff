/*
 * Stops equipment wear for NPCs whose settings enable equipment protection. Three void hooks
 * cancel the library's durability methods for the attacking weapon, the blocking weapon and the
 * shield. The armor hook returns a multiplier of 0 for a protected target. All four hooks share
 * cnpckingdom$protects, so they switch on and off together for each NPC.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.collision.ServerHitDetectionSystem;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ServerHitDetectionSystem.class, remap = false)
public abstract class ServerHitDetectionSystemNpcDurabilityMixin {
    @Inject(method = "damageHeldWeaponDurability", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$preserveAttackingWeapon(LivingEntity attacker, int amount,
            CallbackInfo ci) {
        // Cancelling at the head skips the whole durability step, so the given amount is never
        // applied.
        if (cnpckingdom$protects(attacker)) {
            ci.cancel();
        }
    }

    @Inject(method = "damageBlockingWeaponDurability", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$preserveBlockingWeapon(LivingEntity blocker, CallbackInfo ci) {
        if (cnpckingdom$protects(blocker)) {
            // Same cancellation for the weapon used to block, keyed on the blocker rather than an
            // attacker.
            ci.cancel();
        }
    }

    @Inject(method = "damageShieldDurability", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$preserveShield(LivingEntity blocker,
            @Coerce Object penetration, boolean perfect, CallbackInfo ci) {
        if (cnpckingdom$protects(blocker)) {
            ci.cancel();
        }
    }

    @Inject(method = "armorDurabilityDamageMultiplier", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$preserveArmor(LivingEntity attacker, LivingEntity target,
            CallbackInfoReturnable<Double> cir) {
        // The protected side is the target wearing the armor, not the attacker. A multiplier of
        // 0.0 scales armor durability damage to zero.
        if (cnpckingdom$protects(target)) {
            cir.setReturnValue(0.0D);
        }
    }

    private static boolean cnpckingdom$protects(LivingEntity entity) {
        // This uses isManagedNpc rather than isCombatManaged, unlike the other hooks here.
        // Protection therefore depends on that check plus the protect-equipment setting alone.
        if (!NpcCombatBridge.isManagedNpc(entity)) {
            return false;
        }
        INpcCombatSettings settings = NpcCombatBridge.settings(entity);
        return settings != null && settings.cnpckingdom$isProtectEquipment();
    }
}
