// Stand-in for the game: the running client and its connection to the server.
package net.minecraft.client;

import net.minecraft.client.network.NetHandlerPlayClient;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    private final NetHandlerPlayClient netHandler = new NetHandlerPlayClient();

    // The running game
    public static Minecraft func_71410_x() {
        return instance;
    }

    // Its connection to the server
    public NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }
}
