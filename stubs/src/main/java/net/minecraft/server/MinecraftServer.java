// Stand-in for Minecraft's MinecraftServer: only a handle passed to server events; no server runs.
package net.minecraft.server;

public class MinecraftServer {

    public MinecraftServer() {
    }

}
