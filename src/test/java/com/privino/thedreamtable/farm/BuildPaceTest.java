package com.privino.thedreamtable.farm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The pace arithmetic the Speed page and the build share. */
class BuildPaceTest {
    @Test
    void paceIsAPercentOfTheCapHeldTo1To100AndAnUnknownPaceIsTheDefault() {
        assertEquals(1, BuildPace.ofPercent(0));
        assertEquals(100, BuildPace.ofPercent(250));
        assertEquals(BuildPace.DEFAULT, BuildPace.percent(0));
        assertEquals(BuildPace.DEFAULT, BuildPace.percent(101));
        // 5 % of 256 is 12.8, rounded; 1 % of 20 is 0.2, still one block a second.
        assertEquals(13, BuildPace.blocksPerSecond(BuildPace.SLOW, 256));
        assertEquals(1, BuildPace.blocksPerSecond(1, 20));
        assertEquals(64, BuildPace.blocksPerSecond(-3, 256));
    }
}
