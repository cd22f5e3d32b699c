/*
 * Decorative block in CTB.tabblocks whose render layer, full-cube and opaque answers depend on
 * identity. When the instance is CTB.camo_net it renders cutout and is neither full nor opaque;
 * every other instance is solid, full and opaque.
 */
package ctb.blocks;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockRenderLayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockDecoration extends Block
{

public boolean collision = true;
	
    public BlockDecoration(Material par2Block)
    {
        super(par2Block);
        
        this.func_149647_a(CTB.tabblocks);
        
        CTB.blockList.add(this);
        
    }
    
    @SideOnly(Side.CLIENT)
	@Override
	public BlockRenderLayer func_180664_k()
	{
		if(this == CTB.camo_net)
		{
			return BlockRenderLayer.CUTOUT;
		}
		return BlockRenderLayer.SOLID;
	}
    
    @Override
    public boolean func_149686_d(IBlockState state)
    {
    	if(this == CTB.camo_net)
		{
			return false;
		}
    	return true;
    }
    
    @Override
    public boolean func_149662_c(IBlockState state)
    {
    	if(this == CTB.camo_net)
		{
			return false;
		}
    	return true;
    }
    
    
}
