package com.torsavia;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class PikaAPIClient {
    public static class PlayerData {
        public boolean isReal;
        public int bwWins;
        public int bwFinalKills;
    }
    
    // Looks a player up: no account means nicked, else its BedWars wins and final kills
    public static PlayerData checkPlayer(String playerName) throws IOException {
        // The API's address is a setting, read on each lookup
        String profileUrl = System.getProperty("pika.api", "https://stats.pika-network.net/api") + "/profile/" + playerName;
        PlayerData data = new PlayerData();
        
        HttpURLConnection profile = (HttpURLConnection) new URL(profileUrl).openConnection();
        int status = profile.getResponseCode();
        profile.disconnect();
        if (status == 404) {
            return data;
        }
        if (status != 200) {
            throw new IOException("HTTP " + status + " from " + profileUrl);
        }
        data.isReal = true;
        
        // Any error status here throws from getInputStream
        Reader reader = new InputStreamReader(new URL(profileUrl + "/leaderboard?type=bedwars&interval=total&mode=all_modes").openStream(), "UTF-8");
        try {
            JsonObject stats = new JsonParser().parse(reader).getAsJsonObject();
            data.bwWins = firstValue(stats, "Wins");
            data.bwFinalKills = firstValue(stats, "Final kills");
        } finally {
            reader.close();
        }
        return data;
    }
    
    // The value of a stat's first entry; no entries means 0
    private static int firstValue(JsonObject stats, String stat) {
        JsonElement entries = stats.getAsJsonObject(stat).get("entries");
        if (entries == null || entries.isJsonNull() || entries.getAsJsonArray().size() == 0) {
            return 0;
        }
        return Integer.parseInt(entries.getAsJsonArray().get(0).getAsJsonObject().get("value").getAsString());
    }
}
