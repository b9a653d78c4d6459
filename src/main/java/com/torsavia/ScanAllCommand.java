/*
 * Implements a chat command that copies the tab list, checks each listed player through
 * PikaAPIClient.checkPlayer on a background thread, and sorts them into pro, real and nicked
 * lists. Each player's team is read from the color codes in their scoreboard team prefix by
 * getTeamName and getTeamColor, and getColorFromTeamName turns a team name back into a color for
 * the grouped output. The command prints its header at once and returns. The worker then does the
 * lookups one after another, about 150 ms apart, and sends every result line to the same sender at
 * the end.
 */
package com.torsavia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class ScanAllCommand extends CommandBase {
    /**
     * The pool is shared by every scanall run, so at most two scans do lookups at once and any
     * further scans wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    
    @Override
    public String func_71517_b() {
        return "scanall";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/scanall - Check all players on the server";
    }
    
    @Override
    public int func_82362_a() {
        return 0;
    }
    
    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        // The tab list is copied here and the copy iterated later on a worker thread, so players
        // joining or leaving meanwhile don't change the scan; the count below is the copy's size.
        Collection<NetworkPlayerInfo> players = new ArrayList<NetworkPlayerInfo>(Minecraft.func_71410_x().func_147114_u().func_175106_d());
        
        // An empty tab list ends the command before the header is printed and before any task is
        // submitted.
        if (players.isEmpty()) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "No players found on server!"));
            return;
        }
        
        sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "========= Nick Detector Scan ========="));
        sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY + "Note: If someone leaves, scan again"));
        sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "Scanning " + players.size() + " players..."));
        
        // The task runs after this method has returned, so results reach chat later. Its lists and
        // maps are created inside run, so scans running at the same time never share result state.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<String> nickedPlayers = new ArrayList<String>();
                List<String> proPlayers = new ArrayList<String>();
                List<String> realPlayers = new ArrayList<String>();
                // nickedByTeam stores bare names without color codes, because the color is applied
                // again for each team when the grouped lines are built.
                Map<String, Integer> teamCounts = new HashMap<String, Integer>();
                Map<String, List<String>> nickedByTeam = new HashMap<String, List<String>>();
                
                for (NetworkPlayerInfo playerInfo : players) {
                    String playerName = playerInfo.func_178845_a().getName();
                    // Use team color for display
                    EnumChatFormatting teamColor = getTeamColor(playerInfo);
                    // Team name for team counts and the nicked players list
                    String teamName = getTeamName(playerInfo);
                    
                    // Count teams
                    if (!teamName.equals("None")) {
                        // This increments the count for the team, starting from 1 when the team
                        // has no entry yet. For example, the first Red player stores 1 and the
                        // second stores 2.
                        Integer count = teamCounts.get(teamName);
                        teamCounts.put(teamName, (count == null ? 1 : count + 1));
                    }
                    
                    // Any exception from the lookup or the sleep skips the rest of this player's
                    // handling. The player lands in no list and the delay before the next lookup
                    // is skipped. The team was already counted above, so Real, Nicked and Pro can
                    // add up to fewer than the number scanned.
                    try {
                        PikaAPIClient.PlayerData data = PikaAPIClient.checkPlayer(playerName);
                        
                        // A real player goes into exactly one of proPlayers or realPlayers, so the
                        // Real count in the summary excludes pros. Either threshold alone is
                        // enough: 1500 wins with 4200 final kills is pro, while 1999 wins with
                        // 3999 final kills is real.
                        if (data.isReal) {
                            // Check for pro player
                            if (data.bwWins >= 2000 || data.bwFinalKills >= 4000) {
                                // A pro entry holds the team-colored name followed by the wins and
                                // final kills, shown as W and FK.
                                proPlayers.add(teamColor + playerName + EnumChatFormatting.LIGHT_PURPLE + " \u00e2\u02dc\u2026 " + EnumChatFormatting.WHITE + data.bwWins + "W/" + data.bwFinalKills + "FK");
                            } else {
                                realPlayers.add(teamColor + playerName);
                            }
                        } else {
                            // Every nicked player goes into nickedPlayers, but only those with a
                            // recognised team are also added to nickedByTeam.
                            nickedPlayers.add(teamColor + playerName);
                            if (!teamName.equals("None")) {
                                List<String> teamNicks = nickedByTeam.get(teamName);
                                if (teamNicks == null) {
                                    teamNicks = new ArrayList<String>();
                                    nickedByTeam.put(teamName, teamNicks);
                                }
                                teamNicks.add(playerName);
                            }
                        }
                        
                        // Small delay between lookups
                        Thread.sleep(150);
                        
                    } catch (Exception e) {
                        // Skip player on error
                    }
                }
                
                // Display results
                sender.func_145747_a(new ChatComponentText(""));
                
                if (!proPlayers.isEmpty()) {
                    sender.func_145747_a(new ChatComponentText(EnumChatFormatting.LIGHT_PURPLE + "\u00e2\u02dc\u2026 PRO PLAYERS \u00e2\u02dc\u2026 " + EnumChatFormatting.GRAY + "(" + proPlayers.size() + ")"));
                    for (String pro : proPlayers) {
                        sender.func_145747_a(new ChatComponentText("  " + pro));
                    }
                    sender.func_145747_a(new ChatComponentText(""));
                }
                
                if (!nickedPlayers.isEmpty()) {
                    sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "\u00e2\u0161\u00a0 NICKED PLAYERS \u00e2\u0161\u00a0 " + EnumChatFormatting.GRAY + "(" + nickedPlayers.size() + ")"));
                    
                    // Group by teams if we have team info
                    if (!nickedByTeam.isEmpty()) {
                        // In grouped mode, nicked players whose team is "None" count toward the
                        // header total but appear on no team line. Because this is a HashMap, the
                        // team lines come out in no fixed order.
                        for (Map.Entry<String, List<String>> entry : nickedByTeam.entrySet()) {
                            // Get the color for this team
                            EnumChatFormatting color = getColorFromTeamName(entry.getKey());
                            StringBuilder teamNicks = new StringBuilder();
                            teamNicks.append("  " + color + entry.getKey() + ": ");
                            // Add comma-separated list of nicks
                            for (int i = 0; i < entry.getValue().size(); i++) {
                                // The team color is set again before each name because the gray
                                // separator would otherwise carry over. For a Red list [A, B] the
                                // line reads "  Red: A, B", with both names red and the comma
                                // gray.
                                teamNicks.append(color + entry.getValue().get(i));
                                if (i < entry.getValue().size() - 1) {
                                    teamNicks.append(EnumChatFormatting.GRAY + ", ");
                                }
                            }
                            sender.func_145747_a(new ChatComponentText(teamNicks.toString()));
                        }
                    } else {
                        // No team info, show comma-separated
                        StringBuilder nickList = new StringBuilder();
                        nickList.append("  ");
                        // A separator is added after every entry except the last, so [A, B, C]
                        // becomes "A, B, C" with no trailing comma.
                        for (int i = 0; i < nickedPlayers.size(); i++) {
                            nickList.append(nickedPlayers.get(i));
                            if (i < nickedPlayers.size() - 1) {
                                nickList.append(EnumChatFormatting.GRAY + ", ");
                            }
                        }
                        sender.func_145747_a(new ChatComponentText(nickList.toString()));
                    }
                }
                
                // Summary
                sender.func_145747_a(new ChatComponentText(""));
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "========= Scan Complete ========="));
                // These are the sizes of the three result lists; players whose lookup failed are
                // in none of them.
                sender.func_145747_a(new ChatComponentText(
                    EnumChatFormatting.GREEN + "Real: " + realPlayers.size() + 
                    EnumChatFormatting.GRAY + " | " +
                    EnumChatFormatting.RED + "Nicked: " + nickedPlayers.size() +
                    EnumChatFormatting.GRAY + " | " +
                    EnumChatFormatting.LIGHT_PURPLE + "Pro: " + proPlayers.size()
                ));
                
                // teamCounts is empty when no player had a recognised team prefix, and in that
                // case the Teams line is left out.
                if (!teamCounts.isEmpty()) {
                    StringBuilder teamSummary = new StringBuilder();
                    teamSummary.append(EnumChatFormatting.YELLOW + "Teams: ");
                    // The first flag keeps a separator from being placed before the first entry,
                    // as in "Teams: Red: 2 | Blue: 1". Entries follow HashMap order, which is not
                    // fixed.
                    boolean first = true;
                    for (Map.Entry<String, Integer> entry : teamCounts.entrySet()) {
                        if (!first) teamSummary.append(EnumChatFormatting.GRAY + " | ");
                        EnumChatFormatting color = getColorFromTeamName(entry.getKey());
                        teamSummary.append(color + entry.getKey() + ": " + entry.getValue());
                        first = false;
                    }
                    sender.func_145747_a(new ChatComponentText(teamSummary.toString()));
                }
                
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.DARK_GRAY + "Made by ExampleAuthor"));
            }
        });
    }
    
    // Get the enum color based on the color code in the team prefix
    private static EnumChatFormatting getTeamColor(NetworkPlayerInfo playerInfo) {
        // Check team color from scoreboard
        ScorePlayerTeam team = playerInfo.func_178850_i();
        // A missing team, a null prefix or an empty prefix all fall through to WHITE.
        if (team != null) {
            String prefix = team.func_96668_e();
            if (prefix != null && !prefix.isEmpty()) {
                // Map color codes to enum values
                if (prefix.contains("\u00a7c") || prefix.contains("\u00a74")) return EnumChatFormatting.RED;
                // The checks run in this order and the first match wins, so a prefix holding codes
                // from two groups gets the earlier group's color. Most checks map two codes to one
                // color.
                if (prefix.contains("\u00a79") || prefix.contains("\u00a71")) return EnumChatFormatting.BLUE;
                if (prefix.contains("\u00a7a") || prefix.contains("\u00a72")) return EnumChatFormatting.GREEN;
                if (prefix.contains("\u00a7e") || prefix.contains("\u00a76")) return EnumChatFormatting.YELLOW;
                if (prefix.contains("\u00a7d") || prefix.contains("\u00a75")) return EnumChatFormatting.LIGHT_PURPLE;
                if (prefix.contains("\u00a7b") || prefix.contains("\u00a73")) return EnumChatFormatting.AQUA;
                if (prefix.contains("\u00a7f")) return EnumChatFormatting.WHITE;
                // getTeamName has no check for this code. A player whose prefix has only this code
                // is shown in black but counted under team "None", so they are left out of team
                // counts and grouping.
                if (prefix.contains("\u00a70")) return EnumChatFormatting.BLACK;
                if (prefix.contains("\u00a77") || prefix.contains("\u00a78")) return EnumChatFormatting.GRAY;
            }
        }
        return EnumChatFormatting.WHITE; // Default
    }
    
    // Get clean team name
    private static String getTeamName(NetworkPlayerInfo playerInfo) {
        // The checks repeat those in getTeamColor in the same order, so a player's name and color
        // agree for every matched code. Any other prefix, or a missing team, gives "None", which
        // the scan treats as having no team.
        ScorePlayerTeam team = playerInfo.func_178850_i();
        if (team != null) {
            String prefix = team.func_96668_e();
            if (prefix != null && !prefix.isEmpty()) {
                if (prefix.contains("\u00a7c") || prefix.contains("\u00a74")) return "Red";
                if (prefix.contains("\u00a79") || prefix.contains("\u00a71")) return "Blue";
                if (prefix.contains("\u00a7a") || prefix.contains("\u00a72")) return "Green";
                if (prefix.contains("\u00a7e") || prefix.contains("\u00a76")) return "Yellow";
                if (prefix.contains("\u00a7d") || prefix.contains("\u00a75")) return "Pink";
                if (prefix.contains("\u00a7b") || prefix.contains("\u00a73")) return "Aqua";
                if (prefix.contains("\u00a7f")) return "White";
                if (prefix.contains("\u00a77") || prefix.contains("\u00a78")) return "Gray";
            }
        }
        return "None";
    }
    
    // Get enum color from team name
    private static EnumChatFormatting getColorFromTeamName(String teamName) {
        // This reverses getTeamName's names back into colors. "None" and any unrecognised string
        // fall through to WHITE.
        if (teamName.equals("Red")) return EnumChatFormatting.RED;
        if (teamName.equals("Blue")) return EnumChatFormatting.BLUE;
        if (teamName.equals("Green")) return EnumChatFormatting.GREEN;
        if (teamName.equals("Yellow")) return EnumChatFormatting.YELLOW;
        if (teamName.equals("Pink")) return EnumChatFormatting.LIGHT_PURPLE;
        if (teamName.equals("Aqua")) return EnumChatFormatting.AQUA;
        if (teamName.equals("White")) return EnumChatFormatting.WHITE;
        if (teamName.equals("Gray")) return EnumChatFormatting.GRAY;
        return EnumChatFormatting.WHITE;
    }
}
