// Stand-in for Minecraft 1.20.1 (served by no registry here): only the members setswp and the stand-in server call, under their SRG names.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

// The "players" argument: @a (all), @p (nearest to the source), @r (one at random), @s (the source) or a name
public class EntityArgument implements ArgumentType<String> {
    private static final List<String> SELECTORS = List.of("@a", "@p", "@r", "@s");
    private static final Random RANDOM = new Random();

    public static EntityArgument m_91470_() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        List<ServerPlayer> online = List.copyOf(source.m_81372_().m_7654_().m_6846_().m_11314_());
        Vec3 at = source.m_81371_();
        List<ServerPlayer> found = switch (selector) {
            case "@a" -> online;
            case "@s" -> source.m_81373_() instanceof ServerPlayer self ? List.of(self) : List.of();
            case "@r" -> online.isEmpty() ? online : List.of(online.get(RANDOM.nextInt(online.size())));
            case "@p" -> online.stream().filter(p -> p.m_9236_() == source.m_81372_())
                .min(Comparator.comparingDouble(p -> p.m_20275_(at.f_82479_, at.f_82480_, at.f_82481_)))
                .map(List::of).orElse(List.of());
            default -> online.stream().filter(p -> p.m_7755_().getString().equalsIgnoreCase(selector)).toList();
        };
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Only the bare selectors and names of 1 to 16 word characters pass here, unlike
        // Minecraft, which also accepts selector options in brackets such as @a[limit=1] and
        // entity UUIDs.
        if (word.startsWith("@") ? !SELECTORS.contains(word) : !word.matches("\\w{1,16}")) {
            throw new CommandSyntaxException("Unknown selector or player name '" + word + "'");
        }
        return word;
    }
}
