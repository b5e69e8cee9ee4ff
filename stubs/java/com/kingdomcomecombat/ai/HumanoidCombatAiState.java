// Stand-in for Kingdom Come Combat's per-mob combat AI state.
package com.kingdomcomecombat.ai;

import com.kingdomcomecombat.combat.CombatDirection;

public class HumanoidCombatAiState {
    public CombatDirection direction = CombatDirection.RIGHT;
    public int stanceSwitchLockTicks;
    public int handSwitchCooldownTicks;
    public CombatDirection pendingPostAttackDirection;
    public int pendingPostAttackHandSwitchCooldownTicks;
    public int forwardStepChaseCooldownTicks;
    public int decisionTicks;
}
