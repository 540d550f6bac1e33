// Stand-in for Minecraft's WorldAccess (intermediary class_1936): the world view handed to spawn checks.
package net.minecraft;

public interface class_1936 {
}
