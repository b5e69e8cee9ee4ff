/*
 * Adds a set of combat tuning values to each DataStats instance, exposes them through
 * INpcCombatSettings accessors and stores them with the stats data. Saving writes every value into
 * one nested compound under "CnpcKingdom". Loading reads that compound back after the original
 * read and overwrites only the values whose keys are present. Each value keeps its initial default
 * until a load or a setter changes it, and neither path checks ranges, so whatever is stored or
 * set is exactly what callers get back.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.api.INpcCombatSettings;

import net.minecraft.nbt.CompoundTag;

import noppes.npcs.entity.data.DataStats;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Because the mixin implements INpcCombatSettings, every DataStats instance can be cast to that
 * interface at runtime, and that cast is how other code reaches these values.
 */
@Mixin(value = DataStats.class, remap = false)
public abstract class DataStatsCombatSettingsMixin implements INpcCombatSettings {

    /**
     * These initial values are applied to each newly constructed DataStats. They stay in effect
     * for any key that is absent from loaded data. Each field is paired with exactly one key in
     * save and read.
     */
    @Unique
    private boolean cnpckingdom$enabled = true;
    @Unique
    private int cnpckingdom$aiLevel = 3;
    /**
     * Chance-style values are plain doubles and nothing limits them to 0..1. For example, a setter
     * call or a saved tag with 1.5 is kept and returned as 1.5.
     */
    @Unique
    private double cnpckingdom$blockChance = 0.45D;
    @Unique
    private double cnpckingdom$perfectBlockChance = 0.25D;
    @Unique
    private double cnpckingdom$dodgeChance = 0.12D;
    @Unique
    private double cnpckingdom$attackDesire = 1.0D;
    /**
     * The integer fields (AiLevel, ComboLevel, MaxFollowUps, ForwardStepCooldown, ReferenceDelay)
     * are written with putInt and read with getInt. Changing one of them to another type means
     * changing both the put and the get so they still match.
     */
    @Unique
    private int cnpckingdom$comboLevel = 1;
    @Unique
    private double cnpckingdom$comboPlanChance = 0.30D;
    @Unique
    private double cnpckingdom$followUpChance = 0.70D;
    @Unique
    private int cnpckingdom$maxFollowUps = 3;
    @Unique
    private double cnpckingdom$toughness = 5.0D;
    @Unique
    private double cnpckingdom$staminaMax = 140.0D;
    @Unique
    private double cnpckingdom$staminaRegen = 0.45D;
    @Unique
    private double cnpckingdom$startupSlowdown = 0.40D;
    @Unique
    private boolean cnpckingdom$keepDistance = true;
    @Unique
    private double cnpckingdom$combatSpacing = 1.45D;
    @Unique
    private int cnpckingdom$forwardStepCooldown = 70;
    @Unique
    private double cnpckingdom$directionChangeChance = 0.50D;
    @Unique
    private double cnpckingdom$postAttackDirectionChangeChance = 0.85D;
    @Unique
    private int cnpckingdom$referenceDelay = 20;
    @Unique
    private double cnpckingdom$knockbackPerPoint = 0.12D;
    @Unique
    private double cnpckingdom$extraAttackReach = 1.0D;
    @Unique
    private boolean cnpckingdom$allowUnarmedBlocking = true;
    @Unique
    private boolean cnpckingdom$tightenAttackRhythm = true;
    @Unique
    private boolean cnpckingdom$protectEquipment = true;
    /**
     * This is the last of 26 settings. Adding another one needs a field here, a put in save, a
     * guarded read branch and an accessor pair, all using the same key and type.
     */
    @Unique
    private boolean cnpckingdom$realRangedFlow = true;

    /**
     * Runs at the TAIL of save, after the original stats are already in the same compound
     * argument. It adds the nested tag there and leaves the method's return value as it is.
     */
    @Inject(method = "save", at = @At("TAIL"), remap = false)
    private void cnpckingdom$save(CompoundTag compound, CallbackInfoReturnable<CompoundTag> cir) {
        // Building a fresh tag on every save means the nested compound always holds all 26 keys,
        // whatever the loaded data contained.
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Enabled", cnpckingdom$enabled);
        tag.putInt("AiLevel", cnpckingdom$aiLevel);
        tag.putDouble("BlockChance", cnpckingdom$blockChance);
        tag.putDouble("PerfectBlockChance", cnpckingdom$perfectBlockChance);
        tag.putDouble("DodgeChance", cnpckingdom$dodgeChance);
        tag.putDouble("AttackDesire", cnpckingdom$attackDesire);
        tag.putInt("ComboLevel", cnpckingdom$comboLevel);
        tag.putDouble("ComboPlanChance", cnpckingdom$comboPlanChance);
        tag.putDouble("FollowUpChance", cnpckingdom$followUpChance);
        tag.putInt("MaxFollowUps", cnpckingdom$maxFollowUps);
        tag.putDouble("Toughness", cnpckingdom$toughness);
        tag.putDouble("StaminaMax", cnpckingdom$staminaMax);
        tag.putDouble("StaminaRegen", cnpckingdom$staminaRegen);
        tag.putDouble("StartupSlowdown", cnpckingdom$startupSlowdown);
        tag.putBoolean("KeepDistance", cnpckingdom$keepDistance);
        tag.putDouble("CombatSpacing", cnpckingdom$combatSpacing);
        tag.putInt("ForwardStepCooldown", cnpckingdom$forwardStepCooldown);
        tag.putDouble("DirectionChangeChance", cnpckingdom$directionChangeChance);
        tag.putDouble("PostAttackDirectionChangeChance", cnpckingdom$postAttackDirectionChangeChance);
        // Key strings must match the read side exactly. If a key is renamed on only one side,
        // previously saved values for it are skipped on load and the field keeps its current
        // value.
        tag.putInt("ReferenceDelay", cnpckingdom$referenceDelay);
        tag.putDouble("KnockbackPerPoint", cnpckingdom$knockbackPerPoint);
        tag.putDouble("ExtraAttackReach", cnpckingdom$extraAttackReach);
        tag.putBoolean("AllowUnarmedBlocking", cnpckingdom$allowUnarmedBlocking);
        tag.putBoolean("TightenAttackRhythm", cnpckingdom$tightenAttackRhythm);
        tag.putBoolean("ProtectEquipment", cnpckingdom$protectEquipment);
        tag.putBoolean("RealRangedFlow", cnpckingdom$realRangedFlow);
        // put replaces any earlier "CnpcKingdom" entry in the compound, so repeated saves never
        // leave duplicates.
        compound.put("CnpcKingdom", tag);
    }

    /**
     * Runs at the TAIL of readToNBT, after the original stats are loaded, so these settings are
     * applied last.
     */
    @Inject(method = "readToNBT", at = @At("TAIL"), remap = false)
    private void cnpckingdom$read(CompoundTag compound, CallbackInfo ci) {
        // When the data has no compound, every field keeps its current value rather than being
        // reset. Re-reading into an existing instance therefore keeps whatever was set before.
        if (!compound.contains("CnpcKingdom")) {
            return;
        }

        CompoundTag tag = compound.getCompound("CnpcKingdom");
        // Checking each key on its own lets a partial compound update only the keys it holds. For
        // example, a compound with only BlockChance=0.6 changes blockChance and leaves the other
        // 25 fields as they were.
        if (tag.contains("Enabled")) cnpckingdom$enabled = tag.getBoolean("Enabled");
        if (tag.contains("AiLevel")) cnpckingdom$aiLevel = tag.getInt("AiLevel");
        if (tag.contains("BlockChance")) cnpckingdom$blockChance = tag.getDouble("BlockChance");
        if (tag.contains("PerfectBlockChance")) cnpckingdom$perfectBlockChance = tag.getDouble("PerfectBlockChance");
        if (tag.contains("DodgeChance")) cnpckingdom$dodgeChance = tag.getDouble("DodgeChance");
        if (tag.contains("AttackDesire")) cnpckingdom$attackDesire = tag.getDouble("AttackDesire");
        if (tag.contains("ComboLevel")) cnpckingdom$comboLevel = tag.getInt("ComboLevel");
        if (tag.contains("ComboPlanChance")) cnpckingdom$comboPlanChance = tag.getDouble("ComboPlanChance");
        if (tag.contains("FollowUpChance")) cnpckingdom$followUpChance = tag.getDouble("FollowUpChance");
        if (tag.contains("MaxFollowUps")) cnpckingdom$maxFollowUps = tag.getInt("MaxFollowUps");
        if (tag.contains("Toughness")) cnpckingdom$toughness = tag.getDouble("Toughness");
        if (tag.contains("StaminaMax")) cnpckingdom$staminaMax = tag.getDouble("StaminaMax");
        if (tag.contains("StaminaRegen")) cnpckingdom$staminaRegen = tag.getDouble("StaminaRegen");
        // Values load exactly as stored, so negative or out-of-range numbers from edited data
        // reach the accessors unchanged.
        if (tag.contains("StartupSlowdown")) cnpckingdom$startupSlowdown = tag.getDouble("StartupSlowdown");
        if (tag.contains("KeepDistance")) cnpckingdom$keepDistance = tag.getBoolean("KeepDistance");
        if (tag.contains("CombatSpacing")) cnpckingdom$combatSpacing = tag.getDouble("CombatSpacing");
        if (tag.contains("ForwardStepCooldown")) cnpckingdom$forwardStepCooldown = tag.getInt("ForwardStepCooldown");
        if (tag.contains("DirectionChangeChance")) cnpckingdom$directionChangeChance = tag.getDouble("DirectionChangeChance");
        if (tag.contains("PostAttackDirectionChangeChance")) cnpckingdom$postAttackDirectionChangeChance = tag.getDouble("PostAttackDirectionChangeChance");
        if (tag.contains("ReferenceDelay")) cnpckingdom$referenceDelay = tag.getInt("ReferenceDelay");
        if (tag.contains("KnockbackPerPoint")) cnpckingdom$knockbackPerPoint = tag.getDouble("KnockbackPerPoint");
        if (tag.contains("ExtraAttackReach")) cnpckingdom$extraAttackReach = tag.getDouble("ExtraAttackReach");
        if (tag.contains("AllowUnarmedBlocking")) cnpckingdom$allowUnarmedBlocking = tag.getBoolean("AllowUnarmedBlocking");
        if (tag.contains("TightenAttackRhythm")) cnpckingdom$tightenAttackRhythm = tag.getBoolean("TightenAttackRhythm");
        if (tag.contains("ProtectEquipment")) cnpckingdom$protectEquipment = tag.getBoolean("ProtectEquipment");
        if (tag.contains("RealRangedFlow")) cnpckingdom$realRangedFlow = tag.getBoolean("RealRangedFlow");
    }

    /**
     * The accessors read and write the fields directly. The getters always report the live
     * in-memory value, not the last saved one.
     */
    @Override
    public boolean cnpckingdom$isEnabled() { return cnpckingdom$enabled; }

    /**
     * A value set here is written by the next save. Until then, a readToNBT whose compound has the
     * Enabled key overwrites it.
     */
    @Override
    public void cnpckingdom$setEnabled(boolean value) { cnpckingdom$enabled = value; }

    @Override
    public int cnpckingdom$getAiLevel() { return cnpckingdom$aiLevel; }

    /**
     * The AI level has no bounds check, so any int, including zero or a negative number, is
     * stored.
     */
    @Override
    public void cnpckingdom$setAiLevel(int value) { cnpckingdom$aiLevel = value; }

    @Override
    public double cnpckingdom$getBlockChance() { return cnpckingdom$blockChance; }

    @Override
    public void cnpckingdom$setBlockChance(double value) { cnpckingdom$blockChance = value; }

    @Override
    public double cnpckingdom$getPerfectBlockChance() { return cnpckingdom$perfectBlockChance; }

    @Override
    public void cnpckingdom$setPerfectBlockChance(double value) { cnpckingdom$perfectBlockChance = value; }

    @Override
    public double cnpckingdom$getDodgeChance() { return cnpckingdom$dodgeChance; }

    @Override
    public void cnpckingdom$setDodgeChance(double value) { cnpckingdom$dodgeChance = value; }

    @Override
    public double cnpckingdom$getAttackDesire() { return cnpckingdom$attackDesire; }

    @Override
    public void cnpckingdom$setAttackDesire(double value) { cnpckingdom$attackDesire = value; }

    @Override
    public int cnpckingdom$getComboLevel() { return cnpckingdom$comboLevel; }

    @Override
    public void cnpckingdom$setComboLevel(int value) { cnpckingdom$comboLevel = value; }

    @Override
    public double cnpckingdom$getComboPlanChance() { return cnpckingdom$comboPlanChance; }

    @Override
    public void cnpckingdom$setComboPlanChance(double value) { cnpckingdom$comboPlanChance = value; }

    @Override
    public double cnpckingdom$getFollowUpChance() { return cnpckingdom$followUpChance; }

    @Override
    public void cnpckingdom$setFollowUpChance(double value) { cnpckingdom$followUpChance = value; }

    /**
     * MaxFollowUps is stored as given. A negative value set here is saved and loaded back
     * unchanged.
     */
    @Override
    public int cnpckingdom$getMaxFollowUps() { return cnpckingdom$maxFollowUps; }

    @Override
    public void cnpckingdom$setMaxFollowUps(int value) { cnpckingdom$maxFollowUps = value; }

    @Override
    public double cnpckingdom$getToughness() { return cnpckingdom$toughness; }

    @Override
    public void cnpckingdom$setToughness(double value) { cnpckingdom$toughness = value; }

    @Override
    public double cnpckingdom$getStaminaMax() { return cnpckingdom$staminaMax; }

    @Override
    public void cnpckingdom$setStaminaMax(double value) { cnpckingdom$staminaMax = value; }

    @Override
    public double cnpckingdom$getStaminaRegen() { return cnpckingdom$staminaRegen; }

    @Override
    public void cnpckingdom$setStaminaRegen(double value) { cnpckingdom$staminaRegen = value; }

    @Override
    public double cnpckingdom$getStartupSlowdown() { return cnpckingdom$startupSlowdown; }

    @Override
    public void cnpckingdom$setStartupSlowdown(double value) { cnpckingdom$startupSlowdown = value; }

    /**
     * Boolean settings use putBoolean and getBoolean, so they are saved as byte tags and read back
     * as true or false.
     */
    @Override
    public boolean cnpckingdom$isKeepDistance() { return cnpckingdom$keepDistance; }

    @Override
    public void cnpckingdom$setKeepDistance(boolean value) { cnpckingdom$keepDistance = value; }

    @Override
    public double cnpckingdom$getCombatSpacing() { return cnpckingdom$combatSpacing; }

    @Override
    public void cnpckingdom$setCombatSpacing(double value) { cnpckingdom$combatSpacing = value; }

    @Override
    public int cnpckingdom$getForwardStepCooldown() { return cnpckingdom$forwardStepCooldown; }

    @Override
    public void cnpckingdom$setForwardStepCooldown(int value) { cnpckingdom$forwardStepCooldown = value; }

    @Override
    public double cnpckingdom$getDirectionChangeChance() { return cnpckingdom$directionChangeChance; }

    @Override
    public void cnpckingdom$setDirectionChangeChance(double value) { cnpckingdom$directionChangeChance = value; }

    @Override
    public double cnpckingdom$getPostAttackDirectionChangeChance() { return cnpckingdom$postAttackDirectionChangeChance; }

    @Override
    public void cnpckingdom$setPostAttackDirectionChangeChance(double value) { cnpckingdom$postAttackDirectionChangeChance = value; }

    @Override
    public int cnpckingdom$getReferenceDelay() { return cnpckingdom$referenceDelay; }

    @Override
    public void cnpckingdom$setReferenceDelay(int value) { cnpckingdom$referenceDelay = value; }

    /**
     * Returns the stored per-point knockback factor with no scaling applied here.
     */
    @Override
    public double cnpckingdom$getKnockbackPerPoint() { return cnpckingdom$knockbackPerPoint; }

    @Override
    public void cnpckingdom$setKnockbackPerPoint(double value) { cnpckingdom$knockbackPerPoint = value; }

    @Override
    public double cnpckingdom$getExtraAttackReach() { return cnpckingdom$extraAttackReach; }

    @Override
    public void cnpckingdom$setExtraAttackReach(double value) { cnpckingdom$extraAttackReach = value; }

    @Override
    public boolean cnpckingdom$isAllowUnarmedBlocking() { return cnpckingdom$allowUnarmedBlocking; }

    @Override
    public void cnpckingdom$setAllowUnarmedBlocking(boolean value) { cnpckingdom$allowUnarmedBlocking = value; }

    @Override
    public boolean cnpckingdom$isTightenAttackRhythm() { return cnpckingdom$tightenAttackRhythm; }

    @Override
    public void cnpckingdom$setTightenAttackRhythm(boolean value) { cnpckingdom$tightenAttackRhythm = value; }

    @Override
    public boolean cnpckingdom$isProtectEquipment() { return cnpckingdom$protectEquipment; }

    @Override
    public void cnpckingdom$setProtectEquipment(boolean value) { cnpckingdom$protectEquipment = value; }

    @Override
    public boolean cnpckingdom$isRealRangedFlow() { return cnpckingdom$realRangedFlow; }

    /**
     * Like every setter in this class, this changes only this DataStats instance. Other NPCs keep
     * their own values.
     */
    @Override
    public void cnpckingdom$setRealRangedFlow(boolean value) { cnpckingdom$realRangedFlow = value; }
}
