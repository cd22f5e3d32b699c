/*
 * Defines a plain wood-material block that puts itself in the CTB block tab and in CTB.blockList
 * when it is built.
 */
package ctb.blocks;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/**
 * Wooden log decoration block (the burned logs).
 */
public class BlockDecorLog extends Block
{
    public BlockDecorLog()
    {
        super(Material.field_151575_d);
        
        this.func_149647_a(CTB.tabblocks);
        
        CTB.blockList.add(this);
    }
}
