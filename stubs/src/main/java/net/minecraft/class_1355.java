// Stand-in for Minecraft's GoalSelector (intermediary class_1355): runs goals by priority, a goal taking controls from running goals of a larger priority number.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private static final class Entry {
        final int priority; final class_1352 goal; boolean running;
        Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    }
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> controls = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void tick() {
        for (Entry e : goals) if (e.running && !e.goal.method_6266()) stop(e);
        for (Entry e : goals) {
            if (e.running) continue;
            boolean free = true;
            for (class_1352.class_4134 c : e.goal.getControls()) {
                Entry holder = controls.get(c);
                // Minecraft also lets a running goal keep its controls when that goal's canStop
                // check is false; this stub has no such check, so a running goal with a larger
                // number always yields.
                if (holder != null && holder.priority <= e.priority) { free = false; break; }
            }
            if (!free || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 c : e.goal.getControls()) {
                Entry holder = controls.get(c);
                if (holder != null) stop(holder);
                controls.put(c, e);
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : goals) if (e.running) e.goal.method_6268();
    }

    private void stop(Entry e) {
        e.running = false;
        controls.values().removeIf(x -> x == e);
        e.goal.method_6270();
    }
}
