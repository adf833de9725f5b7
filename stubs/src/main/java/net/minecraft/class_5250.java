// Stand-in for Minecraft 1.21.1's MutableText (text.MutableText), written from the mod's calls: literal or translatable content.
package net.minecraft;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the game's text, this carries no style and no appended siblings, and the translation is
 * redone from the language on each getString.
 */
public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String literal, key;
    private final Object[] args;

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    private String content() {
        if (key == null) return literal;
        String format = class_2477.method_10517().method_4679(key, key);
        try {
            StringBuilder out = new StringBuilder();
            Matcher m = ARG.matcher(format);
            int last = 0, next = 0;
            while (m.find()) {
                out.append(format, last, m.start());
                last = m.end();
                String conv = m.group(2);
                if (conv.equals("%") && m.group(1) == null) { out.append('%'); continue; }
                if (!conv.equals("s")) throw new IllegalArgumentException("Unsupported format: '" + m.group() + "'");
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = args[index];
                out.append(arg instanceof class_2561 t ? t.getString() : String.valueOf(arg));
            }
            return out.append(format.substring(last)).toString();
        } catch (RuntimeException e) {
            return format;
        }
    }

    @Override public String getString() { return content(); }
    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(t.literal, literal) && Objects.equals(t.key, key)
                && Arrays.equals(t.args, args);
    }
    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args)); }
    @Override public String toString() { return getString(); }
}
