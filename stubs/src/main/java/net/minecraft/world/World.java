// Stand-in for Minecraft 1.12.2's World: only the members this mod calls, with plain behaviour.
package net.minecraft.world;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.profiler.Profiler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World implements IBlockAccess
{
	public final boolean field_72995_K;
	public final Random field_73012_v = new Random();
	public final List<Entity> field_72996_f = new ArrayList<Entity>();
	public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
	public final WorldProvider field_73011_w;
	public final Profiler field_72984_F = new Profiler();
	// the blocks set since the world began, air included; elsewhere the flat world's layers (dirt, a grass top at y 3)
	public final Map<BlockPos, IBlockState> blocks = new HashMap<BlockPos, IBlockState>();
	public final Map<BlockPos, TileEntity> tileEntities = new HashMap<BlockPos, TileEntity>();
	private final Map<Long, Chunk> chunks = new HashMap<Long, Chunk>();
	private final GameRules gameRules = new GameRules();
	private final Biome biome = new Biome(true, 0.5F);
	private EnumDifficulty difficulty = EnumDifficulty.EASY;
	private long worldTime;
	private float rainStrength;

	protected World(int dimension, boolean remote)
	{
		this.field_73011_w = new WorldProvider(dimension);
		this.field_72995_K = remote;
	}

	// Blocks

	@Override
	public IBlockState func_180495_p(BlockPos pos)
	{
		IBlockState state = blocks.get(pos);
		if (state != null) return state;
		int y = pos.func_177956_o();
		return (y < 0 || y > 3 ? Blocks.field_150350_a : y == 3 ? Blocks.field_150349_c : Blocks.field_150346_d).func_176223_P();
	}

	/** Whether the player may change the block there: no spot is protected here. */
	public boolean func_175660_a(EntityPlayer player, BlockPos pos) { return true; }

	@Override
	public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_177230_c().isAir(func_180495_p(pos), this, pos); }

	/**
	 * Unlike the game, this returns true even for an unchanged state or a height outside 0 to 255,
	 * skips the old block's breakBlock and ignores flag 2.
	 */
	public boolean func_180501_a(BlockPos pos, IBlockState state, int flags)
	{
		IBlockState old = func_180495_p(pos);
		blocks.put(pos, state);
		if (old.func_177230_c() != state.func_177230_c())
		{
			tileEntities.remove(pos);
			if (state.func_177230_c() instanceof ITileEntityProvider)
			{
				TileEntity te = ((ITileEntityProvider)state.func_177230_c()).func_149915_a(this, state.func_177230_c().func_176201_c(state));
				if (te != null) func_175690_a(pos, te);
			}
			if (!field_72995_K) state.func_177230_c().func_176213_c(this, pos, state);
		}
		if ((flags & 1) != 0)
		{
			for (EnumFacing f : EnumFacing.values())
			{
				BlockPos p = pos.func_177972_a(f);
				func_180495_p(p).func_189546_a(this, p, state.func_177230_c(), pos);
			}
		}
		return true;
	}

	public boolean func_175656_a(BlockPos pos, IBlockState state) { return func_180501_a(pos, state, 3); }
	public boolean func_175698_g(BlockPos pos) { return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3); }

	public boolean func_175655_b(BlockPos pos, boolean dropBlock)
	{
		IBlockState state = func_180495_p(pos);
		if (state.func_185904_a() == Material.field_151579_a) return false;
		if (dropBlock) state.func_177230_c().func_176226_b(this, pos, state, 0);
		return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
	}

	@Override
	public TileEntity func_175625_s(BlockPos pos) { return tileEntities.get(pos); }

	public void func_175690_a(BlockPos pos, TileEntity te)
	{
		te.func_145834_a(this);
		te.func_174878_a(pos);
		tileEntities.put(pos, te);
	}

	public void func_175713_t(BlockPos pos) { tileEntities.remove(pos); }

	/**
	 * Every position and area counts as loaded here, heights outside 0 to 255 included; the game
	 * answers false there and for unloaded chunks.
	 */
	public boolean func_175667_e(BlockPos pos) { return true; }
	public boolean func_175697_a(BlockPos pos, int radius) { return true; }

	/**
	 * Any neighbour whose state can provide power counts, at whatever level; the game asks each
	 * neighbour for its actual power toward this position.
	 */
	public boolean func_175640_z(BlockPos pos)
	{
		for (EnumFacing f : EnumFacing.values()) if (func_180495_p(pos.func_177972_a(f)).func_185897_m()) return true;
		return false;
	}

	/**
	 * Any non-air block above, glass included, hides the sky here, while the game's height map
	 * lets blocks that pass light, such as glass, through.
	 */
	public boolean func_175678_i(BlockPos pos)
	{
		for (BlockPos p = pos.func_177984_a(); p.func_177956_o() < 256; p = p.func_177984_a()) if (!func_175623_d(p)) return false;
		return true;
	}

	public boolean func_175710_j(BlockPos pos) { return func_175678_i(pos); }

	public Chunk func_175726_f(BlockPos pos) { return func_72863_F().func_186025_d(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }

	public IChunkProvider func_72863_F()
	{
		return new IChunkProvider()
		{
			@Override
			public Chunk func_186025_d(int x, int z)
			{
				Long key = ((long)x << 32) ^ (z & 0xffffffffL);
				Chunk c = chunks.get(key);
				if (c == null) chunks.put(key, c = new Chunk(x, z));
				return c;
			}
		};
	}

	public Biome func_180494_b(BlockPos pos) { return biome; }
	public boolean func_180502_D(BlockPos pos) { return func_180494_b(pos).func_76736_e(); }
	public boolean func_175727_C(BlockPos pos) { return func_72896_J() && func_180494_b(pos).func_76738_d() && func_175678_i(pos); }
	// Block ticks are the server world's (WorldServer); elsewhere asking for one does nothing.
	public void func_175684_a(BlockPos pos, Block block, int delay) {}

	// Entities

	public boolean func_72838_d(Entity entity)
	{
		// A cancelled join event turns players away too, whereas the game spawns players even
		// then.
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
		field_72996_f.add(entity);
		if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer)entity);
		return true;
	}

	/**
	 * The entity leaves both lists at once without being set dead; the game sets it dead and
	 * leaves unloading to the tick.
	 */
	public void func_72900_e(Entity entity)
	{
		entity.func_184226_ay();
		entity.func_184210_p();
		field_72996_f.remove(entity);
		field_73010_i.remove(entity);
	}

	// One tick of the world: time runs on, living entities and ticking tile entities update, dead entities leave (and stop riding or being ridden).
	public void func_72835_b()
	{
		worldTime++;
		for (Entity e : new ArrayList<Entity>(field_72996_f)) if (!e.field_70128_L && e.func_184187_bx() == null) updateEntity(e);
		for (Iterator<Entity> it = field_72996_f.iterator(); it.hasNext();)
		{
			Entity e = it.next();
			if (e.field_70128_L)
			{
				e.func_184226_ay();
				e.func_184210_p();
				it.remove();
				field_73010_i.remove(e);
			}
		}
		for (TileEntity te : new ArrayList<TileEntity>(tileEntities.values())) if (te instanceof ITickable) ((ITickable)te).func_73660_a();
	}

	// An entity's update (a passenger's, moved with what it rides), then its passengers'.
	private void updateEntity(Entity e)
	{
		// Unlike the game, this neither counts ticksExisted up nor saves the last tick position
		// before the update.
		if (e.func_184187_bx() == null) e.func_70071_h_();
		else e.func_70098_U();
		for (Entity p : new ArrayList<Entity>(e.func_184188_bt())) if (!p.field_70128_L) updateEntity(p);
	}

	public Entity func_73045_a(int id)
	{
		for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
		return null;
	}

	public <T extends Entity> List<T> func_175647_a(Class<? extends T> clazz, AxisAlignedBB box, Predicate<? super T> filter)
	{
		List<T> list = new ArrayList<T>();
		for (Entity e : field_72996_f)
		{
			if (!clazz.isInstance(e) || !e.func_174813_aQ().func_72326_a(box)) continue;
			T t = clazz.cast(e);
			if (filter == null || filter.apply(t)) list.add(t);
		}
		return list;
	}

	public <T extends Entity> List<T> func_72872_a(Class<? extends T> clazz, AxisAlignedBB box) { return func_175647_a(clazz, box, null); }

	public List<Entity> func_72839_b(Entity except, AxisAlignedBB box)
	{
		// Spectators are included here; the game's version leaves them out.
		List<Entity> list = func_72872_a(Entity.class, box);
		list.remove(except);
		return list;
	}

	public <T extends Entity> T func_72857_a(Class<? extends T> clazz, AxisAlignedBB box, T closestTo)
	{
		T best = null;
		double bestDist = Double.MAX_VALUE;
		for (T t : func_72872_a(clazz, box))
		{
			if (t == closestTo) continue;
			double d = distanceSq(t, closestTo.field_70165_t, closestTo.field_70163_u, closestTo.field_70161_v);
			if (d <= bestDist)
			{
				best = t;
				bestDist = d;
			}
		}
		return best;
	}

	/**
	 * Spectators count here; the game's closest-player search leaves them out.
	 */
	public EntityPlayer func_72890_a(Entity entity, double distance)
	{
		EntityPlayer best = null;
		double bestDist = distance < 0.0D ? Double.MAX_VALUE : distance * distance;
		for (EntityPlayer p : field_73010_i)
		{
			if (p == entity) continue;
			double d = distanceSq(p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
			if (d < bestDist)
			{
				best = p;
				bestDist = d;
			}
		}
		return best;
	}

	public EntityPlayer func_72924_a(String name)
	{
		for (EntityPlayer p : field_73010_i) if (name.equals(p.func_70005_c_())) return p;
		return null;
	}

	private static double distanceSq(Entity e, double x, double y, double z)
	{
		double dx = e.field_70165_t - x, dy = e.field_70163_u - y, dz = e.field_70161_v - z;
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * Only cells the box overlaps, one box per block and no entity boxes; the game reaches one
	 * cell further, allows several boxes per block and adds entities' boxes.
	 */
	public List<AxisAlignedBB> func_184144_a(Entity entity, AxisAlignedBB box)
	{
		List<AxisAlignedBB> list = new ArrayList<AxisAlignedBB>();
		for (int x = MathHelper.func_76128_c(box.field_72340_a); x <= MathHelper.func_76128_c(box.field_72336_d); x++)
			for (int y = MathHelper.func_76128_c(box.field_72338_b); y <= MathHelper.func_76128_c(box.field_72337_e); y++)
				for (int z = MathHelper.func_76128_c(box.field_72339_c); z <= MathHelper.func_76128_c(box.field_72334_f); z++)
				{
					BlockPos pos = new BlockPos(x, y, z);
					AxisAlignedBB b = func_180495_p(pos).func_185890_d(this, pos);
					if (b != null && (b = b.func_186670_a(pos)).func_72326_a(box)) list.add(b);
				}
		return list;
	}

	// Whether a block the box reaches is of the liquid (water, the stand-in's one liquid).
	public boolean func_72953_d(AxisAlignedBB box)
	{
		for (int x = MathHelper.func_76128_c(box.field_72340_a); x <= MathHelper.func_76128_c(box.field_72336_d); x++)
			for (int y = MathHelper.func_76128_c(box.field_72338_b); y <= MathHelper.func_76128_c(box.field_72337_e); y++)
				for (int z = MathHelper.func_76128_c(box.field_72339_c); z <= MathHelper.func_76128_c(box.field_72334_f); z++)
					if (func_180495_p(new BlockPos(x, y, z)).func_185904_a() == Material.field_151586_h) return true;
		return false;
	}

	// Ray tracing: walks the block cells the segment passes through, in order, and returns the first block hit.

	public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock)
	{
		int x = MathHelper.func_76128_c(start.field_72450_a), y = MathHelper.func_76128_c(start.field_72448_b), z = MathHelper.func_76128_c(start.field_72449_c);
		int ex = MathHelper.func_76128_c(end.field_72450_a), ey = MathHelper.func_76128_c(end.field_72448_b), ez = MathHelper.func_76128_c(end.field_72449_c);
		double dx = end.field_72450_a - start.field_72450_a, dy = end.field_72448_b - start.field_72448_b, dz = end.field_72449_c - start.field_72449_c;
		int sx = dx > 0 ? 1 : -1, sy = dy > 0 ? 1 : -1, sz = dz > 0 ? 1 : -1;
		double tdx = dx == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dx), tdy = dy == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dy), tdz = dz == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dz);
		double tx = dx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - start.field_72450_a : start.field_72450_a - x) * tdx;
		double ty = dy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - start.field_72448_b : start.field_72448_b - y) * tdy;
		double tz = dz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - start.field_72449_c : start.field_72449_c - z) * tdz;
		RayTraceResult last = null;
		for (int steps = 0; steps < 1024; steps++)
		{
			BlockPos pos = new BlockPos(x, y, z);
			IBlockState state = func_180495_p(pos);
			Material m = state.func_185904_a();
			// Every water block counts when stopOnLiquid is set; the game stops only at liquid
			// source blocks.
			boolean liquid = m == Material.field_151586_h;
			if (m != Material.field_151579_a && (!liquid || stopOnLiquid) && (!ignoreBlockWithoutBoundingBox || state.func_185890_d(this, pos) != Block.field_185506_k))
			{
				RayTraceResult hit = state.func_177230_c().func_180636_a(state, this, pos, start, end);
				if (hit != null) return hit;
			}
			if (x == ex && y == ey && z == ez) break;
			if (tx <= ty && tx <= tz)
			{
				if (tx > 1.0D) break;
				x += sx;
				tx += tdx;
				last = new RayTraceResult(RayTraceResult.Type.MISS, start.func_72441_c(dx * (tx - tdx), dy * (tx - tdx), dz * (tx - tdx)), sx > 0 ? EnumFacing.WEST : EnumFacing.EAST, new BlockPos(x, y, z));
			}
			else if (ty <= tz)
			{
				if (ty > 1.0D) break;
				y += sy;
				ty += tdy;
				last = new RayTraceResult(RayTraceResult.Type.MISS, start.func_72441_c(dx * (ty - tdy), dy * (ty - tdy), dz * (ty - tdy)), sy > 0 ? EnumFacing.DOWN : EnumFacing.UP, new BlockPos(x, y, z));
			}
			else
			{
				if (tz > 1.0D) break;
				z += sz;
				tz += tdz;
				last = new RayTraceResult(RayTraceResult.Type.MISS, start.func_72441_c(dx * (tz - tdz), dy * (tz - tdz), dz * (tz - tdz)), sz > 0 ? EnumFacing.NORTH : EnumFacing.SOUTH, new BlockPos(x, y, z));
			}
		}
		return returnLastUncollidableBlock ? last : null;
	}

	public RayTraceResult func_72901_a(Vec3d start, Vec3d end, boolean stopOnLiquid) { return func_147447_a(start, end, stopOnLiquid, false, false); }
	public RayTraceResult func_72933_a(Vec3d start, Vec3d end) { return func_147447_a(start, end, false, false, false); }

	// Share of points spread over the box that see the given point without a block between.
	public float func_72842_a(Vec3d vec, AxisAlignedBB box)
	{
		// Always 27 points whatever the box's size; the game spaces its points by size, so larger
		// boxes get more.
		int seen = 0, total = 0;
		for (int i = 0; i <= 2; i++)
			for (int j = 0; j <= 2; j++)
				for (int k = 0; k <= 2; k++)
				{
					double px = box.field_72340_a + (box.field_72336_d - box.field_72340_a) * i / 2.0D;
					double py = box.field_72338_b + (box.field_72337_e - box.field_72338_b) * j / 2.0D;
					double pz = box.field_72339_c + (box.field_72334_f - box.field_72339_c) * k / 2.0D;
					if (func_72933_a(new Vec3d(px, py, pz), vec) == null) seen++;
					total++;
				}
		return (float)seen / (float)total;
	}

	// Time, weather, rules

	public long func_72820_D() { return worldTime; }
	public void func_72877_b(long time) { this.worldTime = time; }
	/**
	 * rainStrength is never set here, so it never rains and every rain check reads false.
	 */
	public boolean func_72896_J() { return rainStrength > 0.0F; }
	public GameRules func_82736_K() { return gameRules; }
	public EnumDifficulty func_175659_aa() { return difficulty; }
	public DifficultyInstance func_175649_E(BlockPos pos) { return new DifficultyInstance(difficulty); }
	public MinecraftServer func_73046_m() { return null; }

	// Sounds, particles and render updates do nothing here.

	public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz, int... params) {}
	public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean delay) {}
	public void func_184148_a(EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {}
	public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {}
	public void func_175718_b(int type, BlockPos pos, int data) {}
	public void func_180498_a(EntityPlayer player, int type, BlockPos pos, int data) {}
	public void func_175704_b(BlockPos from, BlockPos to) {}
}
