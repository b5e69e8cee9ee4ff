/*
 * When an attack finishes, clears the decision, stance-switch and hand-switch timers of
 * combat-managed NPCs whose settings enable a tighter attack rhythm. The hook runs after
 * onAttackFinished returns, so these zeroes override any values the original wrote to those
 * fields.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.bridge.CombatAiStateAccess;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;
import com.kingdomcomecombat.combat.ActiveServerAttack;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HumanoidCombatAiTicker.class, remap = false)
public abstract class HumanoidCombatAiTickerRhythmMixin {
    @Inject(method = "onAttackFinished", at = @At("RETURN"), remap = false)
    private static void cnpckingdom$clearPostAttackDecisionGate(Mob mob,
            ActiveServerAttack attack,
            CallbackInfo ci) {
        // A null attack skips the reset, just as an unmanaged mob does.
        if (attack == null || !NpcCombatBridge.isCombatManaged(mob)) {
            return;
        }

        INpcCombatSettings settings = NpcCombatBridge.settings(mob);
        if (settings == null || !settings.cnpckingdom$isTightenAttackRhythm()) {
            return;
        }

        // The state comes from the bridge, because the hooked method receives only the mob and the
        // attack.
        HumanoidCombatAiState state = CombatAiStateAccess.get(mob);
        if (state == null) {
            return;
        }

        // Tighten only the post-attack decision gate for configured NPCs.
        state.decisionTicks = 0;
        // The two switch timers are cleared together with the decision timer.
        state.stanceSwitchLockTicks = 0;
        state.handSwitchCooldownTicks = 0;
    }
}
