// Stand-in for CustomNPCs' EntityCustomNpc, the humanoid NPC.
package noppes.npcs.entity;

import net.minecraft.world.entity.EntityType;

public class EntityCustomNpc extends EntityNPCInterface {
    public EntityCustomNpc(EntityType<? extends EntityCustomNpc> type) {
        super(type);
    }
}
