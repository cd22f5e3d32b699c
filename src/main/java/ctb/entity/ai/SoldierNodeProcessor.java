/*
 * Walk node processor that changes how mod blocks are classified during pathfinding. Barbed wire
 * is reported as fire damage, and bunker doors as open or closed doors according to their state
 * property. Piles, sandbags and boxes count as walkable, and spawn protection, step ladders and
 * one vanilla block count as open. Any other block keeps the vanilla classification.
 */
package ctb.entity.ai;

import ctb.CTB;
import ctb.blocks.BlockBunkerDoor;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.pathfinding.WalkNodeProcessor;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class SoldierNodeProcessor extends WalkNodeProcessor
{
	@Override
	public void func_186315_a(IBlockAccess sourceIn, EntityLiving mob)
	{
		super.func_186315_a(sourceIn, mob);
		// The super call runs first, so these two assignments replace whatever values it set.
		this.field_176180_f = true;
		this.field_176181_g = true;
	}
	
	@Override
	protected PathNodeType func_189553_b(IBlockAccess blockAccess, int posX, int posY, int posZ)
	{
		BlockPos blockPos = new BlockPos(posX, posY, posZ);
		IBlockState blockState = blockAccess.func_180495_p(blockPos);
		Block block = blockState.func_177230_c();

		if(block == CTB.barbedWire || block == CTB.barbedWireFence)
		{
			return PathNodeType.DAMAGE_FIRE;
		}
		else if(block instanceof BlockBunkerDoor)
		{
			// The door's boolean property picks the node type, so a closed bunker door is treated
			// like a closed wooden door.
			return blockState.func_177229_b(BlockBunkerDoor.field_176519_b).booleanValue() ? PathNodeType.DOOR_OPEN : PathNodeType.DOOR_WOOD_CLOSED;
		}
		else if(block == CTB.brick_pile_small || block == CTB.sbrick_pile_small || block == CTB.brick_pile_medium || block == CTB.sbrick_pile_medium || block == CTB.brick_pile_large || block == CTB.sbrick_pile_large ||
				block == CTB.sandbaghf ||
				block == CTB.ammoBox || block == CTB.medicalBox)
		{
			return PathNodeType.WALKABLE;
		}
		else if(block == CTB.spawnProtect || block == Blocks.field_150468_ap || block == CTB.stepLadder)
		{
			return PathNodeType.OPEN;
		}

		return super.func_189553_b(blockAccess, posX, posY, posZ);
	}
}
