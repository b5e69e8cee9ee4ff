// Stand-in for Kingdom Come Combat's server combat state: each entity's attack in progress.
package com.kingdomcomecombat.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ServerCombatState {
    private static final Map<UUID, ActiveServerAttack> ATTACKS = new HashMap<>();

    private ServerCombatState() {
    }

    public static void startAttack(UUID entity, ActiveServerAttack attack) {
        ATTACKS.put(entity, attack);
    }

    public static ActiveServerAttack getAttack(UUID entity) {
        return ATTACKS.get(entity);
    }
}
