// Stand-in for Minecraft 1.12.2's BlockStairs: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;

public class BlockStairs extends Block
{
	public static final PropertyDirection field_176308_b = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	public static final PropertyEnum<EnumHalf> field_176309_a = PropertyEnum.func_177709_a("half", EnumHalf.class);
	public static final PropertyEnum<EnumShape> field_176310_M = PropertyEnum.func_177709_a("shape", EnumShape.class);

	public static enum EnumHalf { BOTTOM, TOP }

	public static enum EnumShape { STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT }

	protected BlockStairs(IBlockState modelState)
	{
		super(modelState.func_185904_a());
	}

	// Metadata: horizontal facing index in bits 0-1, top half in bit 2; the shape is not stored.
	@Override
	public int func_176201_c(IBlockState state)
	{
		// Vanilla stores facing as 5 minus its full index, so east 0, west 1, south 2, north 3;
		// this uses the horizontal index, so the same meta means a different facing.
		return state.func_177229_b(field_176308_b).func_176736_b() | (state.func_177229_b(field_176309_a) == EnumHalf.TOP ? 4 : 0);
	}

	@Override
	public IBlockState func_176203_a(int meta)
	{
		return func_176223_P().func_177226_a(field_176308_b, EnumFacing.func_176731_b(meta & 3)).func_177226_a(field_176309_a, (meta & 4) != 0 ? EnumHalf.TOP : EnumHalf.BOTTOM);
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176308_b, field_176309_a, field_176310_M); }
}
