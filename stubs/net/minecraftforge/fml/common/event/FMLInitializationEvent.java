// Stand-in for Forge: the event a mod's init gets at start.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
