/*
 * Routes profile lookups for NPC entities to NpcProfileFactory by short-circuiting getProfile at
 * its start.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.bridge.NpcCombatBridge;
import bin.cnpckingdom.bridge.NpcProfileFactory;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks {@link HumanoidCombatAiProfiles#getProfile(LivingEntity)} so that NPC
 * entities get their profile from {@link NpcProfileFactory}; all other
 * entities pass through to the original method.
 */
@Mixin(value = HumanoidCombatAiProfiles.class, remap = false)
public abstract class HumanoidCombatAiProfilesMixin {

    /**
     * Because this is a cancellable HEAD injection, setting a return value skips the original
     * body. When asNpc yields null, nothing is set and the original lookup runs as normal.
     */
    @Inject(method = "getProfile", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$provideNpcProfile(LivingEntity entity,
                                                      CallbackInfoReturnable<HumanoidCombatAiProfile> cir) {
        if (NpcCombatBridge.asNpc(entity) == null) {
            return;
        }

        // Whatever profileFor returns becomes the result of getProfile for this entity.
        cir.setReturnValue(NpcProfileFactory.profileFor(entity));
    }
}
