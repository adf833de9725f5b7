/*
 * Plays one session through the host at 40 blocks a second and reads, from the printed frames, how
 * many vertices the table's block entity, the hologram and the board drew in each frame. The
 * checks compare those counts frame by frame with the commands placed between the frames.
 */
package com.privino.thedreamtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The miniature above the table, the hologram's cursor and ghosts, and the requirements board are drawn. */
class PicturesTest {
    @TempDir
    Path run;

    @Test
    void frameDrawsMiniatureCursorGhostsFewerAsBlocksGoUpAndTheBoard() throws Exception {
        // 40 blocks a second: the creative build places two blocks a tick.
        Files.createDirectories(run.resolve("config"));
        // Written before Play.run, so the setting is already in place when the run starts.
        Files.writeString(run.resolve("config/the_dream_table.json"), "{\"maxBlocksPerSecond\": 40}");
        // The session has six frame commands, and each list below is read by index, one count per
        // frame, in this order: nothing chosen, looking at 9 63 12, anchored at 4 63 4, reopened
        // and started, three ticks later, then Requirements.
        String out = Play.run(run, """
                creative on
                give the_dream_table:dream_table
                place 0 64 0
                frame
                use 0 64 0
                scroll -5
                click 240 127
                click 240 90
                key escape
                look 9 63 12
                frame
                use 4 63 4 up
                frame
                use 0 64 0
                scroll -5
                click 240 198
                frame
                tick 3
                frame
                click 240 130
                frame
                """);
        List<Integer> miniature = vertices(out, "the_dream_table:dream_table at 0 64 0");
        List<Integer> hologram = vertices(out, "DreamTableHologram");
        List<Integer> board = vertices(out, "DreamTableClipboard");
        assertEquals(0, miniature.get(0), "no farm chosen yet: " + out);
        assertTrue(miniature.subList(1, 6).stream().allMatch(n -> n > 0), "the chosen farm turns above the table: " + out);
        // Frame 0 has nothing to show; frame 1, with only the cursor to draw, gives the 14 noted.
        assertEquals(List.of(0, 14), hologram.subList(0, 2), "before anchoring only the cursor box, one strip: " + out);
        assertTrue(hologram.get(2) > 14, "ghosts at the anchor: " + out);
        // Frames 3 and 4 lie three ticks apart, which at two blocks a tick is six blocks placed
        // and six fewer ghosts to draw.
        assertTrue(hologram.get(3) > hologram.get(4) && hologram.get(4) > 0, "fewer ghosts as blocks go up: " + out);
        assertEquals(List.of(0, 0, 0, 0, 0), board.subList(0, 5), out);
        assertTrue(board.get(5) > 0, "Requirements shows the board: " + out);
    }

    /** The vertices one listener or block entity drew, frame by frame. */
    private static List<Integer> vertices(String out, String drawer) {
        // The name is quoted so it matches as plain text, and results() keeps the order of the
        // output, so index i is frame i.
        return Pattern.compile(Pattern.quote(drawer) + ": (\\d+) vertices").matcher(out).results()
                .map(found -> Integer.parseInt(found.group(1))).toList();
    }
}
