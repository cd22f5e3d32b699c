/*
 * Edits the purchase prices of one CTBClass. Text fields hold prices for primaries, secondaries,
 * melee and grenades, plus ammo and attachment prices for whichever single primary or secondary is
 * selected. Each key press goes to the focused field, and then save() parses every field, writes
 * the numbers into the class's price arrays and puts the class back at its index in
 * CTBDataHandler.classes. Button clicks switch the selected weapon and view, and button id 0 saves
 * and reopens GUI 11. The tick update resets non-numeric text to 0.0.
 */
package ctb.gui.gamemode.setup;

import ctb.CTB;
import ctb.buttons.GuiInvisButton;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBClass;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public class GuiEditCost extends GuiScreen
{

    /**
     * Returning false keeps the game running while this screen is open.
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
    private int view = 0;
    private int pl = -1;
    /**
     * Index of the primary whose ammo and attachment prices are being edited, or -1 for none;
     * actionPerformed never leaves both selPrim and selSeco set.
     */
    private int selPrim = -1;
    private int selSeco = -1;
    /**
     * Field i edits clas.primPrice[i], so the list order must match the class's primary order;
     * secondaries maps to secoPrice the same way.
     */
    private ArrayList<GuiTextField> primaries = new ArrayList();
    private ArrayList<GuiTextField> secondaries = new ArrayList();
    /**
     * Field x edits column x of row selPrim in primAmmoPrice; the list is only read while a
     * primary is selected.
     */
    private ArrayList<GuiTextField> primaryAmmo = new ArrayList();
    private ArrayList<GuiTextField> primaryAtta = new ArrayList();
    private ArrayList<GuiTextField> secondaryAmmo = new ArrayList();
    private ArrayList<GuiTextField> secondaryAtta = new ArrayList();

    private ArrayList<GuiInvisButton> primEdit = new ArrayList();
    private ArrayList<GuiInvisButton> secoEdit = new ArrayList();
    /**
     * Only these fields get key input, clicks and tick-time checking, while save() reads the
     * separate price lists, so a field must be in both lists to be typed into and stored.
     */
    private ArrayList<GuiTextField> fields = new ArrayList();
    private ArrayList<GuiTextField> melee = new ArrayList();
    private ArrayList<GuiTextField> grenades = new ArrayList();
    private GuiButton save;
    private GuiButton back;

    CTBClass clas;
    int clasID;

    public GuiEditCost(CTBClass cls)
    {
        super();
        this.clas = cls;
        // indexOf gives -1 when cls is not in the shared list, and save() then skips writing it
        // back.
        this.clasID = CTBDataHandler.classes.indexOf(cls);
        // Key repeat lets a held key type repeatedly into a field; it is switched off again when
        // the screen closes.
        Keyboard.enableRepeatEvents(true);
    }

    @Override
    public void func_146281_b()
    {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73866_w_()
    {
        // Centres the panel: on a 427-pixel-wide screen guiX = (427 - 176) / 2 = 125, rounded down
        // by integer division.
        guiX = (this.field_146294_l - this.xSize) / 2;
        guiY = (this.field_146295_m - this.ySize) / 2;
        setButtons();
    }

    protected void setButtons()
    {
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode)
    {
        // Only the focused field receives the typed character.
        for (int i = 0; i < fields.size(); i++)
        {
            if (fields.get(i).func_146206_l())
            {
                fields.get(i).func_146201_a(typedChar, keyCode);
            }
        }
        // Enter / numpad enter removes focus from the active field
        if (keyCode == 28 || keyCode == 156)
        {
            for (int i = 0; i < fields.size(); i++)
            {
                if (fields.get(i).func_146206_l())
                {
                    fields.get(i).func_146195_b(false);
                }
            }
        }

        // Key code 1 is Escape, which closes the screen; the save below still runs afterwards.
        if (keyCode == 1)
        {
            this.field_146297_k.field_71439_g.func_71053_j();
        }
        // Saving on every key press writes typed prices into the class at once, so edits already
        // typed are kept when the selected weapon changes.
        save();
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
    {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        for (int i = 0; i < fields.size(); i++)
        {
            fields.get(i).func_146192_a(mouseX, mouseY, mouseButton);
        }
    }

    /**
     * Text that does not parse as a float is skipped and the previous price stays; a field holding
     * "" or "12a" changes nothing, while "12.5" stores 12.5f.
     */
    protected void save()
    {
        for (int i = 0; i < primaries.size(); i++)
        {
            if (isFloat(primaries.get(i).func_146179_b()))
            {
                clas.primPrice[i] = Float.parseFloat(primaries.get(i).func_146179_b());
            }
        }
        // Ammo and attachment prices are written only into the row of the selected primary.
        if (selPrim != -1)
        {
            for (int x = 0; x < primaryAmmo.size(); x++)
            {
                if (isFloat(primaryAmmo.get(x).func_146179_b()))
                {
                    clas.primAmmoPrice[selPrim][x] = Float.parseFloat(primaryAmmo.get(x).func_146179_b());
                }
            }
            for (int x = 0; x < primaryAtta.size(); x++)
            {
                if (isFloat(primaryAtta.get(x).func_146179_b()))
                {
                    clas.primAttaPrice[selPrim][x] = Float.parseFloat(primaryAtta.get(x).func_146179_b());
                }
            }
        }
        if (selSeco != -1)
        {

            for (int x = 0; x < secondaryAmmo.size(); x++)
            {
                if (isFloat(secondaryAmmo.get(x).func_146179_b()))
                {
                    clas.secoAmmoPrice[selSeco][x] = Float.parseFloat(secondaryAmmo.get(x).func_146179_b());
                }
            }
            for (int x = 0; x < secondaryAtta.size(); x++)
            {
                if (isFloat(secondaryAtta.get(x).func_146179_b()))
                {
                    clas.secoAttaPrice[selSeco][x] = Float.parseFloat(secondaryAtta.get(x).func_146179_b());
                }
            }
        }
        for (int i = 0; i < secondaries.size(); i++)
        {
            if (isFloat(secondaries.get(i).func_146179_b()))
            {
                clas.secoPrice[i] = Float.parseFloat(secondaries.get(i).func_146179_b());
            }
        }
        for (int i = 0; i < melee.size(); i++)
        {
            if (isFloat(melee.get(i).func_146179_b()))
            {
                clas.meleePrice[i] = Float.parseFloat(melee.get(i).func_146179_b());
            }
        }
        for (int i = 0; i < grenades.size(); i++)
        {
            if (isFloat(grenades.get(i).func_146179_b()))
            {
                clas.grenadesPrice[i] = Float.parseFloat(grenades.get(i).func_146179_b());
            }
        }
        // Writing back by index keeps the class in its place in the shared list; a clasID of -1
        // skips this.
        if (clasID >= 0 && clasID < CTBDataHandler.classes.size())
        {
            CTBDataHandler.classes.set(clasID, clas);
        }
        CTBDataHandler data = new CTBDataHandler(true);
    }

    /**
     * Ids are tested from the highest band down because each test is >=, so id 2005 takes the
     * secondary branch and not the 1000 branch. Disabled buttons are ignored.
     */
    protected void func_146284_a(GuiButton guiButton)
    {
        if (guiButton.field_146124_l)
        {
            if (guiButton.field_146127_k >= 2000)
            {
                int id = guiButton.field_146127_k - 2000;
                selPrim = -1;
                // Selecting a secondary clears the primary selection, so save() writes the ammo
                // and attachment rows of only one weapon.
                selSeco = id;
                view = 2;
                setButtons();
            } else
            {
                if (guiButton.field_146127_k >= 1000)
                {
                    int id = guiButton.field_146127_k - 1000;
                    selSeco = -1;
                    selPrim = id;
                    view = 1;
                    setButtons();
                } else
                {
                    if (guiButton.field_146127_k == 1)
                    {
                        selSeco = -1;
                        selPrim = -1;
                        view = 0;
                        setButtons();
                    } else
                    {
                        if (guiButton.field_146127_k == 0)
                        {
                            // Saves before closing so the last values are kept, then opens mod GUI
                            // 11.
                            save();
                            field_146297_k.field_71439_g.func_71053_j();
                            field_146297_k.field_71439_g.openGui(CTB.instance, 11, field_146297_k.field_71441_e, 0, 0, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void func_73876_c()
    {
        super.func_73876_c();
        for (int i = 0; i < fields.size(); i++)
        {
            // Empty text is allowed so a field can be cleared before retyping; any other
            // non-numeric text such as "abc" becomes "0.0" on the next tick.
            if (!isFloat(fields.get(i).func_146179_b()) && !fields.get(i).func_146179_b().equalsIgnoreCase(""))
            {
                fields.get(i).func_146180_a("0.0");
            }
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {

    }

    /**
     * Float.parseFloat accepts forms such as "3", "-1.5" and "1e2" and ignores surrounding
     * whitespace; a NumberFormatException, or a NullPointerException for null, makes this return
     * false.
     */
    public boolean isFloat(String s)
    {
        try
        {
            Float.parseFloat(s);
            return true;
        } catch (Exception e)
        {
            return false;
        }

    }

}
