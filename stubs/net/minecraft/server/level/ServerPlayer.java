// Stand-in for Minecraft 1.20.1 (served by no registry here): only the members setswp and the stand-in server call, under their SRG names.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Entity implements CommandSource {
    private final int permissionLevel;
    private ServerLevel level;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    // The player is nowhere until its first teleport
    public ServerPlayer(String name, int permissionLevel) {
        super(name);
        this.permissionLevel = permissionLevel;
    }

    public Component m_5446_() {
        return m_7755_();
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public float m_146908_() {
        return yaw;
    }

    public float m_146909_() {
        return pitch;
    }

    /**
     * Only stores fields; Minecraft's also changes level.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    // Its permission level, which its commands run at
    public int m_8088_() {
        return permissionLevel;
    }

    @Override
    public void m_213846_(Component message) {
        // Prints to standard output, unlike Minecraft, which sends it to the client.
        System.out.println("[" + m_7755_().getString() + "] " + message.getString());
    }
}
