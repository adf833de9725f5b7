/*
 * Draws and drives the dream table's paged, scrolling container screen. init builds eleven page
 * objects over one shared PageContext, and page() picks one from the handler's page number
 * whenever it is needed. layout() runs before each frame and input event: it syncs the search box
 * with the page and refits the Viewport and the base screen bounds to the page's content height.
 * The Viewport then clips drawing and slot hit tests. Mouse input goes first to the scrollbar,
 * then to the page, then to the base screen, and button presses reach the server through the
 * client's interaction manager.
 */
package com.privino.thedreamtable.screen;

import com.privino.thedreamtable.client.DreamTableHologram;
import com.privino.thedreamtable.client.DreamTableKeys;
import com.privino.thedreamtable.client.LoadedFarmsView;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.screen.page.CategoryPage;
import com.privino.thedreamtable.screen.page.FarmPage;
import com.privino.thedreamtable.screen.page.LoadedFarmsPage;
import com.privino.thedreamtable.screen.page.MaterialsPage;
import com.privino.thedreamtable.screen.page.OptionsPage;
import com.privino.thedreamtable.screen.page.PageContext;
import com.privino.thedreamtable.screen.page.ProjectState;
import com.privino.thedreamtable.screen.page.RequirementsPage;
import com.privino.thedreamtable.screen.page.SchemesPage;
import com.privino.thedreamtable.screen.page.ScreenActions;
import com.privino.thedreamtable.screen.page.SelectionPage;
import com.privino.thedreamtable.screen.page.SpeedPage;
import com.privino.thedreamtable.screen.page.SwapPage;
import com.privino.thedreamtable.screen.page.TablePage;
import com.privino.thedreamtable.screen.page.WorkPage;
import com.privino.thedreamtable.screen.ui.Painter;
import com.privino.thedreamtable.screen.ui.SearchBox;
import com.privino.thedreamtable.screen.ui.Theme;
import com.privino.thedreamtable.screen.ui.Viewport;

import java.nio.file.Path;

import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_465;
import net.minecraft.class_5218;
import org.lwjgl.glfw.GLFW;

public class DreamTableScreen extends class_465<DreamTableScreenHandler> implements ScreenActions {
  // Clips and scrolls the page content.
  private final Viewport view = new Viewport();

  private Painter painter;
  private SearchBox search;
  private String searchText = "";

  // One page object per page, built in init and reused each frame.
  private TablePage selection;
  private TablePage work;
  private TablePage requirements;
  private TablePage schemes;
  private TablePage options;
  private TablePage speed;
  private TablePage category;
  private TablePage loaded;
  private TablePage farm;
  private TablePage materials;
  private TablePage swap;

  public DreamTableScreen(
      DreamTableScreenHandler handler,
      class_1661 inventory,
      class_2561 title) {
    super(handler, inventory, title);
    this.field_2792 = Theme.PANEL_WIDTH;
    // 240 is only a starting height; layout() replaces it with the viewport's visible height.
    this.field_2779 = 240;
    this.field_25270 = 10000;
    // Reloads imports from the integrated server's world folder, when there is one.
    // The screen's own client field is set only when it opens, after this constructor.
    class_310 client = class_310.method_1551();
    // If there is no client, or the client has no integrated server, worldRoot stays null and the
    // reload is skipped.
    Path worldRoot = client != null && client.method_1576() != null
        ? client.method_1576().method_27050(class_5218.field_24188)
        : null;
    if (worldRoot != null) {
      FarmTemplates.reloadImports(worldRoot);
    }
  }

  @Override
  protected void method_25426() {
    super.method_25426();
    // Built here rather than in the constructor because the text renderer is only set once init
    // runs.
    this.painter = new Painter(this.field_22793);

    // The change callback copies the text into searchText and scrolls back to the top, so filtered
    // results start at the first row; searchText seeds the box again whenever init reruns.
    this.search = new SearchBox(this.field_22793, this.searchText, () -> {
      this.searchText = this.search.text();
      this.view.resetScroll();
    });
    // Added as a selectable child so the box can take focus and receive typed input.
    this.method_25429(this.search.widget());

    // Every page shares this context: the handler, the viewport, the painter and this screen as
    // its ScreenActions.
    PageContext ui = new PageContext(this.field_2797, this.view,
        this.painter, this);
    this.selection = new SelectionPage(ui);
    this.work = new WorkPage(ui);
    this.requirements = new RequirementsPage(ui);
    this.schemes = new SchemesPage(ui);
    this.options = new OptionsPage(ui);
    this.speed = new SpeedPage(ui);
    this.category = new CategoryPage(ui);
    this.loaded = new LoadedFarmsPage(ui);
    this.farm = new FarmPage(ui);
    LoadedFarmsView.invalidate();
    this.materials = new MaterialsPage(ui);
    // Only the swap page is given the search box.
    this.swap = new SwapPage(ui, this.search);
    layout();
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    // Layout runs first so the viewport matches the current page, even if the handler has switched
    // pages since the last frame.
    layout();
    updateHologram();
    super.method_25394(context, mouseX, mouseY, delta);
    // Ends any clip still open after the base render, so the tooltip drawn next is not cut off.
    this.view.release(context);
    this.method_2380(context, mouseX, mouseY);
  }

  @Override
  protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
    TablePage page = page();
    this.painter.panel(context, this.view.originX(), this.view.originY(),
        this.view.visibleHeight(), class_2561.method_43471("gui.the_dream_table.title"), page.subtitle());
    // The scrollbar and the search box are drawn before the clip starts, so they are never
    // clipped.
    this.view.drawScrollbar(context, this.painter, mouseX, mouseY);
    // The search box is drawn before the clip, so it does not scroll.
    this.search.draw(context, this.painter, this.view.cardX(), this.view.originY() + Theme.HEADER + 5);
    // The page and the slots that the base screen draws after it are all limited to the content
    // area until method_2388 releases the clip.
    this.view.clip(context);
    page.draw(context, mouseX, mouseY);
  }

  @Override
  protected void method_2388(class_332 context, int mouseX, int mouseY) {
    // Draws no labels; only ends the clip.
    this.view.release(context);
  }

  // Slots scroll with the page, so one leaving the view must not keep rendering.
  @Override
  protected void method_2385(class_332 context, class_1735 slot) {
    // Slot y is relative to the panel, so adding the panel's y gives the screen y. A slot is 16
    // pixels tall: with contentTop at 100, a slot at screen y 84 ends at 100 and is skipped.
    int top = this.field_2800 + slot.field_7872;
    if (top + 16 <= this.view.contentTop() || top >= this.view.contentBottom()) {
      return;
    }
    super.method_2385(context, slot);
  }

  @Override
  protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
    // Hit tests fail outside the visible content, so a slot that has scrolled out of view cannot
    // be hovered or clicked.
    return this.view.inContent(pointX, pointY) && super.method_2378(x, y, width, height, pointX, pointY);
  }

  @Override
  protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
    // Whether a click counts as outside the container is judged by the viewport's panel, not the
    // base screen's own rectangle.
    return this.view.outsidePanel(mouseX, mouseY);
  }

  @Override
  public boolean method_25402(double mouseX, double mouseY, int button) {
    // Each input handler lays out first, so hit tests use the current geometry.
    layout();
    // The scrollbar gets the click before the page.
    if (button == 0 && this.view.beginDrag(mouseX, mouseY)) {
      return true;
    }
    // Then the page, before vanilla.
    if (button == 0 && this.field_22787 != null && this.field_22787.field_1761 != null
        && page().click(mouseX, mouseY)) {
      return true;
    }
    return super.method_25402(mouseX, mouseY, button);
  }

  @Override
  public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
    layout();
    // A scrollbar drag takes precedence; the page's drag is tried only when the scrollbar does not
    // claim it.
    if (button == 0 && (this.view.drag(mouseY) || page().drag(mouseX, mouseY))) {
      return true;
    }
    return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
  }

  @Override
  public boolean method_25406(double mouseX, double mouseY, int button) {
    layout();
    if (button == 0) {
      // Any scrollbar drag ends on every left release, even when the page then claims the release.
      this.view.endDrag();
      // The page may claim the release.
      if (page().release(mouseX, mouseY)) {
        return true;
      }
    }
    return super.method_25406(mouseX, mouseY, button);
  }

  @Override
  public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
    layout();
    if (this.view.scrollBy(verticalAmount)) {
      // Runs again after scrolling so the base screen bounds match the new offset before the next
      // event.
      layout();
      return true;
    }
    return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
  }

  @Override
  public boolean method_25404(int keyCode, int scanCode, int modifiers) {
    // While the search box has focus, every key but Escape goes only to it, so the rotate binding
    // and the base screen's keys never fire while typing; Escape still reaches the base screen.
    if (this.search.focused() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
      this.search.widget().method_25404(keyCode, scanCode, modifiers);
      return true;
    }
    if (DreamTableKeys.ROTATE.method_1417(keyCode, scanCode)) {
      DreamTableHologram.rotate();
      return true;
    }
    return super.method_25404(keyCode, scanCode, modifiers);
  }

  @Override
  public void press(int buttonId) {
    // Sends the button id with the handler's sync id to the server, then plays the click sound
    // locally.
    this.field_22787.field_1761.method_2900(this.field_2797.field_7763, buttonId);
    click();
  }

  @Override
  public void click() {
    if (this.field_22787 != null) {
      // The UI button click sound, at pitch 1.0.
      this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
    }
  }

  @Override
  public void message(class_2561 text) {
    if (this.field_22787 != null && this.field_22787.field_1724 != null) {
      // Shown through the in-game HUD, and only while a player exists.
      this.field_22787.field_1705.method_1758(text, false);
    }
  }

  @Override
  public void method_25419() {
    // Closing goes through only when the screen has a client.
    if (this.field_22787 != null) {
      super.method_25419();
    }
  }

  @Override
  public boolean creative() {
    // Is false whenever the client or its player is missing.
    return this.field_22787 != null && this.field_22787.field_1724 != null && this.field_22787.field_1724.method_7337();
  }

  // The page object for the handler's current page.
  private TablePage page() {
    // CategoryPage decides which page numbers belong to it, so that check runs before the switch;
    // any other number not listed falls back to the selection page.
    if (CategoryPage.isCategoryPage(this.field_2797.getPage())) {
      return this.category;
    }
    return switch (this.field_2797.getPage()) {
      case DreamTableScreenHandler.PAGE_WORK -> this.work;
      case DreamTableScreenHandler.PAGE_REQUIREMENTS -> this.requirements;
      case DreamTableScreenHandler.PAGE_SCHEMES -> this.schemes;
      case DreamTableScreenHandler.PAGE_OPTIONS -> this.options;
      case DreamTableScreenHandler.PAGE_MATERIALS -> this.materials;
      case DreamTableScreenHandler.PAGE_SWAP -> this.swap;
      case DreamTableScreenHandler.PAGE_SPEED -> this.speed;
      case DreamTableScreenHandler.PAGE_LOADED -> this.loaded;
      case DreamTableScreenHandler.PAGE_FARM -> this.farm;
      default -> this.selection;
    };
  }

  /**
   * Syncs the search box with the current page, then fits the viewport and the
   * base screen bounds to the card.
   */
  private void layout() {
    int current = this.field_2797.getPage();
    // When sync returns true, the box takes focus; when the box is hidden but still focused, focus
    // is cleared so keys stop going to it.
    if (this.search.sync(current, DreamTableScreenHandler.PAGE_SWAP)) {
      this.method_25395(this.search.widget());
    } else if (!this.search.visible() && this.method_25399() == this.search.widget()) {
      this.method_25395(null);
    }

    // Room for the search row is reserved only while the box is visible.
    int searchSpace = this.search.visible() ? Theme.SEARCH_SPACE : 0;
    this.view.layout(this.field_22789, this.field_22790, current, searchSpace, page().contentHeight());

    // The base screen bounds follow the card.
    this.field_2792 = Theme.PANEL_WIDTH;
    // Matching the base screen's height and position to the viewport keeps its slot drawing and
    // hit tests aligned with the scrolled panel.
    this.field_2779 = this.view.visibleHeight();
    this.field_2776 = this.view.originX();
    this.field_2800 = this.view.panelY();
  }

  // Clears the hologram when no farm is selected, shows it otherwise.
  private void updateHologram() {
    // Runs every frame, so the hologram follows the handler's selected farm, build index and phase
    // as they sync.
    if (this.field_2797.getSelectedFarm().isEmpty()) {
      DreamTableHologram.clear();
      return;
    }
    // The last argument is true only in the BLOCKED phase.
    DreamTableHologram.show(this.field_2797.getTablePos(), this.field_2797.getSelectedFarm(),
        this.field_2797.getBuildIndex(), this.field_2797.getPhase() == ProjectState.BLOCKED);
  }
}
