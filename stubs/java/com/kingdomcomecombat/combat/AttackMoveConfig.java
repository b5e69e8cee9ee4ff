// Stand-in for Kingdom Come Combat's attack move: its 22 components.
package com.kingdomcomecombat.combat;

import java.util.List;

public record AttackMoveConfig(
        String id,
        double strikeModifier,
        double slashModifier,
        double thrustModifier,
        List<HitZoneRule> hitZoneRules,
        double impact,
        double staminaCost,
        boolean useRealHitbox,
        String animationName,
        int transitionTicks,
        int directHitTick,
        int weaponClashTick,
        String weaponClashSound,
        double masterCounterSpacing,
        double horizontalKnockback,
        String hitReaction,
        List<HeightPartRule> directHitHeightParts,
        CombatDirection defenseDirection,
        boolean classicDirectionalBlock,
        boolean blockable,
        boolean dodgeable,
        boolean jumpDodgeLegs) {

    public record HitZoneRule(String zone, double damageMultiplier) {
    }

    public record HeightPartRule(String part, double minHeight, double maxHeight) {
    }
}
