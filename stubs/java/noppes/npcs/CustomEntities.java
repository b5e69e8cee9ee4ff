// Stand-in for CustomNPCs' entity types: loading this class registers the four humanoid NPC types in
// BuiltInRegistries.ENTITY_TYPE, as CustomNPCs does before common setup.
package noppes.npcs;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import noppes.npcs.entity.EntityCustomNpc;

public final class CustomEntities {
    public static final Map<ResourceLocation, EntityType<EntityCustomNpc>> TYPES = new LinkedHashMap<>();

    static {
        for (String name : new String[] { "customnpc", "customnpc64x32", "customnpcalex", "customnpcclassic" }) {
            ResourceLocation key = new ResourceLocation("customnpcs", name);
            TYPES.put(key, BuiltInRegistries.ENTITY_TYPE.register(key, new EntityType<>()));
        }
    }

    public static final EntityType<EntityCustomNpc> entityCustomNpc = TYPES.get(new ResourceLocation("customnpcs", "customnpc"));

    private CustomEntities() {
    }
}
