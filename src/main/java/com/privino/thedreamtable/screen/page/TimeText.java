package com.privino.thedreamtable.screen.page;

import net.minecraft.class_2561;

/** Times as the table speaks them: seconds, and stepping up to minutes rounded up. */
final class TimeText {
    private TimeText() {}

    static class_2561 of(int seconds) {
        // Rounds up: 60 seconds give 1 minute, 61 give 2, and anything under 60 stays in seconds.
        return seconds >= 60
            ? class_2561.method_43469("gui.the_dream_table.eta_minutes", (seconds + 59) / 60)
            : class_2561.method_43469("gui.the_dream_table.eta_seconds", seconds);
    }
}
