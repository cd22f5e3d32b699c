// Stand-in for Minecraft 1.12.2's ItemBlock: only the members this mod calls, with plain behaviour.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

public class ItemBlock extends Item
{
	protected final Block field_150939_a;

	public ItemBlock(Block block)
	{
		this.field_150939_a = block;
		BLOCK_TO_ITEM.putIfAbsent(block, this);
	}

	public Block func_179223_d() { return field_150939_a; }

	@Override
	public String func_77658_a() { return field_150939_a.func_149739_a(); }

	// used on a block, it places its block against the clicked face; the placing player's PlaceEvent may undo it
	@Override
	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
	{
		ItemStack stack = player.func_184586_b(hand);
		BlockPos at = pos.func_177972_a(facing);
		if (stack.func_190926_b() || !world.func_175623_d(at))
			return EnumActionResult.FAIL;
		IBlockState old = world.func_180495_p(at);
		world.func_180501_a(at, field_150939_a.func_180642_a(world, at, facing, hitX, hitY, hitZ, func_77647_b(stack.func_77960_j()), player), 3);
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.PlaceEvent(player)))
		{
			world.func_180501_a(at, old, 3);
			return EnumActionResult.FAIL;
		}
		if (!player.func_184812_l_())
			stack.func_190917_f(-1);
		return EnumActionResult.SUCCESS;
	}
}
