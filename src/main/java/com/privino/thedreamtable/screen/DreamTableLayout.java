package com.privino.thedreamtable.screen;

/**
 * The Requirements page's layout in screen pixels.
 *
 * Panel-relative. Add {@code panelY} for a screen position.
 */
public final class DreamTableLayout {
  public static final int PANEL_WIDTH = 196;

  /** Height of the panel header. */
  public static final int HEADER = 46;

  public static final int BUTTON = 28;
  /** Row pitch of the materials strip. */
  public static final int GRID = 28;

  /** Slots per material row. */
  public static final int COLUMNS = 9;

  private DreamTableLayout() {
  }

  /** Panel x of the leftmost inventory slot, shared by the strip and the inventory. */
  public static int inventoryX() {
    // Centres nine 18-pixel slots: (196 - 162) / 2 = 17.
    return (PANEL_WIDTH - 18 * 9) / 2;
  }

  /** Panel x of material slot {@code index}. */
  public static int materialX(int index) {
    // For index 10, the column is 1, so x = 17 + 18 = 35.
    return inventoryX() + index % COLUMNS * 18;
  }

  /** Panel y of material slot {@code index}'s row, which scrolling offsets. */
  public static int materialY(int index) {
    // For index 10, the row is 1, so y = 46 + 8 + 28 = 82.
    return HEADER + 8 + index / COLUMNS * GRID;
  }

  /** Rows the material strip occupies, never less than one so an empty strip still draws. */
  public static int rowsFor(int materials) {
    // Zero or nine materials take one row, and ten take two.
    return Math.max(1, (Math.max(materials, 1) + COLUMNS - 1) / COLUMNS);
  }

  /** Top of the button row, below however many material rows there are. */
  public static int backY(int materials) {
    return HEADER + 8 + rowsFor(materials) * GRID + 6;
  }

  /** Top of the player inventory grid, below the button row. */
  public static int inventoryY(int materials) {
    return backY(materials) + BUTTON + 14;
  }

  /** {@link #inventoryY(int)} for a single row of materials. */
  public static int inventoryY() {
    return inventoryY(1);
  }

  /** Panel height of the Requirements page for this many materials. */
  public static int requirementsHeight(int materials) {
    // For one row: backY = 88, inventoryY = 130, and the height is 130 + 54 + 4 + 18 + 12 = 218.
    return inventoryY(materials) + 3 * 18 + 4 + 18 + 12;
  }
}
