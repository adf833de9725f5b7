// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (client.network.ClientPlayerEntity): the player on the client.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public final class_310 field_3937;
    public final class_634 field_3944;

    class_746(class_310 client, class_638 world, class_634 networkHandler, UUID uuid, String name) {
        super(world, uuid, name);
        field_3937 = client;
        field_3944 = networkHandler;
    }

    @Override public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) field_3937.field_1705.method_1758(message, false);
        else field_3937.out.println("[chat] " + message.getString());
    }

    @Override public void method_7346() {
        if (field_7512 != null) field_3944.send("close", buf -> buf.method_10804(field_7512.field_7763));
        field_7512 = null;
        field_3937.method_1507(null);
    }

    /** Host: the player's place and look go to the server, as movement packets do. */
    void moved() {
        field_3944.send("move", buf -> buf.writeDouble(method_23317()).writeDouble(method_23318()).writeDouble(method_23321()).writeFloat(field_6031).writeFloat(field_5965));
    }
}
