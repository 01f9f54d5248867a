package net.mcreator.setswp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.dedicated.DedicatedServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each job runs through the stand-in server, as the lines typed at its console
class SwapTest {
    @TempDir
    Path world;
    private DedicatedServer server;

    // The mod keeps its regions in static fields: each test starts from none, cleared by the mod itself
    @BeforeEach
    void start() throws Exception {
        server = new DedicatedServer(world, Swap.class);
        run("console setswp clear");
    }

    private String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) server.run(line);
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Path points(Path world) {
        return world.resolve("data").resolve("setswp_points.json");
    }

    @Test
    void removeTakesPointNumberIndex() throws IOException {
        run("Steve@1,2,3 setswp set arena", "Steve@4,5,6 setswp set arena");
        assertEquals("[Server] §aRemoved point #1 from region 'arena' (X=1.0 Y=2.0 Z=3.0)\n",
            run("console setswp remove 1 arena"));
        assertEquals("[Server] §cInvalid index: 2. Valid range: 1-1\n", run("console setswp remove 2 arena"));
        String saved = Files.readString(points(world));
        assertTrue(saved.contains("\"x\": 4.0") && !saved.contains("\"x\": 1.0"), saved);
    }

    @Test
    void clearEmptiesOneRegionOrRemovesThemAll() throws IOException {
        run("Steve@1,2,3 setswp set arena", "Steve@4,5,6 setswp set arena", "console setswp set");
        assertEquals("[Server] §aCleared all 2 points from region 'arena'\n", run("console setswp clear arena"));
        assertEquals("[Server] §cNo teleport points in region 'arena'!\n", run("console setswp clear arena"));
        assertEquals("[Server] §aCleared all 1 teleport points\n", run("console setswp clear"));
        assertTrue(Files.readString(points(world)).contains("\"regions\": []"));
    }
}
