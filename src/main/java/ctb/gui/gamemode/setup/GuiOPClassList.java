/*
 * Lists every CTBClass in CTBDataHandler.classes, four per page, giving each one a name button, a
 * delete button and an Edit Cost button. setButtons rebuilds all buttons from the shared list and
 * stores the last page index in maxPages. On every frame the draw method shows and places only the
 * current page's buttons and hides the rest. actionPerformed turns pages with wrap-around, adds or
 * removes classes and then rebuilds the buttons, opens the cost editor locally, or sends a packet
 * to the server for the class screen.
 */
package ctb.gui.gamemode.setup;

import ctb.CTB;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBClass;
import ctb.handlers.gamemodes.Position;
import ctb.packet.server.PacketOpenGui;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiOPClassList extends GuiScreen
{

    /**
     * Returning false keeps the game running while the list is open.
     */
    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    private int xSize = 176;
    private int ySize = 166;
    private int guiX;
    private int guiY;
    private int type = 0;
    private GuiButton left;
    private GuiButton right;
    private GuiButton doneButton;
    private GuiButton newButton;
    /**
     * Zero-based index of the page shown; the arrow buttons keep it between 0 and maxPages.
     */
    private int page = 0;
    /**
     * Index of the last page, not the page count: 0 for up to four classes.
     */
    private int maxPages = 0;

    protected int guiLeft;
    protected int guiTop;

    private ArrayList<GuiButton> nameButtons = new ArrayList();
    private ArrayList<GuiButton> costButtons = new ArrayList();
    private ArrayList<GuiButton> delButtons = new ArrayList();

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        guiLeft = (field_146294_l - xSize) / 2;
        guiTop = (field_146295_m - ySize) / 2;

        guiX = (this.field_146294_l - this.xSize) / 2;
        guiY = (this.field_146295_m - this.ySize) / 2;
        int buttonWidth = (this.xSize / 2) - 10;

        // The arrows are 16 pixels wide (176 - 160) and sit below the panel on either side of the
        // 76-pixel Exit button.
        left = new GuiButton(1, this.guiX + 30, this.guiY + 170, this.xSize - 160, 20, "<");
        right = new GuiButton(2, this.guiX + 128, this.guiY + 170, this.xSize - 160, 20, ">");
        doneButton = new GuiButton(3, guiX + 49, guiY + 170, xSize - 100, 20, "Exit");
        newButton = new GuiButton(4, this.guiX + 149, this.guiY - 20, this.xSize - 100, 20, "New");

        setButtons();
    }

    public static String[] sideName =
    {
        "Players", "Allies", "Axis"
    };
    /**
     * Clears and recreates every button, so it must run after any change to
     * CTBDataHandler.classes; otherwise the button ids would point at shifted or removed indices.
     */
    public void setButtons()
    {
        nameButtons.clear();
        costButtons.clear();
        delButtons.clear();
        // The fixed buttons are added again first because the screen's button list was just
        // cleared.
        this.field_146292_n.clear();
        int i = 0;

        maxPages = 0;

        // cP wraps from 5 back to 1 and raises maxPages at the 5th, 9th and 13th class, so
        // maxPages = (n - 1) / 4: 4 classes give 0, 5 give 1, 9 give 2.
        int cP = 0;

        field_146292_n.add(left);
        field_146292_n.add(right);
        field_146292_n.add(doneButton);
        field_146292_n.add(newButton);
        // per class: name button (1000+), delete button (2000+), cost button (3000+)
        for (CTBClass clas : CTBDataHandler.classes)
        {

            // The y here uses 40 * i; the draw method overwrites it for visible buttons with their
            // row on the current page.
            GuiButton nameButton = new GuiButton(1000 + i, this.guiX - 18, this.guiY + 12 + 40 * i, this.xSize - 20, 20, clas.cname);
            nameButtons.add(nameButton);
            this.field_146292_n.add(nameButton);
            GuiButton delete = new GuiButton(2000 + i, guiX + 178, guiY + 28 + 40 * i, xSize - 160, 20, "x");
            field_146292_n.add(delete);
            this.delButtons.add(delete);
            GuiButton cost = new GuiButton(3000 + i, guiX - 18, guiY + 32 + 40 * i, xSize - 120, 16, "Edit Cost");
            field_146292_n.add(cost);
            this.costButtons.add(cost);

            cP++;
            if (cP == 5)
            {
                cP = 1;
                maxPages++;
            }
            i++;
        }
    }

    /**
     * Ranges are checked from 3000 down so each >= test only catches its own id band, and the
     * class index is recovered by subtracting that band's base.
     */
    protected void func_146284_a(GuiButton guibutton)
    {

        Position p = new Position(field_146297_k.field_71439_g.field_70165_t, field_146297_k.field_71439_g.field_70163_u, field_146297_k.field_71439_g.field_70161_v);
        if (guibutton.field_146124_l)
        {
            if (guibutton.field_146127_k == 0)
            {
                FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
            } else if (guibutton.field_146127_k == 1)
            {
                // Paging wraps: left on page 0 goes to the last page, and right on the last page
                // returns to 0.
                if (page <= 0)
                {
                    page = maxPages;
                } else
                {
                    page--;
                }
            } else if (guibutton.field_146127_k == 2)
            {
                if (page >= maxPages)
                {
                    page = 0;
                } else
                {
                    page++;
                }
            } else if (guibutton.field_146127_k == 3)
            {
                FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
            } else if (guibutton.field_146127_k == 4)
            {
                // The new default class is appended, so after the rebuild it appears on the last
                // page.
                CTBClass clas = new CTBClass();
                CTBDataHandler.classes.add(clas);
                CTBDataHandler data = new CTBDataHandler(true);
                setButtons();
            } else if (guibutton.field_146127_k >= 3000)
            {
                int id = guibutton.field_146127_k - 3000;
                CTBDataHandler data = new CTBDataHandler(true);
                FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
                // The class index is passed in the x argument of openGui for GUI 14.
                field_146297_k.field_71439_g.openGui(CTB.instance, 14, field_146297_k.field_71441_e, id, 0, 0);

            } else if (guibutton.field_146127_k >= 2000)
            {
                int id = guibutton.field_146127_k - 2000;
                // Removing a class shifts the later classes down one index; setButtons then
                // renumbers the buttons to match.
                CTBDataHandler.classes.remove(id);
                CTBDataHandler data = new CTBDataHandler(true);
                setButtons();
            } else if (guibutton.field_146127_k >= 1000)
            {
                int id = guibutton.field_146127_k - 1000;
                CTBDataHandler data = new CTBDataHandler(true);
                FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
                // Sends PacketOpenGui to the server with 8 and the class index instead of opening
                // a screen locally.
                CTB.ctbChannel.sendToServer(new PacketOpenGui(field_146297_k.field_71439_g, 8, id, 0.0, 0.0));
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // paneWidth and paneHeight are declared below, but as instance fields they are set before
        // any method runs.
        int paneX = (field_146294_l - paneWidth) / 2;
        int paneY = (field_146295_m - paneHeight) / 2;

        GL11.glPushMatrix();
        GL11.glScalef(1.0F, 1.0F, 1.0F);
        int xSizeOfTexture = 176;
        int ySizeOfTexture = 130;
        int guiXCentre = field_146294_l / 2;
        int guiYCentre = field_146295_m / 2;

        field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/bases.png"));
        // Draws the 250x210 background from the top-left of bases.png, centred on the screen.
        this.func_73729_b(guiXCentre - 120, guiYCentre - 80, 0, 0, 250, 210);

        int pos = 0;
        int shown = 0;

        // Class i belongs to page i / 4 and row i % 4; for example, class 6 is on page 1, row 2,
        // drawn 80 pixels below row 0.
        for (int i = 0; i < CTBDataHandler.classes.size(); i++)
        {
            if (i / 4 == page && shown < 4)
            {
                // Each row strip comes from v = 213 of the same texture, one per 40-pixel row.
                this.func_73729_b(guiXCentre - 120 + 12, guiYCentre - 80 + 5 + 40 * pos, 0, 213, 254, 43);

                int side = CTBDataHandler.classes.get(i).side;
                // Side 2 is shown as Axis in dark red; any other value shows as Allies in blue.
                field_146289_q.func_175063_a((side == 2 ? TextFormatting.DARK_RED : TextFormatting.BLUE) + "Side: " + (side == 2 ? "Axis" : "Allies"),
                        paneX + 178, paneY + 34 + 40 * pos, 0xe0e0e0);
                // Drawing text binds the font texture, so the panel texture is bound again and the
                // colour reset before the next row strip.
                field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/bases.png"));

                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                shown++;

                // Skips classes added since the last setButtons, which have no buttons yet.
                if (i < nameButtons.size())
                {
                    nameButtons.get(i).field_146124_l = true;
                    nameButtons.get(i).field_146125_m = true;

                    delButtons.get(i).field_146124_l = true;
                    delButtons.get(i).field_146125_m = true;

                    // Visible buttons move to their row on this page; their x stays where
                    // setButtons put it.
                    nameButtons.get(i).field_146129_i = guiY + 12 + 40 * pos;
                    delButtons.get(i).field_146129_i = guiY + 28 + 40 * pos;

                    costButtons.get(i).field_146124_l = true;
                    costButtons.get(i).field_146125_m = true;
                    costButtons.get(i).field_146129_i = guiY + 32 + 40 * pos;
                }
            }else if (i < nameButtons.size())
                {
                    // Buttons off this page are disabled and hidden so they neither draw nor
                    // respond to clicks.
                    nameButtons.get(i).field_146124_l = false;
                    nameButtons.get(i).field_146125_m = false;
                    delButtons.get(i).field_146124_l = false;
                    delButtons.get(i).field_146125_m = false;
                    costButtons.get(i).field_146124_l = false;
                    costButtons.get(i).field_146125_m = false;
                    }

            // pos advances for every class, on the page or not, so it always equals i % 4.
            pos++;
            if (pos == 4)
            {
                pos = 0;
            }

        }

        GL11.glPopMatrix();
        // super draws the buttons after the background so they appear on top of it.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // The page is shown one-based: page 0 with maxPages 1 reads Page 1/2.
        field_146289_q.func_175063_a( TextFormatting.BLUE + "Page " + (page + 1) + "/" + (maxPages + 1), paneX + 98, paneY + 208, 0xe0e0e0);

	}

    protected int paneWidth = 256;
    protected int paneHeight = 202;
}
