/*
 * Starts the mod through StandInHost. Setup must log no ERROR, register four CustomNPCs entity
 * types and give each of them the default humanoid profile, and those profiles must survive
 * HumanoidCombatAiProfiles.clear.
 */
package bin.cnpckingdom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.loading.StandInHost;

import noppes.npcs.CustomEntities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Job 1 and 5: the start, through the stand-in host as it joins the mod; each test class runs in its own JVM. */
class StartTest {

    /**
     * Swaps System.err for a UTF-8 buffer while start runs, and restores the original in finally
     * even if start throws. A throwable still propagates, and the captured text is returned only
     * when start succeeds. MissingNpcTypesTest uses this too.
     */
    static String stderrOf(Executable start) throws Throwable {
        PrintStream original = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
        try {
            start.execute();
        } finally {
            System.setErr(original);
        }
        return err.toString(StandardCharsets.UTF_8);
    }

    @Test
    void commonSetupRegistersTheFourNpcTypes() throws Throwable {
        String err = stderrOf(() -> StandInHost.main(new String[] { CnpcKingdom.class.getName() }));

        assertFalse(err.contains("ERROR"), err);
        assertEquals(4, CustomEntities.TYPES.size());
        for (EntityType<?> type : CustomEntities.TYPES.values()) {
            assertSame(HumanoidCombatAiProfiles.defaultHumanoid(), HumanoidCombatAiProfiles.profileForType(type));
        }
    }

    @Test
    void clearLeavesTheNpcTypesRegistered() throws Exception {
        StandInHost.main(new String[] { CnpcKingdom.class.getName() });

        HumanoidCombatAiProfiles.clear();

        for (EntityType<?> type : CustomEntities.TYPES.values()) {
            assertSame(HumanoidCombatAiProfiles.defaultHumanoid(), HumanoidCombatAiProfiles.profileForType(type));
        }
    }
}
