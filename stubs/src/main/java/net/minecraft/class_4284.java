// Stand-in for Minecraft 1.21.1's DataFixTypes (datafixer.DataFixTypes): only named as PersistentState.Type's third part.
package net.minecraft;

public enum class_4284 {
}
