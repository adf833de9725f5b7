// Stand-in for Minecraft 1.21.1's Text (text.Text), written from the mod's calls.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) { return new class_5250(text, null, null); }
    static class_5250 method_43473() { return new class_5250("", null, null); }
    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }

    List<class_2561> method_10855();
    class_5250 method_27661();
    default class_5481 method_30937() { return class_5481.method_30747(getString(), class_2583.field_24360); }
}
