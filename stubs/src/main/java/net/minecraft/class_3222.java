// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (server.network.ServerPlayerEntity): the server's player and its screen syncing.
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

/**
 * Server player whose screen syncing, chat messages and screen opening and closing go to the
 * client as packet kinds through field_13987, which must be set before any of them runs.
 */
public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    private int screenHandlerSyncId;

    private final class_5916 syncHandler = new class_5916() {
        @Override public void method_34263(class_1703 handler, class_2371<class_1799> stacks, class_1799 cursor, int[] properties) {
            field_13987.send("slots", buf -> {
                buf.method_10804(handler.field_7763).method_10804(stacks.size());
                for (class_1799 stack : stacks) class_1661.write(buf, stack);
                class_1661.write(buf, cursor);
                buf.method_10804(properties.length);
                for (int property : properties) buf.writeInt(property);
            });
        }
        @Override public void method_34261(class_1703 handler, int slot, class_1799 stack) {
            field_13987.send("slot", buf -> class_1661.write(buf.method_10804(handler.field_7763).method_10804(slot), stack));
        }
        @Override public void method_34262(class_1703 handler, class_1799 stack) {
            field_13987.send("cursor", buf -> class_1661.write(buf.method_10804(handler.field_7763), stack));
        }
        @Override public void method_34260(class_1703 handler, int property, int value) {
            field_13987.send("prop", buf -> buf.method_10804(handler.field_7763).method_10804(property).writeInt(value));
        }
    };

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
        field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) field_6002; }

    @Override public void method_7353(class_2561 message, boolean overlay) {
        field_13987.send("msg", buf -> buf.method_10814(message.getString()).method_52964(overlay));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != null) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, field_7514, this);
        if (handler == null) return OptionalInt.empty();
        Object data = factory instanceof ExtendedScreenHandlerFactory<?> extended ? extended.getScreenOpeningData(this) : null;
        field_13987.send("open", buf -> {
            buf.method_10804(handler.field_7763).method_10814(class_7923.field_41187.method_10221(handler.method_17358()).toString());
            buf.method_10814(factory.method_5476().getString()).method_52964(data != null);
            if (data != null) ((ExtendedScreenHandlerType) handler.method_17358()).getPacketCodec().encode(buf, data);
        });
        field_7512 = handler;
        handler.method_34248(syncHandler);
        return OptionalInt.of(screenHandlerSyncId);
    }

    @Override public void method_7346() {
        if (field_7512 != null) field_13987.send("close", buf -> buf.method_10804(field_7512.field_7763));
        method_14247();
    }

    public void method_14247() {
        if (field_7512 != null) field_7512.method_7595(this);
        // Null here stands for no open screen, unlike Minecraft, where closing a screen falls back
        // to the player's own inventory handler.
        field_7512 = null;
    }

    @Override public void method_5773() {
        super.method_5773();
        if (field_7512 != null && !field_7512.method_7597(this)) method_7346();
        if (field_7512 != null) field_7512.method_7623();
    }
}
