/*
 * Simulates a blast that breaks blocks, pushes and damages entities, and feeds broken blocks into
 * the game's rebuild and destruction-physics bookkeeping. func_77278_a marches rays out from the
 * centre to fill affectedBlockPositions, then damages and pushes nearby entities and records a
 * push vector per player. func_77279_a must run after it, because it reads that list to play
 * sounds, spawn particles and, when world.field_72995_K is false, remove blocks, turn them into
 * flying falling-block entities and damage TileBunkerDoor health. Removed blocks are recorded in
 * CTBDataHandler.brokenBlocks, and the shared DestructionPhysics instance collects layers that
 * doLayeredPhysics drains.
 */
package ctb.entity;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.blocks.BlockBarbedWire;
import ctb.blocks.BlockBarrier;
import ctb.blocks.BlockBunkerDoor;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.items.ItemGun;
import ctb.loading.SoundLoader;
import ctb.packet.client.PacketSoundClient;
import ctb.packet.client.PacketTileClient;
import ctb.physics.DestructionPhysics;
import ctb.tileentity.TileBunkerDoor;
import ctb.tileentity.TileSREntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockLog;
import net.minecraft.block.BlockMobSpawner;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentProtection;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class CTBExplosion extends Explosion {
	public boolean field_77286_a;
	public boolean training;
	/**
	 * Set true in the constructor; together with damage it gates the first block pass and the
	 * physics step for positions that are not bunker doors.
	 */
	public boolean field_82755_b;
	private World world;
	private final double x;
	private final double y;
	private final double z;
	public Entity field_77283_e;
	public float field_77280_f;
	/**
	 * When true and CTBDataHandler.explosionBreak is set, any non-air block qualifies for breaking
	 * even if canBreak rejects it, and broken blocks get physics checks.
	 */
	public boolean destructionPhysics;
	/**
	 * Defaults to 1.0. Block removal outside the near-centre case needs it above 0.5, and each
	 * blast subtracts it once from a bunker door's health.
	 */
	public float damage;
	/**
	 * Filled by func_77278_a, read by func_77279_a, emptied by func_180342_d; func_180343_e hands
	 * out this same list.
	 */
	private final List<BlockPos> affectedBlockPositions;
	private final Random random;
	private Map field_77288_k;
	/**
	 * Seeded with the blast's y truncated toward zero, e.g. 64.7 gives 64.
	 */
	DestructionPhysics physics;
	/**
	 * One vector per player; a later put for the same player replaces the earlier one.
	 */
	private final Map<EntityPlayer, Vec3d> playerKnockbackMap;
	private final Vec3d position;
	/**
	 * When false, func_77279_a plays no sounds.
	 */
	public boolean sound;
	public boolean half;

	public CTBExplosion(World world, Entity entity, double x, double y, double z, float size) {
		super(world, entity, x, y, z, size, false, false);
		this.field_82755_b = true;
		this.destructionPhysics = false;
		this.damage = 1.0f;
		this.field_77288_k = new HashMap();
		this.sound = true;
		this.half = false;
		this.world = world;
		this.field_77283_e = entity;
		this.field_77280_f = size;
		this.x = x;
		this.y = y;
		this.z = z;
		this.physics = new DestructionPhysics((int)y);
		this.playerKnockbackMap = new HashMap<EntityPlayer, Vec3d>();
		this.affectedBlockPositions = new ArrayList<BlockPos>();
		this.random = new Random();
		this.position = new Vec3d(this.x, this.y, this.z);
	}

	/**
	 * Casts one ray through each surface cell of a 16x16x16 grid, which is 4096 - 2744 = 1352
	 * rays. Each ray's strength is drained by block resistance and distance, and every cell it
	 * reaches with strength left is kept. Entities are then hit from the same centre.
	 */
	@Override
	public void func_77278_a() {
		// A set, because many rays cross the same block and each position must be broken only
		// once.
		Set<BlockPos> positions = new HashSet<BlockPos>();
		int resolution = 16;
		// Cast rays outward from the centre through every point on the surface of a 16x16x16 grid
		for (int gx = 0; gx < 16; ++gx) {
			for (int gy = 0; gy < 16; ++gy) {
				for (int gz = 0; gz < 16; ++gz) {
					if (gx == 0 || gx == 15 || gy == 0 || gy == 15 || gz == 0 || gz == 15) {
						// Maps grid index 0..15 onto -1..1: 0 gives -1, 15 gives 1, 7 gives about
						// -0.067.
						double dirX = gx / 15.0f * 2.0f - 1.0f;
						double dirY = gy / 15.0f * 2.0f - 1.0f;
						double dirZ = gz / 15.0f * 2.0f - 1.0f;
						// Never zero, since a surface cell always has one coordinate at exactly
						// ±1.
						double length = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
						dirX /= length;
						dirY /= length;
						dirZ /= length;
						// Strength is randomised between 0.7 and 1.3 times the size; size 4 gives
						// 2.8 to 5.2.
						float strength = this.field_77280_f * (0.7f + this.world.field_73012_v.nextFloat() * 0.6f);
						double rx = this.x;
						double ry = this.y;
						double rz = this.z;
						float minStep = 0.3f;
						while (strength > 0.0f) {
							// At y ≤ 0 the ray stops moving but keeps losing strength at the
							// bottom of the loop, so the loop still ends.
							if (ry > 0.0) {
								BlockPos blockpos = new BlockPos(rx, ry, rz);
								IBlockState iblockstate = this.world.func_180495_p(blockpos);
								if (iblockstate.func_185904_a() != Material.field_151579_a) {
									float resistance = (this.field_77283_e != null) ? 
											this.field_77283_e.func_180428_a(this, this.world, blockpos, iblockstate) : 
												iblockstate.func_177230_c().getExplosionResistance(this.world, blockpos, (Entity)null, this);
									// These two blocks let the blast through more easily, at half
									// resistance.
									if (iblockstate.func_177230_c() == Blocks.field_150411_aY || 
											iblockstate.func_177230_c() == Blocks.field_150463_bK) {
										resistance /= 2.0f;
									}
									// Each solid cell costs (resistance + 0.3) × 0.3; resistance
									// 10 costs 3.09.
									strength -= (resistance + 0.3f) * 0.3f;
								}
								// A cell is kept only if strength remains after paying for it and
								// the source entity, if any, approves it.
								if (strength > 0.0f && (this.field_77283_e == null || 
										this.field_77283_e.func_174816_a(this, this.world, blockpos, iblockstate, strength))) {
									positions.add(blockpos);
								}
								rx += dirX * 0.30000001192092896;
								ry += dirY * 0.30000001192092896;
								rz += dirZ * 0.30000001192092896;
							}
							// Every step costs 0.225 even in air. With strength 4 a ray checks 18
							// cells, ending 5.1 blocks out.
							strength -= 0.22500001f;
						}
					}
				}
			}
		}
		// Appends rather than replaces, so a second call would add duplicate entries.
		this.affectedBlockPositions.addAll(positions);
		if (!this.world.field_72995_K) {
			// Entities are hit within twice the block size, searched in a box padded by one block
			// and excluding the source entity.
			float radius = this.field_77280_f * 2.0f;
			int minX = MathHelper.func_76128_c(this.x - radius - 1.0);
			int maxX = MathHelper.func_76128_c(this.x + radius + 1.0);
			int minY = MathHelper.func_76128_c(this.y - radius - 1.0);
			int maxY = MathHelper.func_76128_c(this.y + radius + 1.0);
			int minZ = MathHelper.func_76128_c(this.z - radius - 1.0);
			int maxZ = MathHelper.func_76128_c(this.z + radius + 1.0);
			List<Entity> list = this.world.func_72839_b(this.field_77283_e, 
					new AxisAlignedBB((double)minX, (double)minY, (double)minZ, (double)maxX, (double)maxY, (double)maxZ));
			// The list is iterated only after the event fires, so changes listeners make to it
			// decide who is hit.
			ForgeEventFactory.onExplosionDetonate(this.world, this, list, (double)radius);
			Vec3d vec3d = new Vec3d(this.x, this.y, this.z);
			for (int index = 0; index < list.size(); ++index) {
				Entity entity = list.get(index);
				if (!entity.func_180427_aV()) {
					// Fraction of the reach; size 3 gives radius 6, so an entity 3 blocks away
					// gets 0.5.
					double distFraction = entity.func_70011_f(this.x, this.y, this.z) / radius;
					if (distFraction <= 1.0) {
						double dx = entity.field_70165_t - this.x;
						double dy = entity.field_70163_u + entity.func_70047_e() - this.y;
						double dz = entity.field_70161_v - this.z;
						double dist = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
						// Skips an entity whose eye sits exactly at the centre, which would
						// otherwise divide by zero.
						if (dist != 0.0) {
							dx /= dist;
							dy /= dist;
							dz /= dist;
							double exposure = this.world.func_72842_a(vec3d, entity.func_174813_aQ());
							double impact = (1.0 - distFraction) * exposure;
							// Damage is credited to a living owner through an indirect source when
							// one resolves. Otherwise the blast itself is the source.
							if (this.field_77283_e != null && this.func_94613_c() != null) {
								// (impact² + impact) / 2 × 8 × radius + 1, truncated; impact 0.5
								// and radius 6 gives 0.375 × 48 + 1 = 19.
								entity.func_70097_a(new EntityDamageSourceIndirect("explosion.player", 
										this.field_77283_e, this.func_94613_c()).func_94540_d(), 
										(int)((impact * impact + impact) / 2.0 * 8.0 * radius + 1.0));
							}
							else {
								entity.func_70097_a(DamageSource.func_94539_a(this), 
										(int)((impact * impact + impact) / 2.0 * 8.0 * radius + 1.0));
							}
							double knockback = impact;
							if (entity instanceof EntityLivingBase) {
								// Living entities get the push scaled through
								// EnchantmentProtection; others get the raw impact.
								knockback = EnchantmentProtection.func_92092_a((EntityLivingBase)entity, impact);
							}
							entity.field_70159_w += dx * knockback;
							entity.field_70181_x += dy * knockback;
							entity.field_70179_y += dz * knockback;
							if (entity instanceof EntityPlayer) {
								EntityPlayer player = (EntityPlayer)entity;
								if (!player.func_175149_v() && 
										(!player.func_184812_l_() || !player.field_71075_bZ.field_75100_b)) {
									// Records the raw impact, not the adjusted push; players
									// failing the flag test are still pushed but get no map entry.
									this.playerKnockbackMap.put(player, new Vec3d(dx * impact, dy * impact, dz * impact));
								}
								// Blasts foul the held gun with mud, capped at 7
								if (player.func_184614_ca().func_77973_b() instanceof ItemGun && 
										player.func_184614_ca().func_77978_p() != null && 
										!player.func_184614_ca().func_77978_p().func_74767_n("mgItem")) {
									ItemGun gun = (ItemGun)player.func_184614_ca().func_77973_b();
									int mudAmount = gun.getMudAmount(player.func_184614_ca());
									// Below 4 the level grows by 1 to 4, so 3 can reach at most 7;
									// at 4 or more it is set straight to 7.
									if (mudAmount < 4) {
										Random rand = new Random();
										gun.setMudAmount(player.func_184614_ca(), mudAmount + 1 + rand.nextInt(4));
										if (gun.getMudAmount(player.func_184614_ca()) > 7) {
											gun.setMudAmount(player.func_184614_ca(), 7);
										}
									}
									else {
										gun.setMudAmount(player.func_184614_ca(), 7);
									}
								}
								// Only blasts larger than size 2 send the flash sound to the hit
								// player.
								if (this.field_77280_f > 2.0f) {
									CTB.ctbChannel.sendTo(new PacketSoundClient("ctb:flash"), (EntityPlayerMP)player);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true if any block in the 3x3x3 cube around the point has a func_149739_a string
	 * containing "dirt" or "grass". Cells at y ≤ 0 are skipped, and coordinates are truncated
	 * toward zero.
	 */
	private boolean nearDirt(double x, double y, double z) {
		for (int dx = -1; dx < 2; ++dx) {
			for (int dy = -1; dy < 2; ++dy) {
				for (int dz = -1; dz < 2; ++dz) {
					if (y + dy > 0.0 && 
							(this.world.func_180495_p(new BlockPos((int)x + dx, (int)y + dy, (int)z + dz)).func_177230_c().func_149739_a().contains((CharSequence)"dirt") || 
									this.world.func_180495_p(new BlockPos((int)x + dx, (int)y + dy, (int)z + dz)).func_177230_c().func_149739_a().contains((CharSequence)"grass"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Sends the sound to every player within distance of the entity's position in its dimension,
	 * so it is heard at the source entity rather than the blast centre.
	 */
	public void playSound(WorldServer world, Entity entity, String name, float volume, float pitch, float distance) {
		PacketSoundClient sound = new PacketSoundClient(name, (EntityPlayer)null);
		sound.artySound = true;
		sound.x = entity.field_70165_t;
		sound.y = entity.field_70163_u;
		sound.z = entity.field_70161_v;
		CTB.ctbChannel.sendToAllAround(sound, new NetworkRegistry.TargetPoint(entity.field_71093_bK, 
				entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, (double)distance));
	}

	/**
	 * Runs after func_77278_a. It plays sounds, then takes one of two branches: when
	 * world.field_72995_K is false it changes blocks, otherwise it spawns particles around each
	 * affected position.
	 */
	@Override
	public void func_77279_a(boolean spawnParticles) {
		if (!this.world.field_72995_K && this.sound) {
			// The far sound needs a source entity and a WorldServer.
			if (this.field_77283_e != null && this.world instanceof WorldServer) {
				this.playSound((WorldServer)this.world, this.field_77283_e, "ctb:artyfar", 1.0f, 1.0f, 100.0f);
			}
			if (this.nearDirt(this.x, this.y, this.z)) {
				// Pitch is (1 + (a - b) × 0.2) × 0.7 with a, b in [0, 1), so it stays between 0.56
				// and 0.84.
				this.world.func_184148_a((EntityPlayer)null, this.x, this.y, this.z, 
						SoundLoader.getSoundEvent("ctb:explodeDirt"), SoundCategory.BLOCKS, 4.0f, 
						(1.0f + (this.world.field_73012_v.nextFloat() - this.world.field_73012_v.nextFloat()) * 0.2f) * 0.7f);
			}
			else {
				this.world.func_184148_a((EntityPlayer)null, this.x, this.y, this.z, 
						SoundLoader.getSoundEvent("ctb:explode"), SoundCategory.BLOCKS, 4.0f, 
						(1.0f + (this.world.field_73012_v.nextFloat() - this.world.field_73012_v.nextFloat()) * 0.2f) * 0.7f);
			}
		}
		// The huge particle needs both size ≥ 2 and damage above 0.5.
		if (this.field_77280_f >= 2.0f && this.damage > 0.5f) {
			this.world.func_175688_a(EnumParticleTypes.EXPLOSION_HUGE, this.x, this.y, this.z, 1.0, 0.0, 0.0, new int[0]);
		}
		else {
			this.world.func_175688_a(EnumParticleTypes.EXPLOSION_LARGE, this.x, this.y, this.z, 1.0, 0.0, 0.0, new int[0]);
		}
		Iterator<BlockPos> iterator;
		BlockPos blockpos;
		if (!this.world.field_72995_K) {
			if (this.field_82755_b || this.damage > 0.0f) {
				iterator = this.affectedBlockPositions.iterator();
				while (iterator.hasNext()) {
					blockpos = iterator.next();
					IBlockState iblockstate = this.world.func_180495_p(blockpos);
					Block block = iblockstate.func_177230_c();
					// Air is skipped. A block qualifies if canBreak accepts it, or if both
					// explosionBreak and destructionPhysics are set.
					if (iblockstate.func_185904_a() != Material.field_151579_a && 
							((CTBDataHandler.explosionBreak && this.destructionPhysics) || this.canBreak(block))) {
						PacketTileClient plc = null;
						boolean canFall = true;
						// During a game, this block within a Manhattan distance of 3 of the centre
						// is removed outright. For example, centre (10.5, 64, 10.5) and block (11,
						// 64, 12) give 0.5 + 0 + 1.5 = 2.
						if (block == Blocks.field_150411_aY && CTBDataHandler.hasGame()) {
							double dist = Math.abs(this.x - blockpos.func_177958_n()) + 
									Math.abs(this.y - blockpos.func_177956_o()) + 
									Math.abs(this.z - blockpos.func_177952_p());
							if (dist < 3.0) {
								SavedBlock bl = new SavedBlock();
								bl.blockState = iblockstate;
								bl.pos = new Position((double)blockpos.func_177958_n(), (double)blockpos.func_177956_o(), (double)blockpos.func_177952_p());
								// Added to brokenBlocks only when removeContains returns false for
								// the position; the same test guards every add below.
								if (!CTBDataHandler.removeContains(bl.pos)) {
									CTBDataHandler.brokenBlocks.add(bl);
								}
								this.world.func_175655_b(blockpos, false);
								if (this.destructionPhysics && CTBDataHandler.explosionBreak) {
									// Physics is tested at the block above the removed one.
									this.physics.testBlocksAroundAND(this.world, blockpos.func_177958_n(), blockpos.func_177956_o() + 1, blockpos.func_177952_p());
									continue;
								}
								continue;
							}
						}
						// Bunker door tiles are left for the second pass. At damage ≤ 0.5 nothing
						// further happens in this pass.
						if (this.world.func_175625_s(blockpos) instanceof TileBunkerDoor || 
								this.damage <= 0.5f) {
							continue;
						}
						// The tile is marked dead and a packet is queued for all players. canFall
						// stays false so the block is not thrown.
						if (this.world.func_175625_s(blockpos) instanceof TileSREntity) {
							TileSREntity tilesr = (TileSREntity)this.world.func_175625_s(blockpos);
							tilesr.dead = true;
							tilesr.func_70296_d();
							if (tilesr != null) {
								plc = new PacketTileClient((EntityPlayer)null, 2, tilesr.func_174877_v().func_177958_n(), tilesr.func_174877_v().func_177956_o(), tilesr.func_174877_v().func_177952_p(), 0);
							}
							canFall = false;
						}
						// These kinds are never thrown; they take the non-falling path below.
						if (block instanceof BlockMobSpawner || block instanceof BlockBarbedWire || 
								block instanceof BlockBarrier || block instanceof BlockDoor) {
							canFall = false;
						}
						SavedBlock bl = new SavedBlock();
						bl.blockState = iblockstate;
						bl.pos = new Position((double)blockpos.func_177958_n(), (double)blockpos.func_177956_o(), (double)blockpos.func_177952_p());
						if (CTBDataHandler.hasGame()) {
							// During a game, a block that canBreak rejects (reachable through the
							// physics flags) must have its "x - y - z" key, e.g. "10 - 64 - 12",
							// in destroyBounds.
							boolean inBounds = CTBServerTicker.destroyBounds.containsKey(blockpos.func_177958_n() + " - " + blockpos.func_177956_o() + " - " + blockpos.func_177952_p());
							if (!this.canBreak(block) && !inBounds) {
								continue;
							}
							if (inBounds) {
								this.physics.broken = true;
							}
							if (!CTBDataHandler.removeContains(bl.pos)) {
								CTBDataHandler.brokenBlocks.add(bl);
							}
							// Checks the four horizontal neighbours for ladders.
							DestructionPhysics.checkLadder(this.world, blockpos.func_177958_n() + 1, blockpos.func_177956_o(), blockpos.func_177952_p());
							DestructionPhysics.checkLadder(this.world, blockpos.func_177958_n() - 1, blockpos.func_177956_o(), blockpos.func_177952_p());
							DestructionPhysics.checkLadder(this.world, blockpos.func_177958_n(), blockpos.func_177956_o(), blockpos.func_177952_p() + 1);
							DestructionPhysics.checkLadder(this.world, blockpos.func_177958_n(), blockpos.func_177956_o(), blockpos.func_177952_p() - 1);
						}
						if (block != Blocks.field_150350_a && canFall) {
							// The three forward point blocks are removed without being thrown.
							if (block != CTB.allyFP && block != CTB.axisFP && block != CTB.japFP) {
								Random rand = new Random();
								// A single 1-in-3 roll turns logs and plain planks into their
								// burnt variants.
								int burn = rand.nextInt(3);
								if (block instanceof BlockLog && block != CTB.burnLog && burn == 0) {
									block = CTB.burnLog;
								}
								if (block == Blocks.field_150344_f && block != CTB.burnPlank && burn == 0) {
									block = CTB.burnPlank;
								}
								// Centred in the cell; the burnt block's default state is used
								// only when a swap happened.
								EntityCTBFallingBlock fblock = new EntityCTBFallingBlock(this.world, 
										blockpos.func_177958_n() + 0.5f, blockpos.func_177956_o() + 0.5f, 
										blockpos.func_177952_p() + 0.5f, (block != iblockstate.func_177230_c()) ? block.func_176223_P() : iblockstate);
								// Velocity grows with the offset from the centre and a random
								// factor; a block 2 east with factor 1 gains 2 / 5.5 ≈ 0.36.
								double fallX = (fblock.field_70165_t - this.x) * (rand.nextFloat() + 0.2f);
								double fallY = (fblock.field_70163_u - this.y) * rand.nextFloat();
								double fallZ = (fblock.field_70161_v - this.z) * (rand.nextFloat() + 0.2f);
								fblock.func_145806_a(true);
								fblock.field_70159_w += fallX / 5.5;
								fblock.field_70181_x += fallY / 2.0;
								fblock.field_70179_y += fallZ / 5.5;
								if (!this.world.field_72995_K) {
									this.world.func_72838_d((Entity)fblock);
								}
								this.world.func_175698_g(blockpos);
							}
							else {
								// Destroying a forward point block knocks out any forward point next to it
								Position pos = new Position((double)blockpos.func_177958_n(), (double)blockpos.func_177956_o(), (double)blockpos.func_177952_p());
								// Every forward point within 3 of the block loses all health.
								for (int index = 0; index < CTBDataHandler.forwardPoints.size(); ++index) {
									ForwardPoint point = CTBDataHandler.forwardPoints.get(index);
									double dist = pos.distanceFrom(point.position);
									if (dist < 3.0) {
										point.health = 0.0f;
									}
								}
								this.world.func_175698_g(blockpos);
							}
						}
						if (!canFall && !this.world.field_72995_K) {
							// For a bunker door the upper half is redirected to the lower. Both
							// the lower cell and the one above are then cleared.
							if (this.world.func_180495_p(blockpos).func_177230_c() instanceof BlockBunkerDoor) {
								if (iblockstate.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.UPPER) {
									blockpos = blockpos.func_177982_a(0, -1, 0);
									iblockstate = this.world.func_180495_p(blockpos);
									block = iblockstate.func_177230_c();
								}
								bl.blockState = iblockstate;
								bl.pos = new Position((double)blockpos.func_177958_n(), (double)blockpos.func_177956_o(), (double)blockpos.func_177952_p());
								if (!CTBDataHandler.removeContains(bl.pos)) {
									CTBDataHandler.brokenBlocks.add(bl);
								}
								this.world.func_175698_g(blockpos);
								this.world.func_175698_g(blockpos.func_177982_a(0, 1, 0));
							}
							else {
								// Any other non-thrown block is handed to its own onBlockExploded.
								block.onBlockExploded(this.world, blockpos, (Explosion)this);
							}
						}
						// Only TileSREntity blocks produce a packet.
						if (plc == null) {
							continue;
						}
						CTB.ctbChannel.sendToAll(plc);
					}
				}
			}
			// The second pass visits every position regardless of the first pass's gate.
			iterator = this.affectedBlockPositions.iterator();
			while (iterator.hasNext()) {
				blockpos = iterator.next();
				if (this.world.func_175625_s(blockpos) instanceof TileBunkerDoor) {
					IBlockState iblockstate = this.world.func_180495_p(blockpos);
					TileBunkerDoor tbd = (TileBunkerDoor)this.world.func_175625_s(blockpos);
					// Only the lower half takes damage, so a two-block door is hit once per blast.
					if (iblockstate.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.UPPER) {
						continue;
					}
					// Health 3 and damage 1 means the third blast removes the door.
					tbd.health -= this.damage;
					if (tbd.health > 0.0f) {
						continue;
					}
					SavedBlock bl = new SavedBlock();
					bl.blockState = iblockstate;
					bl.pos = new Position(blockpos);
					if (CTBDataHandler.hasGame() && !CTBDataHandler.removeContains(bl.pos) && 
							bl.blockState.func_177230_c() != Blocks.field_150350_a) {
						CTBDataHandler.brokenBlocks.add(bl);
					}
					// A destroyed door then falls through to the physics check below.
					this.world.func_175698_g(blockpos);
					this.world.func_175698_g(blockpos.func_177982_a(0, 1, 0));
				}
				else if (!this.field_82755_b || this.damage <= 0.5f) {
					continue;
				}
				if (!this.destructionPhysics || !CTBDataHandler.explosionBreak) {
					continue;
				}
				this.physics.testBlocksAroundAND(this.world, blockpos.func_177958_n(), blockpos.func_177956_o() + 1, blockpos.func_177952_p());
			}
			// Resets the counter, then drains the layers collected by the tests above.
			if (this.destructionPhysics) {
				this.physics.limit = 0;
				this.doLayeredPhysics();
			}
			// With field_77286_a set, each air position resting on a block that passes
			// func_185913_b has a 1-in-3 chance of becoming Blocks.field_150480_ab. Layers are
			// drained again afterwards.
			if (this.field_77286_a) {
				for (BlockPos blockpos1 : this.affectedBlockPositions) {
					if (this.world.func_180495_p(blockpos1).func_185904_a() == Material.field_151579_a && 
							this.world.func_180495_p(blockpos1.func_177977_b()).func_185913_b() && this.random.nextInt(3) == 0) {
						this.world.func_175656_a(blockpos1, Blocks.field_150480_ab.func_176223_P());
					}
				}
				this.doLayeredPhysics();
			}
		}
		else {
			for (BlockPos blockpos2 : this.affectedBlockPositions) {
				if (spawnParticles) {
					double px = blockpos2.func_177958_n() + this.world.field_73012_v.nextFloat();
					double py = blockpos2.func_177956_o() + this.world.field_73012_v.nextFloat();
					double pz = blockpos2.func_177952_p() + this.world.field_73012_v.nextFloat();
					double dx = px - this.x;
					double dy = py - this.y;
					double dz = pz - this.z;
					double len = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
					dx /= len;
					dy /= len;
					dz /= len;
					// Particle speed falls with distance: len 2 at size 4 gives 0.5 / 0.6 ≈ 0.83,
					// then is scaled by a random 0.3 to 1.3.
					double falloff = 0.5 / (len / this.field_77280_f + 0.1);
					falloff *= this.world.field_73012_v.nextFloat() * this.world.field_73012_v.nextFloat() + 0.3f;
					dx *= falloff;
					dy *= falloff;
					dz *= falloff;
					if (this.damage > 0.5f) {
						// One particle at the midpoint to the centre and a second at the block;
						// damage above 0.5 uses the large smoke.
						this.world.func_175688_a(EnumParticleTypes.EXPLOSION_NORMAL, (px + this.x) / 2.0, (py + this.y) / 2.0, (pz + this.z) / 2.0, dx, dy, dz, new int[0]);
						this.world.func_175688_a(EnumParticleTypes.SMOKE_LARGE, px, py, pz, dx, dy, dz, new int[0]);
					}
					else {
						this.world.func_175688_a(EnumParticleTypes.EXPLOSION_NORMAL, (px + this.x) / 2.0, (py + this.y) / 2.0, (pz + this.z) / 2.0, dx, dy, dz, new int[0]);
						this.world.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, px, py, pz, dx, dy, dz, new int[0]);
					}
				}
			}
		}
	}

	/**
	 * Returns the live map, so callers see and can change the stored vectors.
	 */
	@Override
	public Map<EntityPlayer, Vec3d> func_77277_b() {
		return this.playerKnockbackMap;
	}

	/**
	 * Resolves the owner through EntityGrenade or EntityArtillery, falls back to the source itself
	 * when it is living, and otherwise returns null.
	 */
	@Nullable
	@Override
	public EntityLivingBase func_94613_c() {
		return (this.field_77283_e == null) ? null : 
			( (this.field_77283_e instanceof EntityGrenade) ? ((EntityGrenade)this.field_77283_e).func_85052_h() : 
				( (this.field_77283_e instanceof EntityArtillery) ? ((EntityArtillery)this.field_77283_e).func_85052_h() : 
					( (this.field_77283_e instanceof EntityLivingBase) ? ((EntityLivingBase)this.field_77283_e) : null)));
	}

	/**
	 * After this, func_77279_a breaks nothing and spawns no per-block particles.
	 */
	@Override
	public void func_180342_d() {
		this.affectedBlockPositions.clear();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	@Override
	public List<BlockPos> func_180343_e() {
		return this.affectedBlockPositions;
	}

	public Vec3d getPosition() {
		return this.position;
	}

	/**
	 * Repeatedly takes the first key of physics.layers, tests every position in that layer, marks
	 * the layer done and removes it, until none remain. Layers added during testing are picked up
	 * because the loop rechecks the map. Reading layer.size() on each pass also visits positions
	 * appended to the current layer. The limit is reset for each layer.
	 */
	public void doLayeredPhysics() {
		while (!this.physics.layers.keySet().isEmpty()) {
			this.physics.limit = 0;
			Integer layerY = (Integer) this.physics.layers.keySet().toArray()[0];
			ArrayList<Position> layer = this.physics.layers.get(layerY);
			for (int i = 0; i < layer.size(); ++i) {
				Position pos = layer.get(i);
				this.physics.testBlocksAroundAND(this.world, (int)pos.x, (int)pos.y, (int)pos.z);
			}
			this.physics.doneLayers.add(layerY);
			this.physics.layers.remove(layerY);
		}
		if (!this.physics.layers.keySet().isEmpty()) {
			this.doLayeredPhysics();
		}
	}

	/**
	 * A fixed set of blocks, plus any BlockDoor whose default state has material field_151575_d.
	 */
	public boolean canBreak(Block b) {
		return b == Blocks.field_150411_aY || b == CTB.heavyBunkerDoor || b == CTB.bunkerDoor || 
				b == CTB.barbedWire || b == CTB.barbedWireFence || b == CTB.hedgehog || 
				b == CTB.sandbag || b == CTB.sandbaghf || ((b instanceof BlockDoor) && b.func_176223_P().func_185904_a() == Material.field_151575_d) || 
				b == Blocks.field_150454_av;
	}
}
