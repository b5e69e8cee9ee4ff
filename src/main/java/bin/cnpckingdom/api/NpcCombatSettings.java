package bin.cnpckingdom.api;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.entity.EntityNPCInterface;

/**
 * Cast-helper: given any {@link LivingEntity}, returns the {@link INpcCombatSettings} interface view
 * if the entity is a {@code EntityNPCInterface} whose stats implement it; {@code null} otherwise.
 */
public final class NpcCombatSettings {
    private NpcCombatSettings() {
    }

    /**
     * Any entity that is not a CustomNPCs NPC yields null, so callers must null-check.
     */
    public static INpcCombatSettings of(LivingEntity entity) {
        if (entity instanceof EntityNPCInterface npc) return of(npc);
        return null;
    }

    /**
     * A null NPC, null stats or stats without the interface all yield null instead of throwing.
     */
    public static INpcCombatSettings of(EntityNPCInterface npc) {
        if (npc == null || npc.stats == null) return null;
        // The stats object may not implement the settings interface; degrade to null in that case.
        if (npc.stats instanceof INpcCombatSettings settings) return settings;
        return null;
    }

    /** Convenience: {@code true} iff the entity carries our master switch. */
    public static boolean isEnabled(LivingEntity entity) {
        INpcCombatSettings s = of(entity);
        return s != null && s.cnpckingdom$isEnabled();
    }
}
