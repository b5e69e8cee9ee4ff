/*
 * Rescales the thrust, strike and slash damage panel returned for a combat-managed attacker so
 * that its parts sum to one. It runs when the three-argument getAttackDamageProfile returns and
 * replaces the result with a new DamageTypeProfile. Unmanaged attackers and null profiles keep the
 * original result.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.collision.ServerHitDetectionSystem;
import com.kingdomcomecombat.combat.ActiveServerAttack;
import com.kingdomcomecombat.equipment.DamageTypeProfile;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ServerHitDetectionSystem.class, remap = false)
public abstract class ServerHitDetectionSystemPanelMixin {
    /**
     * The full descriptor pins the hook to the signature taking an entity, an attack and an
     * override profile.
     */
    @Inject(
            method = "getAttackDamageProfile(Lnet/minecraft/world/entity/LivingEntity;Lcom/kingdomcomecombat/combat/ActiveServerAttack;Lcom/kingdomcomecombat/equipment/DamageTypeProfile;)Lcom/kingdomcomecombat/equipment/DamageTypeProfile;",
            at = @At("RETURN"),
            cancellable = true,
            remap = false)
    private static void cnpckingdom$normalizeNpcDamagePanel(LivingEntity attacker,
            ActiveServerAttack attack,
            DamageTypeProfile overrideDamageModifiers,
            CallbackInfoReturnable<DamageTypeProfile> cir) {
        if (!NpcCombatBridge.isCombatManaged(attacker)) {
            return;
        }

        // Reads the profile the original method computed, including any override it applied.
        DamageTypeProfile profile = cir.getReturnValue();
        if (profile == null) {
            return;
        }

        // Scale the panel so its parts sum to 1, unless it is empty or already normalized.
        double total = profile.total();
        // Totals at or below 1e-6 count as empty, which avoids dividing by a value near zero.
        // Totals within 1e-6 of 1 are kept unchanged.
        if (total <= 1.0E-6D || Math.abs(total - 1.0D) < 1.0E-6D) {
            return;
        }

        // Example: thrust 0.5, strike 1.0 and slash 0.5 with a total of 2.0 give a scale of 0.5,
        // producing 0.25, 0.5 and 0.25.
        double scale = 1.0D / total;
        cir.setReturnValue(new DamageTypeProfile(
                profile.thrust() * scale,
                profile.strike() * scale,
                profile.slash() * scale));
    }
}
