// Stand-in for Minecraft 1.12.2's PlayerControllerMP: only the members this mod calls; a right click on a block
// activates that block in the given world.
package net.minecraft.client.multiplayer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class PlayerControllerMP
{
	public EnumActionResult func_187099_a(EntityPlayerSP player, WorldClient world, BlockPos pos, EnumFacing facing, Vec3d hit, EnumHand hand)
	{
		IBlockState state = world.func_180495_p(pos);
		return state.func_177230_c().func_180639_a(world, pos, state, player, hand, facing, (float) (hit.field_72450_a - pos.func_177958_n()),
			(float) (hit.field_72448_b - pos.func_177956_o()), (float) (hit.field_72449_c - pos.func_177952_p())) ? EnumActionResult.SUCCESS : EnumActionResult.PASS;
	}
}
