// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

public class Mob extends LivingEntity {
    public Mob(EntityType<?> type) {
        super(type);
    }
}
