/*
 * Container block that gives each placement a new TileWeaponGrave. The constructor ignores its
 * Material argument, uses a fixed one, sets the CTB tab and adds itself to CTB.blockList.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.tileentity.TileWeaponGrave;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockWeaponGrave extends BlockContainer {

	public BlockWeaponGrave(Material par2Block) {
		super(Material.field_151580_n);
		func_149647_a(CTB.tabblocks);
		CTB.blockList.add(this);
	}

	@Override
	public TileEntity func_149915_a(World world, int idk) {
		return new TileWeaponGrave();
	}

}
