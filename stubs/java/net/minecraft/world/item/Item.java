// Stand-in for Minecraft's Item: an identity that ItemStacks hold.
package net.minecraft.world.item;

public class Item {
}
