/*
 * Entry point of the mod. The constructor subscribes commonSetup to the mod event bus. During
 * common setup, registration of the CustomNPCs humanoid profiles is queued onto the main thread,
 * while the mixin target classes are preloaded directly in the handler. NAME and LOG are shared by
 * the bridge classes for their error messages.
 */
package bin.cnpckingdom;

import bin.cnpckingdom.bridge.MixinTargetPreloader;
import bin.cnpckingdom.bridge.NpcProfileRegistrar;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(CnpcKingdom.MOD_ID)
public final class CnpcKingdom {

    public static final String MOD_ID = "cnpckingdom";
    public static final String NAME = "CNPC Kingdom Come Combat";
    public static final String VERSION = "1.0.0";
    public static final Logger LOG = LogUtils.getLogger();

    public CnpcKingdom(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // 向天国战斗的 AI profile 注册表写入，推迟到 enqueueWork 在主线程执行。
        event.enqueueWork(NpcProfileRegistrar::registerAll);

        // 预加载 Mixin 目标类。
        MixinTargetPreloader.preload();
    }
}
