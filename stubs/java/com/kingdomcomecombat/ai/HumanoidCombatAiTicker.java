// Stand-in for Kingdom Come Combat's combat AI ticker: the decisions that this mod hooks, each a plain rule,
// with each mob's state in STATES.
package com.kingdomcomecombat.ai;

import com.kingdomcomecombat.combat.ActiveServerAttack;
import com.kingdomcomecombat.combat.CombatDirection;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class HumanoidCombatAiTicker {
    public static final int STANCE_SWITCH_LOCK_TICKS = 10;
    public static final int HAND_SWITCH_COOLDOWN_TICKS = 20;
    public static final int FORWARD_STEP_COOLDOWN_TICKS = 100;
    public static final int POST_ATTACK_DECISION_TICKS = 12;

    private static final Map<UUID, HumanoidCombatAiState> STATES = new HashMap<>();

    private HumanoidCombatAiTicker() {
    }

    private static HumanoidCombatAiState state(Mob mob) {
        return STATES.computeIfAbsent(mob.getUUID(), id -> new HumanoidCombatAiState());
    }

    /** Turns to the next direction once the stance lock has run out. */
    public static boolean maybeChangeDirection(Mob mob, HumanoidCombatAiState state, HumanoidCombatAiProfile profile,
            boolean afterAttack) {
        if (state.stanceSwitchLockTicks > 0) return false;
        state.direction = CombatDirection.afterSuccessfulAttack(state.direction);
        state.stanceSwitchLockTicks = STANCE_SWITCH_LOCK_TICKS;
        return true;
    }

    public static CombatDirection choosePostAttackDirection(Mob mob, HumanoidCombatAiState state,
            HumanoidCombatAiProfile profile, CombatDirection attackDirection) {
        CombatDirection next = CombatDirection.afterSuccessfulAttack(attackDirection);
        state.pendingPostAttackDirection = next;
        state.pendingPostAttackHandSwitchCooldownTicks = HAND_SWITCH_COOLDOWN_TICKS;
        return next;
    }

    /** Steps towards a target beyond attack distance when the cooldown allows; the mob's own state when none is given. */
    public static boolean tryForwardStepChase(Mob mob, LivingEntity target, HumanoidCombatAiProfile profile,
            HumanoidCombatAiState state, double distance) {
        HumanoidCombatAiState current = state != null ? state : state(mob);
        if (current.forwardStepChaseCooldownTicks > 0 || distance <= profile.attackDistance()) return false;
        current.forwardStepChaseCooldownTicks = FORWARD_STEP_COOLDOWN_TICKS;
        return true;
    }

    public static void onAttackFinished(Mob mob, ActiveServerAttack attack) {
        HumanoidCombatAiState state = state(mob);
        state.decisionTicks = POST_ATTACK_DECISION_TICKS;
        state.stanceSwitchLockTicks = STANCE_SWITCH_LOCK_TICKS;
        state.handSwitchCooldownTicks = HAND_SWITCH_COOLDOWN_TICKS;
    }
}
