/*
 * Defines a target block that faces the same way as the player who places it and saves that facing
 * as a horizontal index in metadata.
 */
package ctb.blocks;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockTarget extends Block
{
	private boolean isS;
	public boolean collision = true;

	public BlockTarget(Material par2Block, boolean r) 
	{
		super(par2Block);
		this.func_149647_a(CTB.tabblocks);
		
		IBlockState def = this.field_176227_L.func_177621_b();
		 def.func_177226_a(DIRECTION, EnumFacing.NORTH);
		 this.func_180632_j(def);
		CTB.blockList.add(this);
		
		this.isS = r;
	}
	public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	protected BlockStateContainer func_180661_e()
    {
        return new BlockStateContainer(this, new IProperty[] { DIRECTION });
    }

    /**
     * Metadata is wrapped onto the four horizontal facings, so any stored value gives a valid
     * state.
     */
    public IBlockState func_176203_a(int meta)
    {
        EnumFacing enumfacing = EnumFacing.func_176731_b(meta);
        return this.func_176223_P().func_177226_a(DIRECTION, enumfacing);
    }

    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer)
    {
        // The placer's facing is used as is, with no quarter turn as in the crate and spawn
        // protection blocks.
        return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO());
    }

    /**
     * Convert the BlockState into the correct metadata value
     */
    public int func_176201_c(IBlockState state)
    {
        // Only the facing is saved, as 0 to 3 for south, west, north and east.
        int i = 0;
        i |= state.func_177229_b(DIRECTION).func_176736_b();
        return i;
    }
}
