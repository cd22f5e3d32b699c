/*
 * Healing consumables that act when a timed use finishes. Right-click starts the use (except for
 * the medKit) and, on the client, reports a targeted player or soldier to the server. On finish,
 * affectPlayer shortens or clears the blood effect, may reset CTBPlayer.fadeOut and restores
 * health.
 */
package ctb.items;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.packet.server.PacketMisc;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemHeal extends Item {
    private boolean stopsBlood;
    private float amount;
    private float health;
    private int bloodHeal;

    public ItemHeal(float amnt, float hlth, boolean stpsBld, int bldhl) {
        super();

        this.func_77637_a(CTB.tabmisc);
        amount = amnt;
        stopsBlood = stpsBld;
        health = hlth;
        bloodHeal = bldhl;
        CTB.itemList.add(this);
    }

    /**
     * Sends PacketMisc type 3 with the local player and the targeted entity's id passed twice, but
     * only for an EntityPlayer or EntitySoldier under the crosshair.
     */
    @SideOnly(Side.CLIENT)
    public void checkMouseOver() {
        if (Minecraft.func_71410_x().field_71476_x != null && Minecraft.func_71410_x().field_71476_x.field_72308_g != null && (Minecraft.func_71410_x().field_71476_x.field_72308_g instanceof EntityPlayer || Minecraft.func_71410_x().field_71476_x.field_72308_g instanceof EntitySoldier)) {
            CTB.ctbChannel.sendToServer(new PacketMisc(3, Minecraft.func_71410_x().field_71439_g, Minecraft.func_71410_x().field_71476_x.field_72308_g.func_145782_y(), Minecraft.func_71410_x().field_71476_x.field_72308_g.func_145782_y()));
        }
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        if (playerIn.field_70170_p.field_72995_K) checkMouseOver();
        // The medKit never starts the timed use here, so this path never reaches the finish
        // handler for it.
        if (this != CTB.medKit) playerIn.func_184598_c(handIn);
        return new ActionResult(EnumActionResult.SUCCESS, playerIn.func_184586_b(handIn));
    }

    public void affectPlayer(EntityPlayer par3EntityPlayer) {
        // Example with bloodHeal 1 on blood amplifier 3 and duration 600: it is replaced by
        // amplifier 2, duration 300. Amplifier 0 is removed outright, and a bloodHeal above the
        // amplifier removes it without re-adding.
        if (par3EntityPlayer.func_70644_a(CTB.blood) && this.stopsBlood) {
            if (par3EntityPlayer.func_70660_b(CTB.blood).func_76458_c() <= 0)
                par3EntityPlayer.func_184589_d(CTB.blood);
            else {
                int duration = par3EntityPlayer.func_70660_b(CTB.blood).func_76459_b();
                int amp = par3EntityPlayer.func_70660_b(CTB.blood).func_76458_c();
                par3EntityPlayer.func_184589_d(CTB.blood);
                if (amp - this.bloodHeal >= 0) par3EntityPlayer.func_70690_d(new PotionEffect(CTB.blood, (duration / (this.bloodHeal + 1)), amp - this.bloodHeal));
            }
        }
        CTBPlayer ctbPlayer = CTBPlayer.get(par3EntityPlayer);
        // The health check runs before healing, e.g. 15 health plus a heal of 4 reaches 19 and
        // resets fadeOut.
        if (this == CTB.morphine) ctbPlayer.fadeOut = 0;
        else if (par3EntityPlayer.func_110143_aJ() + this.health >= 19.0F) ctbPlayer.fadeOut = 0;
        par3EntityPlayer.func_70691_i(this.health);
    }

    /**
     * Heals only, with no blood or fadeOut handling.
     */
    public void affectLiving(EntityLivingBase entityLivingBase) {
        entityLivingBase.func_70691_i(this.health);
    }

    /**
     * The timed use lasts a fixed 20 ticks, shown with the bow pose.
     */
    public int func_77626_a(ItemStack par1ItemStack) {
        return 20;
    }

    public EnumAction func_77661_b(ItemStack par1ItemStack) {
        return EnumAction.BOW;
    }

    public ItemStack func_77654_b(ItemStack stack, World worldIn, EntityLivingBase entityLiving) {
        if (entityLiving instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entityLiving;
            // One item is consumed unless the capability flag or training mode is set; for a
            // non-player entity the stack is returned unchanged.
            if (!player.field_71075_bZ.field_75098_d && !CTBPlayer.get(player).training) --stack.field_77994_a;
            this.onFoodEaten(stack, worldIn, player);
        }
        return stack;
    }

    protected void onFoodEaten(ItemStack par1ItemStack, World par2World, EntityPlayer par3EntityPlayer) {
        affectPlayer(par3EntityPlayer);
    }
}
