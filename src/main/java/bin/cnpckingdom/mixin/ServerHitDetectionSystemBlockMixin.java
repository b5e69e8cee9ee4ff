/*
 * Lets combat-managed NPCs block without a weapon or shield when their settings allow it. It does
 * this by forcing canBlockWithMainHandOrOffhandShield to return true at its head.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.collision.ServerHitDetectionSystem;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ServerHitDetectionSystem.class, remap = false)
public abstract class ServerHitDetectionSystemBlockMixin {
    @Inject(method = "canBlockWithMainHandOrOffhandShield", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$allowNpcUnarmedBlock(LivingEntity entity,
            CallbackInfoReturnable<Boolean> cir) {
        if (!NpcCombatBridge.isCombatManaged(entity)) {
            return;
        }

        INpcCombatSettings settings = NpcCombatBridge.settings(entity);
        // Only true is ever forced. When unarmed blocking is off or the settings are missing, the
        // library's own check still decides, so armed NPCs keep their normal blocking rules.
        if (settings != null && settings.cnpckingdom$isAllowUnarmedBlocking()) {
            cir.setReturnValue(true);
        }
    }
}
