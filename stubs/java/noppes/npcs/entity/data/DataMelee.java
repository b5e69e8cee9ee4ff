// Stand-in for CustomNPCs' DataMelee: the NPC's melee values, with CustomNPCs' defaults.
package noppes.npcs.entity.data;

public class DataMelee {
    private int strength = 5;
    private int delay = 20;
    private int range = 2;
    private int knockback;

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getKnockback() {
        return knockback;
    }

    public void setKnockback(int knockback) {
        this.knockback = knockback;
    }
}
