// Stand-in for the game: a scoreboard team, only its colour prefix.
package net.minecraft.scoreboard;

public class ScorePlayerTeam {
    private final String prefix;

    public ScorePlayerTeam(String prefix) {
        this.prefix = prefix;
    }

    // The team's prefix, e.g. "\u00a7c[R] "
    public String func_96668_e() {
        return prefix;
    }
}
