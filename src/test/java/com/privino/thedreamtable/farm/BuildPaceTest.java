package com.privino.thedreamtable.farm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The pace arithmetic the Speed page and the build share. */
class BuildPaceTest {
    @Test
    void paceIsAPercentHeldTo1To100() {
        assertEquals(1, BuildPace.ofPercent(0));
        assertEquals(100, BuildPace.ofPercent(250));
    }
}
