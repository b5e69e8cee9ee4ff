/*
 * Runs the mod's construction and common setup on a fresh event bus while no CustomNPCs entity
 * types exist. The captured standard error is expected to contain an ERROR line with the
 * registrar's message.
 */
package bin.cnpckingdom;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

/** Job 1's error path: in this JVM CustomNPCs never registers its types. */
class MissingNpcTypesTest {

    @Test
    void setupWithoutTheNpcTypesLogsTheRegistrarError() throws Throwable {
        IEventBus modBus = BusBuilder.builder().build();
        String err = StartTest.stderrOf(() -> {
            StandInHost.constructMod(CnpcKingdom.class.getName(), modBus);
            StandInHost.commonSetup(modBus);
        });

        assertTrue(err.contains("ERROR") && err.contains("未能注册任何 CustomNPCs 人形实体类型"), err);
    }
}
