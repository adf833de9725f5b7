// Stand-in for Minecraft 1.21.1's VertexFormat (client.render.VertexFormat), written from the mod's calls.
package net.minecraft;

public class class_293 {
    class_293() {
    }

    public enum class_5596 {
        field_27379, // TRIANGLES
        field_27380, // TRIANGLE_STRIP
        field_27382 // QUADS
    }
}
