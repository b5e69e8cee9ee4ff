// Stand-in for Kingdom Come Combat's attack and guard directions.
package com.kingdomcomecombat.combat;

public enum CombatDirection {
    LEFT,
    RIGHT,
    UP,
    DOWN,
    THRUST;

    /** The direction a successful attack flows into. */
    public static CombatDirection afterSuccessfulAttack(CombatDirection direction) {
        return switch (direction) {
            case LEFT -> RIGHT;
            case RIGHT -> LEFT;
            case UP -> DOWN;
            case DOWN, THRUST -> UP;
        };
    }
}
