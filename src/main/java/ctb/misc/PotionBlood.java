/*
 * Potion whose func_76392_e passes the 'ctb:textures/potion/potiongui.png' location to the
 * client's func_110581_b and then func_110577_a before returning the inherited value; func_76399_b
 * returns this for chaining.
 */
package ctb.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

public class PotionBlood extends Potion{
	public PotionBlood(boolean isBadEffectIn, int liquidColorIn) {
		super(isBadEffectIn, liquidColorIn);
	}
	public Potion func_76399_b(int par1, int par2){
		super.func_76399_b(par1,par2);
		return this;
	}
	public int  func_76392_e() {
		ResourceLocation r = new ResourceLocation("ctb:textures/potion/potiongui.png");
		Minecraft.func_71410_x().field_71446_o.func_110581_b(r);
		Minecraft.func_71410_x().field_71446_o.func_110577_a(r);
		return super.func_76392_e();
	}
}
