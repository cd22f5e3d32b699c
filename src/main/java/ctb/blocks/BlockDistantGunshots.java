/*
 * Declares a block whose behaviour comes from the TileDistantGunshots tile entity it creates for
 * each placed instance. The constructor puts it in the blocks tab, sets an inherited flag and adds
 * it to CTB.blockList.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.tileentity.TileDistantGunshots;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockDistantGunshots extends BlockContainer {

    public BlockDistantGunshots(Material mat) {
        super(mat);
        this.func_149647_a(CTB.tabblocks);
        field_149783_u = true;
        CTB.blockList.add(this);
    }

    public TileEntity func_149915_a(World world, int meta) {
        return new TileDistantGunshots();
    }
}
