/*
 * Makes a stair block that copies the given block's default state as its model state. It is listed
 * in the blocks tab and added to CTB.blockList.
 */
package ctb.blocks;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;

public class BlockDecorationStairs extends BlockStairs {

    public BlockDecorationStairs( Block block) {
        super( block. func_176223_P());
        this.func_149647_a(CTB.tabblocks);

        CTB.blockList.add(this);
    }
}
