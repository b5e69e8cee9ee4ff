/*
 * Checks, one JUnit test per hook, that Kingdom Come Combat's entry points follow each managed
 * CustomNPCs NPC's settings and melee stats, while an NPC with the mod switched off gets the
 * library's own results. The hooks covered are attack move resolution, direction changes, the
 * forward-step chase, post-attack timing, blocking, damage and durability. Each test builds fresh
 * NPCs, changes their settings through NpcCombatSettings.of and calls the library method directly.
 * It then compares the result with the same call on an unmanaged NPC, or with a library constant.
 * Weapons are new plain items that are registered with combat attributes before being wrapped in a
 * stack.
 */
package bin.cnpckingdom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.api.NpcCombatSettings;
import bin.cnpckingdom.bridge.CombatAiStateAccess;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;
import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;
import com.kingdomcomecombat.collision.ServerHitDetectionSystem;
import com.kingdomcomecombat.collision.ServerHitDetectionSystem.ShieldPenetration;
import com.kingdomcomecombat.combat.ActiveServerAttack;
import com.kingdomcomecombat.combat.AttackMoveConfig;
import com.kingdomcomecombat.combat.CombatDirection;
import com.kingdomcomecombat.combat.CombatWeaponUtil;
import com.kingdomcomecombat.combat.ServerCombatState;
import com.kingdomcomecombat.equipment.DamageTypeProfile;
import com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry;
import com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry.WeaponAttributes;

import java.lang.reflect.RecordComponent;
import java.util.Set;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import noppes.npcs.entity.EntityCustomNpc;

import org.junit.jupiter.api.Test;

/** Jobs 6 to 13: Kingdom Come Combat's own calls, as its code makes them, on NPCs and on other mobs. */
class CombatHooksTest {

    /**
     * These are the directions a polearm holder is expected to stay within. UP is left out, and
     * the polearm test starts from UP to show that the NPC turns away from it.
     */
    private static final Set<CombatDirection> POLEARM_DIRECTIONS =
            Set.of(CombatDirection.LEFT, CombatDirection.RIGHT, CombatDirection.DOWN);

    /**
     * Delegates to NpcSettingsTest so that both classes build NPCs the same way. Each call gives a
     * new NPC, and NpcSettingsTest shows that a new NPC starts enabled.
     */
    private static EntityCustomNpc npc() {
        return NpcSettingsTest.npc();
    }

    /**
     * The settings object is the NPC's stats object itself, as NpcSettingsTest checks with
     * assertSame, so the setters called here change the NPC directly.
     */
    private static INpcCombatSettings settings(EntityCustomNpc npc) {
        return NpcCombatSettings.of(npc);
    }

    /**
     * This NPC has the mod's handling switched off and serves as the baseline that should get
     * Kingdom Come Combat's unchanged behaviour.
     */
    private static EntityCustomNpc unmanaged() {
        EntityCustomNpc npc = npc();
        settings(npc).cnpckingdom$setEnabled(false);
        return npc;
    }

    /**
     * Each call registers a new Item with the given attack damage, damage panel and polearm flag.
     * The returned stack therefore carries attributes that no other stack in the tests shares.
     */
    private static ItemStack weapon(double attackDamage, DamageTypeProfile panel, boolean polearm) {
        Item item = new Item();
        EquipmentCombatAttributesRegistry.register(item, new WeaponAttributes(attackDamage, panel, polearm));
        return new ItemStack(item);
    }

    @Test
    void managedNpcHitsWithItsMeleeKnockback() throws ReflectiveOperationException {
        EntityCustomNpc npc = npc();
        npc.stats.melee.setKnockback(2);
        // The move resolved on an unmanaged NPC is the reference; only its knockback should differ
        // from the managed NPC's move.
        AttackMoveConfig own = CombatWeaponUtil.resolveAttackMove(unmanaged(), CombatDirection.DOWN);

        AttackMoveConfig move = CombatWeaponUtil.resolveAttackMove(npc, CombatDirection.DOWN);

        assertEquals(CombatWeaponUtil.DEFAULT_HORIZONTAL_KNOCKBACK, own.horizontalKnockback());
        // The expected knockback is 0.08 plus 0.12 for each level of melee knockback: level 2
        // gives 0.08 + 0.24 = 0.32.
        assertEquals(0.08D + 2 * 0.12D, move.horizontalKnockback(), 1.0E-9D);
        // Every other record component is read reflectively, so a component added later is
        // compared too, and each must equal the unmanaged move's value.
        for (RecordComponent component : AttackMoveConfig.class.getRecordComponents()) {
            if (component.getName().equals("horizontalKnockback")) continue;
            assertEquals(component.getAccessor().invoke(own), component.getAccessor().invoke(move), component.getName());
        }
        // Level 0 gives the 0.08 base. Level 100 would give 0.08 + 12 = 12.08, but the result is
        // expected to be capped at 1.0.
        npc.stats.melee.setKnockback(0);
        assertEquals(0.08D, CombatWeaponUtil.resolveAttackMove(npc, CombatDirection.DOWN).horizontalKnockback());
        npc.stats.melee.setKnockback(100);
        assertEquals(1.0D, CombatWeaponUtil.resolveAttackMove(npc, CombatDirection.DOWN).horizontalKnockback());
    }

    @Test
    void directionChangesFollowTheNpcChances() {
        EntityCustomNpc npc = npc();
        HumanoidCombatAiProfile profile = HumanoidCombatAiProfiles.getProfile(npc);
        HumanoidCombatAiState state = new HumanoidCombatAiState();
        // A change chance of 0 stops ordinary direction changes, and a post-attack chance of 1
        // forces a change after every attack.
        settings(npc).cnpckingdom$setDirectionChangeChance(0.0D);
        settings(npc).cnpckingdom$setPostAttackDirectionChangeChance(1.0D);

        // With chance 0 the call reports no change, and the fresh state keeps its starting
        // direction, RIGHT.
        assertFalse(HumanoidCombatAiTicker.maybeChangeDirection(npc, state, profile, false));
        assertEquals(CombatDirection.RIGHT, state.direction);

        // Setting the lock and the cooldown to 5 lets the test see that a forced post-attack
        // change goes through despite them and clears both to 0.
        state.stanceSwitchLockTicks = 5;
        state.handSwitchCooldownTicks = 5;
        assertTrue(HumanoidCombatAiTicker.maybeChangeDirection(npc, state, profile, true));
        assertNotEquals(CombatDirection.RIGHT, state.direction);
        assertEquals(0, state.stanceSwitchLockTicks);
        assertEquals(0, state.handSwitchCooldownTicks);

        // With chance 1 the post-attack choice must differ from the attack's direction and be
        // stored as pending. It must also leave the pending hand-switch cooldown at -1 instead of
        // a tick count.
        CombatDirection next = HumanoidCombatAiTicker.choosePostAttackDirection(npc, state, profile, CombatDirection.UP);
        assertNotEquals(CombatDirection.UP, next);
        assertEquals(next, state.pendingPostAttackDirection);
        assertEquals(-1, state.pendingPostAttackHandSwitchCooldownTicks);

        // With chance 0 the choice after an UP attack is expected to be DOWN, and the pending
        // cooldown still stays -1.
        settings(npc).cnpckingdom$setPostAttackDirectionChangeChance(0.0D);
        assertEquals(CombatDirection.DOWN,
                HumanoidCombatAiTicker.choosePostAttackDirection(npc, state, profile, CombatDirection.UP));
        assertEquals(-1, state.pendingPostAttackHandSwitchCooldownTicks);
    }

    @Test
    void polearmKeepsDirectionsToLeftRightAndDown() {
        EntityCustomNpc npc = npc();
        // The main-hand weapon is registered as a polearm with 3 attack damage and an even panel
        // of 1, 1, 1.
        npc.setItemInHand(InteractionHand.MAIN_HAND, weapon(3.0D, new DamageTypeProfile(1.0D, 1.0D, 1.0D), true));
        // Both chances are 1, so every call must change direction, and each round tests the
        // polearm restriction.
        settings(npc).cnpckingdom$setDirectionChangeChance(1.0D);
        settings(npc).cnpckingdom$setPostAttackDirectionChangeChance(1.0D);
        HumanoidCombatAiState state = new HumanoidCombatAiState();
        state.direction = CombatDirection.UP;

        // Thirty rounds cover many successive turns starting from UP. Each new direction, and each
        // post-attack choice after LEFT, must stay within POLEARM_DIRECTIONS. The profile passed
        // is null.
        for (int i = 0; i < 30; i++) {
            assertTrue(HumanoidCombatAiTicker.maybeChangeDirection(npc, state, null, false));
            assertTrue(POLEARM_DIRECTIONS.contains(state.direction), state.direction.name());
            assertTrue(POLEARM_DIRECTIONS.contains(
                    HumanoidCombatAiTicker.choosePostAttackDirection(npc, state, null, CombatDirection.LEFT)));
        }
    }

    @Test
    void unmanagedNpcKeepsKingdomComeCombatsDirections() {
        EntityCustomNpc npc = unmanaged();
        HumanoidCombatAiState state = new HumanoidCombatAiState();

        // The unmanaged NPC must get the library constants: the full stance lock after a change,
        // and the full hand-switch cooldown as the pending post-attack value.
        assertTrue(HumanoidCombatAiTicker.maybeChangeDirection(npc, state, null, false));
        assertEquals(HumanoidCombatAiTicker.STANCE_SWITCH_LOCK_TICKS, state.stanceSwitchLockTicks);
        HumanoidCombatAiTicker.choosePostAttackDirection(npc, state, null, CombatDirection.UP);
        assertEquals(HumanoidCombatAiTicker.HAND_SWITCH_COOLDOWN_TICKS, state.pendingPostAttackHandSwitchCooldownTicks);
    }

    @Test
    void forwardStepCooldownIsTheNpcSetting() {
        EntityCustomNpc npc = npc();
        // For this NPC, 15 ticks replaces the library's FORWARD_STEP_COOLDOWN_TICKS.
        settings(npc).cnpckingdom$setForwardStepCooldown(15);
        HumanoidCombatAiProfile profile = HumanoidCombatAiProfiles.getProfile(npc);
        HumanoidCombatAiState state = new HumanoidCombatAiState();

        // A distance of 1.0 is expected to be too close to step, so the cooldown stays 0. At 4.0
        // the step is taken and the NPC's 15 ticks are applied.
        assertFalse(HumanoidCombatAiTicker.tryForwardStepChase(npc, null, profile, state, 1.0D));
        assertEquals(0, state.forwardStepChaseCooldownTicks);
        assertTrue(HumanoidCombatAiTicker.tryForwardStepChase(npc, null, profile, state, 4.0D));
        assertEquals(15, state.forwardStepChaseCooldownTicks);

        // When the state is null, the call falls back to the NPC's own stored state, which is read
        // back through CombatAiStateAccess.
        assertTrue(HumanoidCombatAiTicker.tryForwardStepChase(npc, null, profile, null, 4.0D));
        assertEquals(15, CombatAiStateAccess.get(npc).forwardStepChaseCooldownTicks);

        // The unmanaged NPC reuses the managed NPC's profile, so only the settings differ. It
        // still steps, but gets the library's cooldown.
        EntityCustomNpc other = unmanaged();
        assertTrue(HumanoidCombatAiTicker.tryForwardStepChase(other, null, profile, null, 4.0D));
        assertEquals(HumanoidCombatAiTicker.FORWARD_STEP_COOLDOWN_TICKS,
                CombatAiStateAccess.get(other).forwardStepChaseCooldownTicks);
    }

    @Test
    void tightenedRhythmClearsThePostAttackGates() {
        EntityCustomNpc npc = npc();
        // The attack is built from the NPC's LEFT move and has no combo move.
        ActiveServerAttack attack = new ActiveServerAttack(CombatWeaponUtil.resolveAttackMove(npc, CombatDirection.LEFT), null);

        // With default settings, finishing an attack is expected to zero the NPC's stored decision
        // delay, stance lock and hand-switch cooldown.
        HumanoidCombatAiTicker.onAttackFinished(npc, attack);

        HumanoidCombatAiState state = CombatAiStateAccess.get(npc);
        assertEquals(0, state.decisionTicks);
        assertEquals(0, state.stanceSwitchLockTicks);
        assertEquals(0, state.handSwitchCooldownTicks);

        // Turning the setting off must bring back the library's post-attack values, written into
        // the same state object that was read above.
        settings(npc).cnpckingdom$setTightenAttackRhythm(false);
        HumanoidCombatAiTicker.onAttackFinished(npc, attack);
        assertEquals(HumanoidCombatAiTicker.POST_ATTACK_DECISION_TICKS, state.decisionTicks);
        assertEquals(HumanoidCombatAiTicker.STANCE_SWITCH_LOCK_TICKS, state.stanceSwitchLockTicks);
        assertEquals(HumanoidCombatAiTicker.HAND_SWITCH_COOLDOWN_TICKS, state.handSwitchCooldownTicks);
    }

    @Test
    void managedNpcBlocksBareHanded() {
        EntityCustomNpc npc = npc();

        // A fresh managed NPC with empty hands may still block. With unarmed blocking off it may
        // not, and an unmanaged NPC with empty hands may not either.
        assertTrue(ServerHitDetectionSystem.canBlockWithMainHandOrOffhandShield(npc));
        settings(npc).cnpckingdom$setAllowUnarmedBlocking(false);
        assertFalse(ServerHitDetectionSystem.canBlockWithMainHandOrOffhandShield(npc));
        assertFalse(ServerHitDetectionSystem.canBlockWithMainHandOrOffhandShield(unmanaged()));
    }

    @Test
    void damageIsTheMeleeStrengthScaledByTheActivePanel() {
        EntityCustomNpc npc = npc();
        // Melee strength 8 becomes the base damage for both the vanilla-like value and the
        // armor-penetration base. The 99 passed in is ignored.
        npc.stats.melee.setStrength(8);
        assertEquals(8.0F, ServerHitDetectionSystem.calculateVanillaLikeAttackDamage(npc));
        assertEquals(8.0D, ServerHitDetectionSystem.armorPenetrationBaseDamage(npc, 99.0D));

        // Once a LEFT attack is active for the NPC's UUID, the base is scaled by the sum of the
        // move's thrust, strike and slash modifiers.
        AttackMoveConfig move = CombatWeaponUtil.resolveAttackMove(npc, CombatDirection.LEFT);
        ServerCombatState.startAttack(npc.getUUID(), new ActiveServerAttack(move, null));
        double moveTotal = move.thrustModifier() + move.strikeModifier() + move.slashModifier();
        assertEquals(8.0D * moveTotal, ServerHitDetectionSystem.armorPenetrationBaseDamage(npc, 99.0D), 1.0E-9D);

        // The weapon panel (1, 2, 0.5) times the combo modifiers (0.5, 0.5, 0.5) gives (0.5, 1,
        // 0.25). Its total is 1.75, so 8 scales to 14. The combo move replaces the move's own
        // modifiers.
        npc.setItemInHand(InteractionHand.MAIN_HAND, weapon(3.0D, new DamageTypeProfile(1.0D, 2.0D, 0.5D), false));
        ServerCombatState.startAttack(npc.getUUID(), new ActiveServerAttack(move,
                new ActiveServerAttack.ComboMove("combo", new DamageTypeProfile(0.5D, 0.5D, 0.5D))));
        assertEquals(8.0D * 1.75D, ServerHitDetectionSystem.armorPenetrationBaseDamage(npc, 99.0D), 1.0E-9D);

        // A negative strength is expected to floor at 0 damage instead of going negative.
        npc.stats.melee.setStrength(-3);
        assertEquals(0.0F, ServerHitDetectionSystem.calculateVanillaLikeAttackDamage(npc));

        // The unmanaged NPC holding the same 3-damage weapon is expected to get 4, and the base
        // damage passed in comes back unchanged.
        EntityCustomNpc other = unmanaged();
        other.setItemInHand(InteractionHand.MAIN_HAND, npc.getMainHandItem());
        assertEquals(4.0F, ServerHitDetectionSystem.calculateVanillaLikeAttackDamage(other));
        assertEquals(99.0D, ServerHitDetectionSystem.armorPenetrationBaseDamage(other, 99.0D));
    }

    @Test
    void managedNpcDamagePanelAddsUpToOne() {
        EntityCustomNpc npc = npc();
        npc.setItemInHand(InteractionHand.MAIN_HAND, weapon(3.0D, new DamageTypeProfile(1.0D, 2.0D, 0.5D), false));
        ActiveServerAttack attack = new ActiveServerAttack(CombatWeaponUtil.resolveAttackMove(npc, CombatDirection.LEFT), null);
        // The override supplies the move modifiers. The weapon panel (1, 2, 0.5) times 0.5 gives
        // (0.5, 1, 0.25), a total of 1.75.
        DamageTypeProfile override = new DamageTypeProfile(0.5D, 0.5D, 0.5D);

        DamageTypeProfile panel = ServerHitDetectionSystem.getAttackDamageProfile(npc, attack, override);

        // For a managed NPC the panel is divided by its total. Strike 1.0 becomes 1.0 / 1.75,
        // about 0.571, and all three parts add up to 1.
        assertEquals(1.0D, panel.total(), 1.0E-9D);
        assertEquals(1.0D / 1.75D, panel.strike(), 1.0E-9D);
        // An all-zero panel has no total to divide by and must come back equal to the input.
        DamageTypeProfile none = new DamageTypeProfile(0.0D, 0.0D, 0.0D);
        assertEquals(none, ServerHitDetectionSystem.getAttackDamageProfile(npc, attack, none));

        EntityCustomNpc other = unmanaged();
        other.setItemInHand(InteractionHand.MAIN_HAND, npc.getMainHandItem());
        // The unmanaged NPC keeps the raw, unnormalised total of 1.75.
        assertEquals(1.75D, ServerHitDetectionSystem.getAttackDamageProfile(other, attack, override).total(), 1.0E-9D);
    }

    @Test
    void protectedNpcEquipmentTakesNoDurability() {
        EntityCustomNpc npc = npc();
        // The NPC also carries a projectile item, which NpcSettingsTest shows leaves it without an
        // NPC profile. Equipment protection is still expected to apply.
        npc.inventory.setProjectile(new ItemStack(new Item()));
        ItemStack sword = new ItemStack(new Item());
        ItemStack shield = new ItemStack(new Item());
        npc.setItemInHand(InteractionHand.MAIN_HAND, sword);
        npc.setItemInHand(InteractionHand.OFF_HAND, shield);
        // The attacker is a plain mob with an empty main hand.
        Mob attacker = new Mob(new EntityType<>());

        // With protection on by default, neither item may lose durability, and armor wear gets a
        // 0.0 multiplier.
        wearEquipment(npc);
        assertEquals(0, sword.getDamageValue());
        assertEquals(0, shield.getDamageValue());
        assertEquals(0.0D, ServerHitDetectionSystem.armorDurabilityDamageMultiplier(attacker, npc));

        // Without protection the sword takes 3 from the hit and 1 from blocking, 4 in all. The
        // shield takes 4 from a full-penetration, non-perfect block. The bare-handed attacker
        // halves armor wear to 0.5.
        settings(npc).cnpckingdom$setProtectEquipment(false);
        wearEquipment(npc);
        assertEquals(4, sword.getDamageValue());
        assertEquals(4, shield.getDamageValue());
        assertEquals(0.5D, ServerHitDetectionSystem.armorDurabilityDamageMultiplier(attacker, npc));
    }

    /**
     * Runs all three durability paths once: a 3-point hit with the held weapon, a block with the
     * held weapon, and a full-penetration, non-perfect shield block.
     */
    private static void wearEquipment(EntityCustomNpc npc) {
        ServerHitDetectionSystem.damageHeldWeaponDurability(npc, 3);
        ServerHitDetectionSystem.damageBlockingWeaponDurability(npc);
        ServerHitDetectionSystem.damageShieldDurability(npc, ShieldPenetration.FULL, false);
    }
}
