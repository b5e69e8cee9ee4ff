// Stand-in for Kingdom Come Combat's profile table: a combat AI profile by entity type.
package com.kingdomcomecombat.ai;

import com.kingdomcomecombat.combat.CombatMovementConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class HumanoidCombatAiProfiles {
    private static final HumanoidCombatAiProfile DEFAULT_HUMANOID = new HumanoidCombatAiProfile(
            20, 1.0D, 0.3D, 0.1D, 1, 0.2D, 0.1D, 2, 100.0D, 0.5D, 1.0D, 0.3D, 3.0D, 1.0D, 0.5D, 2, true, false,
            7.0D, 3.0D, CombatMovementConfig.LOCKED_MIN_TARGET_DISTANCE, 3.5D, 5.5D);
    private static final Map<EntityType<?>, HumanoidCombatAiProfile> PROFILES = new HashMap<>();

    private HumanoidCombatAiProfiles() {
    }

    public static HumanoidCombatAiProfile defaultHumanoid() {
        return DEFAULT_HUMANOID;
    }

    public static void setProfile(EntityType<?> type, HumanoidCombatAiProfile profile) {
        PROFILES.put(type, profile);
    }

    public static HumanoidCombatAiProfile profileForType(EntityType<?> type) {
        return PROFILES.get(type);
    }

    public static HumanoidCombatAiProfile getProfile(LivingEntity entity) {
        return profileForType(entity.getType());
    }

    public static void clear() {
        PROFILES.clear();
    }
}
