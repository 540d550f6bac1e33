// Stand-in for Minecraft's SpawnReason (intermediary class_3730); the host asks no spawn checks, so no reasons are named.
package net.minecraft;

public enum class_3730 {}
