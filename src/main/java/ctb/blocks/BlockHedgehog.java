/*
 * Defines an obstacle block that stores only a horizontal facing and renders its model. It is
 * neither a full nor an opaque cube and reports no solid face on any side. It is placed facing the
 * same way as the placer. The facing round-trips through metadata as its horizontal index from 0
 * to 3. The constructor adds the block to the props tab and CTB.blockList.
 */
package ctb.blocks;

import com.google.common.base.Predicate;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockHedgehog extends Block {

    public BlockHedgehog(Material material) {
        super(material);
        this.func_149647_a(CTB.tabprops);

        IBlockState state = this.field_176227_L.func_177621_b();
        state.func_177226_a(DIRECTION, EnumFacing.NORTH);
        this.func_180632_j(state);

        CTB.blockList.add(this);
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing side) {
        return BlockFaceShape.UNDEFINED;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    /**
     * Declared after the constructor but static, so it is initialised before any instance uses it.
     */
    public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a("facing", (Predicate) EnumFacing.Plane.HORIZONTAL);

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[] {DIRECTION});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        EnumFacing enumfacing = EnumFacing.func_176731_b(meta);
        return this.func_176223_P().func_177226_a(DIRECTION, enumfacing);
    }

    @Override
    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        // Unlike the other facing blocks here, this uses the placer's heading without rotating it:
        // looking north gives north, stored as meta 2.
        return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO());
    }

    @Override
    public int func_176201_c(IBlockState state) {
        int i = 0;
        // Stores the horizontal index only, so meta stays in 0 to 3, the range getStateFromMeta
        // reads back.
        i |= state.func_177229_b(DIRECTION).func_176736_b();

        return i;
    }
}
