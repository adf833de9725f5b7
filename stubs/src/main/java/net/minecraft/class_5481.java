// Stand-in for Minecraft 1.21.1's OrderedText (text.OrderedText), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 visitor);

    static class_5481 method_30747(String text, class_2583 style) {
        return visitor -> {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (!visitor.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }
}
