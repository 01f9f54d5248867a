// Stand-in for Forge 47 (served by no registry here): only what setswp and the stand-in server call.
package net.minecraftforge.event.server;

public class ServerStoppingEvent {
}
