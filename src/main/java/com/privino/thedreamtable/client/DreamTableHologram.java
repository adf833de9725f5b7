package com.privino.thedreamtable.client;

import com.privino.thedreamtable.block.DreamTableBlock;
import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;
import com.privino.thedreamtable.block.entity.TableSession;
import com.privino.thedreamtable.client.hologram.GhostRenderer;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.network.CheckPlacementPayload;
import com.privino.thedreamtable.network.PlacementResultPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_4587;

/**
 * The client's hologram state: which farm is ghosted for which table, how many of its blocks
 * are placed, and where the preview sits. The spot is chosen by clicking a block, checked
 * with the server, and locked while the table is building.
 */
public final class DreamTableHologram {
	/**
	 * These hold the last sample passed to show(); render prefers the synced session once it has a
	 * farm.
	 */
	private static class_2338 tablePos;
	private static String farmId = "";
	private static int placed;
	private static boolean blocked;

	private static class_2338 aimed;
	private static boolean anchored;
	private static class_2350 previewFacing;
	private static int lastPlaceAge = -1;
	/** How often, in ticks, the placement check is refreshed. */
	private static final int RECHECK_TICKS = 40;
	private static final int LAYERS_AHEAD = 1;
	/** Client-only reveal of every layer at once, toggled by the layers key. */
	private static boolean allLayers;
	/** The last placement the server validated and its verdict - empty reason = valid. */
	private static Placement checked;
	private static String problem = "";
	/** The server's blocks-already-there estimate for {@link #checked}. */
	private static int existing;
	private static int recheckTicks;

	private DreamTableHologram() {}

	public static void register() {
		WorldRenderEvents.AFTER_TRANSLUCENT.register(DreamTableHologram::render);
	}

	/** Validation results and the periodic recheck. */
	public static void registerChecks() {
		ClientPlayNetworking.registerGlobalReceiver(PlacementResultPayload.ID, (payload, context) -> {
			if (payload.table().equals(tablePos)) {
				// The verdict is stored together with the anchor and facing it answers; checkedNow
				// ignores it once the aim or facing has moved on.
				checked = new Placement(payload.anchor(), payload.facing());
				problem = payload.problem();
				// -1 carries no new estimate; the last one is kept.
				if (payload.existing() != -1) {
					existing = payload.existing();
				}
			}
		});
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The counter runs even without a placement; check() restarts it, so an explicit check
			// is never followed by a recheck within RECHECK_TICKS.
			if (++recheckTicks >= RECHECK_TICKS) {
				recheckTicks = 0;
				if (hasPlacement() && !locked()) {
					send(false); // periodic recheck, not announced
				}
			}
		});
	}

	/** Why the current placement is rejected, or empty when the build may begin there. */
	public static String placementProblem() {
		return checkedNow() ? problem : "";
	}

	/** The validated placement's blocks-already-there estimate; 0 until the current placement was checked. */
	public static int existingPercent() {
		return checkedNow() ? existing : 0;
	}

	private static boolean checkedNow() {
		return hasPlacement() && new Placement(aimed, previewFacing()).equals(checked);
	}

	private static void check() {
		checked = null;
		problem = "";
		existing = 0; // never show the old placement's estimate under a fresh question
		recheckTicks = 0; // restart the periodic recheck
		send(true);
	}

	private static void send(boolean announce) {
		// announce marks a check the player triggered; periodic rechecks send false.
		if (hasPlacement() && ClientPlayNetworking.canSend(CheckPlacementPayload.ID)) {
			ClientPlayNetworking.send(new CheckPlacementPayload(tablePos, aimed, previewFacing(), announce));
		}
	}

	public static void registerClicks() {
		UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
			if (!world.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;
			return tryPlace(player, hit) ? class_1269.field_5814 : class_1269.field_5811;
		});
	}

	public static void show(class_2338 pos, String newFarmId, int newPlaced, boolean newBlocked) {
		String farm = newFarmId == null ? "" : newFarmId;
		// Only a farm change drops the aim, facing and verdict; showing the same farm again keeps
		// them even if the table position differs.
		if (!farm.equals(farmId)) {
			aimed = null;
			anchored = false;
			previewFacing = null;
			checked = null;
			problem = "";
			existing = 0;
		}
		tablePos = pos;
		farmId = farm;
		placed = newPlaced;
		blocked = newBlocked;
	}

	public static void rotate() {
		if (tablePos == null || farmId.isEmpty() || locked()) return;
		// Calling previewFacing() first fills in the default, so the first rotation starts from
		// the player's facing.
		previewFacing = previewFacing().method_10170();
		// Rotating changes the footprint, so the placement is checked again.
		check();
		class_1657 player = class_310.method_1551().field_1724;
		if (player != null) player.method_5783(class_3417.field_15015.comp_349(), 0.5f, 1.15f);
	}

	/** Reveal or re-hide the layers above the current step - all previews, one switch. */
	public static void toggleLayers() {
		allLayers = !allLayers;
		class_1657 player = class_310.method_1551().field_1724;
		if (player != null) {
			player.method_5783(class_3417.field_15015.comp_349(), 0.5f, allLayers ? 1.2f : 0.9f);
			player.method_7353(class_2561.method_43471(allLayers ? "gui.the_dream_table.layers_all" : "gui.the_dream_table.layers_current"), true);
		}
	}

	public static class_2350 previewFacing() {
		// The facing is fixed at first use and kept until a farm change or clear() resets it.
		if (previewFacing == null) {
			class_1657 player = class_310.method_1551().field_1724;
			previewFacing = player == null ? class_2350.field_11035 : player.method_5735();
		}
		return previewFacing;
	}

	/** True once a spot was clicked for the farm. */
	public static boolean hasPlacement() {
		return anchored && aimed != null;
	}

	public static class_2338 anchorForBuild() {
		return hasPlacement() ? aimed : class_2338.field_10980;
	}

	/** The table the hologram shadows, or null when nothing is shown. */
	public static class_2338 trackedTable() {
		return tablePos;
	}

	public static void clear() {
		tablePos = null;
		farmId = "";
		placed = 0;
		blocked = false;
		aimed = null;
		anchored = false;
		previewFacing = null;
		checked = null;
		problem = "";
		existing = 0;
	}

	private static void render(WorldRenderContext context) {
		if (tablePos == null || context.world() == null || context.matrixStack() == null) return;
		if (!tableStillThere(context.world())) return;
		TableSession table = localSession(context.world().method_8321(tablePos));
		boolean synced = table != null && !table.getSelectedFarm().isEmpty();
		FarmTemplate template = FarmTemplates.get(synced ? table.getSelectedFarm() : farmId);
		if (template == null) return;
		// The server-synced table state beats the last shown sample once it exists.
		int buildIndex = synced ? table.getBuildIndex() : placed;
		boolean buildBlocked = synced ? DreamTableBlockEntity.PHASE_BLOCKED.equals(table.getPhase()) : blocked;

		// While building, the table's stored placement is shown; when idle the preview
		// follows the player's aim.
		boolean working = table != null && !DreamTableBlockEntity.PHASE_IDLE.equals(table.getPhase());
		Placement placement = placement(table);
		class_2338 preview = working ? null : aim(context);
		if (placement == null && preview == null) return;

		class_243 camera = context.camera().method_19326();
		class_4587 matrices = context.matrixStack();
		// pulse swings between 0 and 1 with world time.
		float pulse = (float) (0.5D + 0.5D * Math.sin(context.world().method_8510() * 0.3D));
		matrices.method_22903();
		matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
		// The aimed block gets a cursor unless it is the placement's own anchor.
		if (preview != null && !(placement != null && preview.equals(placement.anchor()))) {
			GhostRenderer.drawCursor(matrices, preview, pulse);
		}
		if (placement != null) {
			// The rejected look is shown only before building starts; a running build ignores the
			// verdict.
			boolean rejected = !working && !placementProblem().isEmpty();
			int topLayer = buildRevealLayers(working, buildIndex, template);
			GhostRenderer.drawGhosts(context, matrices, template, table, placement.anchor(),
					placement.facing(), buildIndex, buildBlocked, rejected, topLayer, pulse);
		}
		matrices.method_22909();
	}

	/**
	 * How high (exclusive) the ghost layers reach: while building, up to the next unplaced
	 * step's layer unless all layers are shown; otherwise everything.
	 */
	private static int buildRevealLayers(boolean working, int buildIndex, FarmTemplate template) {
		// Once buildIndex is past the last step, every layer is shown; otherwise a next step at y
		// = 3 gives 4, showing layers up to 3.
		if (!working || allLayers || buildIndex >= template.steps().size()) {
			return Integer.MAX_VALUE;
		}
		return template.steps().get(buildIndex).y() + 1;
	}

	private static boolean locked() {
		class_310 client = class_310.method_1551();
		// Without a world or a table everything is locked; a missing or foreign block entity
		// leaves the preview unlocked.
		if (client.field_1687 == null || tablePos == null) return true;
		TableSession table = localSession(client.field_1687.method_8321(tablePos));
		if (table == null) return false;
		return table.hasAnchor() && !DreamTableBlockEntity.PHASE_IDLE.equals(table.getPhase());
	}

	private static boolean tableStillThere(class_1937 world) {
		if (tablePos != null && world.method_8320(tablePos).method_26204() instanceof DreamTableBlock) return true;
		if (tablePos != null) {
			// When the table is gone, the clipboard is unpinned too, so it does not keep pointing
			// at the removed table.
			clear();
			DreamTableClipboard.close();
		}
		return false;
	}

	private static boolean tryPlace(class_1657 player, class_3965 hit) {
		if (!tableStillThere(player.method_37908()) || farmId.isEmpty() || locked()) return false;
		// Clicks on the table block itself are left for the table to handle.
		if (player.method_37908().method_8320(hit.method_17777()).method_26204() instanceof DreamTableBlock) return false;
		class_2338 anchor = anchorFrom(hit, player.method_37908());
		if (anchor == null) return false;
		// The same click can arrive more than once in a tick.
		if (player.field_6012 == lastPlaceAge) return true;
		lastPlaceAge = player.field_6012;
		aimed = anchor;
		anchored = true;
		// aimed and anchored are set first because send() requires hasPlacement().
		check();
		player.method_6104(class_1268.field_5808);
		player.method_5783(class_3417.field_26940, 0.7f, 1.4f);
		return true;
	}

	private static Placement placement(TableSession table) {
		// While the table is building, its stored anchor and facing win over the local aim.
		if (table != null && table.hasAnchor() && !DreamTableBlockEntity.PHASE_IDLE.equals(table.getPhase())) {
			return new Placement(table.getFarmAnchor(), table.getFarmFacing());
		}
		return hasPlacement() ? new Placement(aimed, previewFacing()) : null;
	}

	/** The player's ray-cast aim, or null on a miss or the table itself. */
	private static class_2338 aim(WorldRenderContext context) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null || context.world() == null || tablePos == null) return null;
		class_239 crosshair = client.field_1724.method_5745(48.0D, 1.0F, false);
		if (!(crosshair instanceof class_3965 hit)
				|| hit.method_17783() != class_239.class_240.field_1332) return null;
		return anchorFrom(hit, context.world());
	}

	/** The clicked block if replaceable, else its neighbour on the clicked side; never the table or beyond 48 blocks from it. */
	private static class_2338 anchorFrom(class_3965 hit, class_1937 world) {
		if (tablePos == null) return null;
		class_2338 pos = hit.method_17777();
		if (world.method_8320(pos).method_26204() instanceof DreamTableBlock) return null;
		if (!world.method_8320(pos).method_45474()) pos = pos.method_10093(hit.method_17780());
		// This compares squared distance, so the limit is 48 * 48 = 2304.
		if (pos.equals(tablePos) || pos.method_10262(tablePos) > 48.0D * 48.0D) return null;
		return pos;
	}

	private static TableSession localSession(class_2586 blockEntity) {
		class_1657 player = class_310.method_1551().field_1724;
		return player != null && blockEntity instanceof DreamTableBlockEntity table ? table.session(player) : null;
	}

	private record Placement(class_2338 anchor, class_2350 facing) {}
}
