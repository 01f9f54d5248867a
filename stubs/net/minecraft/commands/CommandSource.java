// Stand-in for Minecraft 1.20.1 (served by no registry here): only the members setswp and the stand-in server call, under their SRG names.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

// What receives a command's messages: a player, or the server's console
public interface CommandSource {
    void m_213846_(Component message);
}
