package com.privino.thedreamtable.farm;

/** A build's pace: its share of the server's cap on blocks per second, from 1 to 100 percent. */
public final class BuildPace {
    public static final int SLOW = 5;
    public static final int NORMAL = 25;
    public static final int FAST = 100;
    public static final int DEFAULT = NORMAL;
    /** The Speed page's cards, in order. */
    public static final int[] LEVELS = {SLOW, NORMAL, FAST};

    private BuildPace() {
    }

    /** The pace itself when it is one, otherwise the default: an unset or unknown pace is the default. */
    public static int valid(int pace) {
        return pace >= 1 && pace <= 100 ? pace : DEFAULT;
    }

    /** The pace of a percentage, held to 1..100. */
    public static int ofPercent(int percent) {
        return Math.max(1, Math.min(100, percent));
    }

    public static int percent(int pace) {
        return valid(pace);
    }

    public static boolean isLevel(int pace) {
        for (int level : LEVELS) {
            if (level == pace) return true;
        }
        return false;
    }

    /** The pace's share of the cap, rounded, never below one block a second. */
    public static int blocksPerSecond(int pace, int maxPerSecond) {
        return Math.max(1, Math.round(maxPerSecond * percent(pace) / 100f));
    }

    /** Whole seconds, rounded up, to place the steps from index to total. */
    public static int secondsLeftAt(int blocksPerSecond, int total, int index) {
        return (Math.max(0, total - index) + blocksPerSecond - 1) / blocksPerSecond;
    }
}
