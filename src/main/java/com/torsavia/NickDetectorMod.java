/*
 * Registers one ScanAllCommand with the client command handler when Forge calls init.
 */
package com.torsavia;

import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

@Mod(modid = "nickdetector", name = "Nick Detector", version = "1.0")
public class NickDetectorMod {
    // Forge calls this at start: register the client command
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // The handler keys commands by name, so registering a second time replaces the first.
        ClientCommandHandler.instance.func_71560_a(new ScanAllCommand());
    }
}
