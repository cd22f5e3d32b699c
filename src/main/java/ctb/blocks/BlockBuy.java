/*
 * A block with no creative tab that creates a new TileBuy for each placement and adds itself to
 * CTB.blockList when constructed.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.tileentity.TileBuy;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockBuy extends BlockContainer {

	public BlockBuy(Material material) {
		super(Material.field_151577_b);
		this.func_149647_a(null);
		CTB.blockList.add(this);
	}

	@Override
	public TileEntity func_149915_a(World world, int idk) {
		return new TileBuy();
	}
}
