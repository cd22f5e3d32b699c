/*
 * Loot crate block that mirrors the plain crate's horizontal facing, but sets no creative tab and
 * hands its type string to every TileCrateLoot it creates. The facing is taken from the placer,
 * stored in metadata as a horizontal index, and restored through the same index.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.tileentity.TileCrateLoot;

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

public class BlockCrateLoot extends BlockContainer
{
	/**
	 * The initial value is replaced by the constructor argument, and that argument is what each
	 * new TileCrateLoot receives.
	 */
	String type = "civilian";
	public BlockCrateLoot(Material par2Material, String type)
    {
        super(par2Material);
        this.field_149783_u = true;
        IBlockState def = field_176227_L.func_177621_b();
        def.func_177226_a(DIRECTION, EnumFacing.NORTH);
        this.func_180632_j(def);
        CTB.blockList.add(this);
        this.type = type;
    }
	
	public EnumBlockRenderType func_149645_b(IBlockState state)
    {
        return EnumBlockRenderType.MODEL;
    }
	
    /**
     * Horizontal only, so the facing fits the 0 to 3 metadata index.
     */
    public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	
    protected BlockStateContainer func_180661_e()
    {
        return new BlockStateContainer(this, new IProperty[] {DIRECTION});
    }
    
    public IBlockState func_176203_a(int meta)
    {
        EnumFacing enumfacing = EnumFacing.func_176731_b(meta);

        return this.func_176223_P().func_177226_a(DIRECTION, enumfacing);
    }
    
    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer)
    {
    	// Facing is the placer's horizontal facing passed through func_176746_e, independent of
    	// the clicked face.
    	return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO().func_176746_e());
    }
    
    public int func_176201_c(IBlockState state)
    {
        int i = 0;

        i |= state.func_177229_b(DIRECTION).func_176736_b();

        return i;
    }
    
    public TileEntity func_149915_a(World world, int idk)
    {
    	return new TileCrateLoot(type);
    }

}
