// Stand-in for Fabric's EnvType; not the real Fabric API.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
