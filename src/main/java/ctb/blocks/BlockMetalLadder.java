/*
 * Builds a ladder whose material is switched to iron after the base constructor, listed in the
 * mod's block tab and block list.
 */
package ctb.blocks;

import ctb.CTB;

import java.util.ArrayList;

import net.minecraft.block.BlockLadder;
import net.minecraft.block.material.Material;

public class BlockMetalLadder extends BlockLadder
{
	public BlockMetalLadder()
	{
		super();
		this.field_149764_J = Material.field_151573_f;
		
        this.func_149647_a(CTB.tabblocks);
        
        ((ArrayList)CTB.blockList).add(this);
        
	}
}
