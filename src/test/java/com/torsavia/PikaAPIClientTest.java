/*
 * Checks PikaAPIClient.checkPlayer against a StatsServer started on a free local port before the
 * tests. The pika.api property points the client at that server, which works because checkPlayer
 * reads the property on every lookup.
 */
package com.torsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import standin.StatsServer;

public class PikaAPIClientTest {
    private static HttpServer server;
    
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = StatsServer.start("stubs/standin/accounts.txt", 0);
        System.setProperty("pika.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
    }
    
    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }
    
    @Test
    public void readsAccountsAndTheirBedWarsStats() throws Exception {
        PikaAPIClient.PlayerData withStats = PikaAPIClient.checkPlayer("Frostbyte");
        assertTrue(withStats.isReal);
        assertEquals(1500, withStats.bwWins);
        assertEquals(4200, withStats.bwFinalKills);
        
        // This account has no BedWars stats, so the server sends null entries and firstValue reads
        // them as 0.
        PikaAPIClient.PlayerData noStats = PikaAPIClient.checkPlayer("Alex");
        assertTrue(noStats.isReal);
        assertEquals(0, noStats.bwWins);
        assertEquals(0, noStats.bwFinalKills);
        
        // The server answers an unknown name with 404, so isReal stays false.
        assertFalse(PikaAPIClient.checkPlayer("Ghost").isReal);
    }
}
