package com.privino.thedreamtable.client;

import com.privino.thedreamtable.block.DreamTableBlock;
import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;
import com.privino.thedreamtable.block.entity.TableSession;
import com.privino.thedreamtable.client.clipboard.ClipboardDraw;
import com.privino.thedreamtable.client.clipboard.ClipboardLayout;
import com.privino.thedreamtable.client.clipboard.ClipboardLines;
import com.privino.thedreamtable.client.clipboard.ClipboardSheet;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.network.DepositMaterialPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1109;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

/**
 * The requirements clipboard floating beside the table: two paged columns of material lines
 * drawn in the world at a fixed side position, rotated to follow the table's facing.
 * Clicking an arrow turns that column's page (with a page-turn sound); clicking elsewhere on
 * the paper sends a deposit request for the table.
 *
 * <p>The board takes the clicks itself: while the player's look ray hits it before any block,
 * the use callbacks consume them. Layout and click zones share {@link ClipboardLayout} with
 * the renderer, so the painted rows are the clickable ones.
 */
public final class DreamTableClipboard {
	/**
	 * The board's anchor is placed SIDE_OFFSET blocks along the table's side direction and
	 * HEIGHT_OFFSET blocks up from the table position; with a one-block side step that is 4.6
	 * blocks out and 1.55 up.
	 */
	private static final double SIDE_OFFSET = 4.6;
	private static final double HEIGHT_OFFSET = 1.55;
	/** Click range in blocks along the player's look ray. */
	private static final double REACH = 7.0;

	private static class_2338 pinned;
	private static class_238 hitbox;
	private static class_243 anchor = class_243.field_1353;
	private static float yaw;
	/**
	 * Pages are 0-based and counts start at 1, so count - 1 is a valid clamp bound even before the
	 * first render has measured the lists.
	 */
	private static int totalsPage, totalsPages = 1;
	private static int orderPage, orderPages = 1;
	/** Rising edge of the empty-handed right click, so holding it turns pages only once. */
	private static boolean useWasDown;
	/** Tick of the click already handled, so several use-callbacks in one tick act only once. */
	private static int lastClickAge = -1;

	private DreamTableClipboard() {}

	public static void register() {
		WorldRenderEvents.AFTER_TRANSLUCENT.register(DreamTableClipboard::render);
		UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
			// Only main-hand clicks that reach the board before the block are taken.
			if (!world.method_8608() || hand != class_1268.field_5808 || !isCloserThanBlock(player, hit.method_17784())) return class_1269.field_5811;
			// Returning the pass result when interact refuses lets the normal block use go ahead.
			return interact(player) ? class_1269.field_5814 : class_1269.field_5811;
		});
		UseItemCallback.EVENT.register((player, world, hand) -> {
			class_1799 held = player.method_5998(hand);
			if (!world.method_8608() || hand != class_1268.field_5808 || !hits(player)) return class_1271.method_22430(held);
			// A block in front of the paper keeps the click, as with an empty hand.
			if (blockInFront(class_310.method_1551(), player)) return class_1271.method_22430(held);
			return interact(player) ? class_1271.method_22431(held) : class_1271.method_22430(held);
		});
		// Empty-handed right-click never raises an item event, so the sheet watches the use
		// key itself.
		ClientTickEvents.END_CLIENT_TICK.register(DreamTableClipboard::turnPageWithEmptyHand);
	}

	/** Pins the clipboard to a table and resets its pages. */
	public static void pin(class_2338 table) {
		pinned = table;
		totalsPage = 0;
		orderPage = 0;
	}

	public static class_2338 pinnedTable() {
		return pinned;
	}

	/** Unpins the clipboard and resets its pages. */
	public static void close() {
		pinned = null;
		hitbox = null;
		totalsPage = 0;
		orderPage = 0;
	}

	/**
	 * With no player or an open screen the edge state is cleared, so a use key still held when the
	 * screen closes counts as a fresh press.
	 */
	private static void turnPageWithEmptyHand(class_310 client) {
		if (client.field_1724 == null || client.field_1755 != null) {
			useWasDown = false;
			return;
		}
		boolean down = client.field_1690.field_1904.method_1434();
		boolean clicked = down && !useWasDown;
		useWasDown = down;
		// Only an empty main hand is handled here; with an item held, the item callback takes the
		// click.
		if (!clicked || !client.field_1724.method_6047().method_7960() || !hits(client.field_1724)) return;
		// A block in front of the paper gets the click; otherwise the paper does.
		if (blockInFront(client, client.field_1724)) return;
		interact(client.field_1724);
	}

	private static void render(WorldRenderContext context) {
		// Cleared every frame before anything else: a null hitbox makes planeHit and deposit
		// refuse, so a board that is not drawn cannot be clicked.
		hitbox = null;
		if (context.world() == null || context.matrixStack() == null || context.camera() == null) return;
		TableSession table = shownTable(context);
		FarmTemplate template = table == null ? null : FarmTemplates.get(table.getSelectedFarm());
		if (template == null) return;

		class_2350 facing = context.world().method_8320(table.getPos()).method_11654(class_2741.field_12481);
		class_2350 side = facing.method_10170();
		anchor = class_243.method_24953(table.getPos()).method_1031(side.method_10148() * SIDE_OFFSET, HEIGHT_OFFSET, side.method_10165() * SIDE_OFFSET);
		hitbox = new class_238(anchor, anchor).method_1009(1.9699999332427978, 1.4299999713897704, 0.45);
		// The board's rotation follows the table's facing.
		yaw = -facing.method_10144();

		ClipboardSheet.State state = sheetState(table, template);
		class_243 camera = context.camera().method_19326();
		class_4587 matrices = context.matrixStack();
		matrices.method_22903();
		matrices.method_22904(anchor.field_1352 - camera.field_1352, anchor.field_1351 - camera.field_1351, anchor.field_1350 - camera.field_1350);
		matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
		ClipboardDraw.board(matrices);
		ClipboardSheet.draw(matrices, class_310.method_1551().field_1772, ClipboardLayout.Rows.of(class_310.method_1551().field_1772), state);
		matrices.method_22909();
	}

	private static TableSession shownTable(WorldRenderContext context) {
		class_2338 target = pinned != null ? pinned : DreamTableHologram.trackedTable();
		if (target == null || !(context.world().method_8320(target).method_26204() instanceof DreamTableBlock)) return null;
		class_1657 player = class_310.method_1551().field_1724;
		if (player == null || !(context.world().method_8321(target) instanceof DreamTableBlockEntity table)) return null;
		TableSession session = table.session(player);
		// With no farm selected nothing is drawn and hitbox stays null, so clicks pass through to
		// the world.
		if (session.getSelectedFarm().isEmpty()) return null;
		// A requirements board pins itself and shows without a pin; a real farm only shows
		// on the pinned table.
		if (session.isRequirementsBoard()) {
			// Rendering pins the table as a side effect, so later clicks target it even after the
			// hologram stops tracking it.
			pinned = target;
		} else if (!target.equals(pinned)) {
			return null;
		}
		return session;
	}

	private static ClipboardSheet.State sheetState(TableSession table, FarmTemplate template) {
		List<ClipboardLines.Line> totals = ClipboardLines.totals(table, template);
		List<ClipboardLines.Line> order = ClipboardLines.order(table, template);
		totalsPages = ClipboardLayout.pages(totals.size());
		orderPages = ClipboardLayout.pages(order.size());
		// Clamped every frame, so after a list shrinks a page past the end falls back to the last
		// page.
		totalsPage = Math.min(totalsPage, totalsPages - 1);
		orderPage = Math.min(orderPage, orderPages - 1);

		int itemHave = 0;
		int itemNeed = 0;
		// Each line counts at most its need, so a surplus of one material cannot hide another's
		// shortfall: have 10 of need 4 plus have 0 of need 4 gives 4/8, not 10/8.
		for (ClipboardLines.Line line : totals) {
			itemHave += Math.min(line.have(), line.need());
			itemNeed += line.need();
		}
		class_1657 player = class_310.method_1551().field_1724;
		// The look ray's point on the board goes into the state in board-local coordinates, with a
		// flag for whether it exists.
		class_243 hit = player == null ? null : planeHit(player);
		return new ClipboardSheet.State(
				new ClipboardSheet.Column(ClipboardLines.page(totals, totalsPage), ClipboardLayout.TOTALS_LEFT, ClipboardLayout.TOTALS_RIGHT, totalsPage, totalsPages),
				new ClipboardSheet.Column(ClipboardLines.page(order, orderPage), ClipboardLayout.ORDER_LEFT, ClipboardLayout.ORDER_RIGHT, orderPage, orderPages),
				itemHave,
				itemNeed,
				table.getBuildIndex(),
				table.totalSteps(),
				player == null ? class_1799.field_8037 : player.method_6047(),
				hit == null ? 0.0 : localX(hit),
				hit == null ? 0.0 : localY(hit),
				hit != null);
	}

	/** Everything a click on the real board can become: page turns or a deposit. */
	private static boolean interact(class_1657 player) {
		class_243 hit = planeHit(player);
		if (hit == null) return false;
		ClipboardLayout.Zone zone = ClipboardLayout.zoneAt(ClipboardLayout.Rows.of(class_310.method_1551().field_1772),
				localX(hit), localY(hit), totalsPages, orderPages);
		// Any point on the paper outside the arrow zones counts as a deposit click.
		if (zone == ClipboardLayout.Zone.NONE) return deposit(player);
		// One tick can reach the handlers from several callbacks; a second flip must not
		// undo the first.
		if (player.field_6012 != lastClickAge) {
			lastClickAge = player.field_6012;
			turnPage(zone);
		}
		return true;
	}

	private static void turnPage(ClipboardLayout.Zone zone) {
		int totalsBefore = totalsPage;
		int orderBefore = orderPage;
		switch (zone) {
			case TOTALS_PREV -> totalsPage = Math.max(0, totalsPage - 1);
			case TOTALS_NEXT -> totalsPage = Math.min(totalsPages - 1, totalsPage + 1);
			case ORDER_PREV -> orderPage = Math.max(0, orderPage - 1);
			case ORDER_NEXT -> orderPage = Math.min(orderPages - 1, orderPage + 1);
			default -> {
			}
		}
		// The sound plays only when a page actually changed, so clicking an arrow at the first or
		// last page is silent.
		if (totalsBefore != totalsPage || orderBefore != orderPage) {
			class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_17481, 1.0f));
		}
	}

	private static boolean deposit(class_1657 player) {
		class_2338 target = pinned != null ? pinned : DreamTableHologram.trackedTable();
		if (hitbox == null || target == null) return false;
		if (player.field_6012 == lastClickAge) return true; // the same click, already handled
		// This shares lastClickAge with page turns, so one click in one tick is either a page turn
		// or a deposit, never both.
		lastClickAge = player.field_6012;
		ClientPlayNetworking.send(new DepositMaterialPayload(target));
		return true;
	}

	private static boolean hits(class_1657 player) {
		return planeHit(player) != null;
	}

	/** Where the player's look ray meets the board's plane, inside the board and in reach. */
	private static class_243 planeHit(class_1657 player) {
		if (hitbox == null) return null;
		class_243 eye = player.method_5836(1.0f);
		class_243 look = player.method_5828(1.0f);
		// The board is a vertical plane through the anchor with horizontal normal (sin yaw, 0, cos
		// yaw); only the x and z parts of the ray matter.
		double rad = Math.toRadians(yaw);
		double nx = Math.sin(rad);
		double nz = Math.cos(rad);
		double denominator = look.field_1352 * nx + look.field_1350 * nz;
		// A near-zero denominator means the ray runs almost parallel to the board, so no hit is
		// reported.
		if (Math.abs(denominator) < 1.0e-4) return null;
		double t = -((eye.field_1352 - anchor.field_1352) * nx + (eye.field_1350 - anchor.field_1350) * nz) / denominator;
		// t is measured in look-vector lengths; values under 0.05 reject points behind or at the
		// eye, and values over REACH reject points out of reach.
		if (t < 0.05 || t > REACH) return null;
		class_243 hit = eye.method_1019(look.method_1021(t));
		double lx = localX(hit);
		double ly = localY(hit);
		// The paper spans ±1.9 sideways and -1.3 to 1.34 vertically around the anchor; hits
		// outside that count as misses.
		return Math.abs(lx) > 1.899999933242798
				|| ly > 1.3399999713897706 || ly < -1.2999999713897705
				? null : hit;
	}

	/** The block under the crosshair lies nearer than the paper. */
	private static boolean blockInFront(class_310 client, class_1657 player) {
		return client.field_1765 instanceof class_3965 blockCrosshair && blockCrosshair.method_17783() == class_239.class_240.field_1332 && !isCloserThanBlock(player, blockCrosshair.method_17784());
	}

	/** True when the look ray meets the board before the given block hit. */
	private static boolean isCloserThanBlock(class_1657 player, class_243 blockHit) {
		class_243 boardHit = planeHit(player);
		if (boardHit == null || blockHit == null) return false;
		class_243 eye = player.method_5836(1.0f);
		// Squared distances are enough here because both are measured from the same eye point.
		return boardHit.method_1025(eye) < blockHit.method_1025(eye);
	}

	/**
	 * Projects the offset onto the board's own horizontal axis (cos yaw, -sin yaw), which is
	 * perpendicular to the plane normal; at yaw 0 this is just the x offset.
	 */
	private static double localX(class_243 hit) {
		double rad = Math.toRadians(yaw);
		return (hit.field_1352 - anchor.field_1352) * Math.cos(rad) - (hit.field_1350 - anchor.field_1350) * Math.sin(rad);
	}

	private static double localY(class_243 hit) {
		// The board turns only about the vertical axis, so height needs no rotation.
		return hit.field_1351 - anchor.field_1351;
	}
}
