package bin.cnpckingdom.bridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;

import net.minecraft.world.entity.Entity;

/**
 * Per-instance profile cache attached to each NPC so the profile is not rebuilt on every use;
 * it is keyed by settings revision, melee delay and melee range.
 */
public interface NpcCombatState {
    HumanoidCombatAiProfile cnpckingdom$cachedProfile();

    /**
     * Callers reuse the cached profile only when all three keys match.
     */
    boolean cnpckingdom$profileMatches(int settingsRevision, int meleeDelay, int meleeRange);

    void cnpckingdom$storeProfile(HumanoidCombatAiProfile profile, int settingsRevision, int meleeDelay, int meleeRange);

    /**
     * Null when the entity does not carry the cache; callers then build without caching.
     */
    static NpcCombatState of(Entity entity) {
        return entity instanceof NpcCombatState state ? state : null;
    }
}
