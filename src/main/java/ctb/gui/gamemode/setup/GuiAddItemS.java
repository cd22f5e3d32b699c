/*
 * A container screen for editing a TileItemS tile's spawn list. The player puts an item in the
 * container's slot, picks a rate from 1 to 100 and adds it. Adding, removing and changing the type
 * each send a PacketTile with action code 4, 5 or 8, and each also updates the tile's local items
 * list. That list holds one entry per unit of rate, so an item's count is its rate. The screen's
 * own items list keeps the distinct items, shown eight per page. Twenty loadout files under the
 * game directory can be saved, loaded or deleted.
 */
package ctb.gui.gamemode.setup;

import ctb.CTB;
import ctb.gui.container.ContainerAddItem;
import ctb.packet.server.PacketTile;
import ctb.tileentity.TileItemS;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiAddItemS extends GuiContainer {
    private static final ResourceLocation texturepath = new ResourceLocation("ctb:textures/gui/addItem.png");
    private static final ResourceLocation blank = new ResourceLocation("ctb:textures/gui/blank.png");
    /**
	 * Returns true if this GUI should pause the game when it is displayed in single-player
	 */
	public boolean func_73868_f()
    {
        return false;
    }
	private GuiButton more;
	private GuiButton less;
	private GuiButton apply;
	private GuiButton type;
	/**
	 * The current type index, kept in step with tileI.type.
	 */
	private int tpe;
	/**
	 * The spawn rate used by Add Item. The arrow buttons keep it within 1 to 100.
	 */
	private int am = 1;
    private TileItemS tileI;
    /**
     * Disabled and limited to 3 characters, so it only displays am; 100 is the widest value.
     */
    private GuiTextField amount;
	
    public GuiAddItemS(InventoryPlayer inventory, TileItemS tile)
    {
        super(new ContainerAddItem(inventory));
        this.tileI = tile;
        tpe = tileI.type;
    }

    /**
     * Adds the buttons (and other controls) to the screen in question. Called when the GUI is displayed and when the
     * window resizes, the buttonList is cleared beforehand.
     */
    @Override
	public void func_73866_w_()
    {
    	super.func_73866_w_();
    	// Origin of a 240x100 box centred on the screen. The fixed controls are placed relative to
    	// it.
    	int w = (this.field_146294_l - 240) / 2;
    	int h = (this.field_146295_m - 100) / 2;
    	this.amount = new GuiTextField(0, this.field_146289_q, w + 100, h - 4, 35, 20);
        this.amount.func_146195_b(false);
        this.amount.func_146203_f(3);
        this.amount.func_146180_a(Integer.toString(this.am));
        this.amount.func_146184_c(false);
        // Width is xSize minus 160, or minus 80 for the wide buttons. With GuiContainer's default
        // xSize of 176, that gives 16 and 96 pixels.
        this.more = new GuiButton(5001, w + 80, h - 4, this.field_146999_f - (640 / 4), 20, "/\\");
        this.less = new GuiButton(5002, w + 140, h - 4, this.field_146999_f - (640 / 4), 20, "\\/");
        this.apply = new GuiButton(5003, w + 60, h + 20, this.field_146999_f - (320 / 4), 20, "Add Item");
        this.type = new GuiButton(5004, w + 60, h - 20, this.field_146999_f - (320 / 4), 20, "Normal");
        // Any tpe past the named values shows "SS Items".
        this.type.field_146126_j = tpe == 0 ? "Default" : tpe == 1 ? "Food" : tpe == 2 ? "Med" : tpe == 3 ? "Civ Items" : tpe == 4 ? "Civ Guns" : tpe == 5 ? "Police Guns" : tpe == 6 ? "Mil Guns" : tpe == 7 ? "Mil Misc" : tpe == 8 ? "Mil Clothes" : tpe == 9 ? "Attachments" : "SS Items";
    	// Fixed controls use ids 5001–5004, all at or above 5000. This keeps them out of the
    	// handler's last branch, which treats ids below 5000 as row indexes.
    	this.field_146292_n.clear();
        this.field_146292_n.add(this.more);
        this.field_146292_n.add(this.less);
        this.field_146292_n.add(this.apply);
        this.field_146292_n.add(this.type);
    }

    @Override
	public void func_73863_a(int par1, int par2, float par3)
    {
    	// Resets the colour before super draws the background layer and slots; the item list is
    	// then drawn over them.
    	GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        super.func_73863_a(par1, par2, par3);
        this.renderItem();
    }
    
    /**
     * Distinct items in first-seen order. Entries are added during rendering and removed only by a
     * row's x button.
     */
    public ArrayList<Item> items = new ArrayList();
    protected int         paneWidth   = 256;
	protected int         paneHeight  = 202;
    public void renderItem()
    {
        GL11.glDisable(2896);
        GL11.glEnable(32826);
        GL11.glEnable(2903);
        GL11.glEnable(2896);
        GL11.glPushMatrix();
        GL11.glScalef(1.0F, 1.0F, 1.0F);
        // The whole button list is rebuilt every frame. That way the row ids follow the current
        // page and the Save or Load buttons follow which files exist.
        this.field_146292_n.clear();
        this.field_146292_n.add(this.more);
        this.field_146292_n.add(this.less);
        this.field_146292_n.add(this.apply);
        this.field_146292_n.add(this.type);
        // Centres a 256x202 pane; rows and page buttons are placed relative to it.
        int left = (field_146294_l - paneWidth) / 2; // X start pos
        int top = (field_146295_m - paneHeight) / 2; // Y start pos
        // Copies in any item from the tile's list that is not already present, keeping one entry
        // per distinct item.
        for (int idx = 0; idx < tileI.items.size(); idx++) {
            if (!items.contains(tileI.items.get(idx))) {
                items.add(tileI.items.get(idx));
            }
        }
        int slot = 0;
        // Page 1 shows indexes 0 up to min(8, size). Page p > 1 shows (p-1)*8 up to min((p-1)*8+8,
        // size). For example, 19 items on page 3 gives indexes 16–18. The loop also stops at the
        // tile list's size.
        for (int index = this.page > 1 ? (this.page - 1) * 8 : 0; index < (this.page > 1 ? items.size() > (this.page - 1) * 8 + 8 ? (this.page - 1) * 8 + 8 : items.size() : items.size() > 8 ? 8 : items.size()) && index < tileI.items.size(); index++) {
        	// The button id is the item's index in items, which the handler uses to remove that
        	// row. Rows are spaced 15 pixels apart.
        	this.field_146292_n.add(new GuiButton(index, left - 17, top + 30 + slot * 15, this.field_146999_f - (640 / 4), 15, "x"));
        	Item item = items.get(index);
        	if (item != null) {
	        	// The number of copies in the tile's list, which is the item's spawn rate.
	        	int amount = this.getAmountOf(tileI.items, items.get(index));
	        	this.field_146296_j.func_180450_b(new ItemStack(item), left - 60, top + 30 + slot * 15);
	        	this.field_146289_q.func_175063_a(amount + "", left - 35, top + 35 + slot * 15, 14737632);
        	}
            slot++;
        }
    	// 5006 steps back a page and 5005 steps forward.
    	this.field_146292_n.add(new GuiButton(5006, left - 52, top + 153, this.field_146999_f - (640 / 4), 20, "<"));
        this.field_146292_n.add(new GuiButton(5005, left - 23, top + 153, this.field_146999_f - (640 / 4), 20, ">"));
        // Checks slots 1 to 20 on disk every frame. A file that exists gets Load (6000+x) and
        // delete (7000+x) buttons; a missing one gets only Save. Slots 1–10 go in a left column
        // and 11–20 in a right column, both at top - 53 + n*25, so slots 1 and 11 sit at top - 28.
        for (int x = 1; x < 21; x++) {
            File file = new File(CTB.mcDir, "Call to Battle/itemspawnloadouts/itemSpawnLoadouts" + x + ".txt");
            if (file.exists()) {
                if (x > 10) {
                    this.field_146292_n.add(new GuiButton(6000 + x, left + 270, top - 53 + (x - 10) * 25, this.field_146999_f - (320 / 4), 20, "Load " + x));
                    this.field_146292_n.add(new GuiButton(7000 + x, left + 250, top - 53 + (x - 10) * 25, this.field_146999_f - (640 / 4), 20, "X"));
                } else {
                    this.field_146292_n.add(new GuiButton(6000 + x, left - 190, top - 53 + x * 25, this.field_146999_f - (320 / 4), 20, "Load " + x));
                    this.field_146292_n.add(new GuiButton(7000 + x, left - 90, top - 53 + x * 25, this.field_146999_f - (640 / 4), 20, "X"));
                }
            } else {
                if (x > 10) {
                    this.field_146292_n.add(new GuiButton(6000 + x, left + 270, top - 53 + (x - 10) * 25, this.field_146999_f - (320 / 4), 20, "Save " + x));
                } else {
                    this.field_146292_n.add(new GuiButton(6000 + x, left - 190, top - 53 + x * 25, this.field_146999_f - (320 / 4), 20, "Save " + x));
                }
            }
        }
        GL11.glPopMatrix();
        RenderHelper.func_74518_a();
        GL11.glDisable(32826);
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
        GL11.glDisable(3553);
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
    }
    
    /**
     * Counts list entries that are the same object (==) as item. An empty list gives 0.
     */
    public int getAmountOf(List list, Item item) {
        int count = 0;
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) == item) count++;
        }
        return count;
    }
    
    /**
     * A 1-based page number.
     */
    private int page = 1;
    
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // The buttons change am but not the field, so each tick copies am back into the displayed
        // text.
        this.amount.func_146180_a(Integer.toString(this.am));
    }
    
    @Override
	protected void func_146284_a(GuiButton guibutton) {
        if (!guibutton.field_146124_l) return;
        if (guibutton.field_146127_k == 5004) {
            // Cycles 0 to 11 and then wraps, so 11 becomes 0. The label list below names one more
            // value than the one in init.
            this.tpe = this.tpe < 11 ? (this.tpe + 1) : 0;
            this.tileI.type = tpe;
            this.type.field_146126_j = tpe == 0 ? "Default" : tpe == 1 ? "Food" : tpe == 2 ? "Med" : tpe == 3 ? "Civ Items" : tpe == 4 ? "Civ Guns" : tpe == 5 ? "Police Guns" : tpe == 6 ? "Mil Guns" : tpe == 7 ? "Mil Misc" : tpe == 8 ? "Mil Clothes" : tpe == 9 ? "Mil Food" : tpe == 10 ? "Attachments" : "SS Items";
            // Action 8 sends the new type in all three value slots.
            CTB.ctbChannel.sendToServer(new PacketTile(this.field_146297_k.field_71439_g, 8, tileI, tpe, tpe, tpe));
        } else if (guibutton.field_146127_k == 5003) {
            if (this.tileI != null) {
                // Slot 0 of the container holds the item to add.
                ItemStack stack = field_147002_h.func_75139_a(0).func_75211_c();
                if (!stack.func_190926_b()) {
                    // Action 4 sends the item with the rate twice. The loop then adds am copies to
                    // the local list, so a rate of 3 shows as 3.
                    CTB.ctbChannel.sendToServer(new PacketTile(this.field_146297_k.field_71439_g, 4, tileI, stack.func_77973_b(), am, am));
                    for (int i = 0; i < am; i++) this.tileI.items.add(stack.func_77973_b());
                    this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.DARK_GREEN + "Sucessfully added " + stack.func_82833_r() + " to the spawn list, with a spawn rate of " + am + "!"));
                } else {
                    this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.RED + "No item found!"));
                }
            } else {
                this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.RED + "Failed to add item to spawn list, no tile exists!"));
            }
        } else if (guibutton.field_146127_k == 5001) {
            if (this.am < 100) this.am++;
        } else if (guibutton.field_146127_k == 5002) {
            if (this.am > 1) this.am--;
        } else if (guibutton.field_146127_k == 5006) {
            if (this.page > 1) this.page--;
        } else if (guibutton.field_146127_k == 5005) {
            // Steps forward while page <= size/8. With 9 items, page 1 can advance to 2, but page
            // 2 cannot, because 2 > 1.
            if (this.page <= items.size() / 8) this.page++;
        } else if (guibutton.field_146127_k > 7000) {
            File file = new File(CTB.mcDir, "Call to Battle/itemspawnloadouts/itemSpawnLoadouts" + (guibutton.field_146127_k - 7000) + ".txt");
            if (file.exists()) {
                file.delete();
            }
        } else if (guibutton.field_146127_k > 6000) {
            // The same button saves when the slot is empty and loads once the file exists.
            File file = new File(CTB.mcDir, "Call to Battle/itemspawnloadouts/itemSpawnLoadouts" + (guibutton.field_146127_k - 6000) + ".txt");
            if (file.exists()) {
                this.readFile(file);
            } else {
                this.writeFile(file);
            }
        } else if (!(guibutton.field_146127_k >= 5000)) {
            if (guibutton.field_146127_k <= items.size()) {
                Item item = items.get(guibutton.field_146127_k);
                // The id is an int, so this removes by position. Action 5 then tells the server,
                // and the loop clears every copy from the tile's list by object.
                items.remove(guibutton.field_146127_k);
                CTB.ctbChannel.sendToServer(new PacketTile(this.field_146297_k.field_71439_g, 5, tileI, item, am, am));
                while (tileI.items.contains(item)) tileI.items.remove(item);
            }
        }
    }
    
    /**
     * Writes the spawn list as the shop screen writes its loadouts: "<item key>,<spawn rate>;" for each item.
     */
    private void writeFile(File file) {
        try {
            // Creates the loadout folder on first save.
            file.getParentFile().mkdirs();
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            // Writes one entry per distinct item in first-seen order with its count. Tile items
            // [a, a, b] produce "keyA,2;keyB,1;".
            for (Item item : new LinkedHashSet<Item>(this.tileI.items)) {
                writer.write(Item.field_150901_e.func_177774_c(item) + "," + this.getAmountOf(this.tileI.items, item) + ";");
            }
            // Closing flushes the buffer. If an exception is thrown before this point, it is
            // printed and the file may be left partial or empty.
            writer.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds each item of a saved loadout to the spawn list at its rate, as the add button does.
     */
    private void readFile(File file) {
        try {
            // An empty file splits into one empty string, which is skipped. Loaded entries are
            // added on top of the current list rather than replacing it.
            for (String entry : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split(";")) {
                if (entry.isEmpty()) continue;
                String[] parts = entry.split(",");
                // Looks up the item by its registry name, as written by writeFile.
                Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(parts[0]));
                // A malformed entry throws here. Entries before it have already been sent and
                // added; the ones after it are skipped.
                int rate = Integer.parseInt(parts[1]);
                CTB.ctbChannel.sendToServer(new PacketTile(this.field_146297_k.field_71439_g, 4, tileI, item, rate, rate));
                for (int i = 0; i < rate; i++) this.tileI.items.add(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draw the background layer for the GuiContainer (everything behind the items)
     */
    @Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        int guiXCentre = field_146294_l / 2;
        int guiYCentre = field_146295_m / 2;
        this.field_146297_k.field_71446_o.func_110577_a(blank);
        // Two 250x150 textures overlap: the blank one from centre-200 and the screen texture from
        // centre-120.
        this.func_73729_b(guiXCentre - 200, guiYCentre - 74, 0, 0, 250, 150);
        this.field_146297_k.field_71446_o.func_110577_a(texturepath);
        this.func_73729_b(guiXCentre - 120, guiYCentre - 74, 0, 0, 250, 150);
        // The amount field is drawn with the background layer, beneath the slots.
        this.amount.func_146194_f();
    }
}
