// Stand-in for CustomNPCs' DataStats: the NPC's stats, saved to and read from its tag.
package noppes.npcs.entity.data;

import net.minecraft.nbt.CompoundTag;

public class DataStats {
    public DataMelee melee = new DataMelee();

    public CompoundTag save(CompoundTag compound) {
        compound.putInt("MeleeStrength", melee.getStrength());
        compound.putInt("MeleeDelay", melee.getDelay());
        compound.putInt("MeleeRange", melee.getRange());
        compound.putInt("MeleeKnockback", melee.getKnockback());
        return compound;
    }

    public void readToNBT(CompoundTag compound) {
        melee.setStrength(compound.getInt("MeleeStrength"));
        melee.setDelay(compound.getInt("MeleeDelay"));
        melee.setRange(compound.getInt("MeleeRange"));
        melee.setKnockback(compound.getInt("MeleeKnockback"));
    }
}
