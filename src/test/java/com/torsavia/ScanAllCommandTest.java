/*
 * Tests /scanall from end to end. Each test fills the client's tab list, types the command through
 * ClientCommandHandler, and checks the chat lines sent to the test sender against a local
 * StatsServer. The server and the command registration are set up once for the class. The tab list
 * and pika.api are reset before each test. Chat is collected in a blocking queue, so scan() waits
 * for each line instead of assuming the output is complete when executeClientCommand returns.
 */
package com.torsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.command.ICommandSender;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import standin.StatsServer;

public class ScanAllCommandTest {
    private static HttpServer server;
    /**
     * This is the game's single tab list collection, so players added here are the ones the
     * command finds.
     */
    private final Collection<NetworkPlayerInfo> tabList = Minecraft.func_71410_x().func_147114_u().func_175106_d();
    /**
     * Lines keep their arrival order, and poll lets scan() wait with a timeout.
     */
    private final LinkedBlockingQueue<String> chat = new LinkedBlockingQueue<String>();
    private final ICommandSender sender = new ICommandSender() {
        @Override
        public void func_145747_a(IChatComponent component) {
            chat.add(component.func_150260_c());
        }
    };
    
    @BeforeClass
    public static void startServerAndMod() throws Exception {
        server = StatsServer.start("stubs/standin/accounts.txt", 0);
        // Registers /scanall the way Forge would; without this, executeClientCommand returns 0 for
        // it.
        new NickDetectorMod().init(new FMLInitializationEvent());
    }
    
    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }
    
    @Before
    public void reset() {
        // Every test shares this list, so clearing it keeps players from an earlier test out of
        // this scan.
        tabList.clear();
        // This is set again before each test because failedLookupsCountOnlyTeams points it at a
        // closed port.
        System.setProperty("pika.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
    }
    
    private void player(String name, String prefix) {
        // A null prefix gives a player with no team.
        tabList.add(new NetworkPlayerInfo(new GameProfile(name), prefix == null ? null : new ScorePlayerTeam(prefix)));
    }
    
    // Types /scanall and returns the chat up to the "Made by" line, one message a line
    private String scan() throws Exception {
        // 1 means a registered command matched the typed name.
        assertEquals(1, ClientCommandHandler.instance.executeClientCommand(sender, "/scanall"));
        StringBuilder all = new StringBuilder();
        String line = "";
        // Reading stops at the first line containing "Made by", which is taken as the end of a
        // scan.
        while (!line.contains("Made by")) {
            line = chat.poll(10, TimeUnit.SECONDS);
            // poll returns null after ten seconds with no line, which fails the test and shows the
            // chat read so far.
            assertTrue("no end of scan in:\n" + all, line != null);
            all.append(line).append('\n');
        }
        return all.toString();
    }
    
    /**
     * Checks substrings only, so the pieces may come in any order and among other text.
     */
    private static void assertHas(String all, String... pieces) {
        for (String piece : pieces) {
            assertTrue(piece + " missing in:\n" + all, all.contains(piece));
        }
    }
    
    @Test
    public void scanSortsProRealAndNickedPlayersByTeam() throws Exception {
        // There are seven players, so the expected totals are Pro 2 (Blazewing, Frostbyte), Real 2
        // (Steve, Alex, pro players not counted), Nicked 3, Red 3 and Blue 4.
        player("Blazewing", "\u00a7c[R] ");
        player("Steve", "\u00a7c[R] ");
        player("Ghost", "\u00a7c[R] ");
        player("Frostbyte", "\u00a79[B] ");
        player("Alex", "\u00a79[B] ");
        player("Shadow", "\u00a79[B] ");
        player("Phantom", "\u00a79[B] ");
        String all = scan();
        // Nicked players are expected under their team, Red for the §c prefix and Blue for §9, and
        // pro players are shown with their wins and final kills.
        assertHas(all, "\u00a76========= Nick Detector Scan =========\n", "\u00a7eScanning 7 players...\n",
            "PRO PLAYERS", "(2)\n  \u00a7cBlazewing\u00a7d", "\u00a7f2150W/812FK\n  \u00a79Frostbyte\u00a7d", "\u00a7f1500W/4200FK\n",
            "NICKED PLAYERS", "(3)\n", "  \u00a7cRed: \u00a7cGhost\n", "  \u00a79Blue: \u00a79Shadow\u00a77, \u00a79Phantom\n",
            "\u00a7aReal: 2\u00a77 | \u00a7cNicked: 3\u00a77 | \u00a7dPro: 2\n", "\u00a7cRed: 3", "\u00a79Blue: 4");
    }
    
    @Test
    public void emptyTabListPrintsOnlyItsMessage() throws Exception {
        // The whole queue is compared, so any extra line fails the test; scan() is not used
        // because no "Made by" line comes.
        ClientCommandHandler.instance.executeClientCommand(sender, "/scanall");
        assertEquals(Arrays.asList("\u00a7cNo players found on server!"), new ArrayList<String>(chat));
    }
    
    @Test
    public void nickedPlayersWithoutTeamsFormOneList() throws Exception {
        player("Ghost", null);
        player("Shadow", null);
        String all = scan();
        // Without teams, nicked names share one line in white and no Teams line is expected.
        assertHas(all, "\n  \u00a7fGhost\u00a77, \u00a7fShadow\n", "\u00a7cNicked: 2");
        assertFalse(all.contains("Teams:"));
    }
    
    @Test
    public void failedLookupsCountOnlyTeams() throws Exception {
        // Binding and then closing this socket leaves a local port with nothing listening, so
        // every lookup fails to connect.
        ServerSocket unused = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        System.setProperty("pika.api", "http://127.0.0.1:" + unused.getLocalPort() + "/api");
        unused.close();
        player("Blazewing", "\u00a7c[R] ");
        player("Ghost", "\u00a7c[R] ");
        player("Steve", null);
        String all = scan();
        // Failed lookups add to none of the totals and produce no PLAYERS section, but both Red
        // players still count toward their team; Steve has no team.
        assertHas(all, "\u00a7aReal: 0\u00a77 | \u00a7cNicked: 0\u00a77 | \u00a7dPro: 0\n", "\u00a7eTeams: \u00a7cRed: 2\n");
        assertFalse(all.contains("PLAYERS"));
    }
    
    @Test
    public void playerJoiningDuringTheScanDoesNotStopIt() throws Exception {
        // Reading the first name lets another player join the tab list mid-scan
        tabList.add(new NetworkPlayerInfo(new GameProfile("Blazewing"), null) {
            @Override
            public GameProfile func_178845_a() {
                // Runs while the command reads the first entry, adding Ghost to the list partway
                // through the scan.
                player("Ghost", null);
                return super.func_178845_a();
            }
        });
        player("Steve", null);
        // "Scanning 2 players" shows the count was taken before Ghost joined; Real 1 is Steve, Pro
        // 1 is Blazewing, and Nicked 0 shows Ghost was never looked up.
        assertHas(scan(), "Scanning 2 players", "\u00a7aReal: 1\u00a77 | \u00a7cNicked: 0\u00a77 | \u00a7dPro: 1\n");
    }
}
