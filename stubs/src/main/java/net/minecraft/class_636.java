// Stand-in for Minecraft 1.21.1's ClientPlayerInteractionManager (client.network.ClientPlayerInteractionManager): the player's clicks.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

public class class_636 {
    private final class_310 client;
    private final class_634 networkHandler;

    class_636(class_310 client, class_634 networkHandler) {
        this.client = client;
        this.networkHandler = networkHandler;
    }

    public void method_2900(int syncId, int buttonId) {
        networkHandler.send("button", buf -> buf.method_10804(syncId).method_10804(buttonId));
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        if (player.field_7512 == null || player.field_7512.field_7763 != syncId) return;
        player.field_7512.method_7593(slotId, button, actionType, player);
        // The game's packet also carries the revision, the changed slots and the cursor stack.
        networkHandler.send("click", buf -> {
            buf.method_10804(syncId).writeInt(slotId);
            buf.method_10804(button).method_10804(actionType.ordinal());
        });
    }

    /** UseBlockCallback first (SUCCESS also tells the server, FAIL does not); otherwise the block's own use, and the server. */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, client.field_1687, hand, hit);
        if (result == class_1269.field_5811) result = client.field_1687.method_8320(hit.method_17777()).method_55781(client.field_1687, player, hit);
        // A held block item only yields SUCCESS here; the game runs the item's placement on the
        // client.
        if (result == class_1269.field_5811 && player.method_5998(hand).method_7909() instanceof class_1747) result = class_1269.field_5812;
        if (result != class_1269.field_5814) networkHandler.send("use", buf -> {
            buf.method_10804(hand.ordinal()).method_10807(hit.method_17777());
            buf.writeDouble(hit.method_17784().field_1352).writeDouble(hit.method_17784().field_1351).writeDouble(hit.method_17784().field_1350);
            buf.method_10804(hit.method_17780().ordinal());
        });
        return result;
    }

    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        class_1269 result = UseItemCallback.EVENT.invoker().interact(player, client.field_1687, hand).method_5467();
        if (result != class_1269.field_5814) networkHandler.send("useitem", buf -> buf.method_10804(hand.ordinal()));
        return result;
    }
}
