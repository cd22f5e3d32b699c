// Stand-in for Minecraft 1.12.2's ItemDoor: only the members this mod calls, with plain behaviour.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

public class ItemDoor extends Item
{
	private final Block block;

	public ItemDoor(Block block)
	{
		this.block = block;
	}

	// used on the top face of a solid block with room for two above, it stands its door there: the lower then the upper half, facing the way the player looks; the placing player's PlaceEvent may undo it
	@Override
	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
	{
		ItemStack stack = player.func_184586_b(hand);
		BlockPos lower = pos.func_177984_a(), upper = lower.func_177984_a();
		if (facing != EnumFacing.UP || stack.func_190926_b() || !world.func_180495_p(pos).isSideSolid(world, pos, EnumFacing.UP) || !world.func_175623_d(lower) || !world.func_175623_d(upper))
			return EnumActionResult.FAIL;
		IBlockState state = block.func_176223_P().func_177226_a(BlockDoor.field_176520_a, player.func_174811_aO());
		world.func_180501_a(lower, state, 3);
		world.func_180501_a(upper, state.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER), 3);
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.PlaceEvent(player)))
		{
			world.func_180501_a(lower, Blocks.field_150350_a.func_176223_P(), 2);
			world.func_180501_a(upper, Blocks.field_150350_a.func_176223_P(), 2);
			return EnumActionResult.FAIL;
		}
		if (!player.func_184812_l_())
			stack.func_190917_f(-1);
		return EnumActionResult.SUCCESS;
	}
}
