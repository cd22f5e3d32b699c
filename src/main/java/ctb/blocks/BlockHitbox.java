/*
 * Gives a block a selection made of several small boxes per facing, found by running the inherited
 * ray trace once per box. The ray trace method sets the rayTracing flag, the stored meta and a
 * pass number. The bounding box method reads these to return that pass's box, and outside a ray
 * trace it returns a flat placeholder. The hit nearest the ray's start wins. Facing is set at
 * placement as the placer's heading turned clockwise and is saved as metadata 0 to 3.
 */
package ctb.blocks;

import com.google.common.base.Predicate;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockHitbox extends Block {

    public BlockHitbox(Material material) {
        super(material);
        IBlockState state = this.field_176227_L.func_177621_b();
        state.func_177226_a(DIRECTION, EnumFacing.NORTH);
        this.func_180632_j(state);

        CTB.blockList.add(this);
    }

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
        return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO().func_176746_e());
    }

    @Override
    public int func_176201_c(IBlockState state) {
        int i = 0;
        i |= state.func_177229_b(DIRECTION).func_176736_b();

        return i;
    }

    // While ray tracing, returns the part box for the current pass; otherwise a flat placeholder box
    @Override
    @Deprecated
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // These boxes depend on fields written by the ray trace below; one block instance serves
        // every position, so the fields hold only for the length of one trace.
        if (rayTracing) {
            // Meta 0 (south): pass 0 is the corner at x 0 to 0.2, z 0 to 0.3; pass 1 is the z 0.7
            // to 1 corner; pass 2 is the opposite x corner. All are 0.6 tall.
            if (meta == 0) {
                if (pass == 0)
                    return new AxisAlignedBB(0, 0, 0, 0.2f, 0.6f, 0.3f);
                if (pass == 1)
                    return new AxisAlignedBB(0, 0, 0.7f, 0.2f, 0.6f, 1);
                if (pass == 2)
                    return new AxisAlignedBB(0.8f, 0, 0.7f, 1, 0.6f, 1);
            } else if (meta == 1) {
                if (pass == 0)
                    return new AxisAlignedBB(0, 0, 0.8f, 0.3f, 0.6f, 1);
                if (pass == 1)
                    return new AxisAlignedBB(0, 0, 0, 0.3f, 0.6f, 0.2f);
                if (pass == 2)
                    return new AxisAlignedBB(0.7f, 0, 0, 1, 0.6f, 0.2f);
            } else if (meta == 2) {
                if (pass == 0)
                    return new AxisAlignedBB(0, 0, 0, 0.2f, 0.6f, 0.3f);
                if (pass == 1)
                    return new AxisAlignedBB(0.8f, 0, 0, 1, 0.6f, 0.3f);
                if (pass == 2)
                    return new AxisAlignedBB(0.8f, 0, 0.7f, 1, 0.6f, 1);
            } else if (meta == 3) {
                if (pass == 0)
                    return new AxisAlignedBB(0.7f, 0, 0, 1, 0.6f, 0.2f);
                if (pass == 1)
                    return new AxisAlignedBB(0.7f, 0, 0.8f, 1, 0.6f, 1);
                if (pass == 2)
                    return new AxisAlignedBB(0, 0, 0.8f, 1, 0.6f, 1);
            }
        }
        // Reached for pass 3, which has no case, and for every call outside a ray trace; this box
        // has zero height around the block's centre.
        return new AxisAlignedBB(0.3f, 0f, 0.3f, 0.7f, 0f, 0.7f);
    }

    /**
     * Ray trace through each collision box and find the nearest one.
     *
     * @param blockState The state of the block
     * @param worldIn The world the block is in
     * @param pos The X Y Z coordinates of the block.
     * @param start The starting point
     * @param end The ending point
     * @return The block ray trace result
     */
    @Override
    public RayTraceResult func_180636_a(IBlockState blockState, World worldIn, BlockPos pos, Vec3d start, Vec3d end) {
        // One slot per pass.
        RayTraceResult[] rayTraces = new RayTraceResult[4];
        int blockMeta = blockState.func_177230_c().func_176201_c(blockState);
        // side takes the low two bits and upper takes the 4 bit, together indexing CORNER_MAP.
        int side = blockMeta & 3;
        boolean upper = (blockMeta & 4) == 4;
        int[] corners = CORNER_MAP[side + (upper ? 4 : 0)];

        // Must be set before the super calls so the bounding box method returns per-pass boxes.
        rayTracing = true;

        meta = blockState.func_177230_c().func_176201_c(blockState);
        for (int i = 0; i < 4; i++) {
            pass = i;
            for (int corner : corners) {
            }
            // The inherited ray trace asks this block for its bounding box, which now gives the
            // box for the current pass.
            rayTraces[i] = super.func_180636_a(blockState, worldIn, pos, start, end);
        }
        int[] cornerArray = corners;
        int i = cornerArray.length;
        RayTraceResult rt = null;
        double dst = 0;
        RayTraceResult[] rayTraces1 = rayTraces;
        int length1 = rayTraces.length;

        for (int j = 0; j < length1; j++) {
            RayTraceResult raytraceresult = rayTraces1[j];

            if (raytraceresult != null) {
                // Squared distance from the hit point to the ray's end; the largest value belongs
                // to the hit nearest the start.
                double d2 = raytraceresult.field_72307_f.func_72436_e(end);

                // dst starts at 0, so any non-null hit replaces it; if no pass hits, rt stays null
                // and null is returned.
                if (d2 > dst) {
                    rt = raytraceresult;
                    dst = d2;
                }
            }
        }

        // Cleared so that later bounding box queries get the placeholder again.
        rayTracing = false;

        return rt;
    }

    /** map: ordinal direction | upper<<2 -> corner lists */
    static private final int[][] CORNER_MAP = {{2, 6}, {3, 7}, {2, 3}, {6, 7}, {0, 4}, {1, 5}, {0, 1}, {4, 5}};

    /**
     * Per-trace state read by the bounding box method and written only inside the ray trace
     * method.
     */
    private boolean rayTracing;
    private int pass;
    private int meta;
}
