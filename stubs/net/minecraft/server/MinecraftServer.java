// Stand-in for Minecraft 1.20.1 (served by no registry here): only the members setswp and the stand-in server call, under their SRG names.
package net.minecraft.server;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MinecraftServer implements CommandSource {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    // The levels of a vanilla world, the overworld first
    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        for (String dimension : List.of("overworld", "the_nether", "the_end")) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(dimension));
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public ServerLevel m_129783_() {
        return levels.values().iterator().next();
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.getId());
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    // The console
    @Override
    public void m_213846_(Component message) {
        // Prints to standard output behind a [Server] prefix, whereas Minecraft writes the
        // message's text to its log.
        System.out.println("[Server] " + message.getString());
    }
}
