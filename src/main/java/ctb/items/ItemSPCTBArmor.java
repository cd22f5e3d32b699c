/*
 * Armour piece whose use is tied to a kit: a kit number of -1000 or less marks it as a non-kit
 * item. The constructor drops it from the creative tab unless a local kit pack matches. On each
 * inventory tick, a player who owns no matching kit pack and is not in ItemSpecialGun.usernames is
 * messaged and has the item removed. The static ownedByPlayer check applies a stricter matching
 * rule, and getKitName maps a kit number to its name.
 */
package ctb.items;

import ctb.CTB;
import ctb.handlers.api.Kit;
import ctb.handlers.api.KitAPI;
import ctb.handlers.api.KitPack;
import ctb.handlers.api.KitRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public class ItemSPCTBArmor extends ItemCTBArmor {

	private boolean isKitItem=true;
	private int kit = -1000;
	
	public ItemSPCTBArmor(ItemArmor.ArmorMaterial par2EnumArmorMaterial, int par3, EntityEquipmentSlot par4, String ic, String tex,
			String mel, int kit) {
		super(par2EnumArmorMaterial, par3, par4, ic, tex, mel);
		this.kit=kit;
		
		if(kit<=-1000)
			isKitItem=false;

		boolean isWW1 = this == CTB.germanPantsGW || this == CTB.germanShirtGW;
		boolean hasKit=false;
		// A kit of exactly -1000 skips the search, leaving hasKit false, so the item gets no
		// creative tab.
		if(kit!=-1000)
		for (int i = 0; i < CTB.localKits.size(); i++) {
			int id = CTB.localKits.get(i);
			if(id>=0 && id<KitRegistry.kits.size()){
				KitPack pack=KitRegistry.getKitPackByID(id);
				Kit kt=KitRegistry.getKitByID(kit);
				// A pack matches if its id equals the kit's own id or the kit's pack id. Pack 0
				// matches the two WW1 German pieces, and pack 2 matches any kit.
				if (pack.id == kt.id || pack.id == kt.packID || (isWW1 && pack.id == 0) || pack.id == 2) {
					hasKit=true;
					break;
				}
			}
		}
		if(!hasKit)
			func_77637_a(null);
		hideItem();
	}
	
	public void hideItem(){
		Iterator modsIT=Loader.instance().getModList().iterator();
		while(modsIT.hasNext()){
			ModContainer modc=(ModContainer)modsIT.next();
			if(!("Not Enough Items".equalsIgnoreCase(modc.getName().trim())||"NEI".equalsIgnoreCase(modc.getName().trim())) && "NotEnoughItems".equalsIgnoreCase(modc.getModId().trim())){
			}
		}
	}

	public int getKitID(){
		return kit;
	}
	
	/** What a player who does not own a kit is told as its item is taken away. */
	static final String REWARD_MESSAGE = "Sorry, this item is a reward for people who help keep Call to Battle alive. Please consider supporting us!";

	@Override
	public void func_77663_a(ItemStack par1ItemStack, World par2World, Entity par3Entity, int par4, boolean par5) {
		super.func_77663_a(par1ItemStack, par2World, par3Entity, par4, par5);
		if (par3Entity instanceof EntityPlayer) {
			EntityPlayer p = (EntityPlayer) par3Entity;

			// Non-kit items skip the ownership search entirely, so only listed usernames may keep
			// them.
			if (isKitItem){
				ArrayList<Integer> kits = KitAPI.playerKits.get(p.func_70005_c_());
				boolean isWW1 = this == CTB.germanPantsGW || this == CTB.germanShirtGW;
				if (kits != null) {
					for (int i = 0; i < kits.size(); i++) {
						int id = kits.get(i);
						if(id>=0 && id<KitRegistry.kits.size()){
							KitPack pack=KitRegistry.getKitPackByID(id);
							Kit kt=KitRegistry.getKitByID(kit);
							// One matching pack is enough; returning here leaves the item
							// untouched for this tick.
							if (pack.id == kt.id || pack.id == kt.packID || (isWW1 && pack.id == 0) || pack.id == 2) {
								return;
							}
						}
					}
				}
			}

			if (!Arrays.asList(ItemSpecialGun.usernames).contains(p.func_70005_c_())) {
				// Messages go out only on the server, but the removal below runs on both sides so
				// that client and server inventories agree.
				if (!par2World.field_72995_K) {
					if (isKitItem) {
						TextComponentString tex = new TextComponentString(REWARD_MESSAGE);
						Style st = new Style();
						st.func_150238_a(TextFormatting.RED);
						tex.func_150255_a(st);
						p.func_145747_a(tex);
					} else {
						p.func_145747_a(new TextComponentString(TextFormatting.DARK_RED
								+ "This weapon is available to devs only." + TextFormatting.DARK_RED
								+ "It it either an unfinished weapon, or a reward for all beta testers"));
					}
				}
				// The -1 arguments leave metadata and count unrestricted, so every stack of this
				// item is cleared; the ticking stack is then decremented as well.
				p.field_71071_by.func_174925_a(this, -1, -1, null);
				par1ItemStack.field_77994_a--;
			}
		}
	}
	
	public static boolean ownedByPlayer(String playerName, int ktid) {
		ArrayList<Integer> kits = KitAPI.playerKits.get(playerName);
		if (kits != null) {
			for (int i = 0; i < kits.size(); i++) {
				int id = kits.get(i);
				if(id>=0 && id<KitRegistry.kits.size()){
					KitPack pack=KitRegistry.getKitPackByID(id);
					// Kit 69 is matched only by pack 69 and never looked up in the registry; other
					// kits use the id/pack-id rule without the WW1 and pack-2 shortcuts used
					// above.
					if (ktid == 69) {
						if (pack.id == 69) {
							return true;
						}
					}
					else{
						Kit kt=KitRegistry.getKitByID(ktid);
						if (pack.id == kt.id || pack.id == kt.packID) {
							return true;
						}
					}
				}
			}
		}
		// Falls back to the username list, so listed players own every kit.
		return Arrays.asList(ItemSpecialGun.usernames).contains(playerName);
	}
	
	public static boolean ownedByPlayer(EntityPlayer player, int ktid) {
		return ownedByPlayer(player.func_70005_c_(), ktid);
	}
	
	public static String getKitName(int ktid){
		Kit kt=KitRegistry.getKitByID(ktid);
		// An unknown kit id yields the empty string rather than null.
		return kt!=null?kt.name:"";
	}
}
