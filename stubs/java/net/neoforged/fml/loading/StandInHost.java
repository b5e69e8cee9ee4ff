// Stand-in for NeoForge's loader, the host's part: constructs the @Mod class with the mod event bus and a
// ModContainer, lets CustomNPCs register its entity types, posts FMLCommonSetupEvent and runs the work it enqueued.
// MixinAgent, given as -javaagent, applies the mod's mixins to every class that loads.
package net.neoforged.fml.loading;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import noppes.npcs.CustomEntities;
import noppes.npcs.entity.EntityCustomNpc;

public final class StandInHost {
    private StandInHost() {
    }

    public static ModContainer constructMod(String modClassName, IEventBus modBus) throws ReflectiveOperationException {
        Class<?> modClass = Class.forName(modClassName);
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        return container;
    }

    public static void commonSetup(IEventBus modBus) {
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
    }

    /** Starts the mod named by its class, then prints whether Kingdom Come Combat holds a profile for each NPC type. */
    public static void main(String[] args) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer mod = constructMod(args[0], modBus);
        Map<ResourceLocation, EntityType<EntityCustomNpc>> npcTypes = CustomEntities.TYPES;
        commonSetup(modBus);
        System.out.println("Started mod " + mod.getModId());
        npcTypes.forEach((key, type) -> System.out.println(key + ": Kingdom Come Combat profile "
                + (HumanoidCombatAiProfiles.profileForType(type) != null ? "registered" : "missing")));
    }
}
