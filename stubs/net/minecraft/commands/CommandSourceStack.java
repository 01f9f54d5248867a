// Stand-in for Minecraft 1.20.1 (served by no registry here): only the members setswp and the stand-in server call, under their SRG names.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final String textName;
    private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, String textName, Entity entity,
            int permissionLevel) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.textName = textName;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    // Whether the source's permission level is at least that
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Vec3 m_81371_() {
        return position;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Entity m_81373_() {
        return entity;
    }

    public String m_81368_() {
        return textName;
    }

    // Sends a feedback message to the source; whether other ops are told too is not modelled
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        source.m_213846_(message.get());
    }
}
