/*
 * Pages through CTBDataHandler.bases four at a time. setButtons re-adds the four fixed buttons,
 * made once in func_73866_w_, plus three buttons per base shown. func_146284_a edits the list,
 * sends it and rebuilds the buttons. page is clamped to maxPage on every rebuild, so deleting the
 * only base of the last page moves back one page.
 */
package ctb.gui.gamemode.setup;

import ctb.CTB;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Map set-up (GUI 6): lists the bases four per page. Each has a name button that opens its
 * spawns (GUI 20), a delete button and a button that switches its starting side. Every change is
 * sent to the server at once.
 */
@SideOnly(Side.CLIENT)
public class GuiBases extends GuiScreen
{

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    private int xSize = 176;
    private int ySize = 166;
    private int guiX;
    private int guiY;
    private GuiButton left;
    private GuiButton right;
    private GuiButton doneButton;
    private GuiButton newButton;
    /**
     * Zero-based, and shown one-based at the bottom.
     */
    private int page = 0;

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        guiX = (this.field_146294_l - this.xSize) / 2;
        guiY = (this.field_146295_m - this.ySize) / 2;

        left = new GuiButton(1, this.guiX + 30, this.guiY + 170, this.xSize - 160, 20, "<");
        right = new GuiButton(2, this.guiX + 128, this.guiY + 170, this.xSize - 160, 20, ">");
        doneButton = new GuiButton(3, guiX + 49, guiY + 170, xSize - 100, 20, "Exit");
        newButton = new GuiButton(4, this.guiX + 149, this.guiY - 20, this.xSize - 100, 20, "New");

        setButtons();
    }

    /**
     * Rebuilds the buttons of the page shown: name (1000 + index), delete (2000 + index) and side
     * (3000 + index).
     */
    public void setButtons()
    {
        this.field_146292_n.clear();
        field_146292_n.add(left);
        field_146292_n.add(right);
        field_146292_n.add(doneButton);
        field_146292_n.add(newButton);
        // With 5 bases on page 1, deleting one leaves 4, so maxPage is 0 and page becomes 0.
        if (page > maxPage())
            page = maxPage();
        // Page p shows indices 4p to 4p + 3, cut at the list's end. Page 1 of 6 bases shows 4 and
        // 5.
        for (int i = page * 4; i < CTBDataHandler.bases.size() && i < page * 4 + 4; i++)
        {
            CTBBase base = CTBDataHandler.bases.get(i);
            int row = i - page * 4;
            // Rows are 40 pixels apart, and each row holds the name, delete and side buttons.
            field_146292_n.add(new GuiButton(1000 + i, this.guiX - 18, this.guiY + 12 + 40 * row, this.xSize - 20, 20, base.name));
            field_146292_n.add(new GuiButton(2000 + i, guiX + 178, guiY + 28 + 40 * row, xSize - 160, 20, "x"));
            // originalSide indexes GuiOPClassList.sideName, and the % 3 in the side handler keeps
            // it at 0 to 2.
            field_146292_n.add(new GuiButton(3000 + i, guiX - 18, guiY + 32 + 40 * row, xSize - 120, 16, GuiOPClassList.sideName[base.originalSide]));
        }
    }

    private int maxPage()
    {
        // (size - 1) / 4: 1 to 4 bases give 0 and 5 to 8 give 1. An empty list also gives 0.
        return CTBDataHandler.bases.isEmpty() ? 0 : (CTBDataHandler.bases.size() - 1) / 4;
    }

    protected void func_146284_a(GuiButton guibutton)
    {
        if (guibutton.field_146124_l)
        {
            // Ranges are tested from 3000 down, so a side id such as 3002 is not read as a name.
            if (guibutton.field_146127_k == 1)
            {
                // From the first page, < wraps to the last one.
                page = page <= 0 ? maxPage() : page - 1;
                setButtons();
            } else if (guibutton.field_146127_k == 2)
            {
                // From the last page, > wraps to the first one.
                page = page >= maxPage() ? 0 : page + 1;
                setButtons();
            } else if (guibutton.field_146127_k == 3)
            {
                this.field_146297_k.field_71439_g.func_71053_j();
            } else if (guibutton.field_146127_k == 4)
            {
                // A new base stands where the player stands and starts neutral.
                CTBBase base = new CTBBase(new Position(field_146297_k.field_71439_g.field_70165_t, field_146297_k.field_71439_g.field_70163_u, field_146297_k.field_71439_g.field_70161_v), 0);
                // The name counts from the list's size, so it can repeat. With Base 1 and Base 2,
                // deleting Base 1 and adding one makes another Base 2.
                base.name = "Base " + (CTBDataHandler.bases.size() + 1);
                CTBDataHandler.bases.add(base);
                CTBDataHandler data = new CTBDataHandler(true);
                // Jumps to the last page, where the appended base is shown.
                page = maxPage();
                setButtons();
            } else if (guibutton.field_146127_k >= 3000)
            {
                // Cycles players (neutral), allies, axis.
                CTBBase base = CTBDataHandler.bases.get(guibutton.field_146127_k - 3000);
                // 0 goes to 1, 1 to 2, and 2 back to 0.
                base.originalSide = (base.originalSide + 1) % 3;
                // Both fields are set, so the current side follows the new starting side at once.
                base.side = base.originalSide;
                CTBDataHandler data = new CTBDataHandler(true);
                setButtons();
            } else if (guibutton.field_146127_k >= 2000)
            {
                // Removal shifts the later bases down, and the rebuild below gives them fresh ids.
                CTBDataHandler.bases.remove(guibutton.field_146127_k - 2000);
                CTBDataHandler data = new CTBDataHandler(true);
                setButtons();
            } else if (guibutton.field_146127_k >= 1000)
            {
                // The base index travels as openGui's x argument; y and z are unused and left 0.
                field_146297_k.field_71439_g.openGui(CTB.instance, 20, field_146297_k.field_71441_e, guibutton.field_146127_k - 1000, 0, 0);
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        int guiXCentre = field_146294_l / 2;
        int guiYCentre = field_146295_m / 2;
        field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/bases.png"));
        this.func_73729_b(guiXCentre - 120, guiYCentre - 80, 0, 0, 250, 210);

        for (int i = page * 4; i < CTBDataHandler.bases.size() && i < page * 4 + 4; i++)
        {
            int row = i - page * 4;
            CTBBase base = CTBDataHandler.bases.get(i);
            // Each shown base gets a 254 by 43 row backing, cut from the texture at v 213.
            this.func_73729_b(guiXCentre - 120 + 12, guiYCentre - 80 + 5 + 40 * row, 0, 213, 254, 43);
            // The own spawns come first, then the enemy ones, for example Spawns: 2/1.
            field_146289_q.func_175063_a(TextFormatting.BLUE + "Spawns: " + base.spawns.size() + "/" + base.enSpawns.size(), guiX + 45, guiY + 36 + 40 * row, 0xe0e0e0);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
        // Drawn after the buttons, so it stays on top of them.
        field_146289_q.func_175063_a(TextFormatting.BLUE + "Page " + (page + 1) + "/" + (maxPage() + 1), guiX + 70, guiY + 198, 0xe0e0e0);
    }
}
