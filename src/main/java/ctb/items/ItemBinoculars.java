/*
 * Lets a player look through the binoculars while the sights key is held. On a new fire press
 * while sighted, it asks for artillery by opening GUI 25 at a block up to 200 blocks away. The
 * check runs only in the client world, and only when this stack is the one returned by the
 * player's func_184614_ca. Static key flags carry state between calls, so a held fire key triggers
 * only once. Training players, and anyone not in slot 0 of a squad, get a red chat message
 * instead.
 */
package ctb.items;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.loading.Settings;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemBinoculars extends Item {

    public ItemBinoculars() {
        this.field_77777_bU = 1;
        this.func_77637_a(CTB.tabmisc);
        CTB.itemList.add(this);
    }

    /**
     * Static sights-key state from this call and the previous one, shared by all binoculars
     * stacks.
     */
    private static boolean mouseRDown;
    private static boolean prevRMouseDown;

    @SideOnly(Side.CLIENT)
    public void onUpdateClient(ItemStack stack, World world, EntityPlayer player, int i, boolean f) {
        Minecraft mc = Minecraft.func_71410_x();
        CTBPlayer ctbPlayer = CTBPlayer.get(player);

        prevRMouseDown = mouseRDown;
        mouseRDown = Settings.sightsPressed();
        if (mouseRDown) {
            ctbPlayer.sighted = 1;
        } else {
            ctbPlayer.sighted = 0;
        }
        // prevPress holds the fire key state from the previous call, so only a press that starts
        // now triggers the request.
        if (ctbPlayer.sighted == 1 && Settings.firePressed() && !prevPress) {

            // Counts as a fireteam leader only when squad is 0 or above and squadSlot is 0; a
            // negative squad always fails.
            boolean isFireTeamLeader = (ctbPlayer.squad >= 0 && ctbPlayer.squadSlot == 0);
            if (ctbPlayer.training) {
                TextComponentString err = new TextComponentString(TextFormatting.RED
                        + "Sorry, artillery can't be used at the training grounds.");
                player.func_145747_a(err);
            } else if (isFireTeamLeader) {
                // Ray-traces 200 blocks along the view, and only a block hit opens GUI 25, with
                // zero coordinates.
                RayTraceResult mop = player.func_174822_a(200D, 1.0F);
                if (mop != null && mop.field_72313_a == RayTraceResult.Type.BLOCK) {
                    player.openGui(CTB.instance, 25, mc.field_71441_e, 0, 0, 0);
                } else {
                    TextComponentString err = new TextComponentString(TextFormatting.RED + "That is not a valid position!");
                    player.func_145747_a(err);
                }
            } else {
                TextComponentString err = new TextComponentString(TextFormatting.RED
                        + "Only Fireteam Leaders can call artillery!");
                player.func_145747_a(err);
            }
        }
        // Recorded after every branch, so the next call can tell a new press from a held key.
        prevPress = Settings.firePressed();
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int i, boolean f) {
        if (entity instanceof EntityPlayer && ((EntityPlayer) entity).func_184614_ca() != ItemStack.field_190927_a
                && ((EntityPlayer) entity).func_184614_ca() == stack) {

            EntityPlayer player = (EntityPlayer) entity;

            if (world.field_72995_K) {
                this.onUpdateClient(stack, world, player, i, f);
            }
        }
    }

    /**
     * Public and static, so one value is shared by every binoculars stack and player on this
     * client.
     */
    public static boolean prevPress = false;
}
