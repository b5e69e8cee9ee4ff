// Stand-in for Kingdom Come Combat's movement settings.
package com.kingdomcomecombat.combat;

public final class CombatMovementConfig {
    public static final double LOCKED_MIN_TARGET_DISTANCE = 2.0D;

    private CombatMovementConfig() {
    }
}
