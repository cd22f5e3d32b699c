/*
 * Defines a sandbag that faces the way its placer looks, either full height or 0.3 high, and saves
 * only that facing in metadata. The connected flag is not saved; each state lookup works it out
 * from the neighbour on the facing's clockwise side, so the model can join adjacent sandbags.
 */
package ctb.blocks;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockSandbag extends Block
{	
	/**
	 * Picks the 1.0-high box over the 0.3-high one in the bounding box.
	 */
	public final boolean full;
    
	public BlockSandbag(boolean f, Material par2Block)
	{
		super(net.minecraft.block.material.Material.field_151577_b);
		 this.func_149647_a(CTB.tabprops);
		 
		 this.full = f;
		 
		 IBlockState def = this.field_176227_L.func_177621_b();
		 def.func_177226_a(FACING, EnumFacing.NORTH).func_177226_a(CONNECTED, Boolean.valueOf(false));
		 this.func_180632_j(def);
		 
		 CTB.blockList.add(this);
	}
	
	public IBlockState func_176221_a(IBlockState state, IBlockAccess worldIn, BlockPos pos)
    {
        // Example: facing north checks the block to the east; the flag is true when that block is
        // this one or the shared sandbag block.
        BlockPos other = pos.func_177972_a(state.func_177229_b(BlockSandbag.FACING).func_176746_e());
        Block otherBlock = worldIn.func_180495_p(other).func_177230_c();
        return state.func_177226_a(BlockSandbag.CONNECTED, Boolean.valueOf(otherBlock == this || otherBlock == CTB.sandbag));
    }
	
	 /**
	  * An ambient occlusion value of 1.0 keeps the model from darkening at corners.
	  */
	 public float func_185485_f(IBlockState state) {return 1.0F;}
	

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }
    
/**
 * Neither opaque nor a full cube, so faces of neighbours touching it are still drawn.
 */
public boolean func_149662_c(IBlockState state)
    {
        return false;
    }

    public boolean func_149686_d(IBlockState state)
    {
        return false;
    }
    
    /**
     * An undefined shape on every side keeps fences, panes and the like from attaching.
     */
    @Override
    public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face)
    {
        return BlockFaceShape.UNDEFINED;
    }
    
	    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	    public static final PropertyBool CONNECTED = PropertyBool.func_177716_a("connected");
	
	    protected BlockStateContainer func_180661_e()
	    {
	        return new BlockStateContainer(this, new IProperty[] {FACING, CONNECTED });
	    }

	    public IBlockState func_176203_a(int meta)
	    {
	        EnumFacing enumfacing = EnumFacing.func_176731_b(meta);
	        return this.func_176223_P().func_177226_a(FACING, enumfacing);
	    }

	    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer)
	    {
	        return this.func_176223_P().func_177226_a(FACING, placer.func_174811_aO());
	    }

	    /**
	     * Convert the BlockState into the correct metadata value
	     */
	    public int func_176201_c(IBlockState state)
	    {
	        // Only the horizontal index 0 to 3 is saved; CONNECTED is rebuilt by the actual-state
	        // lookup.
	        int i = 0;
	        i |= state.func_177229_b(FACING).func_176736_b();
	        return i;
	    }
	    
	    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos)
	    {
	    	state.func_177230_c().func_176201_c(state);
	    	EnumFacing facing = state.func_177229_b(FACING);
	    	
	    	if (this.full)
	    	{
	    		// North and south span x fully and z from 0.2 to 0.8.
	    		if (facing == EnumFacing.NORTH || facing == EnumFacing.SOUTH){
	            	return new AxisAlignedBB(0F, 0F, 0.2F, 1.0F, 1.0F, 0.8F);
	            }
	            else {
	            	// The box constructor sorts each corner pair, so z from 1.0 to 0 becomes 0 to
	            	// 1: east and west span z fully with x from 0.2 to 0.8.
	            	return new AxisAlignedBB(0.2F, 0F, 1.0F, 0.8F, 1.0F, 0F);
	            }
	    	}
	    	else 
	    	{
	    		if (facing == EnumFacing.NORTH || facing == EnumFacing.SOUTH){
	            	return new AxisAlignedBB(0F, 0F, 0.2F, 1.0F, 0.3F, 0.8F);
	            }
	    		else
	    		{
	    			return new AxisAlignedBB(0.2F, 0F, 1.0F, 0.8F, 0.3F, 0F);
	    		}
	    	}
	    }
}
