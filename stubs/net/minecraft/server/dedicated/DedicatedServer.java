// Stand-in for the Forge 1.20.1 dedicated server that starts setswp (Minecraft and Forge are served by no
// registry here): it loads the mod, posts the server events, and runs the commands typed on standard input.
package net.minecraft.server.dedicated;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DedicatedServer extends MinecraftServer {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<Method> subscribers = new ArrayList<>();

    // Constructs the @Mod class, registers its nested FORGE bus subscribers, and starts the server
    public DedicatedServer(Path worldFolder, Class<?> modClass) throws ReflectiveOperationException {
        super(worldFolder);
        modClass.getConstructor().newInstance();
        // Only public classes nested in the mod class are searched, whereas Forge registers each
        // @Mod.EventBusSubscriber class it finds anywhere in the mod's files.
        for (Class<?> nested : modClass.getClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || subscriber.bus() != Mod.EventBusSubscriber.Bus.FORGE) continue;
            for (Method method : nested.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class)) subscribers.add(method);
            }
        }
        post(new RegisterCommandsEvent(dispatcher));
        post(new ServerStartingEvent(this));
    }

    public void stop() throws ReflectiveOperationException {
        post(new ServerStoppingEvent());
    }

    private void post(Object event) throws ReflectiveOperationException {
        for (Method method : subscribers) {
            if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
        }
    }

    // Runs one line: "console <command>" or "<player>[@x,y,z[,dimension]] <command>"
    public void run(String line) {
        String[] parts = line.trim().split(" ", 2);
        CommandSourceStack source;
        try {
            // The console stands at a fixed 0,64,0 in the overworld, whereas Minecraft puts the
            // server's own source at the overworld's spawn point.
            source = parts[0].equals("console")
                ? new CommandSourceStack(this, new Vec3(0, 64, 0), m_129783_(), "Server", null, 4)
                : playerSource(parts[0]);
        } catch (RuntimeException e) {
            m_213846_(Component.m_237113_("Expected console or <player>[@x,y,z[,dimension]], found '"
                + parts[0] + "': " + e.getMessage()));
            return;
        }
        String command = parts.length < 2 ? "" : parts[1].startsWith("/") ? parts[1].substring(1) : parts[1];
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            // A syntax error comes back as plain feedback holding only its message. Minecraft
            // instead sends it as a failure message followed by the input up to the error and a
            // marker.
            source.m_288197_(() -> Component.m_237113_(e.getMessage()), false);
        } catch (RuntimeException e) {
            source.m_288197_(() -> Component.m_237113_(
                "An unexpected error occurred trying to execute that command: " + e), false);
        }
    }

    // A new player joins at the place given (else 0,64,0 in the overworld); a known one moves there first
    private CommandSourceStack playerSource(String sender) {
        String[] at = sender.split("@", 2);
        ServerPlayer player = m_6846_().m_11314_().stream()
            .filter(p -> p.m_7755_().getString().equals(at[0])).findFirst().orElse(null);
        if (player == null) {
            // The ops list is the setting "ops" (names, comma-separated, at level 4); unset, every player is an op
            String ops = System.getProperty("ops");
            player = new ServerPlayer(at[0], ops == null || List.of(ops.split(",")).contains(at[0]) ? 4 : 0);
            player.m_8999_(m_129783_(), 0, 64, 0, 0, 0);
            m_6846_().m_11314_().add(player);
        }
        if (at.length == 2) {
            String[] place = at[1].split(",");
            ResourceLocation dimension = ResourceLocation.m_135820_(place.length > 3 ? place[3] : "overworld");
            ServerLevel level = dimension == null ? null : m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimension));
            if (level == null) throw new IllegalArgumentException("Unknown dimension " + place[3]);
            player.m_8999_(level, Double.parseDouble(place[0]),
                Double.parseDouble(place[1]), Double.parseDouble(place[2]), player.m_146908_(), player.m_146909_());
        }
        return new CommandSourceStack(player, player.m_20182_(), (ServerLevel) player.m_9236_(),
            player.m_7755_().getString(), player, player.m_8088_());
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        // Forge finds the @Mod class by scanning the mod's jar; the stand-in is given its name
        DedicatedServer server = new DedicatedServer(Path.of(args.length > 0 ? args[0] : "world"),
            Class.forName("net.mcreator.setswp.Swap"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) server.run(line);
        }
        server.stop();
    }
}
