/*
 * One kill-feed entry holding the killer and victim names, their integer sides and the damage
 * source. It also holds a one-item stack of the weapon, kept only for guns, attachments and
 * grenades; existoTimo starts at 0.
 */
package ctb.misc;

import ctb.items.ItemAttachment;
import ctb.items.ItemGrenade;
import ctb.items.ItemGun;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

public class KillFeedItem{
	public int existoTimo = 0;
	
	public String killer;
	public String victim;
	public int victimSide;
	public int killerSide;
	public ItemStack item = null;
	public DamageSource damagesource;
	
	public KillFeedItem(String kira, String ray_penber, int vs, int ks, Item death_note, DamageSource heart_attack, boolean use_mikami){
		this.killer = kira;
		this.victim = ray_penber;
		this.victimSide = vs;
		this.killerSide = ks;
		this.damagesource = heart_attack;
		// Any other item, or null, leaves item null.
		if (death_note != null && (death_note instanceof ItemGun || death_note instanceof ItemAttachment || death_note instanceof ItemGrenade)){
			item = new ItemStack(death_note);
		}
	}
}
