// Stand-in for Minecraft 1.12.2's BlockTNT: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;

public class BlockTNT extends Block
{
	public static final PropertyBool field_176246_a = PropertyBool.func_177716_a("explode");

	public BlockTNT()
	{
		super(Material.field_151590_u);
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(field_176246_a, Boolean.FALSE));
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176246_a); }
}
