/*
 * Edits the base at baseIndex in CTBDataHandler.bases in place. setButtons gives each point a
 * delete button whose id encodes its list and index. func_146284_a decodes the id, changes the
 * list, sends it and rebuilds the buttons. func_73863_a redraws the points every frame from the
 * same lists. Because the base is fetched by index each time, the screen shows whatever base sits
 * at that index after a sync.
 */
package ctb.gui.gamemode.setup;

import ctb.CTB;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Map set-up (GUI 20): the spawn points of one base. The left column holds the spawns of the
 * base's owner (of the allies for a neutral base), the right one those used once it is taken (of
 * the axis for a neutral base). Points are added where the player stands; every change is sent to
 * the server at once.
 */
@SideOnly(Side.CLIENT)
public class GuiBaseSpawns extends GuiScreen
{

    @Override
    public boolean func_73868_f()
    {
        // false: the screen doesn't pause the game.
        return false;
    }

    private int xSize = 176;
    private int ySize = 166;
    private int guiX;
    private int guiY;
    /**
     * Index into CTBDataHandler.bases. If the list shrinks below it, base() throws.
     */
    private int baseIndex;

    public GuiBaseSpawns(int baseIndex)
    {
        this.baseIndex = baseIndex;
    }

    /**
     * Looked up on each use, since a sync from the server replaces the base objects.
     */
    private CTBBase base()
    {
        return CTBDataHandler.bases.get(baseIndex);
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        // Top-left of a 176 by 166 panel centred on the screen; the buttons and text are placed
        // from it.
        guiX = (this.field_146294_l - this.xSize) / 2;
        guiY = (this.field_146295_m - this.ySize) / 2;
        setButtons();
    }

    /**
     * Add buttons 1 and 2, back 3, and a delete button per point: 1000 + index for the left list,
     * 2000 + index for the right one.
     */
    public void setButtons()
    {
        CTBBase base = base();
        // Cleared first, or a rebuild would stack a second set of buttons on the old ones.
        this.field_146292_n.clear();
        field_146292_n.add(new GuiButton(1, guiX - 40, guiY - 20, 120, 20, "Add Spawn"));
        field_146292_n.add(new GuiButton(2, guiX + 96, guiY - 20, 120, 20, "Add Enemy Spawn"));
        field_146292_n.add(new GuiButton(3, guiX + 49, guiY + 170, xSize - 100, 20, "Back"));
        for (int i = 0; i < base.spawns.size(); i++)
            field_146292_n.add(new GuiButton(1000 + i, guiX + 60, guiY + 5 + 14 * i, 12, 12, "x"));
        for (int i = 0; i < base.enSpawns.size(); i++)
            field_146292_n.add(new GuiButton(2000 + i, guiX + 196, guiY + 5 + 14 * i, 12, 12, "x"));
    }

    protected void func_146284_a(GuiButton guibutton)
    {
        if (guibutton.field_146124_l)
        {
            CTBBase base = base();
            // Built before the id is checked, so it exists even for Back and the deletes, though
            // only the add buttons use it.
            Position p = new Position(field_146297_k.field_71439_g.field_70165_t, field_146297_k.field_71439_g.field_70163_u, field_146297_k.field_71439_g.field_70161_v);
            if (guibutton.field_146127_k == 3)
            {
                // Back opens the base list (GUI 6) and returns before anything is sent.
                field_146297_k.field_71439_g.openGui(CTB.instance, 6, field_146297_k.field_71441_e, 0, 0, 0);
                return;
            }
            // The 2000 test must come before the 1000 test, since every enemy id also passes >=
            // 1000.
            if (guibutton.field_146127_k == 1)
                base.spawns.add(p);
            else if (guibutton.field_146127_k == 2)
                base.enSpawns.add(p);
            else if (guibutton.field_146127_k >= 2000)
                base.enSpawns.remove(guibutton.field_146127_k - 2000);
            else if (guibutton.field_146127_k >= 1000)
                base.spawns.remove(guibutton.field_146127_k - 1000);
            // Runs after the edit, so what it sends already holds the change.
            CTBDataHandler data = new CTBDataHandler(true);
            // Rebuilt after every change: a removal shifts the later points down by one, and the
            // old ids would point at the wrong or a missing index.
            setButtons();
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        CTBBase base = base();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/bases.png"));
        // The 250 by 210 background is wider than xSize and is placed from the screen centre, not
        // from guiX.
        this.func_73729_b(field_146294_l / 2 - 120, field_146295_m / 2 - 80, 0, 0, 250, 210);
        field_146289_q.func_175063_a(TextFormatting.BLUE + base.name, guiX + 60, guiY - 32, 0xe0e0e0);
        for (int i = 0; i < base.spawns.size(); i++)
            field_146289_q.func_175063_a(text(base.spawns.get(i)), guiX - 40, guiY + 7 + 14 * i, 0xe0e0e0);
        for (int i = 0; i < base.enSpawns.size(); i++)
            field_146289_q.func_175063_a(text(base.enSpawns.get(i)), guiX + 96, guiY + 7 + 14 * i, 0xe0e0e0);
        // The buttons are drawn last, over the texture and the text.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private static String text(Position p)
    {
        // Floor, not truncation, so x = -0.5 shows as -1, the block the player stood in.
        return (int)Math.floor(p.x) + ", " + (int)Math.floor(p.y) + ", " + (int)Math.floor(p.z);
    }
}
