/*
 * Block that, when used, opens GUI 15 of CTB.instance and passes its country to the screen through
 * static GuiCraftStation fields. Those fields are set just before openGui, so the screen shows the
 * country of the station used last. A country of -1 switches the limit off and shows country 0.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.gui.GuiCraftStation;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockCraftStation extends Block{

	public int country;
    
    public BlockCraftStation(Material par2Block, int country)
    {
        super(Material.field_151577_b);
        
        this.func_149647_a(CTB.tabblocks);
        CTB.blockList.add(this);
        
        this.country = country;
        
    }
    
	@SideOnly(Side.CLIENT)
	@Override
	public BlockRenderLayer func_180664_k()
	{
		return BlockRenderLayer.CUTOUT;
	}
    
    
    
	/**
	 * setGuiCountry exists only on the client, so it and openGui sit under the field_72995_K
	 * check; true is returned on both sides.
	 */
	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
	{
		if(worldIn.field_72995_K)
		{
			setGuiCountry();
			playerIn.openGui(CTB.instance, 15, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		}
		return true;
	}
	
	@SideOnly(Side.CLIENT)
	private void setGuiCountry()
	{
		GuiCraftStation.country = country;
		if(country == -1)
		{
			GuiCraftStation.country = 0;
			GuiCraftStation.limitCountry = false;
		}
		else
		{
			GuiCraftStation.limitCountry = true;
		}
	}

}
