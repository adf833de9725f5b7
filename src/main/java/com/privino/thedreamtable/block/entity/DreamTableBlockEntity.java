/*
 * Keeps, for one dream table, a TableSession per player UUID and a queue of FarmDismantler jobs.
 * Each call of tick runs every session, advances and retires dismantle jobs, then sends changed
 * sessions to nearby owners. Sessions are written to saved NBT but left out of the data
 * method_16887 returns; receiveOwnSession fills a copy from a received tag instead. Most entry
 * points go through session(UUID), which creates a session on first use or hands over one loaded
 * without an owner.
 */
package com.privino.thedreamtable.block.entity;

import com.privino.thedreamtable.farm.FarmAreas;
import com.privino.thedreamtable.farm.FarmBuilder;
import com.privino.thedreamtable.farm.FarmDismantler;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.network.ServerSchematicsPayload;
import com.privino.thedreamtable.network.SessionSyncPayload;
import com.privino.thedreamtable.registry.ModBlockEntities;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.OpenData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5218;
import net.minecraft.class_7225;

public class DreamTableBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<OpenData> {
    /**
     * Phases are stored as plain strings under Phase in each session's NBT and compared with
     * equals; building, blocked, need and paused count as busy.
     */
    public static final String PHASE_IDLE = "idle";
    public static final String PHASE_BUILDING = "building";
    public static final String PHASE_BLOCKED = "blocked";
    public static final String PHASE_NEED = "need";
    public static final String PHASE_PAUSED = "paused";
    public static final String PHASE_DONE = "done";

    /** Placeholder player for a session loaded without an owner. */
    private static final UUID SHARED = new UUID(0, 0);
    /** Just a tag's presence: the client never reads this entity's sessions, so none should travel with it. */
    private static final String CLIENT_VIEW = "ClientView";
    /** How near the table a player must be to be sent her session. */
    private static final double SEND_DISTANCE = 512;

    /** One session per player. */
    private final Map<UUID, TableSession> sessions = new LinkedHashMap<>();
    /** Farms being taken down, block by block. */
    private final List<FarmDismantler> dismantling = new ArrayList<>();
    /** Set once a player's own session has been received. */
    private boolean ownSessionReceived;

    public DreamTableBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.DREAM_TABLE, pos, state);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, DreamTableBlockEntity table) {
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }
        // Iterates a copy, so sessions added or removed while they tick can't break the loop;
        // sessions run before dismantling and syncing, so what is sent includes this tick's
        // changes.
        for (TableSession session : List.copyOf(table.sessions.values())) {
            session.tick(serverWorld);
        }
        table.tickDismantling(serverWorld);
        table.sendSessions(serverWorld);
    }

    /** Sends each changed session to its own player only, if she is nearby in this world. */
    private void sendSessions(class_3218 world) {
        // Only sessions whose takeClientDirty returns true are considered, each sent as a
        // SessionSyncPayload tagged with this table's position.
        for (TableSession session : sessions.values()) {
            if (!session.takeClientDirty()) {
                continue;
            }
            class_3222 owner = session.onlineOwner(world);
            // Skips owners who are offline, in another world, or whose squared distance from
            // field_11867.method_46558() is at least 512 × 512 = 262,144; comparing squares avoids
            // a square root.
            if (owner == null || owner.method_51469() != world
                    || owner.method_5707(field_11867.method_46558()) >= SEND_DISTANCE * SEND_DISTANCE) {
                continue;
            }
            ServerPlayNetworking.send(owner, new SessionSyncPayload(field_11867, session.writeForClient()));
        }
    }

    /** Marks this player's session to be sent again. */
    public void resend(class_1657 player) {
        // Goes through session(player), so a player without a session gets one created.
        session(player).markClientDirty();
    }

    /** Stores a session received for this player. */
    public void receiveOwnSession(UUID player, class_2487 nbt) {
        // Needs a world for its registry lookup; the new session replaces any held for that
        // player, and nothing shown here clears the flag once set.
        if (field_11863 == null) {
            return;
        }
        TableSession session = new TableSession(this, player);
        session.read(nbt, field_11863.method_30349());
        sessions.put(player, session);
        ownSessionReceived = true;
    }

    public boolean hasOwnSession() {
        return ownSessionReceived;
    }

    /** Queues a farm to be taken down. */
    void startDismantling(FarmDismantler job) {
        // Followed by method_5431, as after every change to the queue here.
        dismantling.add(job);
        method_5431();
    }

    private void tickDismantling(class_3218 world) {
        if (dismantling.isEmpty()) {
            return;
        }
        // An explicit iterator lets finished jobs be removed mid-loop; a job whose tick returns
        // true frees its area key in this world's FarmAreas first. method_5431 runs on every call
        // while any job exists, even if none finished.
        Iterator<FarmDismantler> jobs = dismantling.iterator();
        while (jobs.hasNext()) {
            FarmDismantler job = jobs.next();
            if (job.tick(world)) {
                FarmAreas.of(world).release(job.areaKey());
                jobs.remove();
            }
        }
        method_5431();
    }

    public TableSession session(UUID player) {
        TableSession session = sessions.get(player);
        if (session == null) {
            // A session loaded without an owner goes to the first player who asks.
            session = sessions.remove(SHARED);
            // Example: a table read from root-level data with no saved owner holds one session
            // under SHARED; the first player to call here takes it over through adopt, and every
            // later new player gets a fresh session.
            if (session == null) {
                session = new TableSession(this, player);
            } else {
                session.adopt(player);
            }
            sessions.put(player, session);
        }
        return session;
    }

    public TableSession session(class_1657 player) {
        return session(player.method_5667());
    }

    /** True when another session's anchored or busy farm overlaps the area. */
    boolean overlapsOthers(TableSession asker, class_238 area) {
        // Skips the asker, sessions without a template, and those neither anchored nor busy; the
        // first other footprint from FarmBuilder.site for which area.method_994 is true ends the
        // search.
        for (TableSession other : sessions.values()) {
            FarmTemplate theirs = other.template();
            if (other == asker || theirs == null || !(other.hasAnchor() || other.isBusy())) {
                continue;
            }
            if (area.method_994(FarmBuilder.site(other).footprint(theirs))) {
                return true;
            }
        }
        return false;
    }

    /** Breaking the table drops every player's materials and frees the table's areas. */
    public void dropMaterials(class_1937 world) {
        // Called by the block when it is replaced by another block. Jobs are dropped unfinished,
        // and releaseTable frees areas by table position only on a class_3218.
        for (TableSession session : sessions.values()) {
            session.dropMaterials(world);
        }
        dismantling.clear();
        if (world instanceof class_3218 serverWorld) {
            FarmAreas.of(serverWorld).releaseTable(field_11867);
        }
    }

    @Override
    public OpenData getScreenOpeningData(class_3222 player) {
        // Creates the player's session if needed; the phase string is converted by phaseOf before
        // it goes out.
        TableSession session = session(player);
        return new OpenData(field_11867, session.getSelectedFarm(), session.getPage(), DreamTableScreenHandler.phaseOf(session.getPhase()), session.getBuildIndex());
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.the_dream_table.dream_table");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // Marking the session dirty makes the next tick send it; imports are reloaded and the
        // schematic list sent before the handler is built. The second session(player) returns the
        // object the first one stored.
        session(player).markClientDirty();
        if (player instanceof class_3222 serverPlayer) {
            FarmTemplates.reloadImports(serverPlayer.method_5682().method_27050(class_5218.field_24188));
            ServerSchematicsPayload.send(serverPlayer);
        }
        return new DreamTableScreenHandler(syncId, playerInventory, session(player));
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // Sessions stay on the server; clients only get the marker.
        class_2487 nbt = new class_2487();
        nbt.method_10556(CLIENT_VIEW, true);
        return nbt;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        class_2499 list = new class_2499();
        for (TableSession session : sessions.values()) {
            // Sessions for which isEmpty is true are not written, so after a reload session()
            // recreates them on demand.
            if (session.isEmpty()) {
                continue;
            }
            class_2487 entry = new class_2487();
            entry.method_25927("Player", session.player());
            session.write(entry, registries);
            list.add(entry);
        }
        nbt.method_10566("Sessions", list);

        // Unfinished dismantle jobs are written too, so tick resumes them after a reload.
        class_2499 jobs = new class_2499();
        for (FarmDismantler job : dismantling) {
            class_2487 entry = new class_2487();
            job.write(entry);
            jobs.add(entry);
        }
        nbt.method_10566("Dismantling", jobs);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // With the marker present, reading stops before sessions.clear(), so a session stored
        // through receiveOwnSession survives this update.
        if (nbt.method_10577(CLIENT_VIEW)) {
            return;
        }
        sessions.clear();
        // 10 is the compound tag type, 9 the list tag type.
        class_2499 list = nbt.method_10554("Sessions", 10);
        // Entries lacking a Player UUID are skipped, and a later entry for the same UUID replaces
        // the earlier one in the map.
        for (int index = 0; index < list.size(); index++) {
            class_2487 entry = list.method_10602(index);
            if (!entry.method_25928("Player")) {
                continue;
            }
            TableSession session = new TableSession(this, entry.method_25926("Player"));
            session.read(entry, registries);
            sessions.put(session.player(), session);
        }
        // Without a session list, a single session is stored at the root.
        if (!nbt.method_10573("Sessions", 9)) {
            // method_11007 always writes a Sessions list, even an empty one, so data it wrote
            // never takes this path.
            readSharedState(nbt, registries);
        }
        dismantling.clear();
        class_2499 jobs = nbt.method_10554("Dismantling", 10);
        for (int index = 0; index < jobs.size(); index++) {
            // Jobs for which FarmDismantler.read returns null are dropped.
            FarmDismantler job = FarmDismantler.read(jobs.method_10602(index));
            if (job != null) {
                dismantling.add(job);
            }
        }
    }

    private void readSharedState(class_2487 nbt, class_7225.class_7874 registries) {
        // The root data is read into a session under SHARED and dropped if isEmpty holds;
        // otherwise it goes under its saved owner, or stays under SHARED for session(UUID) to hand
        // to the first asker.
        TableSession shared = new TableSession(this, SHARED);
        shared.read(nbt, registries);
        if (shared.isEmpty()) {
            return;
        }
        UUID owner = shared.savedOwner();
        shared.adopt(owner != null ? owner : SHARED);
        sessions.put(shared.player(), shared);
    }

    void tell(UUID player, class_2561 text) {
        if (field_11863 instanceof class_3218 serverWorld) {
            // Does nothing outside a class_3218 or when the player is not online; the text goes to
            // method_7353 with true.
            class_3222 online = serverWorld.method_8503().method_3760().method_14602(player);
            if (online != null) {
                online.method_7353(text, true);
            }
        }
    }

    /** Plays a block sound at the given position. */
    void sound(class_3414 sound, class_2338 where, float volume, float pitch) {
        if (field_11863 != null) {
            // Does nothing before the entity has a world.
            field_11863.method_8396(null, where, sound, class_3419.field_15245, volume, pitch);
        }
    }
}
