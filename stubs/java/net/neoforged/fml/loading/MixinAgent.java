// Stand-in for NeoForge's loader, Mixin's part: a -javaagent that starts Mixin with StandInMixinService, adds the
// mixin configs that each META-INF/neoforge.mods.toml names, moves Mixin to its DEFAULT phase on the SERVER side,
// and passes every class that loads through Mixin's transformer.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent implements ClassFileTransformer {
    /**
     * Only a config key placed right after [[mixins]] is found, unlike NeoForge, which parses the
     * TOML fully.
     */
    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinBootstrap.init();
        Enumeration<URL> modFiles = MixinAgent.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (modFiles.hasMoreElements()) {
            try (InputStream in = modFiles.nextElement().openStream()) {
                Matcher config = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (config.find()) Mixins.addConfiguration(config.group(1));
            }
        }
        StandInMixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.SERVER);
        instrumentation.addTransformer(new MixinAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (loader == null || className == null) return null;
        try {
            String name = className.replace('/', '.');
            byte[] transformed = StandInMixinService.transformer().transformClassBytes(name, name, bytes);
            return transformed == bytes ? null : transformed;
        } catch (Throwable error) {
            // The JVM swallows a transformer's exceptions: show them.
            error.printStackTrace();
            return null;
        }
    }
}
