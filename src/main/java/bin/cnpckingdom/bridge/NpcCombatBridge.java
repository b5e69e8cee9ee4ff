/*
 * Turns a CustomNPCs NPC into the inputs the combat library needs. Predicates decide whether an
 * NPC is taken over. Converters turn its DataMelee values plus per-NPC settings into an attack
 * interval, animation speed, knockback, reach and damage. isManagedNpc checks only the master
 * switch on a non-removed NPC. isCombatManaged additionally requires a live NPC with melee data,
 * onAttack mode 0, no projectile and the EntityCustomNpc type.
 */
package bin.cnpckingdom.bridge;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.api.NpcCombatSettings;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.entity.data.DataMelee;

public final class NpcCombatBridge {
    /**
     * Bounds for the reference/delay ratio; ratios outside them are clamped.
     */
    private static final double MIN_ANIMATION_SPEED = 0.2D;
    private static final double MAX_ANIMATION_SPEED = 3.0D;
    /**
     * Impulse used when the NPC has no knockback rating, and the base that per-point bonuses are
     * added to.
     */
    private static final double BASE_KNOCKBACK = 0.08D;

    private NpcCombatBridge() {
    }

    public static EntityNPCInterface asNpc(Entity entity) {
        return entity instanceof EntityNPCInterface npc ? npc : null;
    }

    public static boolean isCombatManaged(LivingEntity entity) {
        EntityNPCInterface npc = asNpc(entity);
        return npc != null && isCombatManaged(npc);
    }

    public static boolean isManagedNpc(LivingEntity entity) {
        EntityNPCInterface npc = asNpc(entity);
        if (npc == null || npc.isRemoved()) return false;
        INpcCombatSettings settings = NpcCombatSettings.of(npc);
        return settings != null && settings.cnpckingdom$isEnabled();
    }

    public static boolean isCombatManaged(EntityNPCInterface npc) {
        // Removed or killed NPCs, and ones missing stats or melee data, are never taken over.
        if (npc == null || npc.isRemoved() || npc.isKilled()) return false;
        if (npc.stats == null || npc.stats.melee == null) return false;
        INpcCombatSettings settings = NpcCombatSettings.of(npc);
        return settings != null
                && settings.cnpckingdom$isEnabled()
                // Only NPCs with onAttack mode 0 are taken over.
                && npc.ais != null
                && npc.ais.onAttack == 0
                && !isRanged(npc)
                && hasHumanoidShape(npc);
    }

    public static boolean isRanged(EntityNPCInterface npc) {
        // Any configured projectile counts as ranged, which excludes the NPC from melee takeover.
        return npc.inventory != null && npc.inventory.getProjectile() != null;
    }

    public static boolean hasHumanoidShape(EntityNPCInterface npc) {
        // Humanoid-shape check by type identity.
        return npc instanceof EntityCustomNpc;
    }

    public static DataMelee melee(LivingEntity entity) {
        EntityNPCInterface npc = asNpc(entity);
        return npc == null || npc.stats == null ? null : npc.stats.melee;
    }

    public static INpcCombatSettings settings(LivingEntity entity) {
        return NpcCombatSettings.of(entity);
    }

    public static int attackIntervalTicks(DataMelee melee) {
        // A negative delay is reported as 0 ticks.
        return Math.max(0, melee.getDelay());
    }

    /**
     * Maps CNPC melee delay to an animation speed multiplier relative to the reference delay.
     * Higher CNPC delay means a slower swing animation.
     */
    public static double animationSpeed(DataMelee melee, INpcCombatSettings settings) {
        // Both values are floored at 1 so the division cannot hit zero. Example: reference 20 and
        // delay 10 give 2.0; delay 200 gives 0.1, which is clamped up to 0.2.
        int delay = Math.max(1, melee.getDelay());
        int reference = Math.max(1, settings.cnpckingdom$getReferenceDelay());
        double speed = (double) reference / delay;
        return clamp(speed, MIN_ANIMATION_SPEED, MAX_ANIMATION_SPEED);
    }

    /**
     * Translates CNPC's knockback rating into a bounded impulse: a base value plus a
     * configurable per-point bonus, clamped to [0, 1].
     */
    public static double knockback(DataMelee melee, INpcCombatSettings settings) {
        int knockback = Math.max(0, melee.getKnockback());
        // Returned without clamping. Otherwise, for example, rating 2 at 0.1 per point gives 0.08
        // + 0.2 = 0.28.
        if (knockback <= 0) return BASE_KNOCKBACK;
        double mapped = BASE_KNOCKBACK + knockback * settings.cnpckingdom$getKnockbackPerPoint();
        return clamp(mapped, 0.0D, 1.0D);
    }

    /**
     * Attack distance is the CNPC melee range plus the configured extra reach, clamped to [2, 24].
     */
    public static double attackDistance(DataMelee melee, INpcCombatSettings settings) {
        // Example: range 0 is raised to 1, plus 0.5 extra reach gives 1.5, which is then clamped
        // up to 2.
        double range = Math.max(1.0D, melee.getRange()) + settings.cnpckingdom$getExtraAttackReach();
        return clamp(range, 2.0D, 24.0D);
    }

    public static float damage(DataMelee melee) {
        // A negative strength is reported as 0.
        return Math.max(0.0F, melee.getStrength());
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
