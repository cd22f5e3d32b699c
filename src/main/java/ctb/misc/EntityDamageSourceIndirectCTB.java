/*
 * Indirect damage source that keeps the inherited death message except while
 * CTBDataHandler.hasGame() is true, when a fixed literal text replaces it; func_76348_h returns
 * this for chaining.
 */
package ctb.misc;

import ctb.handlers.CTBDataHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

public class EntityDamageSourceIndirectCTB extends EntityDamageSourceIndirect{
	public EntityDamageSourceIndirectCTB(String par1Str, Entity par2Entity, Entity par3Entity){
		super(par1Str,par2Entity,par3Entity);
	}
	
	public DamageSource func_76348_h(){
		super.func_76348_h();
		return this;
	}
	
	public ITextComponent func_151519_b(EntityLivingBase entityLivingBaseIn) {
		if (CTBDataHandler.hasGame()){
			return new TextComponentString("@therewasonceanirishthug,nameddoug");
		}
		return super.func_151519_b(entityLivingBaseIn);
	}
}
