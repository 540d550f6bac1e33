// Stand-in for Minecraft's GameMode (intermediary class_1934), named as the console names them.
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), CREATIVE("creative"), SPECTATOR("spectator"), ADVENTURE("adventure");

    private final String modeName;

    class_1934(String modeName) { this.modeName = modeName; }

    public static class_1934 byName(String name) {
        for (class_1934 mode : values()) if (mode.modeName.equals(name)) return mode;
        return null;
    }

    public String getName() { return modeName; }
}
