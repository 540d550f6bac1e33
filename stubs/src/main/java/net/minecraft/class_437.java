// Stand-in for Minecraft's Screen (intermediary class_437): an open screen; the host never opens one.
package net.minecraft;

public class class_437 {}
