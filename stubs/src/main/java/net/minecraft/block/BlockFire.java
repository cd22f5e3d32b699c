// Stand-in for Minecraft 1.12.2's BlockFire: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockFire extends Block
{
	public static final PropertyInteger field_176543_a = PropertyInteger.func_177719_a("age", 0, 15);
	private final Map<Block, Integer> encouragements = new IdentityHashMap<Block, Integer>();
	private final Map<Block, Integer> flammabilities = new IdentityHashMap<Block, Integer>();

	public BlockFire()
	{
		super(Material.field_151581_o);
	}

	/**
	 * Vanilla fire's state also holds north, east, south, west and upper flags; here it holds only
	 * age.
	 */
	@Override
	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176543_a); }

	public void func_180686_a(Block block, int encouragement, int flammability)
	{
		encouragements.put(block, encouragement);
		flammabilities.put(block, flammability);
	}

	public int getFlammability(Block block) { Integer i = flammabilities.get(block); return i == null ? 0 : i; }
	public int getEncouragement(Block block) { Integer i = encouragements.get(block); return i == null ? 0 : i; }

	public boolean canCatchFire(IBlockAccess world, BlockPos pos, EnumFacing face)
	{
		return world.func_180495_p(pos).func_177230_c().isFlammable(world, pos, face);
	}

	// Set in the world, fire that can stand there asks for its first tick; else it goes.
	@Override
	public void func_176213_c(World world, BlockPos pos, IBlockState state)
	{
		// Vanilla first tries to light a nether portal here; this stub never does.
		if (func_176196_c(world, pos)) world.func_175684_a(pos, this, func_149738_a(world) + world.field_73012_v.nextInt(10));
		else world.func_175698_g(pos);
	}

	// Rain reaches the fire or one of its four horizontal neighbours.
	protected boolean func_176537_d(World world, BlockPos pos)
	{
		return world.func_175727_C(pos) || world.func_175727_C(pos.func_177976_e()) || world.func_175727_C(pos.func_177974_f()) || world.func_175727_C(pos.func_177978_c()) || world.func_175727_C(pos.func_177968_d());
	}

	// Fire stands on a solid top face or next to something that burns.
	@Override
	public boolean func_176196_c(World world, BlockPos pos)
	{
		if (world.func_180495_p(pos.func_177977_b()).isSideSolid(world, pos.func_177977_b(), EnumFacing.UP)) return true;
		for (EnumFacing f : EnumFacing.values()) if (canCatchFire(world, pos.func_177972_a(f), f.func_176734_d())) return true;
		return false;
	}
}
