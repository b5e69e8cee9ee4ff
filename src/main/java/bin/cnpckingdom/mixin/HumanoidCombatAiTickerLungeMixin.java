/*
 * After the ticker's forward-step chase reports success, overwrites the chase cooldown with a
 * per-NPC value for combat-managed NPCs. The hook runs at every return of tryForwardStepChase and
 * never changes its result; it only edits the state afterwards.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.bridge.CombatAiStateAccess;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HumanoidCombatAiTicker.class, remap = false)
public abstract class HumanoidCombatAiTickerLungeMixin {
    @Inject(method = "tryForwardStepChase", at = @At("RETURN"), remap = false)
    private static void cnpckingdom$shortenForwardStepCooldown(Mob mob,
            LivingEntity target,
            HumanoidCombatAiProfile profile,
            HumanoidCombatAiState state,
            double distance,
            CallbackInfoReturnable<Boolean> cir) {
        // Only a step that actually happened, a true result, gets the configured cooldown. A false
        // or null result leaves the library's cooldown alone.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) {
            return;
        }
        if (!NpcCombatBridge.isCombatManaged(mob)) {
            return;
        }

        INpcCombatSettings settings = NpcCombatBridge.settings(mob);
        if (settings == null) {
            return;
        }

        // When the state parameter is null, the state the bridge holds for the mob is used
        // instead.
        HumanoidCombatAiState current = state != null ? state : CombatAiStateAccess.get(mob);
        if (current == null) {
            return;
        }

        // The configured value replaces whatever cooldown the original set, whether it is longer
        // or shorter.
        current.forwardStepChaseCooldownTicks = settings.cnpckingdom$getForwardStepCooldown();
    }
}
