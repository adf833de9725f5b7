// Stand-in for Minecraft 1.21.1's ItemGroup (item.ItemGroup), written from the mod's calls: only the Entries interface.
package net.minecraft;

public class class_1761 {
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
