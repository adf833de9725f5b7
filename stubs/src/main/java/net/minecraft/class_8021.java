// Stand-in for Minecraft 1.21.1's Widget (client.gui.widget.Widget), written from the mod's calls.
package net.minecraft;

public interface class_8021 {
    void method_46421(int x);

    void method_46419(int y);
}
