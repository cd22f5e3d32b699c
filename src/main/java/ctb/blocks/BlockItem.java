/*
 * Declares a block that creates a TileItemS tile entity for each placed instance and joins
 * CTB.blockList on construction.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.tileentity.TileItemS;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockItem extends BlockContainer {

    public BlockItem(Material mat) {
        // The material comes from this fixed constant; the mat argument does not affect it.
        super(Material.field_151580_n);
        CTB.blockList.add(this);
    }

    public TileEntity func_149915_a(World world, int meta) {
        return new TileItemS();
    }
}
