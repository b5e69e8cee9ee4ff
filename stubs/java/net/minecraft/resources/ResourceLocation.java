// Stand-in for Minecraft's ResourceLocation: "namespace:path", the namespace "minecraft" when left out.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        // A leading colon gives null here, while Minecraft reads ":path" as namespace minecraft.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) return null;
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
