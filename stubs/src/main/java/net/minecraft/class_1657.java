// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): a named player with messages, item cooldowns, game mode and player attributes.
package net.minecraft;

import net.minecraft.server.Console;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1796 cooldowns = new class_1796();
    protected class_1934 gameMode = class_1934.field_9215;

    public class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        setBaseAttribute(class_5134.field_23716, 20.0);
        setBaseAttribute(class_5134.field_23721, 1.0);
        setBaseAttribute(class_5134.field_23719, 0.1);
        method_6033(20.0F);
    }

    public String getName() { return name; }
    @Override public String describe() { return name; }
    @Override protected float eyeHeight() { return method_5715() ? 1.27F : 1.62F; }
    public class_1796 method_7357() { return cooldowns; }
    public class_1934 getGameMode() { return gameMode; }
    public boolean method_68878() { return gameMode == class_1934.CREATIVE; }
    @Override public boolean method_7325() { return gameMode == class_1934.SPECTATOR; }
    @Override public boolean method_56992() { return method_68878(); }

    public void method_7353(class_2561 message, boolean overlay) {
        Console.print("[" + name + "] " + (overlay ? "actionbar" : "chat") + ": " + message.getString());
    }

    /**
     * Creative and spectator players here ignore every damage source; in Minecraft, sources tagged
     * to bypass invulnerability, such as falling out of the world, still hurt them.
     */
    @Override protected boolean isInvulnerableTo(class_1282 source) {
        return method_68878() || method_7325() || super.isInvulnerableTo(source);
    }

    @Override protected class_1282 attackSource() { return method_48923().method_48802(this); }

    @Override
    protected void tickMovement() {
        if (!method_7325()) super.tickMovement();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.tick();
    }
}
