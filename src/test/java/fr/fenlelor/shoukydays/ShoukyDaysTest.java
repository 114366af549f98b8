package fr.fenlelor.shoukydays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each test runs the plug-in in the stand-in server, as the README's start command does. */
public class ShoukyDaysTest {
    private static final String USAGE = "/shoukydays <add|remove|set> <world> [day] [night]\n";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CraftServer server;

    private void start(final String... worlds) throws Exception {
        this.server = new CraftServer(this.folder.getRoot(), worlds);
    }

    private String run(final String line) {
        return this.server.run(line);
    }

    private String config() throws Exception {
        final File file = new File(this.folder.getRoot(), "plugins/ShoukyDays/config.yml");
        // A missing file reads as the empty string, so a test can check that nothing was saved at
        // all.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void addSavesTheWorldAndTurnsTheCycleOff() throws Exception {
        this.start();
        // 2:1 is expected to save as 2/1 = 2.0 and the lone 4 as 1/4 = 0.25.
        assertEquals("\u00a7aworld was succesfully added to ShoukyDays' configuration.\n", this.run("shoukydays add world 2:1 4"));
        assertTrue(this.config().contains("world:\n    dayTick: 2.0\n    nightTick: 0.25\n"));
        assertEquals("world: 0, doDaylightCycle false\n", this.run("time"));
    }

    @Test
    public void setChangesAndSavesTheSpeeds() throws Exception {
        this.start();
        this.run("shoukydays add world 2");
        assertEquals("\u00a7aSuccesfully modified configuration for world.\n", this.run("/shoukydays set world 3:1"));
        assertTrue(this.config().contains("dayTick: 3.0\n    nightTick: 3.0\n"));
        this.run("join Alex world");
        this.run("tick 2");
        assertTrue(this.run("time").startsWith("world: 6,"));
    }

    @Test
    public void removeDropsTheWorldAndGivesTheCycleBack() throws Exception {
        this.start();
        this.run("shoukydays add world");
        assertEquals("\u00a7aworld was succesfully removed from ShoukyDays' configuration.\n", this.run("shoukydays remove world"));
        assertFalse(this.config().contains("world:"));
        assertEquals("world: 0, doDaylightCycle true\n", this.run("time"));
    }

    @Test
    public void timeRunsAtTheDayAndNightSpeedsWhileSomeoneIsOnline() throws Exception {
        this.start();
        this.run("shoukydays add world 2:1 4");
        this.run("tick 10");
        assertEquals("world: 0, doDaylightCycle false\n", this.run("time"));
        this.run("join Alex world");
        this.run("tick 100");
        // 100 ticks at 2.0 give 200, and Alex is expected to have been sent that time too.
        assertEquals("world: 200, doDaylightCycle false\n  Alex: last time packet 200\n", this.run("time"));
        // 12000 is still day; after it a quarter speed moves one tick in four.
        this.run("tick 5901");
        // The 5901 ticks take 200 to 12002, the last one starting at 12000 at day speed; three
        // night ticks then add only 0.75.
        this.run("tick 3");
        assertTrue(this.run("time").startsWith("world: 12002,"));
        this.run("tick 1");
        assertTrue(this.run("time").startsWith("world: 12003,"));
    }

    @Test
    public void speedsAreRestoredAtEachStart() throws Exception {
        this.start();
        this.run("shoukydays add world 2:1 4");
        for (int start = 0; start < 2; ++start) {
            // Each pass restarts over the same folder; ten ticks at 2.0 give 20, and the saved
            // speeds must stay as they were.
            this.start();
            this.run("join Alex world");
            this.run("tick 10");
            assertEquals("world: 20, doDaylightCycle false\n  Alex: last time packet 20\n", this.run("time"));
            assertTrue(this.config().contains("dayTick: 2.0\n    nightTick: 0.25\n"));
        }
    }

    @Test
    public void aSavedWorldGetsItsSpeedsWhenLoadedAndIsSavedWhenUnloaded() throws Exception {
        this.start();
        this.run("load nether");
        this.run("shoukydays add nether 4");
        // Only world is loaded after this restart, so nether gets its speeds from the next load
        // line.
        this.start();
        this.run("load nether");
        this.run("join Alex nether");
        this.run("tick 6");
        assertTrue(this.run("time").contains("nether: 1, doDaylightCycle false\n"));
        // Six ticks at 0.25 make 1.5, of which the clock shows 1, while the file still holds
        // currentTick 0.0.
        assertTrue(this.config().contains("dayTick: 0.25\n    nightTick: 0.25\n    currentTick: 0.0\n"));
        this.run("unload nether");
        assertTrue(this.config().contains("currentTick: 0.5\n"));
        this.run("load nether");
        this.run("tick 4");
        // Carrying the 0.5, four ticks at 0.25 make 1.5, so the reloaded world, begun again at 0,
        // shows 1.
        assertTrue(this.run("time").contains("nether: 1, doDaylightCycle false\n"));
    }

    @Test
    public void speedsAreTakenBetweenOneAndAThousand() throws Exception {
        this.start();
        assertEquals("\u00a7cWorld tick cannot be negative.\n", this.run("shoukydays add world 1:2:3"));
        assertEquals("", this.config());
        assertEquals("world: 0, doDaylightCycle true\n", this.run("time"));
        // 0 rises to 1 and 5000 falls to 1000, giving 1/1 = 1.0 by day and 1/1000 = 0.001 by
        // night.
        this.run("shoukydays add world 0 5000");
        assertTrue(this.config().contains("dayTick: 1.0\n    nightTick: 0.001\n"));
        this.run("shoukydays set world 5000:0");
        assertTrue(this.config().contains("dayTick: 1000.0\n    nightTick: 1000.0\n"));
    }

    @Test
    public void refusalsAnswerWithAMessageOrTheUsage() throws Exception {
        this.start();
        // The usage is printed because the plug-in answered false to a command block.
        assertEquals(USAGE, this.run("block shoukydays add world"));
        assertEquals(USAGE, this.run("shoukydays add"));
        assertEquals("\u00a7cnowhere is not a loaded world.\n", this.run("shoukydays add nowhere"));
        assertEquals("\u00a7cworld is not in ShoukyDays' configuration.\n", this.run("shoukydays set world 2"));
        assertEquals("\u00a7cworld is not in ShoukyDays' configuration.\n", this.run("shoukydays remove world"));
        this.run("shoukydays add world");
        assertEquals("\u00a7cworld is already configurated, use the set command\n" + USAGE, this.run("shoukydays add world"));
    }
}
