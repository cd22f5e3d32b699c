/*
 * Defines a supply crate prop with a caller-given material and a type string. It faces a quarter
 * turn clockwise from its placer and saves that facing as its only metadata.
 */
package ctb.blocks;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockSupplyCrate extends Block
{
	public BlockSupplyCrate(Material par2Block, String t) 
	{
		super(par2Block);
		this.func_149647_a(CTB.tabprops);
	
		this.type = t;
		
		IBlockState def = this.field_176227_L.func_177621_b();
		 def.func_177226_a(DIRECTION, EnumFacing.NORTH);
		 this.func_180632_j(def);
		 
		CTB.blockList.add(this);
	}
	
	public String type;
	
	 /**
	  * An ambient occlusion value of 1.0 leaves the crate's model undarkened by nearby blocks.
	  */
	 public float func_185485_f(IBlockState state) {return 1.0F;}

    @Override
    @SideOnly(Side.CLIENT)
    public BlockRenderLayer func_180664_k()
    {
        // Cutout rendering skips fully transparent texels, so gaps in the crate texture show what
        // lies behind.
        return BlockRenderLayer.CUTOUT;
    }
    
    
    @Override
    public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face)
    {
        // An undefined face shape on every side keeps fences, panes and similar blocks from
        // attaching.
        return BlockFaceShape.UNDEFINED;
    }
    
	    public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	
	    protected BlockStateContainer func_180661_e()
	    {
	        return new BlockStateContainer(this, new IProperty[] { DIRECTION });
	    }

	    public IBlockState func_176203_a(int meta)
	    {
	        EnumFacing enumfacing = EnumFacing.func_176731_b(meta);
	        return this.func_176223_P().func_177226_a(DIRECTION, enumfacing);
	    }

	    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer)
	    {
	        // Example: a player looking south places a crate facing west, horizontal index 1.
	        return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO().func_176746_e());
	    }

	    /**
	     * Convert the BlockState into the correct metadata value
	     */
	    public int func_176201_c(IBlockState state)
	    {
	        // DIRECTION is the only property, so indices 0 to 3 cover every state.
	        int i = 0;
	        i |= state.func_177229_b(DIRECTION).func_176736_b();
	        return i;
	    }	
	
	    /**
	     * Neither opaque nor a full block, so neighbours keep drawing the faces that touch the
	     * crate.
	     */
	    public boolean func_149662_c(IBlockState state)
	    {
	        return false;
	    }

	    public boolean func_149730_j(IBlockState state)
	    {
	        return false;
	    }
}
