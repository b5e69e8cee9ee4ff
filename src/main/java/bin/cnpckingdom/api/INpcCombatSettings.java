/*
 * Declares the per-NPC combat settings as getter/setter pairs, which the NPC's stats object
 * implements and NpcCombatSettings.of reaches. The master switch gates everything: NpcCombatBridge
 * treats an NPC as managed only while it is enabled. NpcProfileFactory copies most values into a
 * cached HumanoidCombatAiProfile and hashes every value it reads into a revision, so changing any
 * of them forces a rebuild. The remaining values are outside that revision, so changing them never
 * rebuilds a cached profile: forward-step cooldown, both direction-change chances, knockback per
 * point, unarmed blocking, attack rhythm, equipment protection and ranged flow.
 */
package bin.cnpckingdom.api;

/**
 * Per-NPC combat build, exposed by the NPC's {@code DataStats} instance.
 *
 * <p>Accessors use the {@code cnpckingdom$} prefix to avoid colliding with CustomNPCs'
 * own {@code DataStats#getX/setX} methods. Prefer
 * {@link NpcCombatSettings#of(net.minecraft.world.entity.LivingEntity)} to obtain an instance.
 */
public interface INpcCombatSettings {

    // ---- Master switch + AI intelligence ----
    boolean cnpckingdom$isEnabled();

    /**
     * Turning this off makes isCombatManaged fail, so profileFor returns null before any cached
     * profile is consulted.
     */
    void cnpckingdom$setEnabled(boolean enabled);

    /**
     * Passed unchanged into the profile; no range is enforced here.
     */
    int cnpckingdom$getAiLevel();

    void cnpckingdom$setAiLevel(int aiLevel);

    // ---- Combat behaviour ----
    double cnpckingdom$getBlockChance();

    void cnpckingdom$setBlockChance(double v);

    double cnpckingdom$getPerfectBlockChance();

    /**
     * A value strictly between 0 and 0.2 is raised to 0.2 at build time: 0.05 becomes 0.2, while 0
     * stays 0 and 0.5 is unchanged.
     */
    void cnpckingdom$setPerfectBlockChance(double v);

    double cnpckingdom$getDodgeChance();

    void cnpckingdom$setDodgeChance(double v);

    double cnpckingdom$getAttackDesire();

    void cnpckingdom$setAttackDesire(double v);

    int cnpckingdom$getComboLevel();

    void cnpckingdom$setComboLevel(int v);

    double cnpckingdom$getComboPlanChance();

    void cnpckingdom$setComboPlanChance(double v);

    double cnpckingdom$getFollowUpChance();

    void cnpckingdom$setFollowUpChance(double v);

    int cnpckingdom$getMaxFollowUps();

    void cnpckingdom$setMaxFollowUps(int v);

    double cnpckingdom$getToughness();

    void cnpckingdom$setToughness(double v);

    double cnpckingdom$getStaminaMax();

    void cnpckingdom$setStaminaMax(double v);

    double cnpckingdom$getStaminaRegen();

    void cnpckingdom$setStaminaRegen(double v);

    double cnpckingdom$getStartupSlowdown();

    void cnpckingdom$setStartupSlowdown(double v);

    // ---- Movement / spacing ----
    boolean cnpckingdom$isKeepDistance();

    void cnpckingdom$setKeepDistance(boolean v);

    double cnpckingdom$getCombatSpacing();

    /**
     * Multiplies the attack distance to give the approach distance; any value below 1 is treated
     * as 1.
     */
    void cnpckingdom$setCombatSpacing(double v);

    int cnpckingdom$getForwardStepCooldown();

    void cnpckingdom$setForwardStepCooldown(int v);

    double cnpckingdom$getDirectionChangeChance();

    void cnpckingdom$setDirectionChangeChance(double v);

    double cnpckingdom$getPostAttackDirectionChangeChance();

    void cnpckingdom$setPostAttackDirectionChangeChance(double v);

    // ---- NPC-specific tunables ----
    int cnpckingdom$getReferenceDelay();

    /**
     * The melee delay that maps to animation speed 1.0; values below 1 are treated as 1.
     */
    void cnpckingdom$setReferenceDelay(int v);

    double cnpckingdom$getKnockbackPerPoint();

    /**
     * Read on every knockback call rather than baked into the profile.
     */
    void cnpckingdom$setKnockbackPerPoint(double v);

    double cnpckingdom$getExtraAttackReach();

    /**
     * Added to the melee range before the reach is clamped to [2, 24].
     */
    void cnpckingdom$setExtraAttackReach(double v);

    boolean cnpckingdom$isAllowUnarmedBlocking();

    void cnpckingdom$setAllowUnarmedBlocking(boolean v);

    boolean cnpckingdom$isTightenAttackRhythm();

    void cnpckingdom$setTightenAttackRhythm(boolean v);

    boolean cnpckingdom$isProtectEquipment();

    void cnpckingdom$setProtectEquipment(boolean v);

    // ---- Ranged combat ----
    boolean cnpckingdom$isRealRangedFlow();

    void cnpckingdom$setRealRangedFlow(boolean v);
}
