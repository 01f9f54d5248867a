// Stand-in for Minecraft 1.20.1 (served by no registry here): only the members setswp and the stand-in server call, under their SRG names.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
