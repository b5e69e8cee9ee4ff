/*
 * Gives each of the four listed CustomNPCs humanoid entity types that exists in the entity
 * registry the combat library's default humanoid profile. Ids that fail to parse or are not
 * registered are skipped silently. An error is logged only when none of them could be registered.
 */
package bin.cnpckingdom.bridge;

import bin.cnpckingdom.CnpcKingdom;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * 向天国战斗注册 CustomNPCs 人形实体类型的默认人形 AI profile。
 *
 * <p>由 {@code commonSetup} 通过 {@code enqueueWork} 在主线程调用。
 */
public final class NpcProfileRegistrar {

    private static final String[] HUMANOID_NPC_IDS = {
            "customnpcs:customnpc",
            "customnpcs:customnpc64x32",
            "customnpcs:customnpcalex",
            "customnpcs:customnpcclassic"
    };

    private NpcProfileRegistrar() {
    }

    public static void registerAll() {
        int registered = 0;
        for (String id : HUMANOID_NPC_IDS) {
            ResourceLocation key = ResourceLocation.tryParse(id);
            if (key == null) continue;
            // getOptional is empty when the id is not registered, in which case the type is
            // skipped.
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(key).orElse(null);
            if (type == null) continue;
            // Every NPC of this type starts from the same shared default profile.
            HumanoidCombatAiProfiles.setProfile(type, HumanoidCombatAiProfiles.defaultHumanoid());
            registered++;
        }
        if (registered == 0) {
            CnpcKingdom.LOG.error("[{}] 未能注册任何 CustomNPCs 人形实体类型，NPC 战斗动画将不生效。", CnpcKingdom.NAME);
        }
    }
}
