/*
 * Defines a decorative block that is not a full cube and faces one of four horizontal directions.
 * Its selection box depends on which prop instance it is. The facing is chosen at placement from
 * the placer's heading and stored as a metadata value from 0 to 3. The bounding box method reads
 * that value back to orient thin props such as fences and boxes. Each instance joins the props
 * creative tab and CTB.blockList on construction. The collision flag decides whether the same box
 * is also used for collision.
 */
package ctb.blocks;

import com.google.common.base.Predicate;

import ctb.CTB;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockDecorationModeled extends Block {

    /**
     * Horizontal-only facing property; its four values are the only state this block stores.
     */
    public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a("facing", (Predicate) EnumFacing.Plane.HORIZONTAL);
    /**
     * Top of the default box in block units, so 0.5 gives a half-height box; barrels add 0.2 on
     * top of it.
     */
    public float height;
    public float rotation = 0.0F;
    /**
     * When false, the collision method returns no box, so entities pass through while the
     * selection box stays.
     */
    public boolean collision = true;

    public BlockDecorationModeled(Material material, float h) {
        super(material);
        this.func_149647_a(CTB.tabprops);
        this.height = h;

        IBlockState state = this.field_176227_L.func_177621_b();
        state.func_177226_a(DIRECTION, EnumFacing.NORTH);
        this.func_180632_j(state);

        // Every constructed instance is appended to the shared CTB.blockList.
        CTB.blockList.add(this);
    }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing side) {
        // Reports UNDEFINED for every side rather than a solid face.
        return BlockFaceShape.UNDEFINED;
    }

    @Override
    public float func_185485_f(IBlockState state) {
        return 1.0F;
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[] {DIRECTION});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Maps metadata through the horizontal index (0 south, 1 west, 2 north, 3 east), the
        // inverse of the metadata method below.
        EnumFacing enumfacing = EnumFacing.func_176731_b(meta);
        return this.func_176223_P().func_177226_a(DIRECTION, enumfacing);
    }

    @Override
    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        // Turns the placer's horizontal heading one step clockwise: a player looking north gets
        // east, stored as meta 3.
        return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO().func_176746_e());
    }

    @Override
    public int func_176201_c(IBlockState state) {
        int i = 0;
        // Only the facing's horizontal index is stored, so metadata stays in 0 to 3.
        i |= state.func_177229_b(DIRECTION).func_176736_b();

        return i;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149703_v() {
        return true;
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // Reads metadata from the state to pick the orientation: 0 and 2 are south and north, 1
        // and 3 are west and east.
        int meta = state.func_177230_c().func_176201_c(state);

        if (this == CTB.wood_fence || this == CTB.picket_fence) {
            // A south- or north-facing fence gets a slab 0.1 wide on x that runs the full z depth;
            // west or east swaps the two axes.
            if (meta == 0 || meta == 2)
                return new AxisAlignedBB(0.45f, 0, 0, 0.55f, height, 1f);
            else
                return new AxisAlignedBB(0, 0, 0.45f, 1, height, 0.55f);
        } else if (this == CTB.graveCross || this == CTB.sgraveCross) {
            return new AxisAlignedBB(0.4f, 0, 0.4f, 0.6f, 0.7f, 0.6f);
        } else if (this == CTB.bunker_lamp) {
            // Each facing puts the lamp's box against a different side; for example, meta 2
            // (north) spans x 0 to 0.2 and y 0.2 to 0.8.
            if (meta == 0)
                return new AxisAlignedBB(0.8f, 0.2f, 0.3f, 1.0f, 0.8f, 0.7f);
            else if (meta == 1)
                return new AxisAlignedBB(0.3f, 0.2f, 0.8f, 0.7f, 0.8f, 1.0f);
            else if (meta == 2)
                return new AxisAlignedBB(0.0f, 0.2f, 0.3f, 0.2f, 0.8f, 0.7f);
            else if (meta == 3)
                return new AxisAlignedBB(0.3f, 0.2f, 0.0f, 0.7f, 0.8f, 0.2f);
            else
                return new AxisAlignedBB(0, 0, 0, 1, height, 1);
        } else if (this == CTB.ammoBox || this == CTB.medicalBox) {
            // Boxes are 0.3 wide across their facing axis and use the height field for their top.
            if (meta == 0 || meta == 2)
                return new AxisAlignedBB(0.35f, 0, 0, 0.65f, height, 1f);
            else
                return new AxisAlignedBB(0, 0, 0.35f, 1, height, 0.65f);
        } else if (this == CTB.gerM24box) {
            // Same orientation rule as the ammo boxes, but with a fixed top of 0.5 regardless of
            // the height field.
            if (meta == 0 || meta == 2)
                return new AxisAlignedBB(0.35f, 0, 0, 0.65f, 0.5f, 1f);
            else
                return new AxisAlignedBB(0, 0, 0.35f, 1, 0.5f, 0.65f);
        } else if (this == CTB.barrelProp) {
            // Barrels are inset 0.15 on each side and rise 0.2 above the height field.
            return new AxisAlignedBB(0.15f, 0, 0.15f, 0.85f, height + .2f, 0.85f);
        } else
            return new AxisAlignedBB(0, 0, 0, 1, height, 1);
    }

    @Nullable
    @Deprecated
    @Override
    public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos) {
        // The inherited collision box comes from the bounding box above; with collision off, the
        // no-box constant is returned instead.
        return collision ? super.func_180646_a(blockState, worldIn, pos) : field_185506_k;
    }

}
