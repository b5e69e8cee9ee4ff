package bin.cnpckingdom.mixin;

import bin.cnpckingdom.bridge.NpcProfileRegistrar;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Re-registers the NPC profiles after
 * {@link HumanoidCombatAiProfiles#clear()} so the clear does not leave them
 * unregistered.
 */
@Mixin(value = HumanoidCombatAiProfiles.class, remap = false)
public abstract class HumanoidCombatAiProfilesClearMixin {

    /**
     * Injected at RETURN so registration happens after clear has finished. Registering any earlier
     * would let the clear remove the entries again.
     */
    @Inject(method = "clear", at = @At("RETURN"), remap = false)
    private static void cnpckingdom$reRegisterAfterClear(CallbackInfo ci) {
        NpcProfileRegistrar.registerAll();
    }
}
