package com.privino.thedreamtable.screen.page;

import net.minecraft.class_2561;

/**
 * The things a page can ask the screen to do, and nothing else it could ask of it.
 */
public interface ScreenActions {

    /** Presses the table button with this id, as though the player clicked it. */
    void press(int id);

    /** Plays the panel's click. */
    void click();

    /** Puts a line in the hotbar. */
    void message(class_2561 line);

    /** Puts the panel down. */
    void method_25419();  // Screen#close

    boolean creative();
}
