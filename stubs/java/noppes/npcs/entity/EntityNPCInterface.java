// Stand-in for CustomNPCs' EntityNPCInterface: an NPC with its stats, AI and inventory data.
package noppes.npcs.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

import noppes.npcs.entity.data.DataAI;
import noppes.npcs.entity.data.DataInventory;
import noppes.npcs.entity.data.DataStats;

public abstract class EntityNPCInterface extends Mob {
    public DataStats stats = new DataStats();
    public DataAI ais = new DataAI();
    public DataInventory inventory = new DataInventory();
    public long killedtime;

    protected EntityNPCInterface(EntityType<? extends EntityNPCInterface> type) {
        super(type);
    }

    public boolean isKilled() {
        return killedtime > 0L;
    }
}
