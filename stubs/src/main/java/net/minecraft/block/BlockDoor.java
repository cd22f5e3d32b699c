// Stand-in for Minecraft 1.12.2's BlockDoor: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockDoor extends Block
{
	public static final PropertyDirection field_176520_a = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	public static final PropertyBool field_176519_b = PropertyBool.func_177716_a("open");
	public static final PropertyBool field_176522_N = PropertyBool.func_177716_a("powered");
	public static final PropertyEnum<EnumDoorHalf> field_176523_O = PropertyEnum.func_177709_a("half", EnumDoorHalf.class);

	public static enum EnumDoorHalf { UPPER, LOWER }

	public BlockDoor(Material material)
	{
		super(material);
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(field_176519_b, Boolean.FALSE).func_177226_a(field_176522_N, Boolean.FALSE).func_177226_a(field_176523_O, EnumDoorHalf.LOWER));
	}

	// Opens or shuts the door whose half stands at pos; the open flag lives in the lower half.
	public void func_176512_a(World world, BlockPos pos, boolean open)
	{
		IBlockState state = world.func_180495_p(pos);
		if (state.func_177230_c() != this) return;
		BlockPos lower = state.func_177229_b(field_176523_O) == EnumDoorHalf.LOWER ? pos : pos.func_177977_b();
		IBlockState lowerState = lower.equals(pos) ? state : world.func_180495_p(lower);
		// Vanilla also plays the door's open or close sound here; this stub only sets the block.
		if (lowerState.func_177230_c() == this && lowerState.func_177229_b(field_176519_b) != open) world.func_180501_a(lower, lowerState.func_177226_a(field_176519_b, open), 10);
	}

	// Metadata: horizontal facing index in bits 0-1, open in bit 2, upper half in bit 3, powered in bit 4.
	@Override
	public int func_176201_c(IBlockState state)
	{
		// Vanilla keeps door meta within 0-15, giving facing and open to the lower half and hinge
		// and powered to the upper; here every state holds all four, so values reach 31.
		return state.func_177229_b(field_176520_a).func_176736_b() | (state.func_177229_b(field_176519_b) ? 4 : 0) | (state.func_177229_b(field_176523_O) == EnumDoorHalf.UPPER ? 8 : 0) | (state.func_177229_b(field_176522_N) ? 16 : 0);
	}

	@Override
	public IBlockState func_176203_a(int meta)
	{
		return func_176223_P().func_177226_a(field_176520_a, EnumFacing.func_176731_b(meta & 3)).func_177226_a(field_176519_b, (meta & 4) != 0).func_177226_a(field_176523_O, (meta & 8) != 0 ? EnumDoorHalf.UPPER : EnumDoorHalf.LOWER).func_177226_a(field_176522_N, (meta & 16) != 0);
	}

	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176520_a, field_176519_b, field_176522_N, field_176523_O); }
}
