// Stand-in for Minecraft 1.12.2's WorldServer: only the members this mod calls, with plain behaviour.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerChunkMap;
import net.minecraft.util.math.BlockPos;

public class WorldServer extends World
{
	private final MinecraftServer server;
	private final PlayerChunkMap playerChunkMap = new PlayerChunkMap();
	// the block ticks asked for and not yet run, in the order asked, timed by the ticks this world has run (not its time of day)
	private final List<PendingTick> pendingTicks = new ArrayList<PendingTick>();
	private long ticks;

	public WorldServer(MinecraftServer server, int dimension)
	{
		super(dimension, false);
		this.server = server;
	}

	@Override
	public MinecraftServer func_73046_m() { return server; }

	public PlayerChunkMap func_184164_w() { return playerChunkMap; }

	// The block's tick after delay ticks; a position already waiting for the same block's tick keeps that one.
	@Override
	public void func_175684_a(BlockPos pos, Block block, int delay)
	{
		for (PendingTick t : pendingTicks) if (t.pos.equals(pos) && t.block == block) return;
		pendingTicks.add(new PendingTick(pos, block, ticks + delay));
	}

	// The world's tick, then the block ticks now due (where that block still stands), then random ticks:
	// each block that ticks randomly has the chance the game's three picks in its 16x16x16 section give it (3 in 4096).
	@Override
	public void func_72835_b()
	{
		super.func_72835_b();
		ticks++;
		List<PendingTick> due = new ArrayList<PendingTick>();
		for (Iterator<PendingTick> it = pendingTicks.iterator(); it.hasNext();)
		{
			PendingTick t = it.next();
			if (t.due <= ticks)
			{
				due.add(t);
				it.remove();
			}
		}
		for (PendingTick t : due)
		{
			IBlockState state = func_180495_p(t.pos);
			if (state.func_177230_c() == t.block) t.block.func_180650_b(this, t.pos, state, field_73012_v);
		}
		// Only positions set since the world began tick randomly; the flat world's default dirt
		// and grass never do, unlike the game's.
		for (BlockPos pos : new ArrayList<BlockPos>(blocks.keySet()))
		{
			IBlockState state = func_180495_p(pos);
			if (state.func_177230_c().func_149653_t() && field_73012_v.nextInt(4096) < 3) state.func_177230_c().func_180650_b(this, pos, state, field_73012_v);
		}
	}

	private static class PendingTick
	{
		final BlockPos pos;
		final Block block;
		final long due;

		PendingTick(BlockPos pos, Block block, long due)
		{
			this.pos = pos;
			this.block = block;
			this.due = due;
		}
	}
}
