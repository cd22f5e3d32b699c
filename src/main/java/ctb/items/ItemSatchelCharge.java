/*
 * Satchel-charge variant of ItemGrenade, flagged with sc. It drives a client-side throw sequence
 * through the static fuse, pin and delay fields in CTBClientTicker, so all satchels on a client
 * share one timer. Holding the item runs onUpdateClient each tick. Pressing sights pulls the pin,
 * a pull sound plays partway through, and a PacketGrenade is sent, after which the timer resets to
 * 125.
 */
package ctb.items;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.loading.Settings;
import ctb.loading.SoundLoader;
import ctb.packet.server.PacketGrenade;
import ctb.packet.server.PacketSound;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemSatchelCharge extends ItemGrenade {
	public ItemSatchelCharge(String rs, boolean shrapnel, String sn) {
		// 125 is the default fuse length and also the value the client timer resets to after a
		// throw.
		super(rs, shrapnel, sn, 125);
		sc = true;
	}

	public ItemSatchelCharge(String rs, boolean shrapnel, String sn, int fuse, float speed, boolean falls) {
		super(rs, shrapnel, sn, fuse, speed, falls);
		sc = true;
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
		ItemStack itemstack = playerIn.func_184586_b(handIn);
		if (worldIn.field_72995_K) {
			// On the client, right-click repeats this renderer call three times; both sides return
			// SUCCESS without changing the stack.
			for (int i = 0; i < 3; i++)
				Minecraft.func_71410_x().field_71460_t.field_78516_c.func_78441_a();
		}
		return new ActionResult(EnumActionResult.SUCCESS, itemstack);
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void onUpdateClient(ItemStack par1ItemStack, World par2World, EntityPlayer par3EntityPlayer, int par4, boolean par5) {
		// Above 110 the timer only counts down, so after a reset to 125 there are 15 ticks before
		// the pin can be pulled again.
		if (CTBClientTicker.fuse <= 110) {
			if (Settings.sightsPressed() && FMLClientHandler.instance().getClient().field_71462_r == null
					&& CTBClientTicker.grenadeDelay <= 0) {
				CTBClientTicker.sightTime = 10;
				CTBClientTicker.pinPulled = true;
			}

			if (CTBClientTicker.pinPulled) {
				// Traced from a pull at 110: the same tick drops it to 109; then 108, then 107
				// plays the sound, then 106, and 105 throws, five ticks in all.
				CTBClientTicker.fuse--;
				if (CTBClientTicker.fuse == 107) {
					par3EntityPlayer.func_184185_a(SoundLoader.getSoundEvent("ctb:satchelPull"), 1.0F, 1.0F);
					CTB.ctbChannel.sendToServer(new PacketSound("ctb:satchelPull", par3EntityPlayer));
				}
				if (CTBClientTicker.fuse <= 105) {
					CTB.ctbChannel.sendToServer(new PacketGrenade(par3EntityPlayer, 0, getFuseLength()));
					CTBClientTicker.pinPulled = false;
					// grenadeDelay of 20 blocks a new pull until another tick handler brings it
					// back to 0 or below.
					CTBClientTicker.grenadeDelay = 20;
					CTBClientTicker.fuse = 125;
				}
			}
		} else
			CTBClientTicker.fuse--;
	}
	
	@Override
	public void func_77663_a(ItemStack par1ItemStack, World par2World, Entity par3Entity, int par4, boolean par5) {
		if (par3Entity instanceof EntityPlayer) {
			EntityPlayer par3EntityPlayer = (EntityPlayer) par3Entity;
			// Client ticks run only when this exact stack is the held one returned by
			// func_184614_ca, not the empty stack.
			if (par2World.field_72995_K && par3EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par3EntityPlayer.func_184614_ca() == par1ItemStack)
				this.onUpdateClient(par1ItemStack, par2World, par3EntityPlayer, par4, par5);
			// A held stack whose count has reached zero or below is replaced by the empty stack in
			// the main hand.
			if (par3EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par3EntityPlayer.func_184614_ca() == par1ItemStack && par1ItemStack.field_77994_a <= 0)
				par3EntityPlayer.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		}
	}

	@Override
	public String getShortName(){
		return shortName;
	}
}
