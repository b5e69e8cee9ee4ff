// Stand-in for Kingdom Come Combat's mob equipment initializer: only its class is named here
// (MixinTargetPreloader loads it).
package com.kingdomcomecombat.ai;

public final class HumanoidMobEquipmentInitializer {
    private HumanoidMobEquipmentInitializer() {
    }
}
