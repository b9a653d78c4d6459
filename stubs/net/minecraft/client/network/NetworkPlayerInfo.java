// Stand-in for the game: one player of the tab list.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;
import net.minecraft.scoreboard.ScorePlayerTeam;

public class NetworkPlayerInfo {
    private final GameProfile profile;
    private final ScorePlayerTeam team;

    public NetworkPlayerInfo(GameProfile profile, ScorePlayerTeam team) {
        this.profile = profile;
        this.team = team;
    }

    // The player's profile
    public GameProfile func_178845_a() {
        return profile;
    }

    // The player's team, or null when there is none
    public ScorePlayerTeam func_178850_i() {
        return team;
    }
}
