/*
 * Named damage source whose death message is a fixed literal text while CTBDataHandler.hasGame()
 * is true, and otherwise a translated 'death.attack.<name>' message.
 */
package ctb.misc;

import ctb.handlers.CTBDataHandler;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.translation.I18n;

public class CTBDamageSource extends DamageSource{
	public CTBDamageSource(String name){
		super(name);
	}
	public DamageSource func_76348_h(){
		return super.func_76348_h();
	}
	public ITextComponent func_151519_b(EntityLivingBase entityLivingBaseIn) {
		if (CTBDataHandler.hasGame()){
			return new TextComponentString("@therewasonceanirishthug,nameddoug");
		}
        // The second entity comes from func_94060_bK; the '.player' key naming both entities is
        // used only when that entity is non-null and I18n.func_94522_b accepts the key, otherwise
        // the plain key names only the victim.
        EntityLivingBase entitylivingbase1 = entityLivingBaseIn.func_94060_bK();
        String s = "death.attack." + this.field_76373_n;
        String s1 = s + ".player";
        return entitylivingbase1 != null && I18n.func_94522_b(s1) ? new TextComponentTranslation(s1, new Object[] {entityLivingBaseIn.func_145748_c_(), entitylivingbase1.func_145748_c_()}): new TextComponentTranslation(s, new Object[] {entityLivingBaseIn.func_145748_c_()});
    }
}
