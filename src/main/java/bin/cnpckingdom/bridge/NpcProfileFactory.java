/*
 * Builds the combat library's AI profile for an NPC that NpcCombatBridge reports as
 * combat-managed, and returns null otherwise. The inputs are the NPC's melee data and combat
 * settings. When the entity carries an NpcCombatState, the result is cached there and reused until
 * the settings revision, melee delay or melee range changes. build derives every distance from the
 * reach that NpcCombatBridge computes. Changing that method's clamps therefore shifts all
 * distances in the profile.
 */
package bin.cnpckingdom.bridge;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.api.NpcCombatSettings;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.combat.CombatMovementConfig;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.entity.data.DataMelee;

/**
 * Lazily materialises the per-NPC {@link HumanoidCombatAiProfile} from the NPC's current
 * {@link DataMelee} + our {@link INpcCombatSettings}.
 *
 * <p>Caching strategy: the profile is cached on the NPC entity via {@link NpcCombatState},
 * keyed by (settings revision, melee delay, melee range). Any one of those changing causes a rebuild.
 */
public final class NpcProfileFactory {
    private NpcProfileFactory() {
    }

    public static HumanoidCombatAiProfile profileFor(LivingEntity entity) {
        EntityNPCInterface npc = NpcCombatBridge.asNpc(entity);
        if (npc == null || !NpcCombatBridge.isCombatManaged(npc)) return null;

        // The null checks after this point repeat conditions that isCombatManaged has already
        // verified.
        DataMelee melee = npc.stats.melee;
        INpcCombatSettings settings = NpcCombatSettings.of(npc);
        if (melee == null || settings == null) return null;

        NpcCombatState state = NpcCombatState.of(npc);
        if (state == null) {
            // No cache available on this entity; build without caching.
            return build(melee, settings);
        }

        // Read once, so the values compared against the cache are the same ones stored as its key.
        int currentDelay = melee.getDelay();
        int currentRange = melee.getRange();
        int revision = settingsRevision(settings);

        HumanoidCombatAiProfile cached = state.cnpckingdom$cachedProfile();
        // A cached profile is reused only when all three key parts match.
        if (cached != null && state.cnpckingdom$profileMatches(revision, currentDelay, currentRange)) {
            return cached;
        }

        HumanoidCombatAiProfile fresh = build(melee, settings);
        // The key is stored with the profile so that the next call can skip rebuilding.
        state.cnpckingdom$storeProfile(fresh, revision, currentDelay, currentRange);
        return fresh;
    }

    /**
     * Hash of the mutable {@link INpcCombatSettings} fields that feed into the profile.
     * If any of these change the cache invalidates.
     */
    private static int settingsRevision(INpcCombatSettings s) {
        // Hashes the master switch plus every setting that build reads, either directly or through
        // animationSpeed and attackDistance. Settings that build never reads are left out.
        int h = s.cnpckingdom$isEnabled() ? 1 : 0;
        h = 31 * h + s.cnpckingdom$getAiLevel();
        h = 31 * h + Double.hashCode(s.cnpckingdom$getBlockChance());
        h = 31 * h + Double.hashCode(s.cnpckingdom$getPerfectBlockChance());
        h = 31 * h + Double.hashCode(s.cnpckingdom$getDodgeChance());
        h = 31 * h + Double.hashCode(s.cnpckingdom$getAttackDesire());
        h = 31 * h + s.cnpckingdom$getComboLevel();
        h = 31 * h + Double.hashCode(s.cnpckingdom$getComboPlanChance());
        h = 31 * h + Double.hashCode(s.cnpckingdom$getFollowUpChance());
        h = 31 * h + s.cnpckingdom$getMaxFollowUps();
        h = 31 * h + Double.hashCode(s.cnpckingdom$getToughness());
        h = 31 * h + Double.hashCode(s.cnpckingdom$getStaminaMax());
        h = 31 * h + Double.hashCode(s.cnpckingdom$getStaminaRegen());
        h = 31 * h + Double.hashCode(s.cnpckingdom$getStartupSlowdown());
        h = 31 * h + (s.cnpckingdom$isKeepDistance() ? 1 : 0);
        h = 31 * h + Double.hashCode(s.cnpckingdom$getCombatSpacing());
        h = 31 * h + Double.hashCode(s.cnpckingdom$getExtraAttackReach());
        h = 31 * h + s.cnpckingdom$getReferenceDelay();
        return h;
    }

    private static HumanoidCombatAiProfile build(DataMelee melee, INpcCombatSettings s) {
        int attackInterval = NpcCombatBridge.attackIntervalTicks(melee);
        double animationSpeed = NpcCombatBridge.animationSpeed(melee, s);
        double attackDistance = NpcCombatBridge.attackDistance(melee, s);
        // Spacing below 1 is treated as 1, so the approach distance is never shorter than the
        // attack distance.
        double spacing = Math.max(1.0D, s.cnpckingdom$getCombatSpacing());
        // Example: reach 3 with spacing 1.2 gives 3.6, which is used unless
        // LOCKED_MIN_TARGET_DISTANCE + 0.5 is larger. Combat entry is then 7.1 and recovery break
        // is 5.6.
        double approachDistance = Math.max(
                CombatMovementConfig.LOCKED_MIN_TARGET_DISTANCE + 0.5D,
                attackDistance * spacing);
        double combatEnterDistance = approachDistance + 3.5D;
        double recoveryBreakDistance = approachDistance + 2.0D;

        double perfectBlockChance = s.cnpckingdom$getPerfectBlockChance();
        // Example: 0.05 becomes 0.2, while 0 stays 0 and 0.5 is left as is.
        if (perfectBlockChance > 0.0D && perfectBlockChance < 0.2D) {
            // Any enabled perfect-block chance is raised to at least 0.2.
            perfectBlockChance = 0.2D;
        }

        // The literal 1.0 and false are the same for every NPC and do not come from the settings.
        return new HumanoidCombatAiProfile(
                attackInterval,
                s.cnpckingdom$getAttackDesire(),
                s.cnpckingdom$getBlockChance(),
                perfectBlockChance,
                s.cnpckingdom$getComboLevel(),
                s.cnpckingdom$getComboPlanChance(),
                s.cnpckingdom$getDodgeChance(),
                s.cnpckingdom$getAiLevel(),
                s.cnpckingdom$getStaminaMax(),
                s.cnpckingdom$getStaminaRegen(),
                animationSpeed,
                s.cnpckingdom$getStartupSlowdown(),
                s.cnpckingdom$getToughness(),
                1.0D,
                s.cnpckingdom$getFollowUpChance(),
                s.cnpckingdom$getMaxFollowUps(),
                s.cnpckingdom$isKeepDistance(),
                false,
                combatEnterDistance,
                attackDistance,
                CombatMovementConfig.LOCKED_MIN_TARGET_DISTANCE,
                approachDistance,
                recoveryBreakDistance);
    }
}
