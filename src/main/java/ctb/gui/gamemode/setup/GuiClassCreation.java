/*
 * Edits one class made by an operator, on the client. The screen looks the class up in
 * CTBDataHandler.classes by its index whenever it needs it. It writes the name field and the two
 * toggles straight into that shared object, and rebuilds its widgets after each toggle. Costs and
 * Save close the container before the next GUI opens, and Costs passes the class index on. With an
 * index past the end of the list, only the empty name field is shown and every button press is
 * ignored.
 */
package ctb.gui.gamemode.setup;

import ctb.CTB;
import ctb.gui.container.ContainerCreateClass;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBClass;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * Class editor (GUI 8) for class x of CTBDataHandler.classes, over the same ContainerCreateClass
 * the server opens (y is its screen, z its selected weapon). It edits the name, the side and the
 * paratrooper flag; Save sends every class to the server and goes back to the class list (GUI 11),
 * Costs opens the price editor (GUI 14).
 */
@SideOnly(Side.CLIENT)
public class GuiClassCreation extends GuiContainer
{
    private static final ResourceLocation texturepath = new ResourceLocation("ctb:textures/gui/addItem.png");

    /**
     * Returning false means this screen never pauses a single-player game.
     */
    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    private int clasID;
    private GuiTextField name;

    public GuiClassCreation(InventoryPlayer inventory, int x, int y, int z)
    {
        // An index past the end gives the container a null class instead of throwing; clas()
        // repeats the same bound check.
        super(new ContainerCreateClass(inventory, x < CTBDataHandler.classes.size() ? CTBDataHandler.classes.get(x) : null, y, z));
        this.clasID = x;
        // Repeat events let a held key type repeatedly into the name field; func_146281_b turns
        // them off again when the screen closes.
        Keyboard.enableRepeatEvents(true);
    }

    /**
     * Looked up afresh on each call rather than kept, so it is null whenever clasID is out of
     * range at that moment.
     */
    private CTBClass clas()
    {
        return clasID < CTBDataHandler.classes.size() ? CTBDataHandler.classes.get(clasID) : null;
    }

    @Override
    public void func_146281_b()
    {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        // Centres a 240 by 100 area: on a 480 by 300 screen w is 120 and h is 100, so the name
        // field starts at (180, 80).
        int w = (this.field_146294_l - 240) / 2;
        int h = (this.field_146295_m - 100) / 2;
        CTBClass clas = clas();
        this.name = new GuiTextField(0, this.field_146289_q, w + 60, h - 20, 120, 20);
        // Typing stops at 32 characters.
        this.name.func_146203_f(32);
        // Refilled from the class on every init, including the re-init after a toggle; the typed
        // text survives because func_146284_a has already copied the field into cname.
        this.name.func_146180_a(clas == null ? "" : clas.cname);
        // Cleared before adding, so the re-init after a toggle does not stack a second set of
        // buttons over the first.
        this.field_146292_n.clear();
        if (clas == null)
            return;
        // The label indexes GuiOPClassList.sideName with side, so side has to stay inside that
        // array; the toggle below keeps it in 0 to 2.
        this.field_146292_n.add(new GuiButton(1, w + 60, h + 4, 120, 20, "Side: " + GuiOPClassList.sideName[clas.side]));
        this.field_146292_n.add(new GuiButton(2, w + 60, h + 28, 120, 20, "Paratrooper: " + (clas.paratrooper ? "Yes" : "No")));
        this.field_146292_n.add(new GuiButton(3, w + 60, h + 52, 58, 20, "Costs"));
        this.field_146292_n.add(new GuiButton(4, w + 122, h + 52, 58, 20, "Save"));
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException
    {
        // While the name field has focus every key goes to it and super is skipped, so Escape does
        // not close the screen until focus leaves the field.
        if (this.name.func_146206_l())
            this.name.func_146201_a(typedChar, keyCode);
        else
            super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
    {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // A click on the field gives it focus and a click elsewhere takes focus away, which
        // decides where keys go above.
        this.name.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        CTBClass clas = clas();
        // field_146124_l is the button's enabled flag; a disabled button or a missing class does
        // nothing.
        if (clas == null || !button.field_146124_l)
            return;
        // The typed name is stored on every press, so Costs and Save keep a rename, and a toggle
        // keeps it when the widgets are rebuilt.
        clas.cname = this.name.func_146179_b();
        // Side cycles 0, 1, 2, 0: from 2, (2 + 1) % 3 gives 0.
        if (button.field_146127_k == 1)
            clas.side = (clas.side + 1) % 3;
        else if (button.field_146127_k == 2)
            clas.paratrooper = !clas.paratrooper;
        // Constructed for every accepted press, the toggles included, after the class has changed
        // and before the branch on the button id.
        CTBDataHandler data = new CTBDataHandler(true);
        // Ids 1 and 2 stay on this screen and only redraw their labels; 3 and 4 leave it.
        if (button.field_146127_k < 3)
        {
            func_73866_w_();
            return;
        }
        // The container is closed on both sides before the next screen opens.
        this.field_146297_k.field_71439_g.func_71053_j();
        // Costs passes clasID as the x argument, so the price editor opens on the same class; Save
        // opens the list with zeros.
        if (button.field_146127_k == 3)
            this.field_146297_k.field_71439_g.openGui(CTB.instance, 14, this.field_146297_k.field_71441_e, clasID, 0, 0);
        else
            this.field_146297_k.field_71439_g.openGui(CTB.instance, 11, this.field_146297_k.field_71441_e, 0, 0, 0);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.field_71446_o.func_110577_a(texturepath);
        // The 250 by 150 texture is placed from the screen centre, not from w and h.
        this.func_73729_b(this.field_146294_l / 2 - 120, this.field_146295_m / 2 - 74, 0, 0, 250, 150);
        // Drawn after the texture so the field lies on top of it.
        this.name.func_146194_f();
    }
}
