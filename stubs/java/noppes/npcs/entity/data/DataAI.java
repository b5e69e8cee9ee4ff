// Stand-in for CustomNPCs' DataAI: what the NPC does when attacked (0 is fight).
package noppes.npcs.entity.data;

public class DataAI {
    public int onAttack;
}
