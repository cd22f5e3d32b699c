/*
 * Client-side crafting screen that lists one nation's recipes, sorts them into six item categories
 * and shows them seven to a page, draws the selected recipe's requirements, and asks the server to
 * craft it. addButtons rebuilds the whole button list from the shared state country, selTab, page
 * and selItem, so every handler that changes one of these calls it afterwards. The click handler
 * dispatches on button id ranges. The draw method paints the background, the requirement icons and
 * the nation flags in the same grid that addButtons uses for its invisible flag buttons. Crafting
 * sends a PacketMisc with the selected index into the nation's full recipe list plus country; for
 * an unowned special gun or armor piece, it opens a web page in the system browser instead.
 */
package ctb.gui;

import ctb.CTB;
import ctb.ClientProxy;
import ctb.buttons.GuiInvisButton;
import ctb.items.AmmoType;
import ctb.items.ItemAmmo;
import ctb.items.ItemAttachment;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;
import ctb.items.ItemSPCTBArmor;
import ctb.items.ItemSpecialGun;
import ctb.packet.server.PacketMisc;
import ctb.recipes.Recipe;
import ctb.recipes.Recipes;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiCraftStation extends GuiScreen
{
	/**
	 * Same value as guiLeft, recomputed in func_73866_w_; all recipe, tab and craft buttons are
	 * placed relative to guiX and guiY.
	 */
	private int guiX;
	private int guiY;

	private GuiButton craft;

	private GuiButton previous;
	private GuiButton next;

	/**
	 * Static, so the chosen nation survives closing and reopening the screen. It indexes
	 * CTB.nations, except that 1000 maps to the fixed name "Mexico".
	 */
	public static int country = 0;
	/**
	 * When true, addButtons creates no flag buttons and the draw method draws no flags, so the
	 * player cannot switch nation from this screen.
	 */
	public static boolean limitCountry = false;
	/**
	 * Zero-based page into the filtered list for the current tab; page p shows filtered entries 7p
	 * to 7p+6.
	 */
	private int page = 0;
	private RenderItem itemRender;

	protected int guiLeft;
	protected int guiTop;

	/**
	 * Index into the nation's full recipe list from Recipes.getRecipies, not into the filtered tab
	 * list. Recipe buttons carry it as id minus 2000.
	 */
	private int selItem;

	/**
	 * Category tab from 0 to 5, taken from the tab buttons' ids minus 3000.
	 */
	private int selTab;

	@Override
	public boolean func_73868_f()
	{
		return false;
	}

	/**
	 * Negative nation indices are clamped to 0 before any lookup in CTB.nations. The item renderer
	 * is captured once here for all later renderItem calls.
	 */
	public GuiCraftStation()
	{
		if (country <= 0) {
			country = 0;
		}
		this.itemRender = Minecraft.func_71410_x().field_175621_X;
	}

	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();

		// The panel is 176 by 166 and centred. For example, with a screen width of 480, guiX =
		// (480 - 176) / 2 = 152.
		int xSize = 176;
		this.guiLeft = (this.field_146294_l - xSize) / 2;

		int ySize = 166;
		this.guiTop = (this.field_146295_m - ySize) / 2;

		guiX = (this.field_146294_l - xSize) / 2;
		guiY = (this.field_146295_m - ySize) / 2;

		craft = new GuiButton(0, guiX + 70, guiY + 143, xSize - 100, 20, "Craft");
		// Id 1 is labelled ">" and advances the page; id 2 is labelled "<", sits 20 pixels further
		// left, and goes back. Both are 16 wide (176 - 160).
		previous = new GuiButton(1, guiX - 5, guiY + 143, xSize - 160, 20, ">");
		next = new GuiButton(2, guiX - 25, guiY + 143, xSize - 160, 20, "<");
		addButtons();
	}

	/**
	 * Rebuilds every button from scratch. The fixed craft and paging buttons are re-added first,
	 * so the filtered recipe buttons, tab buttons and flag buttons never accumulate across calls.
	 */
	private void addButtons()
	{
		String nation = country == 1000 ? "Mexico" : CTB.nations[country];
		this.field_146292_n.clear();
		this.field_146292_n.add(craft);
		// Craft starts disabled and is enabled further down only if selItem indexes a recipe of
		// the current nation.
		this.craft.field_146124_l = false;
		this.field_146292_n.add(previous);
		this.field_146292_n.add(next);

		ArrayList<Recipe> recipes = Recipes.getRecipies(nation);

		ArrayList<ItemStack> stacks = new ArrayList<ItemStack>();
		// Kept in step with stacks: pos.get(k) is the full-list recipe index of the k-th filtered
		// stack, which becomes both the button id and selItem.
		ArrayList<Integer> pos = new ArrayList<Integer>();

		for (int i = 0; i < recipes.size(); i++) {
			// Tab filters: 0 guns, 1 mag, sclip and belt ammo, 2 bullet ammo, 3 attachments and
			// melee, 4 armor, 5 everything not matched by the earlier item classes. Ammo of any
			// other AmmoType appears in no tab.
			if (selTab == 0) {
				if ((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemGun) {
					stacks.add((recipes.get(i)).getCrafted());
					pos.add(Integer.valueOf(i));
				}
			} else if (selTab == 1) {
				if ((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemAmmo) {
					ItemAmmo ammo = (ItemAmmo) (recipes.get(i)).getCrafted().func_77973_b();
					if ((ammo.type == AmmoType.mag) || (ammo.type == AmmoType.sclip) || (ammo.type == AmmoType.belt)) {
						stacks.add((recipes.get(i)).getCrafted());
						pos.add(Integer.valueOf(i));
					}
				}
			} else if (selTab == 2) {
				if ((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemAmmo) {
					ItemAmmo ammo = (ItemAmmo) (recipes.get(i)).getCrafted().func_77973_b();
					if (ammo.type == AmmoType.bullet) {
						stacks.add((recipes.get(i)).getCrafted());
						pos.add(Integer.valueOf(i));
					}
				}
			} else if (selTab == 3) {
				if (((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemAttachment)
						|| ((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemMelee)) {
					stacks.add((recipes.get(i)).getCrafted());
					pos.add(Integer.valueOf(i));
				}
			} else if (selTab == 4) {
				if ((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemArmor) {
					stacks.add((recipes.get(i)).getCrafted());
					pos.add(Integer.valueOf(i));
				}
			} else if ((selTab == 5) && (!((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemGun))
					&& (!((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemAmmo))
					&& (!((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemAttachment))
					&& (!((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemMelee))
					&& (!((recipes.get(i)).getCrafted().func_77973_b() instanceof ItemArmor))) {
				stacks.add((recipes.get(i)).getCrafted());
				pos.add(Integer.valueOf(i));
			}
		}

		int times = 1;

		boolean set = false;
		if (this.selTab == 0) {
			// Walks the seven slots of the current page. The first slot makes its recipe the
			// selection, and times places slot k at guiY + 18k. For example, page 1 covers
			// filtered indices 7 to 13, with index 7 at guiY + 18. On an empty page, selItem keeps
			// its previous value.
			for (int i = page * 7; i < (page + 1) * 7; i++) {
				if (!set) {
					if (i < pos.size()) {
						selItem = pos.get(i).intValue();
					}
					set = true;
				}

				// Slots past the end of the filtered list still advance times but get no button.
				if (i < stacks.size()) {
					this.field_146292_n.add(new GuiItemButton(2000 + pos.get(i).intValue(),
							guiX - 19, guiY + times * 18, 20, 20, "",
							stacks.get(i)));
				}
				times++;
			}
		} else {
			// Same layout as the guns tab, except that these buttons draw their items smaller
			// (scaleLarge false).
			for (int i = page * 7; i < (page + 1) * 7; i++) {
				if (!set) {
					if (i < pos.size()) {
						selItem = pos.get(i).intValue();
					}
					set = true;
				}

				if (i < stacks.size()) {
					GuiItemButton but = new GuiItemButton(2000 + pos.get(i).intValue(), guiX - 19,
							guiY + times * 18, 20, 20, "", stacks.get(i));
					but.scaleLarge = false;

					this.field_146292_n.add(but);
				}
				times++;
			}
		}
		this.craft.field_146126_j = "Craft";
		// The button is enabled whenever the selection is a valid index. The checks below can only
		// enable it or change its label, never disable it.
		if (selItem < recipes.size()) {
			this.craft.field_146124_l = true;
		}

		if (selItem < recipes.size()) {
			if ((recipes.get(selItem)).canCraft(this.field_146297_k.field_71439_g)) {
				this.craft.field_146124_l = true;
			}
			// An unowned special gun or armor keeps the button enabled and relabelled, so a click
			// reaches the browser branch of the click handler instead of crafting.
			if ((recipes.get(selItem)).getCrafted().func_77973_b() instanceof ItemSpecialGun) {
				ItemSpecialGun specialGun = (ItemSpecialGun) (recipes.get(selItem)).getCrafted().func_77973_b();
				if (!specialGun.ownedByPlayer(this.field_146297_k.field_71439_g.func_146103_bH().getName())) {
					this.craft.field_146124_l = true;
					this.craft.field_146126_j = "§6Get this gun!";
				}
			}

			if ((recipes.get(selItem)).getCrafted().func_77973_b() instanceof ItemSPCTBArmor) {
				ItemSPCTBArmor specialArmor = (ItemSPCTBArmor) (recipes.get(selItem)).getCrafted().func_77973_b();
				if (!ItemSPCTBArmor.ownedByPlayer(this.field_146297_k.field_71439_g.func_146103_bH().getName(), specialArmor.getKitID())) {
					this.craft.field_146124_l = true;
					this.craft.field_146126_j = "§6Get this item!";
				}
			}
		}

		// Six tab buttons with ids 3000 to 3005, stacked 24 pixels apart to the right of the
		// panel. Each shows a sample item and draws a button background (drawBtn true).
		this.field_146292_n.add(new GuiItemButton(3000, guiX + 200, guiY - 9 + 24, 32, 23, "",
				new ItemStack(CTB.blyskawica), true));

		this.field_146292_n.add(new GuiItemButton(3001, guiX + 200, guiY - 9 + 48, 32, 23, "",
				new ItemStack(CTB.lahtiMag), true));

		this.field_146292_n.add(new GuiItemButton(3002, guiX + 200, guiY - 9 + 72, 32, 23, "",
				new ItemStack(CTB.ari58Bullet), true));

		this.field_146292_n.add(new GuiItemButton(3003, guiX + 200, guiY - 9 + 96, 32, 23, "",
				new ItemStack(CTB.unertlScope), true));

		this.field_146292_n.add(new GuiItemButton(3004, guiX + 200, guiY - 9 + 120, 32, 23, "",
				new ItemStack(CTB.germanShirtRifleman), true));

		this.field_146292_n.add(new GuiItemButton(3005, guiX + 200, guiY - 9 + 144, 32, 23, "",
				new ItemStack(CTB.wirecutters), true));

		int amount = 0;
		// Counts the nations that have recipes. The count centres the flag rows the same way the
		// draw method does.
		for (int i = 0; i < CTB.nations.length; i++) {
			String nationName = CTB.nations[i];
			if (Recipes.countryHasRecipies(nationName)) {
				amount++;
			}
		}

		int xPos = 0;
		int yPos = 0;
		int amountCounter = Math.min(5, amount);
		if (!limitCountry) {
			for (int i = 0; i < CTB.nations.length; i++) {
				String nationName = CTB.nations[i];
				if (Recipes.countryHasRecipies(nationName)) {
					this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/countries/"	+ nationName.toLowerCase() + "base.png"));
					// Each row is centred for up to five flags: nX = width/2 - 25*amountCounter -
					// 15 + 34*xPos. For example, with three nations that have recipes and a width
					// of 480, the first flag sits at 240 - 75 - 15 = 150 and the next at 184. A
					// row wraps after nine flags.
					int nX = field_146294_l / 2 - amountCounter * 25 - 15 + 34 * xPos;
					int nY = field_146295_m / 2 - 150 + 34 * yPos;

					// The id uses the index into CTB.nations, including skipped nations, so id
					// minus 4000 is directly the new country.
					this.field_146292_n.add(new GuiInvisButton(4000 + i, nX, nY, 32, 32, ""));
					xPos++;
					if (xPos > 8) {
						xPos = 0;
						yPos++;
						amountCounter = Math.min(5, amount - yPos * 5);
					}
				}
			}
		}
	}

	/**
	 * Counts down once per draw call until it reaches zero.
	 */
	private int tim = 20;

	@Override
	protected void func_146284_a(GuiButton guibutton)
	{
		String nation = country == 1000 ? "Mexico" : CTB.nations[country];
		ArrayList<Recipe> recipes = Recipes.getRecipies(nation);

		// Rebuilt with the same tab filter as addButtons, but only its size is used, to find the
		// last page when paging.
		ArrayList<ItemStack> stacks = new ArrayList<ItemStack>();

		for (Recipe recipe : recipes) {
			if (selTab == 0) {
				if ((recipe.getCrafted().func_77973_b() instanceof ItemGun)) {
					stacks.add(recipe.getCrafted());
				}
			} else if (selTab == 1) {
				if ((recipe.getCrafted().func_77973_b() instanceof ItemAmmo)) {
					ItemAmmo ammo = (ItemAmmo) recipe.getCrafted().func_77973_b();
					if ((ammo.type != AmmoType.mag) && (ammo.type != AmmoType.sclip)	&& (ammo.type != AmmoType.belt))
						continue;
					stacks.add(recipe.getCrafted());
				}
			} else if (selTab == 2) {
				if ((recipe.getCrafted().func_77973_b() instanceof ItemAmmo)) {
					ItemAmmo ammo = (ItemAmmo) recipe.getCrafted().func_77973_b();
					if (ammo.type != AmmoType.bullet)
						continue;
					stacks.add(recipe.getCrafted());
				}
			} else if (selTab == 3) {
				if (((recipe.getCrafted().func_77973_b() instanceof ItemAttachment))
						|| ((recipe.getCrafted().func_77973_b() instanceof ItemMelee))) {
					stacks.add(recipe.getCrafted());
				}
			} else if (selTab == 4) {
				if (recipe.getCrafted().func_77973_b() instanceof ItemArmor) {
					stacks.add(recipe.getCrafted());
				}
			} else if ((selTab == 5) && (!(recipe.getCrafted().func_77973_b() instanceof ItemGun))
					&& (!(recipe.getCrafted().func_77973_b() instanceof ItemAmmo))
					&& (!(recipe.getCrafted().func_77973_b() instanceof ItemAttachment))
					&& (!(recipe.getCrafted().func_77973_b() instanceof ItemMelee))
					&& (!(recipe.getCrafted().func_77973_b() instanceof ItemArmor))) {
				stacks.add(recipe.getCrafted());
			}
		}

		// Button ids: 4000+ nation flags, 3000+ tabs, 2000+ recipe entries, 1000+ nations, 0-2 craft/paging
		if (guibutton.field_146124_l) {
			// Only enabled buttons are handled. Ids are tested from the highest range down, so
			// each range check only needs a lower bound.
			if (guibutton.field_146127_k >= 4000) {
				country = guibutton.field_146127_k - 4000;
				page = 0;
				addButtons();
			} else if (guibutton.field_146127_k >= 3000) {
				selTab = guibutton.field_146127_k - 3000;
				page = 0;
				addButtons();
			} else if (guibutton.field_146127_k >= 2000) {
				// The id is the full-list recipe index, so it can be used directly on recipes
				// without going through the filtered list.
				int id = guibutton.field_146127_k - 2000;

				selItem = id;

				// Unlike addButtons, a recipe click enables craft only if canCraft passes, unless
				// the special-item checks below enable it for the browser link.
				this.craft.field_146124_l = recipes.get(id).canCraft(this.field_146297_k.field_71439_g);

				this.craft.field_146126_j = "Craft";

				if (selItem < recipes.size()) {
					if ((recipes.get(selItem)).canCraft(this.field_146297_k.field_71439_g)) {
						this.craft.field_146124_l = true;
					}

					if ((recipes.get(selItem)).getCrafted().func_77973_b() instanceof ItemSpecialGun) {
						ItemSpecialGun specialGun = (ItemSpecialGun) (recipes.get(selItem)).getCrafted().func_77973_b();
						if (!specialGun.ownedByPlayer(this.field_146297_k.field_71439_g.func_146103_bH().getName())) {
							this.craft.field_146124_l = true;
							this.craft.field_146126_j = "§6Get this gun!";
						}
					}

					if ((recipes.get(selItem)).getCrafted().func_77973_b() instanceof ItemSPCTBArmor) {
						ItemSPCTBArmor specialArmor = (ItemSPCTBArmor) (recipes.get(selItem)).getCrafted().func_77973_b();
						if (!ItemSPCTBArmor.ownedByPlayer(this.field_146297_k.field_71439_g.func_146103_bH().getName(), specialArmor.getKitID())) {
							this.craft.field_146124_l = true;
							this.craft.field_146126_j = "§6Get this uniform!";
						}
					}
				}
			} else if (guibutton.field_146127_k >= 1000) {
				country = guibutton.field_146127_k - 1000;
				page = 0;
				addButtons();
			} else if (guibutton.field_146127_k == 1) {
				// The last page is (size - 1) / 7, so going past it wraps to 0. For example, 15
				// entries give pages 0 to 2, and from page 2 the next page is 0. With no entries,
				// (0 - 1) / 7 truncates to 0, so the page stays 0.
				if (page >= (stacks.size() - 1) / 7) {
					page = 0;
				} else {
					page += 1;
				}
				addButtons();
			} else if (guibutton.field_146127_k == 2) {
				if (page <= 0) {
					// Going back from page 0 wraps to size / 7. For example, 15 entries give page
					// 2.
					page = stacks.size() / 7;
				} else {
					page -= 1;
				}
				addButtons();
			} else if (guibutton.field_146127_k == 0) {
				// An unowned special gun or armor opens its kit page in the browser and returns,
				// so no craft packet is sent for it.
				if ((recipes.get(selItem)).getCrafted().func_77973_b() instanceof ItemSpecialGun) {
					ItemSpecialGun specialGun = (ItemSpecialGun) (recipes.get(selItem)).getCrafted().func_77973_b();
					if (!specialGun.ownedByPlayer(this.field_146297_k.field_71439_g.func_146103_bH().getName())) {
						try {
							openURL(new URI("https://ctb.example/ctb/kit/" + specialGun.getKitID()));
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
						return;
					}
				}
				if ((recipes.get(selItem)).getCrafted().func_77973_b() instanceof ItemSPCTBArmor) {
					ItemSPCTBArmor specialArmor = (ItemSPCTBArmor) (recipes.get(selItem)).getCrafted().func_77973_b();
					if (!ItemSPCTBArmor.ownedByPlayer(this.field_146297_k.field_71439_g.func_146103_bH().getName(),
							specialArmor.getKitID())) {
						try {
							openURL(new URI("https://ctb.example/ctb/kit/" + specialArmor.getKitID()));
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
						return;
					}
				}
				if ((recipes.get(selItem)).canCraft(this.field_146297_k.field_71439_g)) {
					this.craft.field_146124_l = true;

					// The packet carries the full-list recipe index and the nation index. The
					// server side is expected to resolve the recipe from these.
					CTB.ctbChannel.sendToServer(new PacketMisc(1, this.field_146297_k.field_71439_g, selItem,	country));
				} else {
					this.craft.field_146124_l = false;
				}

				// Sets the button state from a fresh canCraft check after the packet is sent.
				this.craft.field_146124_l = recipes.get(selItem).canCraft(this.field_146297_k.field_71439_g);
			}
		}
	}

	/**
	 * A failure to open the browser, or a desktop that cannot browse, is only printed. It is not
	 * passed on to the caller.
	 */
	private static void openURL(URI uri)
	{
		try {
			java.awt.Desktop.getDesktop().browse(uri);
		} catch (java.io.IOException | UnsupportedOperationException e) {
			System.out.println("Failed to open link: " + uri);
		}
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
	{
		// The constructor's clamp is repeated here, because country is static and can be changed
		// elsewhere while the screen is open.
		if (country <= 0) {
			country = 0;
		}
		String nation = country == 1000 ? "Mexico" : CTB.nations[country];

		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		// These use the 256 by 202 pane size, not the 176 by 166 panel from func_73866_w_. For
		// example, with a width of 480, left = (480 - 256) / 2 = 112.
		int left = (this.field_146294_l - this.paneWidth) / 2;
		int top = (this.field_146295_m - this.paneHeight) / 2;

		GL11.glPushMatrix();
		GL11.glScalef(1.0F, 1.0F, 1.0F);
		int guiXCentre = field_146294_l / 2;
		int guiYCentre = field_146295_m / 2;

		this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/craftstationnoflags.png"));
		// The 250 by 150 background is placed by the screen centre, not by guiX or guiY.
		func_73729_b(guiXCentre - 120, guiYCentre - 69, 0, 0, 250, 150);

		GL11.glPopMatrix();

		if (tim > 0) {
			tim--;
		}

		ArrayList<Recipe> recipes = Recipes.getRecipies(nation);

		// The selection is range-checked first because selItem can still hold an index from a
		// previously chosen nation or tab.
		if ((selItem >= 0) && (selItem < recipes.size())) {
			ItemStack[] reqs = recipes.get(selItem).getRequirements();

			for (int i = 0; i < reqs.length; i++) {
				// Requirement i is drawn at left + 70 + 35i, so the first is at left + 70 and the
				// second at left + 105. Its count is drawn 20 pixels to the right and below.
				renderItem(reqs[i], left + 35 + 35 * (i + 1), top + 80);

				GL11.glPushMatrix();
				GL11.glDisable(2929);
				field_146289_q.func_175063_a((TextFormatting.DARK_GRAY + "x" + reqs[i].field_77994_a),
						left + 35 + 35 * (i + 1) + 20, top + 105, 14737632);
				GL11.glPopMatrix();
				GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

				// The donor message and the crafted item line below sit inside the requirement
				// loop. They are drawn once per requirement and not at all for a recipe with no
				// requirements.
				if (recipes.get(selItem).getCrafted().func_77973_b() instanceof ItemSpecialGun) {
					ItemSpecialGun specialGun = (ItemSpecialGun) recipes.get(selItem).getCrafted().func_77973_b();
					if (!specialGun.ownedByPlayer(field_146297_k.field_71439_g.func_146103_bH().getName())) {
						field_146289_q.func_175063_a(
								TextFormatting.WHITE + "This is a donor reward, please", left + 65, top + 38,
								14737632);

						field_146289_q.func_175063_a(
								TextFormatting.WHITE + "consider donating to keep CtB", left + 65, top + 50,
								14737632);

						field_146289_q.func_175063_a(TextFormatting.WHITE + "alive and growing!", left + 65, top + 62,
								14737632);
					}
				}
				if ((recipes.get(selItem)).getCrafted().func_77973_b() instanceof ItemSPCTBArmor) {
					ItemSPCTBArmor specialArmor = (ItemSPCTBArmor) (recipes.get(selItem)).getCrafted().func_77973_b();
					if (!ItemSPCTBArmor.ownedByPlayer(this.field_146297_k.field_71439_g.func_146103_bH().getName(),		specialArmor.getKitID())) {
						field_146289_q.func_175063_a(
								TextFormatting.WHITE + "This is a donor reward, please", left + 65, top + 38,
								14737632);

						field_146289_q.func_175063_a(
								TextFormatting.WHITE + "consider donating to keep CtB", left + 65, top + 50,
								14737632);

						field_146289_q.func_175063_a(TextFormatting.WHITE + "alive and growing!", left + 65, top + 62,
								14737632);
					}
				}

				field_146289_q.func_175063_a(
						TextFormatting.WHITE + ((recipes.get(selItem)).getCrafted().func_82833_r()) + " x"
								+ (recipes.get(selItem)).getCrafted().field_77994_a, left + 70, top + 145, 14737632);
			}
		}

		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		int amount = 0;
		for (int i = 0; i < CTB.nations.length; i++) {
			String nationName = CTB.nations[i];
			if (Recipes.countryHasRecipies(nationName)) {
				amount++;
			}
		}

		int xPos = 0;
		int yPos = 0;
		int amountCounter = Math.min(5, amount);
		// This uses the same grid as the flag loop in addButtons, so each flag image lines up
		// under its invisible 32 by 32 button.
		if (!limitCountry) {
			for (int i = 0; i < CTB.nations.length; i++) {
				String nationName = CTB.nations[i];
				if (Recipes.countryHasRecipies(nationName)) {
					this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/countries/" + nationName + "base.png"));
					int nX = field_146294_l / 2 - amountCounter * 25 - 15 + 34 * xPos;
					int nY = field_146295_m / 2 - 150 + 34 * yPos;

					ClientProxy.drawFullRect(nX, nY, 32, 32);
					xPos++;
					if (xPos > 8) {
						xPos = 0;
						yPos++;
						amountCounter = Math.min(5, amount - yPos * 5);
					}
				}
			}
		}

		// Called last, so the buttons, including the item buttons, draw over the background and
		// the flags.
		super.func_73863_a(mouseX, mouseY, partialTicks);
	}

	protected int paneWidth = 256;
	protected int paneHeight = 202;

	/**
	 * Defaults to large scale with no selection marker.
	 */
	public void renderItem(ItemStack item, int x, int y)
	{
		renderItem(item, x, y, true);
	}

	public void renderItem(ItemStack item, int x, int y, boolean scaleLarge)
	{
		renderItem(item, x, y, scaleLarge, false);
	}

	/**
	 * disableLight controls an extra item-renderer call with a green "[]" string at a shifted,
	 * enlarged transform. GuiItemButton passes true only for the selected recipe. The item's own
	 * transform is pushed and popped, so the caller's matrix is unchanged, and the colour is reset
	 * to white at the end.
	 */
	public void renderItem(ItemStack item, int x, int y, boolean scaleLarge, boolean disableLight)
	{
		GL11.glDisable(2896);
		GL11.glEnable(32826);
		GL11.glEnable(2903);
		GL11.glEnable(2896);
		RenderHelper.func_74520_c();
		GL11.glPushMatrix();

		GL11.glTranslatef(x, y, 0.0F);

		// Large items are drawn at double scale. Small ones are shifted by (6, 4.5) and scaled by
		// 1.1, so both fit the same 20 by 20 button.
		if (scaleLarge) {
			if (disableLight) {
				GL11.glPushMatrix();

				GL11.glTranslatef(-6.0F, -7.0F, 0.0F);
				GL11.glScalef(2.0F, 2.0F, 2.0F);
				itemRender.func_180453_a(field_146297_k.field_71466_p, item, 0, 0, TextFormatting.GREEN + "[]");
				GL11.glPopMatrix();
			}
			GL11.glScalef(2.0F, 2.0F, 2.0F);
		} else {
			if (disableLight) {
				GL11.glPushMatrix();

				GL11.glTranslatef(-2.75F, -2.5F, 0.0F);
				GL11.glScalef(1.4F, 1.4F, 1.0F);
				itemRender.func_180453_a(field_146297_k.field_71466_p, item, 0, 0, TextFormatting.GREEN + "[]");
				GL11.glPopMatrix();
			}
			GL11.glTranslatef(6.0F, 4.5F, 0.0F);
			GL11.glScalef(1.1F, 1.1F, 1.0F);
		}

		if (item.func_77973_b() != null) {
			itemRender.func_175042_a(item, 0, 0);
		}
		GL11.glPopMatrix();
		RenderHelper.func_74518_a();
		GL11.glDisable(32826);
		OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
		GL11.glDisable(3553);
		OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);

		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	@SideOnly(Side.CLIENT)
	public class GuiItemButton extends GuiButton {
		protected int field_146120_f = 200, field_146121_g = 20;

		public int xPosition;

		public int yPosition;

		public String field_146126_j;

		public int field_146127_k;

		public boolean field_146124_l = true;

		public boolean drawButton = false;

		public ItemStack item;
		boolean scaleLarge = true;

		/**
		 * drawBtn true adds the textured background and label; the six tab buttons use this.
		 */
		GuiItemButton(int id, int x, int y, int width, int height, String text, ItemStack stack, boolean drawBtn) {
			this(id, x, y, width, height, text, stack);
			this.drawButton = drawBtn;
		}

		GuiItemButton(int id, int x, int y, int width, int height, String text, ItemStack stack) {
			super(id, x, y, width, height, text);
			this.field_146127_k = id;
			this.xPosition = x;
			this.yPosition = y;
			this.field_146120_f = width;
			this.field_146121_g = height;
			this.field_146126_j = text;
			this.item = stack;
		}

		/**
		 * Returns 0 when disabled, 2 when hovered and 1 otherwise. The draw method uses this as
		 * the texture row 46 + 20 * state.
		 */
		public int func_146114_a(boolean hovered) {
			byte state = 1;


			if (!this.field_146124_l) {
				state = 0;
			} else if (hovered) {
				state = 2;
			}
			return state;
		}

		protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {

		}

		public void func_146118_a(int mouseX, int mouseY) {

		}

		/**
		 * The hit test uses this class's own position, size and enabled fields, unlike the shifted
		 * rectangle used for hover in the draw method.
		 */
		public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
			return (this.field_146124_l) && (this.field_146125_m)	&& (mouseX >= this.xPosition) && (mouseY >= this.yPosition)	&& (mouseX < this.xPosition + this.field_146120_f)	&& (mouseY < this.yPosition + this.field_146121_g);
		}

		public boolean func_146115_a() {
			return this.field_146123_n;
		}

		public void func_146111_b(int mouseX, int mouseY) {

		}

		public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks)
		{
			if (this.drawButton) {
				GL11.glPushMatrix();

				// The background is drawn at 1.5 times scale from (x - 9, y - 6), then moved 3
				// more units in scaled space. Hover is tested against that shifted origin.
				GL11.glTranslatef(this.xPosition, this.yPosition, 0.0F);
				GL11.glTranslatef(-9.0F, -6.0F, 0.0F);
				GL11.glScalef(1.5F, 1.5F, 1.0F);

				GL11.glTranslatef(3.0F, 3.0F, 0.0F);

				FontRenderer fontrenderer =		mc.field_71466_p;

				mc.func_110434_K().func_110577_a(field_146122_a);
				GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

				this.field_146123_n =					(mouseX >= this.xPosition - 9) && (mouseY >= this.yPosition - 6)							&& (mouseX < this.xPosition - 9 + this.field_146120_f)							&& (mouseY < this.yPosition - 6 + this.field_146121_g);
				int hoverState = func_146114_a(this.field_146123_n);
				GL11.glEnable(3042);

				OpenGlHelper.func_148821_a(770, 771, 1, 0);

				GL11.glBlendFunc(770, 771);

				func_73729_b(0, 0, 0, 46 + hoverState * 20, 10, 20);
				// The background is drawn from two 10-pixel halves, the left and right edges of
				// the texture row chosen by hoverState.
				func_73729_b(10, 0, 190, 46 + hoverState * 20, 10, 20);func_146119_b(mc, mouseX, mouseY);
				int colour = 14737632;

				// A nonzero packedFGColour overrides the disabled and hover colours.
				if (this.packedFGColour != 0) {
					colour = this.packedFGColour;
				} else if (!this.field_146124_l) {
					colour = 10526880;
				} else if (this.field_146123_n) {
					colour = 16777120;
				}
				func_73732_a(fontrenderer, this.field_146126_j, this.xPosition + this.field_146120_f / 2,		this.yPosition + (this.field_146121_g - 8) / 2, colour);
				GL11.glPopMatrix();
			}

			// The item is always drawn, whether or not a background was drawn. The selection
			// marker is shown when this button's id minus 2000 equals selItem.
			renderItem(this.item, this.xPosition - 7, this.yPosition - 8, this.scaleLarge, this.field_146127_k - 2000 == selItem);
			GL11.glDisable(2896);
		}
	}
}
