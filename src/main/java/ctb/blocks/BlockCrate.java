/*
 * Container block whose state carries a horizontal facing and which creates a TileCrate for each
 * block. The facing comes from the placer, is stored in metadata as its horizontal index, and is
 * read back through the same index, so reloaded blocks keep their direction.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.tileentity.TileCrate;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockCrate extends BlockContainer
{
	public BlockCrate(Material par2Material)
    {
        super(par2Material);
        this.func_149647_a(CTB.tabprops);
        this.field_149783_u = true;
        IBlockState def = field_176227_L.func_177621_b();
        def.func_177226_a(DIRECTION, EnumFacing.NORTH);
        this.func_180632_j(def);
        CTB.blockList.add(this);
    }
	
	public EnumBlockRenderType func_149645_b(IBlockState state)
    {
        return EnumBlockRenderType.MODEL;
    }
	
    /**
     * Limited to the four horizontal faces, which lets the facing fit the metadata index.
     */
    public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	
    protected BlockStateContainer func_180661_e()
    {
        // DIRECTION must be listed here, or withProperty on this block's states fails.
        return new BlockStateContainer(this, new IProperty[] {DIRECTION});
    }
    
    public IBlockState func_176203_a(int meta)
    {
        EnumFacing enumfacing = EnumFacing.func_176731_b(meta);

        return this.func_176223_P().func_177226_a(DIRECTION, enumfacing);
    }
    
    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer)
    {
    	// Facing is the placer's horizontal facing passed through func_176746_e; the clicked face
    	// and hit point are ignored.
    	return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO().func_176746_e());
    }
    
    public int func_176201_c(IBlockState state)
    {
        int i = 0;

        // Meta is just the index 0 to 3, which func_176203_a turns back into the same facing.
        i |= state.func_177229_b(DIRECTION).func_176736_b();

        return i;
    }
    
    public TileEntity func_149915_a(World world, int idk)
    {
    	return new TileCrate();
    }
}
