/*
 * Caches one HumanoidCombatAiProfile on each NPC entity, together with the revision, delay and
 * range it was built for, so callers can reuse it while those three inputs stay the same and
 * rebuild and store it when any of them changes.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.bridge.NpcCombatState;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;

import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = EntityNPCInterface.class, remap = false)
public abstract class EntityNPCInterfaceCombatStateMixin implements NpcCombatState {

    @Unique
    private HumanoidCombatAiProfile cnpckingdom$profile;
    /**
     * The MIN_VALUE sentinels make the first lookup with ordinary inputs fail to match, so a
     * profile gets built and stored before the cached null is ever used.
     */
    @Unique
    private int cnpckingdom$profileRevision = Integer.MIN_VALUE;
    @Unique
    private int cnpckingdom$profileDelay = Integer.MIN_VALUE;
    @Unique
    private int cnpckingdom$profileRange = Integer.MIN_VALUE;

    @Override
    public HumanoidCombatAiProfile cnpckingdom$cachedProfile() {
        return cnpckingdom$profile;
    }

    @Override
    public boolean cnpckingdom$profileMatches(int revision, int delay, int range) {
        return cnpckingdom$profileRevision == revision
            && cnpckingdom$profileDelay == delay
            && cnpckingdom$profileRange == range;
    }

    /**
     * All four fields are written together so the cached profile and its key never disagree.
     */
    @Override
    public void cnpckingdom$storeProfile(HumanoidCombatAiProfile profile, int revision, int delay, int range) {
        cnpckingdom$profile = profile;
        cnpckingdom$profileRevision = revision;
        cnpckingdom$profileDelay = delay;
        cnpckingdom$profileRange = range;
    }
}
