// Stand-in for CustomNPCs' ranged attack goal: only its class is named here (MixinTargetPreloader loads it).
package noppes.npcs.ai;

public class EntityAIRangedAttack {
}
