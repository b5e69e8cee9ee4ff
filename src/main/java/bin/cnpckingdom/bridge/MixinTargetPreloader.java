/*
 * Loads the listed combat-library and CustomNPCs classes ahead of use, without initializing them.
 * Each failure is logged and skipped, so one missing class does not stop the rest.
 */
package bin.cnpckingdom.bridge;

import bin.cnpckingdom.CnpcKingdom;

/**
 * 预加载本 mod 的 Mixin 目标类（不初始化）。
 */
public final class MixinTargetPreloader {

    private static final String[] LAZY_MIXIN_TARGETS = {
            "com.kingdomcomecombat.collision.ServerHitDetectionSystem",
            "com.kingdomcomecombat.combat.CombatWeaponUtil",
            "com.kingdomcomecombat.ai.HumanoidMobEquipmentInitializer",
            "com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry",
            "noppes.npcs.entity.data.DataStats",
            "noppes.npcs.ai.EntityAIRangedAttack"
    };

    private MixinTargetPreloader() {
    }

    public static void preload() {
        ClassLoader loader = MixinTargetPreloader.class.getClassLoader();
        for (String name : LAZY_MIXIN_TARGETS) {
            try {
                // Passing false loads the class without initializing it, so its static
                // initializers do not run here.
                Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError error) {
                CnpcKingdom.LOG.error("[{}] 无法预加载天国战斗的类 {}：{}。相关兼容功能不生效。",
                        CnpcKingdom.NAME, name, error.toString());
            }
        }
    }
}
