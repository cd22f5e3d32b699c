/*
 * Runs a fire-themed explosion in two passes that share `affectedBlockPositions` and `size`.
 * `func_77278_a` casts rays from the centre to collect block positions, then damages entities in
 * range and sets some of them alight according to their sides. `func_77279_a` must run after it,
 * because it reads the collected list: it spawns flame particles on the client, turns wooden
 * blocks into burnt variants or removes them, roughens dirt, and places fire. It then hands every
 * queued position to `DestructionPhysics`. Each block it changes is first recorded through
 * `saveBlock` while a game is running.
 */
package ctb.entity;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.particle.ParticleEffects;
import ctb.physics.DestructionPhysics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLog;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockWoodSlab;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;

public class FlameSplosion extends Explosion {

	/**
	 * Set to true in the constructor and never cleared here; it gates both the particle loop and
	 * fire placement in `func_77279_a`.
	 */
	public boolean field_77286_a;
	private World world;
	private final double x;
	private final double y;
	private final double z;
	private final Entity exploder;
	/**
	 * Not final because `func_77278_a` doubles it for its own work and puts the original value
	 * back before returning.
	 */
	private float size;
	/**
	 * Starts as a copy of the caller's positions, and `func_77278_a` appends the ray results to
	 * it. A position present in both sources therefore appears twice and is processed twice.
	 */
	private final List<BlockPos> affectedBlockPositions;
	/**
	 * Its flags are set at the end of `func_77279_a`, just before the changed positions are tested
	 * against it.
	 */
	DestructionPhysics physics;

	public FlameSplosion(World worldIn, Entity entityIn, double x, double y, double z, float size, List<BlockPos> affectedPositions) {
		// The superclass gets false for both flags, and all block and entity work is redone here
		// from this class's own fields.
		super(worldIn, entityIn, x, y, z, size, false, false);
		this.field_77286_a = true;
		// A fresh list, so the appends in `func_77278_a` never touch the list the caller passed
		// in.
		this.affectedBlockPositions = new ArrayList();
		this.physics = new DestructionPhysics();
		this.world = worldIn;
		this.exploder = entityIn;
		this.size = size;
		this.x = x;
		this.y = y;
		this.z = z;
		this.affectedBlockPositions.addAll(affectedPositions);
	}
	
	/**
	 * Collects the block positions the blast reaches, then deals damage and fire to entities
	 * within the doubled radius. Only the damage and side rules at the end depend on game state.
	 */
	public void func_77278_a() {
			HashSet affected = new HashSet();
			float f = this.size;
			// Both the ray power and the entity radius use the doubled value, so size 2 acts as 4
			// here.
			this.size *= 2;
	
			int i;
			int j;

			// Only cells on the outer shell of the 16x16x16 grid give a direction, which is 4096 −
			// 2744 = 1352 rays. For example, i = 0 gives dirX = −1, i = 15 gives +1, and i = 7
			// gives about −0.067.
			for (i = 0; i < 16; ++i) {
				for (j = 0; j < 16; ++j) {
					for (int k = 0; k < 16; ++k) {
						if(i == 0 || i == 15 || j == 0 || j == 15 || k == 0 || k == 15) {
							double dirX = (double)((float)i / 15.0F * 2.0F - 1.0F);
							double dirY = (double)((float)j / 15.0F * 2.0F - 1.0F);
							double dirZ = (double)((float)k / 15.0F * 2.0F - 1.0F);
							// Every shell point has at least one coordinate of ±1, so the length
							// is never zero and the division is defined.
							double length = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
							dirX /= length;
							dirY /= length;
							dirZ /= length;
							// Each ray starts with a random 0.7 to 1.3 times the doubled size, so
							// size 2 yields power between 2.8 and 5.2.
							float power = this.size * (0.7F + this.world.field_73012_v.nextFloat() * 0.6F);
							double posX = this.x;
							double posY = this.y;
							double posZ = this.z;
							float f4 = 0.3F;

							// Each step moves 0.3 blocks and costs 0.225 power, and a solid block
							// costs a further (resistance + 0.3) × 0.3. Through open space a ray
							// with power 4 takes 18 steps and covers about 5 blocks.
							for (; power > 0.0F; power -= f4 * 0.75F) {
								int i1 = MathHelper.func_76128_c(posX);
								int j1 = MathHelper.func_76128_c(posY);
								int k1 = MathHelper.func_76128_c(posZ);
								IBlockState state = this.world.func_180495_p(new BlockPos(i1, j1, k1));
								Block block = state.func_177230_c();

								if(block != Blocks.field_150350_a) {
									// An exploder decides the resistance itself. Without one, the
									// block's own resistance is used with no entity.
									float f2 = this.exploder != null ? this.exploder.func_180428_a(this, this.world, new BlockPos(i1, j1, k1), state) : block.getExplosionResistance(this.world, new BlockPos(i1, j1, k1), (Entity)null, this);
									power -= (f2 + 0.3F) * f4;
								}

								// A block counts only if power remains after paying for it and any
								// exploder allows it. Many rays hit the same block, and the set
								// keeps one entry per position.
								if (power > 0.0F && (this.exploder == null || this.exploder.func_174816_a(this, this.world, new BlockPos(i1, j1, k1), state, power))) {
									affected.add(new BlockPos(i1, j1, k1));
								}

								posX += dirX * (double)f4;
								posY += dirY * (double)f4;
								posZ += dirZ * (double)f4;
							}
						}
					}
				}
			}

			this.affectedBlockPositions.addAll(affected);

			// The search box reaches size + 1 around the centre in every axis, using the doubled
			// size.
			int minX = MathHelper.func_76128_c(this.x - (double)this.size - 1.0D);
			int maxX = MathHelper.func_76128_c(this.x + (double)this.size + 1.0D);
			int minY = MathHelper.func_76128_c(this.y - (double)this.size - 1.0D);
			int maxY = MathHelper.func_76128_c(this.y + (double)this.size + 1.0D);
			int minZ = MathHelper.func_76128_c(this.z - (double)this.size - 1.0D);
			int maxZ = MathHelper.func_76128_c(this.z + (double)this.size + 1.0D);
			List list = this.world.func_72872_a(Entity.class, new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ));
			Vec3d vec3 = new Vec3d(this.x, this.y, this.z);

			for (int k = 0; k < list.size(); ++k) {
				Entity entity = (Entity)list.get(k);
					// Distance divided by the doubled size, so entities beyond that radius are
					// ignored. With size 2 (4 here), an entity 3 blocks away gives 0.75.
					double d02 = entity.func_70011_f(this.x, this.y, this.z) / (double)this.size;
					if(d02 <= 1.0D) {
						double d4 = entity.field_70165_t - this.x;
						double d6 = entity.field_70163_u + (double)entity.func_70047_e() - this.y;
						double d8 = entity.field_70161_v - this.z;
						double d10 = (double)MathHelper.func_76133_a(d4 * d4 + d6 * d6 + d8 * d8);
				
						// An entity whose eye sits exactly at the centre has no direction and
						// receives nothing.
						if(d10 != 0.0D) {
							d4 /= d10;
							d6 /= d10;
							d8 /= d10;
							double d12 = (double)this.world.func_72842_a(vec3, entity.func_174813_aQ());
							// The falloff by distance is scaled by d12, a value the world computes
							// from the centre and the entity's bounding box.
							double d14 = (1.0D - d02) * d12;
							EntityDamageSource dmg = new EntityDamageSource("inFire", this.func_94613_c());
							boolean sameSide = true;
							int expSide = -1;
							int entSide = -1;
					
							// When d12 reaches 1, every entity other than the exploder is passed
							// over with no damage, motion change or fire.
							if(d12 >= 1.0D && this.exploder != entity) {
								continue;
							}
							// Example: d14 = 0.5 and size 4 give (0.25 + 0.5) / 2 × 8 × 4 + 1 = 13
							// damage.
							entity.func_70097_a(dmg, (int)((d14 * d14 + d14) / 2.0D * 8.0D * (double)this.size + 1.0D));
							// These four fields are zeroed after the damage call for every entity
							// that gets here, the exploder included.
							entity.field_70179_y = 0;
							entity.field_70181_x = 0;
							entity.field_70159_w = 0;
							entity.field_70172_ad = 0;
							// The exploder always gets `func_70015_d(10)` and skips the side test
							// below.
							if(this.exploder == entity) {
								entity.func_70015_d(10);
								continue;
							}
							
							// Sides stay at −1 unless the entity is a player (read from
							// `CTBPlayer`) or a soldier (read from `getSide`). Two entities with
							// no side both hold −1 and count as the same side.
							if (this.exploder instanceof EntityPlayer) {
								EntityPlayer exp = (EntityPlayer)this.exploder;
								expSide = CTBPlayer.get(exp).side;
							}
							if (entity instanceof EntityPlayer) {
								EntityPlayer ent = (EntityPlayer)entity;
								entSide = CTBPlayer.get(ent).side;
							}
							if (this.exploder instanceof EntitySoldier) {
								EntitySoldier exp = (EntitySoldier)this.exploder;
								expSide = exp.getSide();
							}
							if (entity instanceof EntitySoldier) {
								EntitySoldier ent = (EntitySoldier)entity;
								entSide = ent.getSide();
							}

							// `&&` binds tighter than `||`. An entity burns when the sides differ,
							// when the exploder's side is 0 outside co-op, or whenever
							// `teamDamage` is on. Sides 1 and 1 with `teamDamage` off give no
							// fire, while 1 and 2 do.
							if (expSide != entSide || expSide == 0 && !CTBDataHandler.isCoOp() || CTBDataHandler.teamDamage) {
								entity.func_70015_d(20);
							}
						}
					}
			}

			// Puts back the undoubled size, so particle speeds in `func_77279_a` use the original
			// value.
			this.size = f;
	}

	/**
	 * Applies the collected positions in three steps: client particles, block conversion with fire
	 * placement, then physics checks on the positions queued for updates.
	 */
	public void func_77279_a(boolean spawnParticles) {
		if (this.world.field_72995_K) {
			ParticleEffects.spawnParticle("FlameExplode", this.x, this.y, this.z, 1.0D, 0.0D, 0.0D);
		}
		// The loop runs on both sides, but particles are only spawned where `field_72995_K` is
		// true.
		if(this.field_77286_a) {
			Iterator<BlockPos> list = this.affectedBlockPositions.iterator();
			int count = 0;

			while (list.hasNext()) {
				++count;
				BlockPos blockpos = list.next();
				int d0 = blockpos.func_177958_n();
				int d1 = blockpos.func_177956_o();
				int d2 = blockpos.func_177952_p();
				double d3;
				double d5;
				double d7;
				
				if(spawnParticles) {

					d3 = (double)((float)d0 + this.world.field_73012_v.nextFloat());
					double d4 = (double)((float)d1 + this.world.field_73012_v.nextFloat());
					d5 = (double)((float)d2 + this.world.field_73012_v.nextFloat());
					double d6 = d3 - this.x;
					d7 = d4 - this.y;
					double d8 = d5 - this.z;
					double d9 = (double)MathHelper.func_76133_a(d6 * d6 + d7 * d7 + d8 * d8);
					d6 /= d9;
					d7 /= d9;
					d8 /= d9;
					// Speed falls off with distance over size. For size 2 and distance 1, 0.5 /
					// (0.5 + 0.1) ≈ 0.83, which is then scaled by a random factor between 0.3 and
					// 1.3.
					double d10 = 0.5D / (d9 / (double)this.size + 0.1D);
					d10 *= (double)(this.world.field_73012_v.nextFloat() * this.world.field_73012_v.nextFloat() + 0.3F);
					d6 *= d10;
					d7 *= d10;
					d8 *= d10;
					
					// Only blocks with an even x within 1.5 of the centre in every axis emit, from
					// the midpoint between the sampled point and the centre. A negative odd x
					// gives remainder −1, so it is excluded as well.
					if(this.world.field_72995_K && d0 % 2 == 0 && d3 < this.x + 1.5D && d3 > this.x - 1.5D && d4 < this.y + 1.5D && d4 > this.y - 1.5D && d5 < this.z + 1.5D && d5 > this.z - 1.5D) {
						ParticleEffects.spawnParticle("FlameExplode", (d3 + this.x * 1.0D) / 2.0D, (d4 + this.y * 1.0D) / 2.0D, (d5 + this.z * 1.0D) / 2.0D, d6, d7, d8);
					}
	            }
			}
		}

        // Walks every position, duplicates included. Each branch that changes a block calls
        // `saveBlock` first, so the pre-change state is what gets recorded.
        Iterator iterator = this.affectedBlockPositions.iterator();
        ArrayList<Position> updateBlocks = new ArrayList();

        while (iterator.hasNext())
        {
            BlockPos blockpos = (BlockPos)iterator.next();
            
            int d0 = blockpos.func_177958_n();
			int d1 = blockpos.func_177956_o();
			int d2 = blockpos.func_177952_p();
			IBlockState state = this.world.func_180495_p(blockpos);
			Block block = state.func_177230_c();
			this.world.func_180495_p(blockpos.func_177982_a(0, -1, 0)).func_177230_c();
			// The four horizontal neighbours are tested for flammability. The result only widens
			// where fire may be placed at the end of the loop.
			boolean flamable1 = this.world.func_180495_p(new BlockPos(d0 + 1, d1, d2)).func_177230_c().isFlammable(this.world, new BlockPos(d0 + 1, d1, d2), EnumFacing.UP);
			boolean flamable2 = this.world.func_180495_p(new BlockPos(d0 - 1, d1, d2)).func_177230_c().isFlammable(this.world, new BlockPos(d0 - 1, d1, d2), EnumFacing.UP);
			boolean flamable3 = this.world.func_180495_p(new BlockPos(d0, d1, d2 + 1)).func_177230_c().isFlammable(this.world, new BlockPos(d0, d1, d2 + 1), EnumFacing.UP);
			boolean flamable4 = this.world.func_180495_p(new BlockPos(d0, d1, d2 - 1)).func_177230_c().isFlammable(this.world, new BlockPos(d0, d1, d2 - 1), EnumFacing.UP);
			boolean woodSur = false;
			
			if (flamable1 || flamable2 || flamable3 || flamable4) {
				woodSur = true;
			}
			
			Random rand = new Random(System.currentTimeMillis()*System.nanoTime());
			
            // With `placeFlames` off, no block is converted, but fire can still be placed below.
            if(CTBDataHandler.placeFlames) {
                // `lightdirt`, `field_150349_c` and `field_150346_d` skip the whole chain and
                // instead have a 1 in 10 chance to become `wrdirt`.
                if (block != CTB.lightdirt && block != Blocks.field_150349_c && block != Blocks.field_150346_d)
                {
	                // Blocks of this material are always removed. Blocks of the next three
	                // materials are removed with a 1 in 5 chance and queued for physics either
	                // way.
	                if (state.func_185904_a() == Material.field_151597_y) {
	                	saveBlock(world, d0, d1, d2);
	    				this.world.func_175698_g(new BlockPos(d0, d1, d2));
	                } else
	                if(state.func_185904_a() == Material.field_151584_j || state.func_185904_a() == Material.field_151585_k || state.func_185904_a() == Material.field_151582_l) {
	                	
	                	if(rand.nextInt(5) == 0) {
	                		saveBlock(world, d0, d1, d2);
	        				this.world.func_175698_g(new BlockPos(d0, d1, d2));
	        				updateBlocks.add(new Position(d0, d1, d2));
	        				continue;
	                	}
	                	updateBlocks.add(new Position(d0, d1, d2));
	                	continue;
	                } else
	                if(block instanceof BlockWoodSlab) {
	                	if(rand.nextInt(36) == 0) {
	                		saveBlock(world, d0, d1, d2);
	        				this.world.func_175698_g(new BlockPos(d0, d1, d2));
	        				updateBlocks.add(new Position(d0, d1, d2));
	        				continue;
	                	}
	                	
	                	if(block != CTB.burnPlank_slab) {
	                		saveBlock(world, d0, d1, d2);
	                		this.world.func_180501_a(blockpos, CTB.burnPlank_slab.func_176223_P().func_177226_a(BlockSlab.field_176554_a, state.func_177229_b(BlockSlab.field_176554_a)), 2);
	                		updateBlocks.add(new Position(d0, d1, d2));
	                		continue;
	                	}
	                	
	                } else
	                if(block instanceof BlockStairs && state.func_185904_a() == Material.field_151575_d) {
	                	if(rand.nextInt(36) == 0) {
	                		saveBlock(world, d0, d1, d2);
	        				this.world.func_175698_g(new BlockPos(d0, d1, d2));
	        				updateBlocks.add(new Position(d0, d1, d2));
	        				continue;
	                	}
	                
	                	if(block != CTB.burnPlank_stairs) {
	                		saveBlock(world, d0, d1, d2);
	                		IBlockState newState = CTB.burnPlank_stairs.func_176223_P();
	                		newState = newState.func_177226_a(BlockStairs.field_176308_b, (state.func_177229_b(BlockStairs.field_176308_b)));
	                		newState = newState.func_177226_a((IProperty)BlockStairs.field_176309_a, state.func_177229_b((IProperty)BlockStairs.field_176309_a));
	                		newState = newState.func_177226_a(BlockStairs.field_176310_M, state.func_177229_b(BlockStairs.field_176310_M));
	                		this.world.func_180501_a(blockpos, newState, 2);
	                		updateBlocks.add(new Position(d0, d1, d2));
	                		continue;
	                	}
	                	
	                } else
	                if(block instanceof BlockLog && block != CTB.genBurnLog) {
	                	saveBlock(world, d0, d1, d2);
	                	this.world.func_180501_a(blockpos, CTB.genBurnLog.func_176223_P().func_177226_a(BlockLog.field_176299_a, state.func_177229_b(BlockLog.field_176299_a)), 2);
	                	continue;
	                } else
	                if (block != CTB.genBurnPlank && block != CTB.burnPlank_slab) {
	                	// Vanilla planks always become `genBurnPlank`. `burnPlank` is removed with
	                	// a 1 in 36 chance, and otherwise also becomes `genBurnPlank`.
	                	if(block == Blocks.field_150344_f || block == CTB.burnPlank) {
	                		
	                			if (rand.nextInt(36) != 0 || block != CTB.burnPlank) {
	                				if(block != CTB.genBurnPlank) {
	                					
	                					saveBlock(world, d0, d1, d2);
	                					this.world.func_175656_a(new BlockPos(d0, d1, d2), CTB.genBurnPlank.func_176223_P());
	                					updateBlocks.add(new Position(d0, d1, d2));
	                					continue;
	                				}
	                			} else {
	                				saveBlock(world, d0, d1, d2);
	                				this.world.func_175698_g(new BlockPos(d0, d1, d2));
	                				updateBlocks.add(new Position(d0, d1, d2));
	                				continue;
	                			}
	                		
	                	} else
	                	if(block == CTB.crate || block == CTB.sandbag || block == CTB.sandbaghf) {
	                		if(rand.nextInt(36) == 0) {
	                			saveBlock(world, d0, d1, d2);
								this.world.func_175698_g(new BlockPos(d0, d1, d2));
								updateBlocks.add(new Position(d0, d1, d2));
								continue;
	                		}
	                	} else
	                	if(block != CTB.genBurnLog && block != CTB.genBurnPlank && block != CTB.burnLog && block != CTB.burnPlank && block.getFlammability(world, new BlockPos(d0, d1, d2), EnumFacing.UP) > 0) {
	                		
	                			saveBlock(world, d0, d1, d2);
	                			this.world.func_175698_g(new BlockPos(d0, d1, d2));
	                			updateBlocks.add(new Position(d0, d1, d2));
	                			continue;
	                	}
	                } else {
	                	if(rand.nextInt(36) == 0) {
	                		world.func_175698_g(new BlockPos(d0, d1, d2));
	                		continue;
	                	}
	                }
                }
                else
                if(rand.nextInt(10) == 0) {
                	saveBlock(world, d0, d1, d2);
                	this.world.func_175656_a(new BlockPos(d0, d1, d2), CTB.wrdirt.func_176223_P());
                }
                
            }
		    // `state` was read before this iteration's changes. Blocks changed above have already
		    // continued and never reach this check, so it applies only to positions whose original
		    // material matches. It passes with a 1 in 10 chance when the state's own test or a
		    // flammable neighbour allows it.
		    if (this.field_77286_a && state.func_185904_a() == Material.field_151579_a && (state.func_185913_b() || woodSur) && rand.nextInt(10) == 0) {
		    	Position pos = new Position(d0, d1, d2);
		    	
		    	// During a game the fire position is listed in `removeBlocks`.
		    	if(CTBDataHandler.hasGame()) {
		    		CTBDataHandler.removeBlocks.add(pos);
		    	}
		    	this.world.func_175656_a(new BlockPos(d0, d1, d2), CTB.ctbFire.func_176223_P());
		    }
        }
        // Flags are set before the queued positions are tested, once every block is done.
        physics.checkExisting = true;
        physics.flame = true;
        Iterator<Position> blockI = updateBlocks.iterator();

        while(blockI.hasNext()) {
        	Position pos = blockI.next();
        	// Each queued position is tested together with its surroundings, using the flags set
        	// just above.
        	physics.testBlock(this.world, (int)pos.x, (int)pos.y, (int)pos.z);
        	physics.testBlocksAround(this.world, (int)pos.x, (int)pos.y, (int)pos.z);
        }
	}
	
	/**
	 * Records a block's current state, so it must be called before the block is changed. It
	 * records nothing when no game is running, when the position is already in the removal or
	 * saved lists, or when the block is `Blocks.field_150350_a`.
	 */
	public void saveBlock(World world, int d0, int d1, int d2) {
		SavedBlock block = new SavedBlock();
		block.blockState = world.func_180495_p(new BlockPos(d0, d1, d2));
		block.pos = new Position(d0, d1, d2);
		
		if(CTBDataHandler.hasGame() && !CTBDataHandler.removeContains(block.pos) && !CTBDataHandler.savedBlocksContains(block.pos) && block.blockState.func_177230_c() != Blocks.field_150350_a) {
			CTBDataHandler.brokenBlocks.add(block);
		}
		
	}
	
	/**
	 * For a grenade this returns its `func_85052_h` result, for a living exploder the exploder
	 * itself, and otherwise null. The fire damage source built during entity damage uses this
	 * value.
	 */
	public EntityLivingBase func_94613_c() {
        return this.exploder == null ? null : (this.exploder instanceof EntityGrenade ? ((EntityGrenade)this.exploder).func_85052_h() : (this.exploder instanceof EntityLivingBase ? (EntityLivingBase)this.exploder : null));
    }
}
