// Stand-in for Minecraft 1.21.1's ModelTransformationMode (client.render.model.json.ModelTransformationMode), written from the mod's calls.
package net.minecraft;

public enum class_811 {
    field_4315 // GUI
}
