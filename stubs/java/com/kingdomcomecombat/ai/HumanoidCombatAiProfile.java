// Stand-in for Kingdom Come Combat's humanoid combat AI profile.
package com.kingdomcomecombat.ai;

public record HumanoidCombatAiProfile(
        int attackIntervalTicks,
        double attackDesire,
        double blockChance,
        double perfectBlockChance,
        int comboLevel,
        double comboPlanChance,
        double dodgeChance,
        int aiLevel,
        double staminaMax,
        double staminaRegen,
        double animationSpeed,
        double startupSlowdown,
        double toughness,
        double damageMultiplier,
        double followUpChance,
        int maxFollowUps,
        boolean keepDistance,
        boolean ranged,
        double combatEnterDistance,
        double attackDistance,
        double minTargetDistance,
        double approachDistance,
        double recoveryBreakDistance) {
}
