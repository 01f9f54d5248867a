// Stand-in for Minecraft 1.20.1 (served by no registry here): only the members setswp and the stand-in server call, under their SRG names.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class Entity {
    private final Component name;

    public Entity(String name) {
        this.name = Component.m_237113_(name);
    }

    public Component m_7755_() {
        return name;
    }
}
