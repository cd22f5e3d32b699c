/*
 * Describes a gun attachment item: its type, the guns it fits, an optional scope zoom and
 * sensitivity, a fire-mode change, and weight, bipod and night-vision settings. Every constructor
 * chains into the six-argument one, which fills these fields and sets the stack size to 1. It also
 * adds the item to the static attachments list and to CTB.itemList. On the client, render models
 * are read per gun the first time they are asked for and cached in a map. The tooltip lists
 * compatible guns in groups of four.
 */
package ctb.items;

import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.item.BasicItem;

import ctb.CTB;
import ctb.loading.LanguageRegistry;
import ctb.models.ModelBeardieBase;
import ctb.renders.ModelReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemAttachment extends BasicItem implements IAttach {

    public AttachmentType type;

    public float weight = 0.05F;

    public Item[] guns;

    public boolean scope;
    public float zoom;
    public boolean isBipod;
    public boolean suppressor;
    public double[][] gunPos;
    public String tpath;
    public double[][] rotation;
    public double[][] scale;
    public double[][] sightOff;
    public float sensitivity;

    public boolean unique = false;
    public int delay = 0;
    public float rpm = 0.0F;

    public boolean allowClips = false;
    public boolean allowSights = true;

    public String desc;
    public String resourceName;

    public GunStats.FireModes fMode;

    public float[] recoil = { 0.1F, 0.0F };
    /**
     * Filled by getModelForGun, one entry per gun that has been asked for.
     */
    public HashMap<ItemGun, ModelBeardieBase> models = new HashMap<ItemGun, ModelBeardieBase>();
    public ResourceLocation lowScope;
    public boolean gl = false;

    public boolean nightVision;
    private int nightVisionType;

    /**
     * Registry of every attachment built, appended to by the main constructor.
     */
    public static final ArrayList<ItemAttachment> attachments = new ArrayList<ItemAttachment>();

    public ItemAttachment(AttachmentType type, Item gun, String sName, String name) {
        this(type, gun, 0, sName, name);
    }

    public ItemAttachment(AttachmentType type, Item[] guns, String sName, String name) {
        this(type, guns, 0, sName, name);
    }

    public ItemAttachment(AttachmentType type, Item gun, float zoom, String sName, String name) {
        this(type, gun, zoom, 0, sName, name);
    }

    public ItemAttachment(AttachmentType type, Item gun, float zoom, float sense, String sName, String name) {
        this(type, new Item[] { gun }, zoom, sense, sName, name);
    }

    public ItemAttachment(AttachmentType type, Item[] guns, float zoom, String sName, String name) {
        this(type, guns, zoom, 0, sName, name);
    }

    public ItemAttachment(AttachmentType type, Item[] guns, float zoom, float sense, String sName, String name) {
        super(new ResourceLocation("ctb", sName), CTB.tabweapons, new LangEntry[] { new LangEntry("en_us", name) });
        resourceName = sName;
        this.type = type;
        this.guns = guns;
        this.zoom = zoom;
        // Any nonzero zoom, positive or negative, marks the attachment as a scope; a zoom of 0
        // leaves scope false.
        if (zoom > 0 || zoom < 0)
            scope = true;
        // The scope texture path follows the resource name; for example, sName "x" gives
        // ctb:textures/gui/scopes/x.png.
        lowScope = new ResourceLocation("ctb:textures/gui/scopes/" + resourceName + ".png");
        sensitivity = sense;
        func_77625_d(1);
        attachments.add(this);
        CTB.itemList.add(this);
        LanguageRegistry.addName(this, name);
    }

    public void setFireMode(GunStats.FireModes mod, int del, int rpm) {
        this.fMode = mod;
        this.delay = del;
        // rpm arrives per minute and is stored per second; for example, 600 becomes 10.0.
        this.rpm = rpm / 60.0F;
    }

    public void setBipod(boolean bool) {
        isBipod = bool;
    }

    public void setWeight(float w) {
        weight = w;
    }

    @SideOnly(Side.CLIENT)
    public ModelBeardieBase getModelForGun(ItemGun gun) {
        if (models == null)
            return null;
        // On a gun's first request, the model path is built from the gun's gType and baseName, its
        // extra suffix only when unique is set, and this attachment's resource name. The result is
        // stored even when it is null, and a null entry causes a fresh read on the next call.
        if (models.get(gun) == null) {
            ModelBeardieBase model;
            model = ModelReader.readModel(new ResourceLocation("ctb:models/attachments/" + gun.gType.toString() + "/"
                    + gun.baseName + (unique ? gun.extra : "") + "/" + resourceName + ".bmodel"));
            models.put(gun, model);
        }
        return models.get(gun);
    }

    @Override
    public void func_77624_a(ItemStack itemStack, @Nullable World worldIn, List<String> list, ITooltipFlag flagIn) {
        String gs = "";
        int i = 0;
        boolean alreadyFor = false;
        // Null guns and special guns with an empty kit name are skipped, and the rest are joined
        // with commas and flushed every four names, with only the first line prefixed "For: ". For
        // example, six eligible guns give "For: a, b, c, d" and then "e, f".
        for (Item gun : this.guns) {
            if (gun == null) {
                continue;
            } else if (gun instanceof ItemSpecialGun && ((ItemSpecialGun) gun).getKitName().isEmpty()) {
                continue;
            }
            if (i == 0) {
                // Every remaining entry is cast to ItemGun, so guns may hold only ItemGun
                // instances besides nulls.
                gs += ((ItemGun) gun).getShortName();
            } else {
                gs += ", " + ((ItemGun) gun).getShortName();
            }
            i++;
            if (i == 4) {
                list.add("For: " + gs);
                alreadyFor = true;
                gs = "";
                i = 0;
            }
        }
        if (!gs.isEmpty()) {
            list.add((alreadyFor ? "" : "For: ") + gs);
        }
        list.add("Type: " + this.type.toString());
        list.add("");
        // A negative delay shows as a plus and a positive one as a minus: delay -2 prints "+2
        // Firing Speed" and delay 3 prints "-3 Firing Speed".
        if (this.delay != 0) {
            int del = this.delay;
            list.add((this.delay < 0 ? "+" + -del : "-" + del) + " Firing Speed");
        }
        super.func_77624_a(itemStack, worldIn, list, flagIn);
    }

    public String getDesc() {
        // Falls back to func_77653_i(null) when desc is null or empty.
        return desc != null && !desc.isEmpty() ? desc : func_77653_i(null);
    }

    public void setNightVisionType(int i) {
        // Setting any night-vision type also sets nightVision to true.
        nightVision = true;
        this.nightVisionType = i;
    }
}
