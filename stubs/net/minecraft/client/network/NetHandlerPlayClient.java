// Stand-in for the game: the client's connection, holding the server's tab list.
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.Collection;

public class NetHandlerPlayClient {
    // Filled by the launcher (or a test) instead of by the server's packets
    private final Collection<NetworkPlayerInfo> playerInfos = new ArrayList<NetworkPlayerInfo>();

    // The tab list
    public Collection<NetworkPlayerInfo> func_175106_d() {
        return playerInfos;
    }
}
