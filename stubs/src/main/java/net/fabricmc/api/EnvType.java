// Stand-in for Fabric Loader's EnvType: client or server side.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
