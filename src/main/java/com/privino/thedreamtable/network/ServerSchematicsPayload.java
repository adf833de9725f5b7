/*
 * Carries three packets for the server's farm templates: a list of imported schematics sent to a
 * client, a client's request for one farm by id, and the reply holding that farm's encoded build
 * data. register must run first so every type and the Request receiver exist. send builds the list
 * from FarmTemplates and pushes it. A client that wants build data then sends a Request, and the
 * receiver answers with a Farm packet only for an id that is an imported or saved template.
 */
package com.privino.thedreamtable.network;

import com.privino.thedreamtable.farm.FarmOptions;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.farm.TemplateCodec;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The server's imported schematics, listed with their icon, name and step
 * count but without build data.
 */
public record ServerSchematicsPayload(List<Entry> schematics) implements class_8710 {
  public static final class_8710.class_9154<ServerSchematicsPayload> ID =
      new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "server_schematics"));

  /**
   * Bounds both the list that send builds and the codec's collection size, so a sent list always
   * fits what the decoder accepts; with 1500 imported farms only the first 1024 are sent.
   */
  private static final int MAX_SCHEMATICS = 1024;

  /**
   * The entry list is read and written as a collection capped at MAX_SCHEMATICS entries.
   */
  public static final class_9139<class_9129, ServerSchematicsPayload> CODEC =
      class_9139.method_56434(
          Entry.CODEC.method_56433(class_9135.method_58000(MAX_SCHEMATICS)),
          ServerSchematicsPayload::schematics,
          ServerSchematicsPayload::new);

  @Override
  public class_8710.class_9154<? extends class_8710> method_56479() {
    return ID;
  }

  /** One imported farm: its id, display icon, name and build steps. */
  public record Entry(String id, String icon, String name, int steps) {
    /**
     * Writes id, icon and name as strings and then steps as an integer; the constructor takes them
     * back in that same order, so both sides must keep it.
     */
    private static final class_9139<class_9129, Entry> CODEC =
        class_9139.method_56905(
            class_9135.field_48554, Entry::id,
            class_9135.field_48554, Entry::icon,
            class_9135.field_48554, Entry::name,
            class_9135.field_48550, Entry::steps,
            Entry::new);
  }

  /** Sent server to client: one farm's build data, in reply to a Request. */
  public record Farm(String id, class_2487 data) implements class_8710 {
    public static final class_8710.class_9154<Farm> ID =
        new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "schematic_farm"));

    /**
     * The build data travels as a compound tag, produced on the server by TemplateCodec.encode.
     */
    public static final class_9139<class_9129, Farm> CODEC =
        class_9139.method_56435(
            class_9135.field_48554, Farm::id,
            class_9135.field_48556, Farm::data,
            Farm::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
    }
  }

  /** Sent client to server: ask for one farm's build data. */
  public record Request(String id) implements class_8710 {
    public static final class_8710.class_9154<Request> ID =
        new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "schematic_request"));

    public static final class_9139<class_9129, Request> CODEC =
        class_9139.method_56434(class_9135.field_48554, Request::id, Request::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
    }
  }

  public static void register() {
    // The list and Farm go server to client and Request goes client to server; each must be
    // registered in its direction before a send or receiver uses it.
    PayloadTypeRegistry.playS2C().register(ID, CODEC);
    PayloadTypeRegistry.playS2C().register(Farm.ID, Farm.CODEC);
    PayloadTypeRegistry.playC2S().register(Request.ID, Request.CODEC);
    // Answers a client's request for one farm's build data.
    ServerPlayNetworking.registerGlobalReceiver(Request.ID, (payload, context) ->
        context.server().execute(() -> {
          // Both imported and saved farms are sendable.
          if (FarmTemplates.isImported(payload.id()) || FarmTemplates.isSaved(payload.id())) {
            // The membership check runs first, so only ids in those two sets are looked up; get
            // can still return null, and then nothing is sent and the client gets no reply.
            FarmTemplate template = FarmTemplates.get(payload.id());
            if (template != null) {
              ServerPlayNetworking.send(context.player(),
                  new Farm(payload.id(), TemplateCodec.encode(template)));
            }
          }
        }));
  }

  /** Sends the player the imported schematic list, capped at MAX_SCHEMATICS entries. */
  public static void send(class_3222 player) {
    // Entries keep the order of FarmTemplates.imported().
    List<Entry> entries = new ArrayList<>();
    for (FarmOptions.FarmOption option : FarmTemplates.imported()) {
      // Stops at the cap rather than building a list the codec would refuse.
      if (entries.size() >= MAX_SCHEMATICS) {
        break;
      }
      // Falls back to the id when there is no literal name, so the name string is never null.
      String name = option.literalName() == null ? option.id() : option.literalName();
      // The icon goes as its item-registry id string; the step count is clamped, so a negative
      // value from stepCount, such as -1, is sent as 0.
      entries.add(new Entry(option.id(),
          class_7923.field_41178.method_10221(option.icon()).toString(),
          name,
          Math.max(0, FarmTemplates.stepCount(option.id()))));
    }
    ServerPlayNetworking.send(player, new ServerSchematicsPayload(entries));
  }
}
