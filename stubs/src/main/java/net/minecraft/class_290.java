// Stand-in for Minecraft 1.21.1's VertexFormats (client.render.VertexFormats), written from the mod's calls.
package net.minecraft;

public class class_290 {
    public static final class_293 field_1575 = new class_293(); // POSITION_TEXTURE_COLOR
    public static final class_293 field_1576 = new class_293(); // POSITION_COLOR
}
