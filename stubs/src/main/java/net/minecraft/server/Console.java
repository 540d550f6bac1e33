// Stand-in for the game's input: the host's console, one command a line, printing what a player would see.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.*;

public final class Console {
    public static final Map<String, class_1304> SLOTS = Map.of("mainhand", class_1304.field_6173, "offhand", class_1304.field_6171,
            "head", class_1304.field_6169, "chest", class_1304.field_6174, "legs", class_1304.field_6172, "feet", class_1304.field_6166);
    private static Console current;
    private final MinecraftServer server;
    private final StringBuilder capture = new StringBuilder();

    private static final class Usage extends RuntimeException {
        Usage(String message) { super(message); }
    }

    public Console(MinecraftServer server) {
        this.server = server;
        current = this;
    }

    public MinecraftServer server() { return server; }

    public static void print(String line) {
        System.out.println(line);
        if (current != null) current.capture.append(line).append('\n');
    }

    public static String num(double v) {
        String s = String.format(Locale.ROOT, "%.2f", v == 0 ? 0.0 : v);
        return s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
    }

    public static String pos(class_1297 e) { return "(" + num(e.method_23317()) + ", " + num(e.method_23318()) + ", " + num(e.method_23321()) + ")"; }

    public static class_2960 id(String text) { return class_2960.parse(text.contains(":") ? text : "minecraft:" + text); }

    private static <T> T lookup(class_2378<T> registry, String text, Function<T, class_2960> idOf) {
        T found = registry.get(id(text));
        if (found != null || text.contains(":")) return found;
        for (T value : registry.values()) if (idOf.apply(value).path().equals(text)) return value;
        return null;
    }

    public String exec(String line) {
        current = this;
        int start = capture.length();
        String text = line.strip();
        if (!text.isEmpty() && !text.startsWith("#")) {
            try {
                run(text);
            } catch (Usage e) {
                print(e.getMessage());
            } catch (NumberFormatException e) {
                print("bad number: " + e.getMessage());
            } catch (RuntimeException e) {
                print("error: " + e);
                e.printStackTrace();
            }
        }
        return capture.substring(start);
    }

    public class_3222 player(String name) {
        class_3222 p = server.getPlayer(name);
        if (p == null) throw new Usage("no player " + name);
        return p;
    }

    public class_1297 entity(String ref) {
        String r = ref.startsWith("#") ? ref.substring(1) : ref;
        if (r.matches("\\d+")) {
            for (class_3218 w : server.getWorlds()) { class_1297 e = w.method_8469(Integer.parseInt(r)); if (e != null) return e; }
            throw new Usage("no entity #" + r);
        }
        return player(ref);
    }

    private static String result(class_1269 r) {
        return r == class_1269.field_5811 ? "PASS" : r == class_1269.field_5812 ? "SUCCESS" : r == class_1269.field_5814 ? "FAIL" : String.valueOf(r);
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static int i(String s) { return Integer.parseInt(s); }

    private static void need(String[] a, int n, String usage) {
        if (a.length < n) throw new Usage("usage: " + usage);
    }

    private class_3218 worldArg(String[] a, int index) {
        if (a.length <= index) return server.method_30002();
        return a[index].contains("nether") ? server.getNether() : server.method_30002();
    }

    private class_310 client() { return class_310.method_1551(); }

    private void run(String text) {
        String[] a = text.split("\\s+");
        switch (a[0]) {
            case "join" -> join(a);
            case "give" -> give(a);
            case "use" -> use(a);
            case "attack" -> attack(a);
            case "look" -> {
                need(a, 4, "look NAME YAW PITCH");
                class_3222 p = player(a[1]);
                p.method_36456(Float.parseFloat(a[2])); p.method_36457(Float.parseFloat(a[3])); p.method_5847(p.method_36454()); p.method_5636(p.method_36454());
                print(p.getName() + " looks at yaw " + num(p.method_36454()) + ", pitch " + num(p.method_36455()));
            }
            case "tp" -> {
                need(a, 5, "tp WHO X Y Z");
                class_1297 e = entity(a[1]);
                e.method_5859(d(a[2]), d(a[3]), d(a[4]));
                e.method_18799(class_243.field_1353);
                e.field_6017 = 0;
                print("teleported " + e.describe() + " to " + pos(e));
            }
            case "sneak" -> {
                need(a, 3, "sneak NAME on|off");
                class_3222 p = player(a[1]);
                p.setSneaking(a[2].equals("on"));
                print(p.getName() + (p.method_5715() ? " is sneaking" : " stopped sneaking"));
            }
            case "mode" -> {
                need(a, 3, "mode NAME survival|creative|spectator");
                class_3222 p = player(a[1]);
                class_1934 mode = class_1934.byName(a[2]);
                if (mode == null) throw new Usage("unknown game mode " + a[2]);
                if (!p.method_7336(mode)) print(p.getName() + " is already in " + mode.getName() + " mode");
            }
            case "summon" -> {
                need(a, 5, "summon TYPE X Y Z [nether]");
                class_1299<?> type = lookup(class_7923.field_41177, a[1], class_1299::getId);
                if (type == null) throw new Usage("unknown entity type " + a[1]);
                class_3218 w = worldArg(a, 5);
                class_1297 e = type.create(w);
                if (e == null) throw new Usage("cannot summon " + a[1]);
                e.method_5808(d(a[2]), d(a[3]), d(a[4]), 0.0F, 0.0F);
                if (!w.method_8649(e)) print("could not spawn " + a[1]);
            }
            case "drop" -> {
                need(a, 6, "drop ITEM COUNT X Y Z");
                class_1792 item = item(a[1]);
                server.method_30002().method_8649(new class_1542(server.method_30002(), d(a[3]), d(a[4]), d(a[5]), new class_1799(item, i(a[2]))));
            }
            case "tag" -> {
                need(a, 3, "tag WHO TAG");
                class_1297 e = entity(a[1]);
                if (e.method_5780(a[2])) print("tagged " + e.describe() + " with " + a[2]);
                else print(e.describe() + " already has tag " + a[2]);
            }
            case "effect" -> effect(a);
            case "time" -> {
                need(a, 2, "time T");
                server.method_30002().method_29199(Long.parseLong(a[1]));
            }
            case "block" -> {
                need(a, 5, "block X Y Z BLOCK");
                class_2248 block = class_2248.byId(id(a[4]));
                if (block == null) throw new Usage("unknown block " + a[4]);
                class_2338 pos = new class_2338(i(a[1]), i(a[2]), i(a[3]));
                server.method_30002().method_8652(pos, block.method_9564(), 3);
                print("set " + blockText(pos) + " to " + block.getId());
            }
            case "tick" -> {
                int n = a.length > 1 ? i(a[1]) : 1;
                // Each step ticks the client once, right after the server, so the two run in
                // lockstep. In the game the client runs its own loop, apart from the integrated
                // server.
                for (int k = 0; k < n; k++) { server.tick(); if (client() != null) client().tick(); }
            }
            case "key" -> { need(a, 2, "key KEY"); client().pressKey(a[1]); }
            case "hold" -> { need(a, 3, "hold KEY on|off"); client().holdKey(a[1], a[2].equals("on")); }
            case "as" -> chat(a, text);
            case "render" -> client().renderFrame();
            case "list" -> list();
            case "show" -> show(a);
            case "reload" -> {
                int n = 0;
                for (class_3218 w : server.getWorlds()) for (class_1297 e : w.entityList()) if (!e.method_31481() && w.reload(e)) n++;
                print("reloaded " + n + " entities");
            }
            default -> throw new Usage("unknown command: " + a[0]);
        }
    }

    private static class_1792 item(String text) {
        class_1792 item = lookup(class_7923.field_41178, text, class_1792::getId);
        if (item == null) throw new Usage("unknown item " + text);
        return item;
    }

    private static String blockText(class_2338 p) { return "(" + p.method_10263() + ", " + p.method_10264() + ", " + p.method_10260() + ")"; }

    private void join(String[] a) {
        need(a, 2, "join NAME [X Y Z] [nether]");
        class_3218 w = worldArg(a, 5);
        double x = a.length >= 5 ? d(a[2]) : 0.5, y = a.length >= 5 ? d(a[3]) : 64.0, z = a.length >= 5 ? d(a[4]) : 0.5;
        class_3222 p = server.getPlayer(a[1]);
        if (p != null) {
            if (!p.isDead()) throw new Usage(p.getName() + " is already here");
            p.revive();
            p.method_5859(x, y, z);
            p.method_18799(class_243.field_1353);
            print(p.getName() + " respawned at " + pos(p));
            return;
        }
        p = server.join(a[1], w, x, y, z);
        print(p.getName() + " joined at " + pos(p) + (w == server.getNether() ? " in the nether" : ""));
        if (client() != null) client().onPlayerJoin(p);
    }

    private void give(String[] a) {
        need(a, 3, "give NAME ITEM [COUNT] [SLOT]");
        class_3222 p = player(a[1]);
        class_1792 item = item(a[2]);
        boolean counted = a.length > 3 && a[3].matches("\\d+");
        int count = counted ? i(a[3]) : 1;
        String slotName = a.length > (counted ? 4 : 3) ? a[counted ? 4 : 3] : "mainhand";
        class_1304 slot = SLOTS.get(slotName);
        if (slot == null) throw new Usage("unknown slot " + slotName);
        // The game's /give adds items to the inventory, but this command puts a new stack straight
        // into the named equipment slot and replaces whatever was there.
        p.method_5673(slot, new class_1799(item, count));
        print("gave " + count + " " + item.getId() + " to " + p.getName() + " (" + slotName + ")");
    }

    private void use(String[] a) {
        need(a, 2, "use NAME [X Y Z]");
        class_3222 p = player(a[1]);
        class_3218 w = p.method_51469();
        class_1799 stack = p.method_5998(class_1268.field_5808);
        String what = stack.method_7960() ? "empty hand" : stack.getItem().getId().toString();
        class_1269 r;
        if (a.length >= 5) {
            class_2338 pos = new class_2338(i(a[2]), i(a[3]), i(a[4]));
            class_3965 hit = new class_3965(class_239.class_240.BLOCK, new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5), pos);
            // Only the Fabric callback and then the held item's block-use method are asked here.
            // The game also tries the clicked block's own use handler between those two steps, but
            // this stub never calls it.
            r = UseBlockCallback.EVENT.invoker().interact(p, w, class_1268.field_5808, hit);
            if (r == class_1269.field_5811 && !stack.method_7960()) r = stack.getItem().method_7884(new class_1838(w, p, class_1268.field_5808, stack, pos));
            print(p.getName() + " used " + what + " on " + blockText(pos) + ": " + result(r));
        } else {
            r = UseItemCallback.EVENT.invoker().interact(p, w, class_1268.field_5808);
            if (r == class_1269.field_5811 && !stack.method_7960()) r = stack.getItem().method_7836(w, p, class_1268.field_5808);
            print(p.getName() + " used " + what + ": " + result(r));
        }
    }

    private void attack(String[] a) {
        need(a, 3, "attack NAME TARGET");
        class_3222 p = player(a[1]);
        class_1297 target = entity(a[2]);
        class_1799 stack = p.method_5998(class_1268.field_5808);
        // Damage here is just the attack attribute plus the held item's bonus. The game's attack
        // would also scale it by the attack cooldown and add critical hits, enchantments and
        // knockback, and none of that happens here.
        float damage = (float) p.method_45325(class_5134.field_23721) + (stack.method_7960() ? 0.0F : stack.getItem().getAttackDamage());
        print(p.getName() + " attacks " + target.describe());
        p.method_6104(class_1268.field_5808);
        if (!target.method_64397(p.method_51469(), p.method_48923().method_48802(p), damage)) print(target.describe() + " took no damage");
    }

    private void effect(String[] a) {
        need(a, 3, "effect WHO EFFECT [TICKS]");
        class_1297 e = entity(a[1]);
        if (!(e instanceof class_1309 living)) throw new Usage(e.describe() + " cannot have effects");
        class_6880<class_1291> entry = class_7923.field_41174.getEntry(id(a[2]));
        if (entry == null && !a[2].contains(":")) entry = class_7923.field_41174.getEntry(class_2960.method_60655("velrelin", a[2]));
        if (entry == null) throw new Usage("unknown effect " + a[2]);
        int ticks = a.length > 3 ? i(a[3]) : 600;
        boolean applied = living.method_6092(new class_1293(entry, ticks, 0));
        print(entry + (ticks < 0 ? " (infinite)" : " (" + ticks + " ticks)") + (applied ? " applied to " : " not applied to ") + e.describe());
    }

    private void chat(String[] a, String text) {
        need(a, 3, "as NAME /COMMAND");
        class_3222 p = player(a[1]);
        String rest = text.substring(text.indexOf(a[1]) + a[1].length()).strip();
        if (!rest.startsWith("/")) { print("<" + p.getName() + "> " + rest); return; }
        try {
            server.getCommandDispatcher().execute(rest.substring(1), new class_2168(p));
        } catch (CommandSyntaxException e) {
            print("[" + p.getName() + "] error: " + e.getMessage());
        }
    }

    private void list() {
        int n = 0;
        for (class_3218 w : server.getWorlds()) for (class_1297 e : w.entityList()) {
            if (e.method_31481()) continue;
            n++;
            String name = e instanceof class_1657 p ? p.getName() + " (player)" : e.getType().getId() + (e instanceof class_1542 item ? " " + item.method_6983() : "");
            StringBuilder s = new StringBuilder("#" + e.getId() + " " + name + " at " + pos(e));
            if (e instanceof class_1309 l) s.append(" health ").append(num(l.method_6032())).append('/').append(num(l.method_6063()));
            if (e instanceof class_1309 l && l.isDead()) s.append(" dead");
            if (!e.method_5752().isEmpty()) s.append(" tags ").append(e.method_5752());
            if (w == server.getNether()) s.append(" in the nether");
            print(s.toString());
        }
        if (n == 0) print("no entities");
    }

    private void show(String[] a) {
        need(a, 4, "show X Y Z [X2 Y2 Z2]");
        int x1 = i(a[1]), y1 = i(a[2]), z1 = i(a[3]);
        int x2 = a.length >= 7 ? i(a[4]) : x1, y2 = a.length >= 7 ? i(a[5]) : y1, z2 = a.length >= 7 ? i(a[6]) : z1;
        int shown = 0, total = 0;
        for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
            for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    class_2680 s = server.method_30002().getState(x, y, z);
                    if (s.method_26215()) continue;
                    total++;
                    if (shown++ < 64) print(blockText(new class_2338(x, y, z)) + " " + s);
                }
        if (total > 64) print("... and " + (total - 64) + " more");
        if (total == 0) print("no blocks");
    }
}
