/*
 * Replaces the combat ticker's direction-change choices for NPCs that the bridge reports as
 * combat-managed, using per-NPC chances from their combat settings. Both hooks run at the head of
 * static ticker methods. If the mob is unmanaged or has no settings, they return without a value
 * and the original method runs unchanged. Otherwise setting a return value cancels the original.
 * Both hooks share cnpckingdom$randomDirection, which reads the mob's main-hand item and random
 * source, and they write their results straight into the shared HumanoidCombatAiState.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;
import com.kingdomcomecombat.combat.CombatDirection;
import com.kingdomcomecombat.combat.CombatItemUtil;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HumanoidCombatAiTicker.class, remap = false)
public abstract class HumanoidCombatAiTickerDirectionMixin {
    // For managed NPCs, the direction change is rolled against the configured
    // chance and picks a random direction other than the current one.
    @Inject(method = "maybeChangeDirection", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$varyAttackDirection(Mob mob,
            HumanoidCombatAiState state,
            HumanoidCombatAiProfile profile,
            boolean afterAttack,
            CallbackInfoReturnable<Boolean> cir) {
        if (!NpcCombatBridge.isCombatManaged(mob)) {
            return;
        }

        INpcCombatSettings settings = NpcCombatBridge.settings(mob);
        if (settings == null) {
            return;
        }

        // The afterAttack flag selects which of the two configured chances applies, so the two
        // situations can be tuned separately.
        double chance = afterAttack
                ? settings.cnpckingdom$getPostAttackDirectionChangeChance()
                : settings.cnpckingdom$getDirectionChangeChance();
        // A chance of zero or below always refuses. Otherwise a roll from nextDouble in [0,1) must
        // not exceed the chance: 0.25 passes about a quarter of the time and 1.0 always passes.
        // Returning false cancels the original, so the library's own decision does not run as a
        // fallback.
        if (chance <= 0.0D || mob.getRandom().nextDouble() > chance) {
            cir.setReturnValue(false);
            return;
        }

        // The helper excludes the current direction, so this equality only holds when it found no
        // alternative.
        CombatDirection next = cnpckingdom$randomDirection(mob, state.direction);
        if (next == state.direction) {
            cir.setReturnValue(false);
            return;
        }

        // Adopting the new direction also zeroes the stance-switch lock and the hand-switch
        // cooldown on the same state.
        state.direction = next;
        state.stanceSwitchLockTicks = 0;
        state.handSwitchCooldownTicks = 0;
        cir.setReturnValue(true);
    }

    // With the configured chance the post-attack direction is random; otherwise
    // the regular successor of the attack direction is used.
    @Inject(method = "choosePostAttackDirection", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$randomizePostAttackDirection(Mob mob,
            HumanoidCombatAiState state,
            HumanoidCombatAiProfile profile,
            CombatDirection attackDirection,
            CallbackInfoReturnable<CombatDirection> cir) {
        if (!NpcCombatBridge.isCombatManaged(mob)) {
            return;
        }
        INpcCombatSettings settings = NpcCombatBridge.settings(mob);
        if (settings == null) {
            return;
        }

        double postAttackChance = settings.cnpckingdom$getPostAttackDirectionChangeChance();
        // Trace: with a chance of 0.3, a roll of 0.2 gives a random direction other than the
        // attack direction. A roll of 0.5, or a chance of 0, falls back to
        // CombatDirection.afterSuccessfulAttack.
        CombatDirection next = postAttackChance > 0.0D
                && mob.getRandom().nextDouble() <= postAttackChance
                ? cnpckingdom$randomDirection(mob, attackDirection)
                : CombatDirection.afterSuccessfulAttack(attackDirection);
        // The choice is stored as pending on the state as well as returned. The pending
        // hand-switch cooldown is set to -1 alongside it.
        state.pendingPostAttackDirection = next;
        state.pendingPostAttackHandSwitchCooldownTicks = -1;
        cir.setReturnValue(next);
    }

    // Polearms only choose from LEFT, RIGHT and DOWN. The current direction is
    // returned only when no other option exists.
    private static CombatDirection cnpckingdom$randomDirection(Mob mob, CombatDirection current) {
        ItemStack mainHand = mob.getMainHandItem();
        // The main-hand stack is read on every call, so a weapon swap changes the option set at
        // once.
        CombatDirection[] options = CombatItemUtil.isPolearm(mainHand)
                ? new CombatDirection[] { CombatDirection.LEFT, CombatDirection.RIGHT, CombatDirection.DOWN }
                : CombatDirection.values();
        // The first pass counts the options other than current, giving nextInt an exclusive bound.
        // The zero check below matters because nextInt(0) throws.
        int candidates = 0;
        for (CombatDirection option : options) {
            if (option != current) {
                candidates++;
            }
        }
        if (candidates == 0) {
            return current;
        }
        // The second pass walks the same order, skipping current and counting pick down. Example:
        // with the polearm options and current LEFT there are 2 candidates. A pick of 1 skips
        // LEFT, then passes RIGHT, which lowers pick to 0, and returns DOWN.
        int pick = mob.getRandom().nextInt(candidates);
        for (CombatDirection option : options) {
            if (option == current) {
                continue;
            }
            if (pick == 0) {
                return option;
            }
            pick--;
        }
        // The loop always returns first, because pick stays below the candidate count. This return
        // satisfies the compiler.
        return current;
    }
}
