/*
 * Replaces the bandages and morphine of a survival player who uses the block while a game runs, on
 * the server only. The chosen nation and class give equipment slot indices, which pick items from
 * that nation's equipment list. Whether a med pouch or med kit is among them sets the new counts.
 * The inventory is then synced and a styled chat line reports the result.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.progression.CTBClassItem;
import ctb.progression.ProgressionSystem;

import java.util.ArrayList;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockMedicalBox extends BlockDecorationModeled {

	public BlockMedicalBox(Material material, float height) 
	{
		super(material, height);
    }
	
	@Override
    @SideOnly(Side.CLIENT)
    public BlockRenderLayer func_180664_k()
    {
        return BlockRenderLayer.CUTOUT;
    }
	
	/**
	 * Always returns false, so the click is never reported as handled, whatever happens inside.
	 */
	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
		// The second if is the whole body of the first, so the player must not be in creative
		// mode, a game must be running and the world must not be the client's.
		if (playerIn != null && !playerIn.field_71075_bZ.field_75098_d)
		if(CTBDataHandler.hasGame() && !worldIn.field_72995_K)
        {//block activated
			CTBPlayer ctbPlayer = CTBPlayer.get(playerIn);
			int bandageCounter = 0;
			int morphineCounter = 0;
			
			// Without a selected class and nation the supplies are still replaced, just with nothing
			if (ctbPlayer.selClass >= 0 && !ctbPlayer.getNation().isEmpty()){
			
			String nation = ctbPlayer.getNation();
			// Stored slot values are positions in this nation's list, and -1 is treated as unset.
			ArrayList<CTBClassItem> equipment = new ArrayList<CTBClassItem>(ProgressionSystem.equipment.get(nation));
			ArrayList<String> selectedEq = new ArrayList<String>();
			
			String className = ctbPlayer.getClassNameFor(nation, ctbPlayer.selClass);
			
			// Rifleman reads three slots, Marksman one and any other class two; if any of them is
			// -1, no names are collected.
			if (className.equalsIgnoreCase("Rifleman")){
				if(ctbPlayer.selEquip1.get(nation).get(className) != -1 && ctbPlayer.selEquip2.get(nation).get(className) != -1 && ctbPlayer.selEquip3.get(nation).get(className) != -1){
					// The first five characters of the name are dropped before it is compared with
					// "medpouch" (the pouch is named after its lowercased id) and "medKit".
					selectedEq.add(equipment.get(ctbPlayer.selEquip1.get(nation).get(className)).getItem().func_77658_a().substring(5));
					selectedEq.add(equipment.get(ctbPlayer.selEquip2.get(nation).get(className)).getItem().func_77658_a().substring(5));
					selectedEq.add(equipment.get(ctbPlayer.selEquip3.get(nation).get(className)).getItem().func_77658_a().substring(5));
				}
			} 
			else if (className.equalsIgnoreCase("Marksman")){
				if(ctbPlayer.selEquip1.get(nation).get(className) != -1){
					selectedEq.add(equipment.get(ctbPlayer.selEquip1.get(nation).get(className)).getItem().func_77658_a().substring(5));
				}
			}
			else {
				if(ctbPlayer.selEquip1.get(nation).get(className) != -1 && ctbPlayer.selEquip2.get(nation).get(className) != -1){
					selectedEq.add(equipment.get(ctbPlayer.selEquip1.get(nation).get(className)).getItem().func_77658_a().substring(5));
					selectedEq.add(equipment.get(ctbPlayer.selEquip2.get(nation).get(className)).getItem().func_77658_a().substring(5));
				}
			}
			
			
			// Example: pouch and kit give 8 + 2 = 10 bandages and 1 morphine, neither gives 2
			// bandages, and the kit alone gives 2 bandages and 1 morphine.
			if (!selectedEq.contains("medpouch") && !selectedEq.contains("medKit")){
				bandageCounter = bandageCounter + 2;
			}
			else {
				if (selectedEq.contains("medpouch")){
					bandageCounter = bandageCounter + 8;
				}
				
				if (selectedEq.contains("medKit")){
					bandageCounter = bandageCounter + 2;
					++morphineCounter;
				}
			}
			}
			
			// The -1 arguments match any metadata and any count, so every old stack goes and the
			// new counts replace rather than add; a count of 0 gives an empty stack, which adds
			// nothing.
			playerIn.field_71071_by.func_174925_a(CTB.bandage, -1, -1, null);
			playerIn.field_71071_by.func_174925_a(CTB.morphine, -1, -1, null);
			playerIn.field_71071_by.func_70441_a(new ItemStack(CTB.bandage, bandageCounter));
			playerIn.field_71071_by.func_70441_a(new ItemStack(CTB.morphine, morphineCounter));
			// Sends the changed slots to the client so the new stacks show at once.
			playerIn.field_71069_bz.func_75142_b();
			
			TextComponentString text;
			
			if (morphineCounter >= 1){
				 text = new TextComponentString("Replaced medical supplies with " + bandageCounter +" bandages and "+ morphineCounter + " morphine");
			}
			else {
				 text = new TextComponentString("Replaced medical supplies with " + bandageCounter +" bandages");
			}
			  
			Style st = new Style();
			st.func_150217_b(true);
			text.func_150255_a(st);
			playerIn.func_145747_a(text);
        }
		return false;
	}
}
