// Stand-in for Minecraft 1.21.1's MinecraftClient (client.MinecraftClient): player, world, screen, keys, sounds; driven by the host.
package net.minecraft;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BiConsumer;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import org.lwjgl.glfw.GLFW;
import stub.render.VertexCount;

public class class_310 {
    /**
     * A fixed size in this stub; the game takes the scaled size from its window.
     */
    static final int WIDTH = 480, HEIGHT = 270;
    private static class_310 instance;
    public final PrintStream out;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705;
    public final class_327 field_1772 = new class_327();
    private final class_1132 server;
    private final class_1144 soundManager;
    private final class_918 itemRenderer = new class_918();
    private final class_776 blockRenderManager = new class_776();
    private final class_324 blockColors = new class_324();
    private final class_4599 bufferBuilders = new class_4599();
    private Map<class_2591<?>, class_827<?>> blockEntityRenderers;
    private class_634 networkHandler;
    private double mouseX, mouseY;
    private boolean mouseDown;

    private class_310(PrintStream out, class_1132 server) {
        this.out = out;
        this.server = server;
        this.field_1705 = new class_329(out);
        this.soundManager = new class_1144(out);
    }

    public static class_310 method_1551() { return instance; }
    public class_1132 method_1576() { return server; }
    public boolean method_1496() { return server != null; }
    public class_1144 method_1483() { return soundManager; }
    public class_918 method_1480() { return itemRenderer; }
    public class_776 method_1541() { return blockRenderManager; }
    public class_324 method_1505() { return blockColors; }
    public class_4599 method_22940() { return bufferBuilders; }
    public class_634 method_1562() { return networkHandler; }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // Null just closes the screen here. The game instead opens its title screen when no world
        // is loaded, and may open the death screen for a dead player.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }

    /** Host: the client of this class loader; with an integrated server (same loader) the mod's main entrypoints already ran. */
    public static class_310 hostStart(Path runDir, PrintStream out, Object integratedServer) {
        if (integratedServer == null) {
            class_2966.method_12851();
            FabricLoader.start(runDir, "main");
        }
        instance = new class_310(out, (class_1132) integratedServer);
        FabricLoader.start(runDir, "client");
        ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300() {});
        instance.blockEntityRenderers = class_5616.method_32146(new class_5614.class_5615(instance.blockRenderManager));
        return instance;
    }

    /** Host: connects to the server; returns where the server's packets go. */
    public BiConsumer<String, byte[]> hostConnect(BiConsumer<String, byte[]> toServer) {
        networkHandler = new class_634(this, toServer);
        return networkHandler::receive;
    }

    /** Host: one client tick (the server's packets, the crosshair, the use key, the world, END_CLIENT_TICK; taps end), then
     *  one frame drawn, as the game's loop does: the world and the open screen. */
    public void hostTick() {
        networkHandler.handleInbox();
        if (field_1724 == null) return;
        // A fixed reach of 4.5 blocks here, where the game reads the player's block interaction
        // range.
        field_1765 = field_1724.method_5745(4.5, 1, false);
        // Only counted presses act here, while the game also repeats use every few ticks as long
        // as the key is held.
        if (field_1755 == null) while (field_1690.field_1904.method_1436()) doItemUse(field_1765);
        field_1687.tick();
        field_1724.method_5773();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        // Every key goes up after one tick, so each host press is a tap; in the game a key stays
        // down until it is released.
        class_304.releaseAll();
        frame(false);
        if (field_1755 != null) drawScreen();
    }

    private class_332 drawScreen() {
        class_332 context = new class_332(this, WIDTH, HEIGHT);
        field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0);
        return context;
    }

    /** The use key, as the game's doItemUse: the block aimed at, else the held item, main hand first. */
    private void doItemUse(class_239 target) {
        // Unlike the game's doItemUse, this has no entity targets, no hand swing and no use
        // cooldown.
        for (class_1268 hand : class_1268.values()) {
            if (target instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332) {
                class_1269 result = field_1761.method_2896(field_1724, hand, hit);
                if (result != class_1269.field_5811) return;
            }
            if (!field_1724.method_5998(hand).method_7960() && field_1761.method_2919(field_1724, hand) != class_1269.field_5811) return;
        }
    }

    /** Host: the player's input; false when the command is not the client's. Whole coordinates name a block: look and
     *  tp go to its centre (tp: its floor). */
    public boolean hostCommand(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "look", "tp", "place", "break", "use" -> {
                double[] p = new double[3];
                // tp 3 64 -2 goes to 3.5 64 -1.5, and look 3 64 -2 aims at 3.5 64.5 -1.5. A
                // coordinate with a dot is taken as given.
                for (int i = 0; i < 3; i++) p[i] = Double.parseDouble(w[i + 1]) + (w[i + 1].contains(".") || i == 1 && w[0].equals("tp") ? 0 : 0.5);
                class_2338 pos = class_2338.method_49637(p[0], p[1], p[2]);
                if (w[0].equals("tp")) field_1724.method_5814(p[0], p[1], p[2]);
                else field_1724.lookAt(new class_243(p[0], p[1], p[2]));
                field_1724.moved();
                if (w[0].equals("place") || w[0].equals("break")) field_1724.field_3944.send(w[0], buf -> buf.method_10807(pos));
                if (w[0].equals("use")) {
                    class_243 d = field_1724.method_5836(1).method_1020(class_243.method_24953(pos));
                    double ax = Math.abs(d.field_1352), ay = Math.abs(d.field_1351), az = Math.abs(d.field_1350);
                    class_2350 side = w.length > 4 ? class_2350.method_10168(w[4].toLowerCase())
                            : ax >= ay && ax >= az ? (d.field_1352 > 0 ? class_2350.field_11034 : class_2350.field_11039)
                            : ay >= az ? (d.field_1351 > 0 ? class_2350.field_11036 : class_2350.field_11033)
                            : d.field_1350 > 0 ? class_2350.field_11035 : class_2350.field_11043;
                    class_243 at = class_243.method_24953(pos).method_1031(side.method_10148() * 0.5, side.method_10164() * 0.5, side.method_10165() * 0.5);
                    doItemUse(new class_3965(at, side, pos, false));
                }
            }
            case "useitem" -> class_304.setPressed(class_3675.class_307.field_1672, 1, true);
            case "click", "drag", "release", "scroll", "key", "type" -> {
                if (w[0].equals("key") && field_1755 == null) {
                    int key = keyCode(w[1]);
                    if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9) selectSlot(key - GLFW.GLFW_KEY_1);
                    else class_304.setPressed(class_3675.class_307.field_1668, key, true);
                } else if (w[0].equals("scroll") && field_1755 == null) {
                    // A positive scroll moves to lower slots and wraps: slot 0 with scroll 1 gives
                    // slot 8, and slot 8 with scroll -2 gives slot 1.
                    selectSlot(Math.floorMod(field_1724.field_7514.field_7545 - Integer.parseInt(w[1]), 9));
                } else if (field_1755 == null) {
                    out.println("[error] no screen is open");
                } else {
                    screenInput(w, line);
                }
            }
            case "screen", "shot" -> {
                if (field_1755 == null) {
                    out.println("[screen] none");
                    return true;
                }
                class_332 context = drawScreen();
                if (w[0].equals("shot")) ImageIO.write(context.image(), "png", new File(w[1]));
                else for (String text : context.texts()) out.println("[screen] " + text);
            }
            case "frame" -> frame(true);
            default -> { return false; }
        }
        return true;
    }

    /** GLFW's code for a key name: a letter, digit or sign is its own (upper case) character. */
    private static int keyCode(String name) {
        if (name.length() == 1) return Character.toUpperCase(name.charAt(0));
        return switch (name.toLowerCase()) {
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            case "delete" -> GLFW.GLFW_KEY_DELETE;
            case "left" -> GLFW.GLFW_KEY_LEFT;
            case "right" -> GLFW.GLFW_KEY_RIGHT;
            case "home" -> GLFW.GLFW_KEY_HOME;
            case "end" -> GLFW.GLFW_KEY_END;
            default -> throw new IllegalArgumentException("unknown key " + name);
        };
    }

    private void selectSlot(int slot) {
        field_1724.field_7514.field_7545 = slot;
        field_1724.field_3944.send("hotbar", buf -> buf.method_10804(slot));
    }

    private void screenInput(String[] w, String line) {
        class_437 screen = field_1755;
        switch (w[0]) {
            case "click" -> {
                mouseX = Double.parseDouble(w[1]);
                mouseY = Double.parseDouble(w[2]);
                boolean shift = w.length > 3 && w[3].equals("shift");
                class_3675.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, shift);
                screen.method_25402(mouseX, mouseY, 0);
                // Checked again because the press may have closed the screen.
                if (field_1755 != null) field_1755.method_25406(mouseX, mouseY, 0);
                class_3675.setKey(GLFW.GLFW_KEY_LEFT_SHIFT, false);
                mouseDown = false;
            }
            case "drag" -> {
                if (!mouseDown) screen.method_25402(mouseX, mouseY, 0);
                mouseDown = true;
                double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]);
                screen.method_25403(x, y, 0, x - mouseX, y - mouseY);
                mouseX = x;
                mouseY = y;
            }
            case "release" -> {
                mouseX = Double.parseDouble(w[1]);
                mouseY = Double.parseDouble(w[2]);
                screen.method_25406(mouseX, mouseY, 0);
                mouseDown = false;
            }
            case "scroll" -> screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(w[1]));
            case "key" -> screen.method_25404(keyCode(w[1]), 0, 0);
            default -> {
                for (char c : line.trim().substring(4).trim().toCharArray()) screen.method_25400(c, 0);
            }
        }
    }

    /** One world frame: each AFTER_ENTITIES listener, each block entity renderer in range, each AFTER_TRANSLUCENT listener. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void frame(boolean print) {
        class_4587 matrices = new class_4587();
        class_4597.class_4598 consumers = bufferBuilders.method_23000();
        class_4184 camera = new class_4184();
        camera.pos = field_1724.method_5836(1);
        WorldRenderContext context = new WorldRenderContext() {
            public class_638 world() { return field_1687; }
            public class_4587 matrixStack() { return matrices; }
            public class_4597 consumers() { return consumers; }
            public class_4184 camera() { return camera; }
        };
        for (WorldRenderEvents.AfterEntities listener : WorldRenderEvents.AFTER_ENTITIES.listeners())
            count(print, "after entities " + name(listener), () -> listener.afterEntities(context));
        for (class_2586 be : field_1687.blockEntities.values()) {
            class_827 renderer = blockEntityRenderers.get(be.method_11017());
            class_2338 pos = be.method_11016();
            // Only distance culls here; the game also skips block entities that are out of view.
            if (renderer == null || pos.method_46558().method_1025(camera.pos) > Math.pow(renderer.method_33893(), 2)) continue;
            count(print, class_2591.method_11033(be.method_11017()) + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260(), () -> {
                matrices.method_22903();
                matrices.method_22904(pos.method_10263() - camera.pos.field_1352, pos.method_10264() - camera.pos.field_1351, pos.method_10260() - camera.pos.field_1350);
                // Every block entity gets the same fixed light and overlay here, while the game
                // reads the light at its position.
                renderer.method_3569(be, 0f, matrices, consumers, 0xF000F0, class_4608.field_21444);
                matrices.method_22909();
            });
        }
        for (WorldRenderEvents.AfterTranslucent listener : WorldRenderEvents.AFTER_TRANSLUCENT.listeners())
            count(print, "after translucent " + name(listener), () -> listener.afterTranslucent(context));
        consumers.method_22993();
    }

    private void count(boolean print, String what, Runnable draw) {
        long before = VertexCount.total();
        draw.run();
        if (print) out.println("[frame] " + what + ": " + (VertexCount.total() - before) + " vertices");
    }

    private static String name(Object listener) {
        String name = listener.getClass().getName().replaceAll("\\$\\$Lambda.*", "");
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Host: leaving the world: DISCONNECT, and the screen closes. */
    public void hostStop() {
        if (networkHandler != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        method_1507(null);
    }
}
