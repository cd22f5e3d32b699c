// Stand-in for Minecraft 1.12.2's BlockLog: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;

public abstract class BlockLog extends Block
{
	public static final PropertyEnum<EnumAxis> field_176299_a = PropertyEnum.func_177709_a("axis", EnumAxis.class);

	public static enum EnumAxis { Y, X, Z, NONE }

	public BlockLog()
	{
		super(Material.field_151575_d);
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176299_a); }
}
