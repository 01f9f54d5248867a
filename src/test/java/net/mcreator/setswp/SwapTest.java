/*
 * Exercises the setswp command end to end. Each test builds a DedicatedServer on a temporary world
 * folder with Swap as its mod, and feeds it lines that name a sender and a command. It then
 * compares what the server prints with the expected messages, and checks the file
 * data/setswp_points.json that the mod writes. run swaps System.out for a buffer while the lines
 * execute, so every message sent to the console or to a player comes back as one string. In the
 * expected text, each message follows its receiver's name in brackets. Tests that build another
 * server replace the field, so later run calls reach that one.
 */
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
    /**
     * JUnit makes a new empty directory for each test and deletes it afterwards, so saved points
     * never carry over between tests on disk.
     */
    @TempDir
    Path world;
    private DedicatedServer server;

    // The mod keeps its regions in static fields: each test starts from none, cleared by the mod itself
    @BeforeEach
    void start() throws Exception {
        // The constructor already posts the command registration and server-starting events, so
        // commands can run straight after it.
        server = new DedicatedServer(world, Swap.class);
        run("console setswp clear");
    }

    /**
     * Runs the lines in order and returns everything printed meanwhile. System.out is restored in
     * finally even if a line throws, so the next test's output is not swallowed.
     */
    private String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Both this stream and the toString below use UTF-8, so the § colour codes and non-ASCII
        // text survive the round trip.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) server.run(line);
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * The file under a world folder where the mod is expected to keep its regions and points. The
     * tests read it, and some write it by hand before a start.
     */
    private static Path points(Path world) {
        return world.resolve("data").resolve("setswp_points.json");
    }

    @Test
    void startOnANewWorldMakesTheDefaultRegion() throws Exception {
        // This is a subfolder that has never been started, unlike world, which start() has already
        // used. It checks a first start: the file is written at once with an empty 'default'
        // region.
        Path fresh = world.resolve("fresh");
        server = new DedicatedServer(fresh, Swap.class);
        assertTrue(Files.readString(points(fresh)).contains("\"default\": []"));
        assertEquals("[Server] §6===== Region List (1 regions) =====\n[Server] §71. 'default' §f- 0 points\n",
            run("console setswp regions"));
    }

    @Test
    void stopSavesThePointsAndTheNextStartLoadsThem() throws Exception {
        run("Steve@10,64,20 setswp set arena");
        // Deleting the file after set means that what is read next can only have been written by
        // stop.
        Files.delete(points(world));
        server.stop();
        String saved = Files.readString(points(world));
        assertTrue(saved.contains("\"setterName\": \"Steve\""), saved);

        // Clearing the static state first means the listing below can only come from the copied
        // file, loaded at start.
        run("console setswp clear");
        Path copy = world.resolve("copy");
        Files.createDirectories(points(copy).getParent());
        Files.writeString(points(copy), saved);
        server = new DedicatedServer(copy, Swap.class);
        assertEquals("[Server] §6Region: 'arena' (1 points)\n"
            + "[Server] §71. X=10.0 Y=64.0 Z=20.0 §f| §7Dim: minecraft:overworld §f| §7Setter: Steve\n",
            run("console setswp list arena"));
    }

    @Test
    void addMakesARegionOnlyOnce() throws IOException {
        assertEquals("[Server] §aRegion 'arena' created successfully!\n[Server] §cRegion 'arena' already exists!\n",
            run("console setswp add arena", "console setswp add arena"));
        assertTrue(Files.readString(points(world)).contains("\"arena\": []"));
    }

    @Test
    void setPutsAPointWhereTheSenderIsAndNamesTheSender() throws IOException {
        // set without a region uses 'default'. The console's point is its fixed position 0,64,0 in
        // the overworld, with Server as the setter.
        assertEquals("[Steve] §eRegion 'arena' auto-created.\n"
            + "[Steve] §aTeleport point set in region 'arena' at X=10.0 Y=64.0 Z=20.0 (minecraft:the_nether)\n"
            + "[Server] §eRegion 'default' auto-created.\n"
            + "[Server] §aTeleport point set in region 'default' at X=0.0 Y=64.0 Z=0.0 (minecraft:overworld)\n",
            run("Steve@10,64,20,the_nether setswp set arena", "console setswp set"));
        String saved = Files.readString(points(world));
        assertTrue(saved.contains("\"setterName\": \"Steve\"") && saved.contains("\"setterName\": \"Server\""), saved);
    }

    @Test
    void tpMovesThePlayerToAPointOfTheRegion() {
        run("console setswp set arena");
        assertEquals("[Alex] §aYou have been teleported to region 'arena' at X=0.0 Y=64.0 Z=0.0 (minecraft:overworld)\n",
            run("Alex@5,64,5 setswp tp arena"));
        // A known player named without @ stays where he is, so setting a point reports Alex's
        // position after the teleport.
        assertTrue(run("Alex setswp set where").contains("X=0.0 Y=64.0 Z=0.0 (minecraft:overworld)"));
        assertEquals("[Server] §cThis command can only be used by players!\n", run("console setswp tp arena"));
    }

    @Test
    void tpSkipsPointsNearAnotherPlayerAndInAnUnknownDimension() throws Exception {
        // Steve stays on his point after setting it, so the only point in arena has a player on
        // it.
        run("Steve@10,64,20 setswp set arena");
        assertEquals("[Alex] §cNo safe teleport point found in region 'arena' (all points have nearby players)\n",
            run("Alex@500,64,500 setswp tp arena"));

        // The restart loads this hand-written file. A point in a dimension the server lacks is
        // skipped too, and the 'nearby players' message is expected even though no one is there.
        Files.writeString(points(world), "{\"regions\": [\"moon\"], \"regionPoints\": {\"moon\": "
            + "[{\"x\": 1, \"y\": 2, \"z\": 3, \"dimension\": \"minecraft:moon\"}]}}");
        server = new DedicatedServer(world, Swap.class);
        assertEquals("[Alex] §cNo safe teleport point found in region 'moon' (all points have nearby players)\n",
            run("Alex setswp tp moon"));
    }

    @Test
    void tpSendsEachTargetAndCountsThem() {
        // The regions lines only move Steve and Alex off the points and bring Bob in, all far from
        // both points. That leaves @a with three players for two points.
        run("Steve@100,64,0 setswp set arena", "Alex@-100,64,0 setswp set arena",
            "Steve@0,64,300 setswp regions", "Alex@0,64,-300 setswp regions", "Bob@0,64,600 setswp regions");
        String out = run("console setswp tp arena @a");
        // Steve, listed first, takes a free point. After two teleports both points have a player
        // on them, so the third player fails and the count is 2/3.
        assertTrue(out.startsWith("[Server] §aTeleported Steve to region 'arena' at X="), out);
        assertTrue(out.endsWith("[Server] §cNo safe teleport point found in region 'arena' (all points have nearby players)\n"
            + "[Server] §aSuccessfully teleported 2/3 players\n"), out);
        // With only a target given, region 'default' is used. It has no points, so the message
        // comes once for each of the three players.
        assertEquals("[Server] §cNo teleport points in region 'default'!\n".repeat(3), run("console setswp tp @a"));
        assertEquals("[Server] §cInvalid target selector: No player was found\n", run("console setswp tp arena Nobody"));
    }

    @Test
    void listShowsEveryRegionOrOne() {
        run("Steve@1,2,3 setswp set arena", "console setswp add empty");
        String arena = "[Server] §6Region: 'arena' (1 points)\n"
            + "[Server] §71. X=1.0 Y=2.0 Z=3.0 §f| §7Dim: minecraft:overworld §f| §7Setter: Steve\n";
        assertEquals("[Server] §6===== All Teleport Points =====\n" + arena + "[Server] §7Total: 1 points\n",
            run("console setswp list"));
        assertEquals(arena, run("console setswp list arena"));
        assertEquals("[Server] §cNo teleport points in region 'empty'!\n", run("console setswp list empty"));
    }

    @Test
    void regionsCountsThePointsOfEach() {
        // After start()'s clear there is no region at all, not even 'default'.
        assertEquals("[Server] §eNo regions found.\n", run("console setswp regions"));
        run("Steve@1,2,3 setswp set arena", "console setswp add empty");
        assertEquals("[Server] §6===== Region List (2 regions) =====\n"
            + "[Server] §71. 'arena' §f- 1 points\n[Server] §72. 'empty' §f- 0 points\n", run("console setswp regions"));
    }

    @Test
    void removeTakesPointNumberIndex() throws IOException {
        run("Steve@1,2,3 setswp set arena", "Steve@4,5,6 setswp set arena");
        // Indices count from 1, as list shows them, so 1 removes the first point set (1,2,3).
        // Afterwards only index 1 is valid.
        assertEquals("[Server] §aRemoved point #1 from region 'arena' (X=1.0 Y=2.0 Z=3.0)\n",
            run("console setswp remove 1 arena"));
        assertEquals("[Server] §cInvalid index: 2. Valid range: 1-1\n", run("console setswp remove 2 arena"));
        String saved = Files.readString(points(world));
        assertTrue(saved.contains("\"x\": 4.0") && !saved.contains("\"x\": 1.0"), saved);
    }

    @Test
    void clearEmptiesOneRegionOrRemovesThemAll() throws IOException {
        run("Steve@1,2,3 setswp set arena", "Steve@4,5,6 setswp set arena", "console setswp set");
        // With ops set to Steve alone, the new player Alex joins at level 0. The clear branch is
        // hidden from him, so he gets an unknown-command message rather than a permission error.
        // Clearing the setting in finally makes every later new player an op again.
        System.setProperty("ops", "Steve");
        try {
            assertEquals("[Alex] Unknown or incomplete command: setswp clear\n", run("Alex setswp clear"));
        } finally {
            System.clearProperty("ops");
        }
        assertEquals("[Server] §aCleared all 2 points from region 'arena'\n", run("console setswp clear arena"));
        assertEquals("[Server] §cNo teleport points in region 'arena'!\n", run("console setswp clear arena"));
        // Only the console's point in 'default' is left, hence 1. Clearing everything also empties
        // the saved list of regions.
        assertEquals("[Server] §aCleared all 1 teleport points\n", run("console setswp clear"));
        assertTrue(Files.readString(points(world)).contains("\"regions\": []"));
    }

    @Test
    void helpListsTheCommands() {
        String help = run("console setswp help");
        // Help prints eleven lines; one entry is checked word for word.
        assertEquals(11, help.lines().count());
        assertTrue(help.contains("[Server] §e/setswp tp [region] <target> §7- Teleport targets\n"), help);
    }
}
