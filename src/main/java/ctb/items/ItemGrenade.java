/*
 * Throwable grenade items whose behaviour runs from the per-tick inventory update, because
 * right-click is always refused. On the client, while the stack is in the main hand, holding the
 * sights key starts the toss animation on the shared first-person render object and primes the
 * shared fuse counter in CTBClientTicker. On later ticks the current frame's flags decide whether
 * the throw is held, cooked down or sent to the server as a PacketGrenade.
 */
package ctb.items;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.loading.Settings;
import ctb.models.ModelBeardieBase;
import ctb.packet.server.PacketGrenade;
import ctb.renders.RenderAnimateable;
import ctb.renders.anim.Animation;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemGrenade extends Item {

	public boolean sc = false;
	public boolean shrapnel = true;
	public String shortName = "";
	public String resourceName;
	public float speed = 0;
	public boolean falls = false;

	/**
	 * Every constructed grenade is appended here, one entry per instance in creation order.
	 */
	public static ArrayList<ItemGrenade> grenades = new ArrayList<ItemGrenade>();

	public ModelBeardieBase model;

	/**
	 * The client loads ctb:animations/generic/<anim>.anib when a toss starts.
	 */
	public String anim = "grenadeToss";

	/**
	 * The shared client fuse counter is reset to this on each new toss and after each cooked
	 * release outside creative.
	 */
	private int fuseLength;

	public boolean smoke = false;
	public boolean impact = false;

	public boolean stick = false;

	public ItemGrenade(String rs,boolean shrapnel, String sn, int fuse) {
		super();
		this.func_77637_a(CTB.tabexplosives);
		this.field_77777_bU = 4;

		this.shrapnel = shrapnel;
		this.func_77645_m();

        this.fuseLength = fuse;
        this.shortName = sn;
        this.resourceName = rs;
        grenades.add(this);
        CTB.itemList.add(this);
	}

	public ItemGrenade(String rs,boolean shrapnel, String sn, int fuse,float speed,boolean falls)
	{
		this(rs,shrapnel,sn,fuse);
		this.speed = speed;
		this.falls = falls;
	}

    /**
     * Always answers FAIL, so throwing is driven only from the update tick.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn)
    {
        ItemStack itemstack = playerIn.func_184586_b(handIn);
        return new ActionResult(EnumActionResult.FAIL, itemstack);
    }

	/**
	 * Example with fuseLength 3 and the sights held on a spawnBullet frame: the post-decrement
	 * checks 3, 2, 1, 0, so the fourth such tick sends packet type 1 for a normal grenade. A smoke
	 * grenade only drops the hold at that point, and an impact grenade never counts down.
	 */
	@SideOnly(Side.CLIENT)
	public void onUpdateClient(ItemStack par1ItemStack, World par2World, EntityPlayer par3EntityPlayer, int par4, boolean par5) {
		if(RenderAnimateable.fpRW != null && RenderAnimateable.fpRW.anim != null && RenderAnimateable.fpRW.anim.active){
	        Animation anim = RenderAnimateable.fpRW.anim;
			if(anim.getFrame() < anim.frames.size() && anim.frames.get(anim.getFrame()).spawnBullet){
				if(Settings.sightsPressed()) {
					anim.stic = true;
					// Count down the cooking fuse while held; release once it runs out
					if(!impact && CTBClientTicker.fuse-- <= 0) {
						if(smoke){
							anim.stic = false;
						}else{
							CTB.ctbChannel.sendToServer(new PacketGrenade(par3EntityPlayer,1));
							// With the capability flag set, neither the fuse nor the hold is
							// reset, so every later held tick sends another release packet.
							if(!par3EntityPlayer.field_71075_bZ.field_75098_d){
								CTBClientTicker.fuse = fuseLength;
								anim.stic = false;
					        }
						}
					}
				}else{
					anim.stic = false;
				}
			}else if(anim.stic) {
				anim.stic = false;
			}

			// A swing frame sends packet type 0 with the remaining fuse count on each tick the
			// frame lasts.
			if(anim.getFrame() < anim.frames.size() &&  anim.frames.get(anim.getFrame()).swing){
				CTB.ctbChannel.sendToServer(new PacketGrenade(par3EntityPlayer,0,CTBClientTicker.fuse));
			}
		}else if(RenderAnimateable.fpRW != null && Settings.sightsPressed() && FMLClientHandler.instance().getClient().field_71462_r == null){
			RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/generic/" + this.anim+".anib"));
			RenderAnimateable.fpRW.anim.active = true;
			CTBClientTicker.fuse = fuseLength;
		}
	}


	@Override
	public void func_77663_a(ItemStack par1ItemStack, World par2World, Entity par3Entity, int par4, boolean par5) {
		if(par3Entity instanceof EntityPlayer) {
			EntityPlayer par3EntityPlayer = (EntityPlayer)par3Entity;

			// Both checks compare by identity, so only the exact main-hand stack runs the client
			// logic or is emptied once its count reaches zero.
			if(par2World.field_72995_K && par3EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par3EntityPlayer.func_184614_ca() == par1ItemStack){
				onUpdateClient(par1ItemStack,par2World,par3EntityPlayer,par4,par5);
			}

			if(par3EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par3EntityPlayer.func_184614_ca() == par1ItemStack && par1ItemStack.field_77994_a <= 0) {
				par3EntityPlayer.func_184611_a(EnumHand.MAIN_HAND,ItemStack.field_190927_a);
			}
		}
	}

	public String getShortName() {
		return this.shortName;
	}

	public int getFuseLength(){
		return this.fuseLength;
	}

	/**
	 * Replays the equip animation only when the item type changes, not when the count changes.
	 */
	@Override
 	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged)
    {
        return !oldStack.func_77973_b().equals(newStack.func_77973_b());
    }
}
