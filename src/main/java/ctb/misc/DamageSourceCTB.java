/*
 * Damage source tied to one entity, which func_76346_g returns; its death message is a fixed
 * literal while CTBDataHandler.hasGame() is true, and otherwise a 'death.attack.<name>'
 * translation naming the victim and the source entity.
 */
package ctb.misc;

import ctb.handlers.CTBDataHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.translation.I18n;

public class DamageSourceCTB extends DamageSource{
	protected Entity damageSourceEntity;
	
	public DamageSourceCTB(String par1Str, Entity par2Entity){
		super(par1Str);
		this.damageSourceEntity = par2Entity;
	}
	public Entity func_76346_g(){
		return damageSourceEntity;
	}
	public ITextComponent func_151519_b(EntityLivingBase entityLivingBaseIn){
		if (CTBDataHandler.hasGame()){
			return new TextComponentString("@therewasonceanirishthug,nameddoug");
		}
		// Only a living source entity contributes its func_184614_ca stack; any other entity gets
		// the empty stack, which forces the plain key. The '.item' key also needs func_82837_s
		// true and I18n.func_94522_b to accept it. damageSourceEntity must be non-null here, since
		// both branches call func_145748_c_ on it.
		ItemStack itemstack = damageSourceEntity instanceof EntityLivingBase ? ((EntityLivingBase)damageSourceEntity).func_184614_ca() : ItemStack.field_190927_a;
		String s = "death.attack." + this.field_76373_n;
		String s1 = s + ".item";
		return !itemstack.func_190926_b() && itemstack.func_82837_s() && I18n.func_94522_b(s1) ? new TextComponentTranslation(s1, new Object[]{entityLivingBaseIn.func_145748_c_(), this.damageSourceEntity.func_145748_c_(), itemstack.func_151000_E()}): new TextComponentTranslation(s, new Object[]{entityLivingBaseIn.func_145748_c_(), this.damageSourceEntity.func_145748_c_()});
    }
	public boolean func_76350_n(){
		return false;
    }
	/**
	 * Returns this rather than the inherited result, so chained calls keep the DamageSourceCTB
	 * type.
	 */
	public DamageSource func_76348_h(){
		super.func_76348_h();
		return this;
	}
}
