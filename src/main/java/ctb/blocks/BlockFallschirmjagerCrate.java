/*
 * Defines a horizontally facing crate that opens a GUI when used; its tile entity is stocked as
 * soon as it is created. Facing is chosen at placement as the placer's heading turned one step
 * clockwise and saved as a metadata value from 0 to 3. A right-click with a grenade in the main
 * hand is left to the item. Any other click opens GUI id 28 on the client for the crate's tile
 * entity.
 */
package ctb.blocks;

import com.google.common.base.Predicate;

import ctb.CTB;
import ctb.items.ItemGrenade;
import ctb.tileentity.TileFallschirmjagerCrate;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockFallschirmjagerCrate extends BlockContainer {

    public BlockFallschirmjagerCrate(Material mat) {
        super(mat);
        this.func_149647_a(CTB.tabprops);
        field_149783_u = true;
        IBlockState state = this.field_176227_L.func_177621_b();
        state.func_177226_a(DIRECTION, EnumFacing.NORTH);
        this.func_180632_j(state);
        CTB.blockList.add(this);
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        // Renders the block model, since a BlockContainer otherwise renders nothing.
        return EnumBlockRenderType.MODEL;
    }

    /**
     * Static, so it exists before the constructor refers to it even though it is declared below
     * the constructor.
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
        // A placer looking east rotates to south, which is stored as meta 0.
        return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO().func_176746_e());
    }

    @Override
    public int func_176201_c(IBlockState state) {
        int i = 0;
        i |= state.func_177229_b(DIRECTION).func_176736_b();

        return i;
    }

    @Override
    public float func_185485_f(IBlockState state) {
        return 1.0F;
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
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Returning false while a grenade is held lets the held item's own use run instead of
        // opening the crate.
        if(player.func_184614_ca()!=ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGrenade)
            return false;

        // The GUI is opened only on the client side; on the server the method just returns true,
        // consuming the click.
        if(world.field_72995_K) {
            TileFallschirmjagerCrate tile = (TileFallschirmjagerCrate) world.func_175625_s(pos);

            // Skips opening when no tile entity is present at the position.
            if (tile != null) {
                player.openGui(CTB.instance, 28, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            }
        }
        return true;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        TileFallschirmjagerCrate tile = new TileFallschirmjagerCrate();
        // Each new tile is stocked by addItems before it is returned to the world.
        tile.addItems();
        return tile;
    }
}
