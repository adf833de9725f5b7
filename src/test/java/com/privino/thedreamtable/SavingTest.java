/*
 * Runs long sessions through the host in one run folder and checks the screen, action bar, block
 * and inventory lines printed after a restart. The first test builds part of a farm in survival,
 * restarts, delivers the rest, places the chest, starts a take-down and restarts in the middle of
 * it. The second walks the client away from a table and back, then waits for its session to be
 * fetched again.
 */
package com.privino.thedreamtable;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What a restart keeps, and the client fetching its own session. */
class SavingTest {
    @TempDir
    Path run;

    @Test
    void restartKeepsSessionDeliveriesProgressPlacementAndTakeDown() throws Exception {
        // Survival: 20 cobblestone go into a material slot; the build places 12 steps and waits for the chest.
        String out = Play.run(run, """
                give the_dream_table:dream_table
                place 0 64 0
                give minecraft:cobblestone 20
                use 0 64 0
                scroll -5
                click 240 127
                click 240 90
                click 240 188
                use 0 64 0
                click 166 210 shift
                click 240 117
                key escape
                use 4 63 4 up
                use 0 64 0
                scroll -5
                click 240 198
                tick 10
                restart
                use 0 64 0
                screen
                scroll -5
                click 240 130
                use 0 64 0
                screen
                give minecraft:cobblestone 36
                give minecraft:chest
                give minecraft:hopper
                click 166 210 shift
                click 184 210 shift
                click 202 210 shift
                click 240 117
                scroll -5
                click 240 198
                tick 10
                block 4 64 6
                click 240 232
                click 240 232
                block 2 64 4
                restart
                tick 30
                block 2 64 4
                inv
                """);
        // Searched over the whole output, since the pause is shown before the first restart.
        assertTrue(out.contains("[action bar] Paused: materials needed"), out);
        // From the first restart on, so each check below sees only what followed a restart.
        String after = out.substring(out.indexOf("> restart"));
        assertTrue(after.contains("[screen] Project\n[screen] Mob Trap\n[screen] Paused: materials needed\n"), "session: " + out);
        // 20/56 counts the 20 cobblestone delivered before the restart against the 56 needed; the
        // 36 given afterwards make up the difference.
        assertTrue(after.contains("[screen] Requirements\n[screen] 20/56\n[screen] 0/1\n[screen] 0/1\n"), "deliveries: " + out);
        assertTrue(after.contains("[action bar] Building 12/58"), "progress: " + out);
        assertTrue(after.contains("[block] 4 64 6 minecraft:chest[facing=north"), "placement: " + out);
        assertTrue(after.contains("[action bar] Taking the farm down"), out);
        // Play.after takes the last echo of the repeated click, so this sees the block still
        // standing once take-down has begun and before the second restart.
        assertTrue(Play.after(out, "click 240 232").contains("[block] 2 64 4 minecraft:cobblestone"), out);
        // After the last restart the block at 2 64 4 is gone within 30 ticks, and slot 0 holds all
        // 56 cobblestone, the 20 plus the 36, handed back.
        String resumed = Play.after(out, "restart");
        assertTrue(resumed.contains("[block] 2 64 4 minecraft:air"), "take-down went on: " + out);
        assertTrue(resumed.contains("[inv] slot 0: 56 x minecraft:cobblestone"), "materials back: " + out);
    }

    @Test
    void clientAsksForItsOwnSessionWhenItsCopyIsGone() throws Exception {
        // The board stays pinned to the first table while the second one (no farm) lets the hologram go;
        // walking away drops the client's copy of the table, walking back must fetch the session again.
        String out = Play.run(run, """
                creative on
                give the_dream_table:dream_table
                place 0 64 0
                place 0 64 -4
                use 0 64 0
                scroll -5
                click 240 127
                click 240 90
                click 240 188
                use 0 64 -4
                key escape
                tp 200 64 200
                tp 2 64 -2
                frame
                tick 21
                frame
                """);
        // Right after coming back, the first table and its board draw nothing, because the client
        // holds no session for them yet.
        String back = Play.after(out, "tp 2 64 -2");
        assertTrue(back.contains("dream_table at 0 64 0: 0 vertices") && back.contains("DreamTableClipboard: 0 vertices"), out);
        String fetched = Play.after(out, "tick 21");
        // (?s) lets .* cross line breaks, and the pattern requires a non-zero table count before a
        // non-zero board count.
        assertTrue(fetched.matches("(?s).*at 0 64 0: [1-9]\\d* vertices.*DreamTableClipboard: [1-9]\\d* vertices.*"), out);
    }
}
