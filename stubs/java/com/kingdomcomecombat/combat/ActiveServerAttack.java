// Stand-in for Kingdom Come Combat's attack in progress: its move and, in a combo, the combo move.
package com.kingdomcomecombat.combat;

import com.kingdomcomecombat.equipment.DamageTypeProfile;

public class ActiveServerAttack {
    public record ComboMove(String id, DamageTypeProfile damageModifiers) {
    }

    public final ComboMove comboMove;
    private final AttackMoveConfig moveConfig;

    public ActiveServerAttack(AttackMoveConfig moveConfig, ComboMove comboMove) {
        this.moveConfig = moveConfig;
        this.comboMove = comboMove;
    }

    public AttackMoveConfig moveConfig() {
        return moveConfig;
    }
}
