/*
 * Checks the per-NPC combat settings stored on an NPC's stats: their defaults, the enabled switch,
 * a full NBT save and read, and partial reads. It also checks the Kingdom Come Combat profile
 * built from the melee stats and settings. Settings are reached through NpcCombatSettings.of and
 * profiles through HumanoidCombatAiProfiles.getProfile. Profile caching is checked by object
 * identity. The npc factory here is shared with CombatHooksTest.
 */
package bin.cnpckingdom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bin.cnpckingdom.api.INpcCombatSettings;
import bin.cnpckingdom.api.NpcCombatSettings;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;

import java.lang.reflect.Method;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import noppes.npcs.CustomEntities;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;

import org.junit.jupiter.api.Test;

/** Jobs 2 to 4: per-NPC settings, their saving, and the profile built from them. */
class NpcSettingsTest {

    /**
     * Each call makes a new NPC of the CustomNPCs custom NPC entity type.
     */
    static EntityCustomNpc npc() {
        return new EntityCustomNpc(CustomEntities.entityCustomNpc);
    }

    @Test
    void statsCarryTheCombatSettings() {
        EntityCustomNpc npc = npc();
        INpcCombatSettings settings = NpcCombatSettings.of(npc);

        // of returns the stats object itself. The defaults are a forward-step cooldown of 70 and a
        // combat spacing of 1.45, and a plain mob has no settings, so of gives null for it.
        assertSame(npc.stats, settings);
        assertEquals(70, settings.cnpckingdom$getForwardStepCooldown());
        assertEquals(1.45D, settings.cnpckingdom$getCombatSpacing());
        assertTrue(NpcCombatSettings.isEnabled(npc));
        settings.cnpckingdom$setEnabled(false);
        assertFalse(NpcCombatSettings.isEnabled(npc));
        assertNull(NpcCombatSettings.of(new Mob(new EntityType<>())));
    }

    @Test
    void everySettingIsSavedAndReadBack() throws ReflectiveOperationException {
        EntityCustomNpc source = npc();
        // Each setter, found by its prefix, gets a value different from the current one: booleans
        // are flipped, ints get 7 added and doubles get 0.125 added. A read that only kept the
        // defaults would therefore fail.
        for (Method setter : INpcCombatSettings.class.getMethods()) {
            if (!setter.getName().startsWith("cnpckingdom$set")) continue;
            Object value = getter(setter).invoke(source.stats);
            setter.invoke(source.stats, value instanceof Boolean b ? !b
                    : value instanceof Integer i ? i + 7 : (Double) value + 0.125D);
        }
        EntityCustomNpc target = npc();

        // The round trip saves into an empty tag and reads that tag into a second fresh NPC.
        target.stats.readToNBT(source.stats.save(new CompoundTag()));

        for (Method setter : INpcCombatSettings.class.getMethods()) {
            if (!setter.getName().startsWith("cnpckingdom$set")) continue;
            assertEquals(getter(setter).invoke(source.stats), getter(setter).invoke(target.stats), setter.getName());
        }
    }

    /**
     * Pairs a setter with its getter by swapping the prefix: boolean setters pair with the is
     * form, and all others with the get form. For example, cnpckingdom$setAiLevel pairs with
     * cnpckingdom$getAiLevel. A missing getter throws and fails the test.
     */
    private static Method getter(Method setter) throws NoSuchMethodException {
        String property = setter.getName().substring("cnpckingdom$set".length());
        String prefix = setter.getParameterTypes()[0] == boolean.class ? "cnpckingdom$is" : "cnpckingdom$get";
        return INpcCombatSettings.class.getMethod(prefix + property);
    }

    @Test
    void absentKeysKeepTheirValues() {
        EntityCustomNpc npc = npc();
        INpcCombatSettings settings = NpcCombatSettings.of(npc);
        settings.cnpckingdom$setAiLevel(5);
        CompoundTag partial = new CompoundTag();
        // Only ReferenceDelay is present under the CnpcKingdom key.
        partial.putInt("ReferenceDelay", 40);
        CompoundTag tag = new CompoundTag();
        tag.put("CnpcKingdom", partial);

        // Reading an empty tag, and then the partial one, must leave values that are absent from
        // the tags alone. AiLevel stays 5 and ExtraAttackReach keeps its default of 1.0.
        npc.stats.readToNBT(new CompoundTag());
        npc.stats.readToNBT(tag);

        assertEquals(5, settings.cnpckingdom$getAiLevel());
        assertEquals(40, settings.cnpckingdom$getReferenceDelay());
        assertEquals(1.0D, settings.cnpckingdom$getExtraAttackReach());
    }

    @Test
    void managedNpcGetsTheProfileBuiltFromItsMeleeAndSettings() {
        EntityCustomNpc npc = npc();
        INpcCombatSettings settings = NpcCombatSettings.of(npc);
        npc.stats.melee.setDelay(10);
        npc.stats.melee.setRange(3);
        // The perfect-block chance of 0.1 set here is expected to come out of the profile as 0.2,
        // not copied as it is.
        settings.cnpckingdom$setPerfectBlockChance(0.1D);

        HumanoidCombatAiProfile profile = HumanoidCombatAiProfiles.getProfile(npc);

        // Delay 10 and range 3 are expected to give a 10-tick interval, speed 2.0, attack distance
        // 4.0, approach 5.8, enter 9.3 and recovery-break 7.8.
        assertEquals(10, profile.attackIntervalTicks());
        assertEquals(2.0D, profile.animationSpeed());
        assertEquals(4.0D, profile.attackDistance());
        assertEquals(5.8D, profile.approachDistance(), 1.0E-9D);
        assertEquals(9.3D, profile.combatEnterDistance(), 1.0E-9D);
        assertEquals(7.8D, profile.recoveryBreakDistance(), 1.0E-9D);
        assertEquals(0.2D, profile.perfectBlockChance());
        assertEquals(0.45D, profile.blockChance());
        assertEquals(3, profile.maxFollowUps());
        // With nothing changed, the same instance comes back. Changing the delay, the range or a
        // setting such as the dodge chance must give a new one.
        assertSame(profile, HumanoidCombatAiProfiles.getProfile(npc));

        npc.stats.melee.setDelay(12);
        HumanoidCombatAiProfile slower = HumanoidCombatAiProfiles.getProfile(npc);
        assertNotSame(profile, slower);
        npc.stats.melee.setRange(4);
        assertNotSame(slower, HumanoidCombatAiProfiles.getProfile(npc));
        HumanoidCombatAiProfile wider = HumanoidCombatAiProfiles.getProfile(npc);
        settings.cnpckingdom$setDodgeChance(0.3D);
        assertEquals(0.3D, HumanoidCombatAiProfiles.getProfile(npc).dodgeChance());
        assertNotSame(wider, HumanoidCombatAiProfiles.getProfile(npc));
    }

    @Test
    void profileValuesStayWithinTheirBounds() {
        EntityCustomNpc npc = npc();
        INpcCombatSettings settings = NpcCombatSettings.of(npc);
        // Extreme inputs must clamp: delay 200 gives speed 0.2, range 0 with no extra reach still
        // gives attack distance 2.0 and approach 2.5, and a zero perfect-block chance stays 0.
        npc.stats.melee.setDelay(200);
        npc.stats.melee.setRange(0);
        settings.cnpckingdom$setExtraAttackReach(0.0D);
        settings.cnpckingdom$setCombatSpacing(0.5D);
        settings.cnpckingdom$setPerfectBlockChance(0.0D);
        HumanoidCombatAiProfile low = HumanoidCombatAiProfiles.getProfile(npc);
        assertEquals(0.2D, low.animationSpeed());
        assertEquals(2.0D, low.attackDistance());
        assertEquals(2.5D, low.approachDistance());
        assertEquals(0.0D, low.perfectBlockChance());

        // Delay 1 and range 50 reach the upper caps of 3.0 speed and 24.0 attack distance.
        npc.stats.melee.setDelay(1);
        npc.stats.melee.setRange(50);
        HumanoidCombatAiProfile high = HumanoidCombatAiProfiles.getProfile(npc);
        assertEquals(3.0D, high.animationSpeed());
        assertEquals(24.0D, high.attackDistance());
    }

    @Test
    void onlyManagedNpcsGetAnNpcProfile() {
        EntityCustomNpc off = npc();
        NpcCombatSettings.of(off).cnpckingdom$setEnabled(false);
        EntityCustomNpc removed = npc();
        removed.discard();
        EntityCustomNpc killed = npc();
        killed.killedtime = 1L;
        EntityCustomNpc fleeing = npc();
        fleeing.ais.onAttack = 1;
        EntityCustomNpc ranged = npc();
        ranged.inventory.setProjectile(new ItemStack(new Item()));
        EntityNPCInterface notHumanoid = new EntityNPCInterface(CustomEntities.entityCustomNpc) {
        };
        // Each of these must get no profile: disabled, discarded, with killedtime set, with
        // onAttack set to 1, holding a projectile, or of a class other than EntityCustomNpc.
        for (EntityNPCInterface npc : new EntityNPCInterface[] { off, removed, killed, fleeing, ranged, notHumanoid }) {
            assertNull(HumanoidCombatAiProfiles.getProfile(npc));
        }

        // A non-NPC mob type still gets whatever profile was put in the table for its type.
        EntityType<Mob> zombie = new EntityType<>();
        HumanoidCombatAiProfiles.setProfile(zombie, HumanoidCombatAiProfiles.defaultHumanoid());
        assertSame(HumanoidCombatAiProfiles.defaultHumanoid(), HumanoidCombatAiProfiles.getProfile(new Mob(zombie)));
    }
}
