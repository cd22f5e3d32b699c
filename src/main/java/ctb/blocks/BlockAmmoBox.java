/*
 * A decoration block that refills ammo for the player's selected class loadout when used. It acts
 * only on the server, while a game exists, and is skipped when a player capability flag is set. It
 * reads the class, primary and sidearm selections from CTBPlayer and looks them up in
 * ProgressionSystem. It then resets sidearm ammo. If the primary gun is not carried, it tops up
 * ammo for guns in the first two slots; if it is carried, it replaces primary ammo or a carried
 * einstoss. The player is told each result in chat.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.items.AmmoType;
import ctb.items.InventoryHelper;
import ctb.items.ItemAmmo;
import ctb.items.ItemGun;
import ctb.progression.CTB2Class;
import ctb.progression.CTBClassGun;
import ctb.progression.ProgressionSystem;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

import org.apache.commons.lang3.text.WordUtils;

public class BlockAmmoBox extends BlockDecorationModeled {

	public BlockAmmoBox(Material materialIn, float bounds) {
		super(materialIn, bounds);
	}

    @Override
    public float func_185485_f(IBlockState state)
    {
        return 1.0F;
    }
    
    @Override
    public boolean func_149662_c(IBlockState state)
    {
        return false;
    }
    
    @Override
    public boolean func_149686_d(IBlockState state)
    {
        return false;
    }
	
	/**
	 * Returns true only after primary ammo or the einstoss has been replaced; every other path,
	 * including the early validation exit, returns false.
	 */
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ)
    {
		if (!playerIn.field_71075_bZ.field_75098_d && CTBDataHandler.hasGame() && !worldIn.field_72995_K) {
			CTBPlayer ctbPlayer = CTBPlayer.get(playerIn);
			ArrayList<CTB2Class> classes = ProgressionSystem.classes.get(ctbPlayer.getNation());
			// The class index and the primary selection for the current nation and class must both
			// exist before anything is read. The sidearm map is read below without this check.
			if (classes == null || ctbPlayer.selClass < 0 || ctbPlayer.selClass >= classes.size() || !ctbPlayer.selPrim.containsKey(ctbPlayer.getNation()) || !ctbPlayer.selPrim.get(ctbPlayer.getNation()).containsKey(ctbPlayer.getClassName())) return false;
			CTB2Class ctb2Class = classes.get(ctbPlayer.selClass);
			int selPrim = ctbPlayer.selPrim.get(ctbPlayer.getNation()).get(ctbPlayer.getClassName());
			int selSeco = ctbPlayer.selSeco.get(ctbPlayer.getNation()).get(ctbPlayer.getClassName());
			// Matching ammo is cleared before a stack of the first configured count is added past
			// the hotbar, so the player's total is reset rather than increased.
			if (selSeco >= 0 && selSeco < ProgressionSystem.sidearmList.get(ctbPlayer.getNation()).size()) {
				CTBClassGun secoGun = ProgressionSystem.sidearmList.get(ctbPlayer.getNation()).get(selSeco);
				ItemGun gun = secoGun.getItem();
				if (playerIn.field_71071_by.func_70431_c(new ItemStack(gun)) && secoGun.getAmmo().length > 0) {
					ItemAmmo ammo = (ItemAmmo) secoGun.getAmmo()[0];
					playerIn.field_71071_by.func_174925_a(ammo, -1, -1, null);
					InventoryHelper.addItemStackPastHotbar(new ItemStack(ammo, secoGun.getAmmoCount()[0]), playerIn.field_71071_by);
					// Only a gun sitting in slot 0 is reloaded. Clip and bullet ammo fill it to
					// the gun's maximum; any other type fills it to the ammo item's maxAmmo.
					if (playerIn.field_71071_by.func_70301_a(0).func_77973_b() == gun) {
						ItemStack gunStack = playerIn.field_71071_by.func_70301_a(0);
						gun.setAmmoCount(gunStack, ammo.type == AmmoType.sclip || ammo.type == AmmoType.bullet ? gun.getMaxAmmo() : ammo.maxAmmo);
					}
				}
			}
			if (selPrim >= 0 && selPrim < ctb2Class.getGunList().size()) {
				CTBClassGun classGun = ctb2Class.getGunList().get(selPrim);
				ItemGun gun = classGun.getItem();
				if (!playerIn.field_71071_by.func_70431_c(new ItemStack(gun))) {
					// Used when the primary is not carried. Each gun in slot 0 or 1 gets a random
					// amount of its current ammo: base plus 0 to 3. That gives sclip 4–7, bullet
					// 10–13, belt 1–4 and any other type 3–6. For example, bullet ammo with a draw
					// of 2 gives 12.
					for (int i = 0; i < 2; ++i) {
						if (playerIn.field_71071_by.func_70301_a(i).func_77973_b() instanceof ItemGun) {
							ItemGun g = (ItemGun) playerIn.field_71071_by.func_70301_a(i).func_77973_b();
							ItemStack stack = playerIn.field_71071_by.func_70301_a(i);
							ItemAmmo ammo = g.getAmmo(stack);
							if(stack!=ItemStack.field_190927_a && ammo!=null)
							{
							int base = ammo.type == AmmoType.sclip ? 4 : ammo.type == AmmoType.bullet ? 10 : ammo.type == AmmoType.belt ? 1 : 3;
							Random rand = new Random();
							int count = rand.nextInt(4) + base;
							playerIn.field_71071_by.func_174925_a(ammo, -1, -1, null);
							InventoryHelper.addItemStackPastHotbar(new ItemStack(ammo, count), playerIn.field_71071_by);
							TextComponentString text = new TextComponentString("Given " + count + " of " + ammo.sName);
							Style style = new Style();
						    style.func_150217_b(true);
                            text.func_150255_a(style);
							playerIn.func_145747_a(text);
							} 
						}
					}
				} else {
					// Used when the primary is carried. The label is "Clips" for sclip; other
					// types use the capitalised enum name plus "s", so belt becomes "Belts".
					if (classGun.getAmmo() != null && classGun.getAmmo().length > 0) {
						ItemAmmo ammo = (ItemAmmo) classGun.getAmmo()[0];
						playerIn.field_71071_by.func_174925_a(ammo, -1, -1, null);
						InventoryHelper.addItemStackPastHotbar(new ItemStack(ammo, classGun.getAmmoCount()[0]), playerIn.field_71071_by);
						String ammoName = ammo.type == AmmoType.sclip ? "Clips" : WordUtils.capitalize(ammo.type.toString()) + "s";
						TextComponentString text = new TextComponentString("Replaced " + classGun.shortName + " ammo with " + classGun.getAmmoCount()[0] + " new " + ammoName);
						Style style = new Style();
					    style.func_150217_b(true);
						text.func_150255_a(style);
						playerIn.func_145747_a(text);
						if (playerIn.field_71071_by.func_70301_a(0).func_77973_b() == gun) {
							ItemStack gunStack = playerIn.field_71071_by.func_70301_a(0);
							gun.setAmmoCount(gunStack, ammo.type == AmmoType.sclip || ammo.type == AmmoType.bullet ? gun.getMaxAmmo() : ammo.maxAmmo);
						}
						return true;
					}
					// Reached only when the primary has no ammo configured. An einstoss is
					// replaced whole instead.
					if (classGun.getItem() == CTB.einstoss) {
						playerIn.field_71071_by.func_174925_a(CTB.einstoss, -1, -1, null);
						playerIn.field_71071_by.func_70441_a(new ItemStack(CTB.einstoss));
						TextComponentString text = new TextComponentString(TextFormatting.ITALIC + "Replaced your Einstossflammenwerfer");
						playerIn.func_145747_a(text);
						return true;
					}
				}
			} else {
				// The selected primary index is outside the class's gun list.
				playerIn.func_145747_a(
						new TextComponentString(
								TextFormatting.RED + "You don't have a valid primary selected in your class."));
			}
			// Syncs the player's container after the changes on paths that reach this point.
			playerIn.field_71069_bz.func_75142_b();
		}
    	return false;
    }  
}
