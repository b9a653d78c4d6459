// Stand-in for the game client: fills the tab list from a file, starts the mod as Forge does,
// then hands each chat line read from standard input to the client's commands and prints the
// chat on standard output, until the input ends.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;

import com.mojang.authlib.GameProfile;
import com.torsavia.NickDetectorMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.command.ICommandSender;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

public class ClientLauncher {
    // Argument: the tab-list file, one player a line: the name, then optionally a space and the team's prefix
    public static void main(String[] args) throws IOException {
        Collection<NetworkPlayerInfo> tabList = Minecraft.func_71410_x().func_147114_u().func_175106_d();
        // Prefixes carry section signs: read and print UTF-8 whatever the locale
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            int space = line.indexOf(' ');
            if (space < 0) {
                tabList.add(new NetworkPlayerInfo(new GameProfile(line), null));
            } else {
                tabList.add(new NetworkPlayerInfo(new GameProfile(line.substring(0, space)), new ScorePlayerTeam(line.substring(space + 1))));
            }
        }
        
        new NickDetectorMod().init(new FMLInitializationEvent());
        
        final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        ICommandSender player = new ICommandSender() {
            @Override
            public void func_145747_a(IChatComponent component) {
                out.println(component.func_150260_c());
            }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            ClientCommandHandler.instance.executeClientCommand(player, line);
        }
        System.exit(0);
    }
}
