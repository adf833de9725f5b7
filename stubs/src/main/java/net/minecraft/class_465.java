// Stand-in for Minecraft 1.21.1's HandledScreen (client.gui.screen.ingame.HandledScreen), written from the mod's calls: slots drawn, hovered and clicked through the interaction manager.
package net.minecraft;

/**
 * Slots are drawn with a hover highlight, and mouse presses and releases become slot clicks sent
 * through the interaction manager.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25270;
    protected int field_2776;
    protected int field_2800;
    private class_1735 focusedSlot;
    private boolean cursorDragging;
    private boolean cancelNextRelease;
    private int heldButton;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** Backdrop and background, then the slots and the foreground moved to the screen's corner. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = field_2776;
        int y = field_2800;
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0F);
        focusedSlot = null;
        // Unlike the game, which also draws the stack held on the cursor beside the mouse after
        // the slots, this stub never draws the cursor stack.
        for (int i = 0; i < field_2797.field_7761.size(); i++) {
            class_1735 slot = field_2797.field_7761.get(i);
            if (!slot.method_7682()) continue;
            method_2385(context, slot);
            if (isPointOverSlot(slot, mouseX, mouseY)) {
                focusedSlot = slot;
                context.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0x80FFFFFF);
            }
        }
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    // The game draws the title and inventory labels here; the mod's screens draw their own.
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    /** The slot's item and, unless it is one, its count. */
    protected void method_2385(class_332 context, class_1735 slot) {
        class_1799 stack = slot.method_7677();
        context.method_51427(stack, slot.field_7873, slot.field_7872);
        if (!stack.method_7960() && stack.method_7947() != 1) {
            String count = String.valueOf(stack.method_7947());
            context.method_51433(field_22793, count, slot.field_7873 + 17 - field_22793.method_1727(count), slot.field_7872 + 9, 0xFFFFFF, true);
        }
    }

    /** The hovered slot's item name, when nothing is on the cursor. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        // The game shows the item's full tooltip here, with all its lines such as enchantments and
        // lore; this stub shows the name alone.
        if (focusedSlot == null || !focusedSlot.method_7681() || !field_2797.method_34255().method_7960()) return;
        String name = focusedSlot.method_7677().method_7964().getString();
        int x = mouseX + 12;
        int y = mouseY - 12;
        context.method_25294(x - 3, y - 3, x + field_22793.method_1727(name) + 3, y + 11, 0xF0100010);
        context.method_49601(x - 3, y - 3, field_22793.method_1727(name) + 6, 14, 0x505000FF);
        context.method_51433(field_22793, name, x, y, 0xFFFFFF, true);
    }

    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
        pointX -= field_2776;
        pointY -= field_2800;
        return pointX >= x - 1 && pointX < x + width + 1 && pointY >= y - 1 && pointY < y + height + 1;
    }

    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }

    /**
     * With an empty cursor a click picks up (shift: quick-moves) at once; holding a stack, it is put
     * down on release. A click outside the screen is slot -999 (drops the held stack).
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike the game, a middle (pick-block) click does not clone the stack and a double click
        // does not gather matching stacks; every empty-cursor press is a pickup or a shift
        // quick-move.
        if (super.method_25402(mouseX, mouseY, button)) return true;
        int id = slotIdAt(mouseX, mouseY, button);
        if (id != -1 && !cursorDragging) {
            if (field_2797.method_34255().method_7960()) {
                if (id != -999) click(id, button, method_25442() ? class_1713.field_7794 : class_1713.field_7790);
                cancelNextRelease = true;
            } else {
                cursorDragging = true;
                heldButton = button;
            }
        }
        return true;
    }

    // Spreading a held stack over dragged-across slots (quick craft) is not stood in for.
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        super.method_25406(mouseX, mouseY, button);
        int id = slotIdAt(mouseX, mouseY, button);
        if (cursorDragging && heldButton != button) {
            cursorDragging = false;
            cancelNextRelease = true;
            return true;
        }
        if (cancelNextRelease) {
            cancelNextRelease = false;
            return true;
        }
        if (cursorDragging && id != -1 && !field_2797.method_34255().method_7960()) {
            click(id, button, id != -999 && method_25442() ? class_1713.field_7794 : class_1713.field_7790);
        }
        cursorDragging = false;
        return true;
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }

    @Override
    public void method_25432() {
        if (field_22787.field_1724 != null) field_2797.method_7595(field_22787.field_1724);
    }

    private boolean isPointOverSlot(class_1735 slot, double mouseX, double mouseY) {
        return method_2378(slot.field_7873, slot.field_7872, 16, 16, mouseX, mouseY);
    }

    // The enabled slot under the mouse, else -999 outside the screen, else -1.
    private int slotIdAt(double mouseX, double mouseY, int button) {
        for (int i = 0; i < field_2797.field_7761.size(); i++) {
            class_1735 slot = field_2797.field_7761.get(i);
            if (slot.method_7682() && isPointOverSlot(slot, mouseX, mouseY)) return slot.field_7874;
        }
        return method_2381(mouseX, mouseY, field_2776, field_2800, button) ? -999 : -1;
    }

    private void click(int slotId, int button, class_1713 actionType) {
        field_22787.field_1761.method_2906(field_2797.field_7763, slotId, button, actionType, field_22787.field_1724);
    }
}
