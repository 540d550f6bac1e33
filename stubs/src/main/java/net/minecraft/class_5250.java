// Stand-in for Minecraft's MutableText (intermediary class_5250): text content, style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal, key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    public class_5250 method_27694(UnaryOperator<class_2583> styler) { style = styler.apply(style); return this; }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : Language.translate(key, args));
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    /**
     * Gives the plain resolved string, whereas Minecraft's text prints its content, siblings and
     * style in a structured form.
     */
    @Override public String toString() { return getString(); }
}
