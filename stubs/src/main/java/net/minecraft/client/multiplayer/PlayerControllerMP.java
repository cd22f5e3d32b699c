// Stand-in for Minecraft 1.12.2's PlayerControllerMP: only the members this mod calls; a right click on a block
// activates that block in the given world; a window click is done on the client's container and sent on the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class PlayerControllerMP
{
	// the connection to the integrated server, once in a world
	public NetHandlerPlayClient connection;

	public EnumActionResult func_187099_a(EntityPlayerSP player, WorldClient world, BlockPos pos, EnumFacing facing, Vec3d hit, EnumHand hand)
	{
		IBlockState state = world.func_180495_p(pos);
		// Only the block is activated here; Minecraft also sends the click to the server and tries
		// the held item's use when the block does nothing.
		return state.func_177230_c().func_180639_a(world, pos, state, player, hand, facing, (float) (hit.field_72450_a - pos.func_177958_n()),
			(float) (hit.field_72448_b - pos.func_177956_o()), (float) (hit.field_72449_c - pos.func_177952_p())) ? EnumActionResult.SUCCESS : EnumActionResult.PASS;
	}

	/** The game's window click: on the player's open container, then sent to the server's player. */
	public void windowClick(int windowId, int slotId, boolean quickMove, EntityPlayer player)
	{
		player.field_71070_bA.slotClick(slotId, quickMove, player);
		if (connection != null)
			connection.windowClick(windowId, slotId, quickMove);
	}
}
