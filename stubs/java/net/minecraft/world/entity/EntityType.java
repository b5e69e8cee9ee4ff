// Stand-in for Minecraft's EntityType: an identity, named by its key in BuiltInRegistries.ENTITY_TYPE.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
}
