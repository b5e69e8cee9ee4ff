// Stand-in for Kingdom Come Combat's weapon moves: one plain move a direction, with the default knockback.
package com.kingdomcomecombat.combat;

import java.util.List;
import java.util.Locale;

import net.minecraft.world.entity.LivingEntity;

public final class CombatWeaponUtil {
    public static final double DEFAULT_HORIZONTAL_KNOCKBACK = 0.4D;

    private CombatWeaponUtil() {
    }

    public static AttackMoveConfig resolveAttackMove(LivingEntity attacker, CombatDirection direction) {
        boolean thrust = direction == CombatDirection.THRUST;
        String name = direction.name().toLowerCase(Locale.ROOT);
        return new AttackMoveConfig(
                name,
                thrust ? 0.2D : 0.5D,
                thrust ? 0.0D : 0.5D,
                thrust ? 1.0D : 0.0D,
                List.of(new AttackMoveConfig.HitZoneRule("head", 1.5D)),
                1.0D,
                12.0D,
                true,
                "attack_" + name,
                4,
                8,
                6,
                "kingdomcomecombat:weapon_clash",
                1.5D,
                DEFAULT_HORIZONTAL_KNOCKBACK,
                "stagger",
                List.of(new AttackMoveConfig.HeightPartRule("legs", 0.0D, 0.4D)),
                direction,
                false,
                true,
                true,
                direction == CombatDirection.DOWN);
    }
}
