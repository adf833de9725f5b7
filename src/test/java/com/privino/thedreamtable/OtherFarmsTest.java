package com.privino.thedreamtable;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Another player's farms are streamed and outlined while Show other farms is on; the choice is kept. */
class OtherFarmsTest {
    private static final String OUTLINE = "[frame] after entities OtherFarms: 24 vertices";

    @TempDir
    Path run;

    @Test
    void showOtherFarmsOutlinesAnotherPlayersFarmAndIsKeptOverARestart() throws Exception {
        Play.run(run, MyFarmsTest.MOB_TRAP);
        String out = Play.run(run, """
                frame
                use 0 64 0
                scroll -5
                click 240 233
                click 240 161
                tick 1
                frame
                restart
                tick 1
                frame
                """, "--player", "Other");
        assertTrue(out.contains("> frame\n[frame] after entities OtherFarms: 0 vertices"), "hidden at first: " + out);
        assertTrue(Play.after(out, "click 240 161").contains(OUTLINE), "one box outlined: " + out);
        assertTrue(Play.after(out, "restart").contains(OUTLINE), "kept and streamed again: " + out);
        // The owner, with the same (now saved) setting, is not shown his own farm.
        out = Play.run(run, "tick 1\nframe\n");
        assertTrue(out.contains("OtherFarms: 0 vertices"), out);
    }
}
