/*
 * Fire block whose scheduled tick ages it, may remove it, and tries to spread it. Spread has two
 * parts: each face neighbour goes through tryCatchFire, and a box around the fire can receive new
 * fire blocks. tryCatchFire does not set fire itself. It passes a chosen block to burnBlock, which
 * either removes it or swaps it for a CTB burnt variant, depending on CTBDataHandler.placeFlames
 * and the block type. saveBlock records each original state before the change, and a successful
 * burn runs the shared DestructionPhysics checks at and around the position.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.physics.DestructionPhysics;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFire;
import net.minecraft.block.BlockLog;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockTNT;
import net.minecraft.block.BlockWoodSlab;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockCTBFire extends BlockFire
{
    public BlockCTBFire()
    {
    	this.func_149675_a(true);
    	this.func_149649_H();
    	CTB.blockList.add(this);
    }
    
    @SideOnly(Side.CLIENT)
    protected String getTextureName()
    {
        return "fire";
    }
    
    /**
     * One instance lives on the block object, so every fire handled by this block shares it;
     * tryCatchFire sets checkExisting before each use.
     */
    DestructionPhysics physics = new DestructionPhysics();
    
    /**
     * Ticks the block if it's been scheduled
     */
    public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand)
    {
        // While the doFireTick rule is off nothing happens, not even rescheduling.
        if (worldIn.func_82736_K().func_82766_b("doFireTick"))
        {
            if (!worldIn.func_175697_a(pos, 2))
            {
                return;
            }

            if (!this.func_176196_c(worldIn, pos))
            {
                worldIn.func_175698_g(pos);
            }

            // flag is true when the block below is a fire source on its upper face; such a fire
            // skips the rain removal and both burn-out checks further down.
            Block block = worldIn.func_180495_p(pos.func_177977_b()).func_177230_c();
            boolean flag = block.isFireSource(worldIn, pos.func_177977_b(), EnumFacing.UP);

            // i is the fire's age, kept at 15 or less by the updates below; it also reaches
            // tryCatchFire as its age argument.
            int i = state.func_177229_b(field_176543_a).intValue();

            // Rain removal: with i = 10 the fire goes when nextFloat is below 0.2 + 10 * 0.03 =
            // 0.5, provided func_72896_J and func_176537_d both hold here.
            if (!flag && worldIn.func_72896_J() && this.func_176537_d(worldIn, pos) && rand.nextFloat() < 0.2F + (float)i * 0.03F)
            {
                worldIn.func_175698_g(pos);
            }
            else
            {
                if (i < 15)
                {
                    // rand.nextInt(3) / 2 yields 0, 0 or 1, so the age rises by one on about a
                    // third of ticks.
                    state = state.func_177226_a(field_176543_a, Integer.valueOf(i + (rand.nextInt(3) / 2)));
                    worldIn.func_180501_a(pos, state, 4);
                }

                worldIn.func_175684_a(pos, this, this.func_149738_a(worldIn) + rand.nextInt(10));

                if (!flag)
                {
                    // With no neighbour able to catch fire, only a fire of age 3 or less on a
                    // top-solid block survives, and either way nothing spreads this tick.
                    if (!canNeighborCatchFire(worldIn, pos))
                    {
                        if (!worldIn.func_180495_p(pos.func_177977_b()).isSideSolid(worldIn, pos.func_177977_b(), EnumFacing.UP) || i > 3)
                        {
                            worldIn.func_175698_g(pos);
                        }

                        return;
                    }

                    // A fully aged fire over a block that cannot catch fire on its top face goes
                    // out one time in four.
                    if (!canCatchFire(worldIn, pos.func_177977_b(), EnumFacing.UP) && i == 15 && rand.nextInt(4) == 0)
                    {
                        worldIn.func_175698_g(pos);
                        return;
                    }
                }

                // When flag1 holds, every tryCatchFire bound drops by 50, which raises burn odds
                // (flammability 30 gives 30/250 rather than 30/300), while l1 is halved, which
                // lowers box spread.
                boolean flag1 = worldIn.func_180502_D(pos);
                int j = 0;

                if (flag1)
                {
                    j = -50;
                }

                // Each neighbour is tried with the face pointing back at the fire; below and above
                // use 250 instead of 300, so flammability 25 gives 10% there against about 8.3% to
                // the sides.
                this.tryCatchFire(worldIn, pos.func_177974_f(), 300 + j, rand, i, EnumFacing.WEST);
                this.tryCatchFire(worldIn, pos.func_177976_e(), 300 + j, rand, i, EnumFacing.EAST);
                this.tryCatchFire(worldIn, pos.func_177977_b(), 250 + j, rand, i, EnumFacing.UP);
                this.tryCatchFire(worldIn, pos.func_177984_a(), 250 + j, rand, i, EnumFacing.DOWN);
                this.tryCatchFire(worldIn, pos.func_177978_c(), 300 + j, rand, i, EnumFacing.SOUTH);
                this.tryCatchFire(worldIn, pos.func_177968_d(), 300 + j, rand, i, EnumFacing.NORTH);

                // The box spans x and z from -1 to 1 and y from -1 to 4, which is 53 positions
                // once the fire's own is skipped.
                for (int k = -1; k <= 1; ++k)
                {
                    for (int l = -1; l <= 1; ++l)
                    {
                        for (int i1 = -1; i1 <= 4; ++i1)
                        {
                            if (k != 0 || i1 != 0 || l != 0)
                            {
                                // j1 bounds the roll: 100 up to one level above, plus 100 per
                                // further level, so 4 up gives 100 + 3 * 100 = 400.
                                int j1 = 100;

                                if (i1 > 1)
                                {
                                    j1 += (i1 - 1) * 100;
                                }

                                BlockPos blockpos = pos.func_177982_a(k, i1, l);
                                int k1 = this.getNeighborEncouragement(worldIn, blockpos);

                                if (k1 > 0)
                                {
                                    // Example: k1 = 60, func_151525_a() = 2 and age 0 give (60 +
                                    // 40 + 14) / 30 = 3 by integer division, so at j1 = 100 the
                                    // roll succeeds 4 times in 100; older fires get smaller l1.
                                    int l1 = (k1 + 40 + worldIn.func_175659_aa().func_151525_a() * 7) / (i + 30);

                                    if (flag1)
                                    {
                                        l1 /= 2;
                                    }

                                    if (l1 > 0 && rand.nextInt(j1) <= l1 && (!worldIn.func_72896_J() || !this.func_176537_d(worldIn, blockpos)))
                                    {
                                        // The new fire gains one age step only when nextInt(5)
                                        // returns 4, then is clamped to 15.
                                        int i2 = i + rand.nextInt(5) / 4;

                                        if (i2 > 15)
                                        {
                                            i2 = 15;
                                        }

                                        worldIn.func_180501_a(blockpos, state.func_177226_a(field_176543_a, Integer.valueOf(i2)), 3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean canNeighborCatchFire(World worldIn, BlockPos pos)
    {
        for (EnumFacing enumfacing : EnumFacing.values())
        {
            if (this.canCatchFire(worldIn, pos.func_177972_a(enumfacing), enumfacing.func_176734_d()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns 0 unless pos is air, so box spread only fills empty spots; otherwise returns the
     * highest getFireSpreadSpeed of the six neighbours, each asked about the face toward pos.
     */
    private int getNeighborEncouragement(World worldIn, BlockPos pos)
    {
        if (!worldIn.func_175623_d(pos))
        {
            return 0;
        }
        else
        {
            int i = 0;

            for (EnumFacing enumfacing : EnumFacing.values())
            {
                i = Math.max(worldIn.func_180495_p(pos.func_177972_a(enumfacing)).func_177230_c().getFireSpreadSpeed(worldIn, pos.func_177972_a(enumfacing), enumfacing.func_176734_d()), i);
            }

            return i;
        }
    }

    /**
     * Tries to burn up the block depending on its flammability, and primes it if it's TNT.
     */
    private void tryCatchFire(World worldIn, BlockPos pos, int chance, Random random, int age, EnumFacing face)
    {
        // The roll succeeds when nextInt(chance) falls below the flammability on face, so a block
        // with flammability 0 is never touched.
        int i = worldIn.func_180495_p(pos).func_177230_c().getFlammability(worldIn, pos, face);

        if (random.nextInt(chance) < i)
        {
            // The state is read before burnBlock so the TNT test sees the block as it was, since
            // burnBlock may clear or replace it.
            IBlockState iblockstate = worldIn.func_180495_p(pos);

            boolean burned = burnBlock(worldIn, pos);
            
                if(burned)
                {
                	physics.checkExisting = true;
                	physics.testBlock(worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
                	physics.testBlocksAround(worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
                }

            if (iblockstate.func_177230_c() == Blocks.field_150335_W)
            {
                Blocks.field_150335_W.func_176206_d(worldIn, pos, iblockstate.func_177226_a(BlockTNT.field_176246_a, Boolean.valueOf(true)));
            }
        }
    }
    
    
    
    /**
     * Returns false only from the final do-nothing case. It returns true from every other branch,
     * even when the one-in-five roll changes nothing, so physics then runs anyway. burnBlocks
     * gates every removal, but the swaps to burnt logs, planks, slabs and stairs happen
     * regardless.
     */
    public boolean burnBlock(World world, BlockPos blockPos)
    {
    	boolean burnBlocks = CTBDataHandler.placeFlames;
    	Random rand = new Random();
    	IBlockState blockState = world.func_180495_p(blockPos);
        Block block = blockState.func_177230_c();
        if(burnBlocks && (blockState.func_185904_a() == Material.field_151584_j || blockState.func_185904_a() == Material.field_151585_k || blockState.func_185904_a() == Material.field_151582_l))
        {
        	//burn leaves and plants
			saveBlock(world, blockPos);
			world.func_175698_g(blockPos);
        }
        else if(block instanceof BlockLog && block != CTB.burnLog)
        {
        	//burn log
			saveBlock(world, blockPos);
			world.func_180501_a(blockPos, CTB.genBurnLog.func_176223_P().func_177226_a(BlockLog.field_176299_a, blockState.func_177229_b(BlockLog.field_176299_a)),2);
        }
        else if(burnBlocks && (block == CTB.genBurnPlank || block == CTB.burnPlank_slab || block == CTB.burnPlank_stairs))
        {
        	//destroy it
        	if(rand.nextInt(5) == 0)
        	{
        		// Already-burnt planks, slabs and stairs are removed without saveBlock one time in
        		// five, and otherwise left alone.
        		world.func_175698_g(blockPos);
        	}
        }
        else if(block == Blocks.field_150344_f || block == CTB.burnPlank)
        {
        	//burn plank
        	if(rand.nextInt(5) == 0 && burnBlocks)
			{
				saveBlock(world, blockPos);
				world.func_175698_g(blockPos);
			}
			else
			{
				// The rand roll above is drawn before burnBlocks is tested; when it fails or
				// burning is off, the block becomes genBurnPlank.
				if(block != CTB.genBurnPlank)
				{
					saveBlock(world, blockPos);
					world.func_175656_a(blockPos, CTB.genBurnPlank.func_176223_P());
				}
			}
        }
        else if(block instanceof BlockWoodSlab)
        {
        	if(rand.nextInt(5) == 0 && burnBlocks)
			{
				saveBlock(world, blockPos);
				world.func_175698_g(blockPos);
			}
        	else
        	{
        		if(block != CTB.burnPlank_slab)
				{
					saveBlock(world, blockPos);
					// Slab half is copied so a top slab stays a top slab; a double slab becomes a burnt plank.
					if(blockState.func_177227_a().contains(BlockSlab.field_176554_a))
						world.func_180501_a(blockPos, CTB.burnPlank_slab.func_176223_P().func_177226_a(BlockSlab.field_176554_a, blockState.func_177229_b(BlockSlab.field_176554_a)),2);
					else
						world.func_180501_a(blockPos, CTB.genBurnPlank.func_176223_P(), 2);
				}
        	}
        }
        else if(block instanceof BlockStairs && blockState.func_185904_a() == Material.field_151575_d)
        {
        	// Only stairs of Material.field_151575_d reach here; the replacement copies the three
        	// stair properties one by one so it keeps the original's values.
        	if(rand.nextInt(5) == 0 && burnBlocks)
        	{
    			saveBlock(world, blockPos);
    			world.func_175698_g(blockPos);
    		}
            else
            {
            	if(block != CTB.burnPlank_stairs)
    			{
    				saveBlock(world, blockPos);
    				IBlockState stairsState = CTB.burnPlank_stairs.func_176223_P();
    				stairsState = stairsState.func_177226_a(BlockStairs.field_176308_b, blockState.func_177229_b(BlockStairs.field_176308_b));
    				stairsState = stairsState.func_177226_a(BlockStairs.field_176309_a, blockState.func_177229_b(BlockStairs.field_176309_a));
    				stairsState = stairsState.func_177226_a(BlockStairs.field_176310_M, blockState.func_177229_b(BlockStairs.field_176310_M));
    				world.func_180501_a(blockPos, stairsState, 2);
    			}
            }
        }
        else if(burnBlocks && (block == CTB.crate || block == CTB.sandbag || block == CTB.sandbaghf))
        {
        	// Crates and both sandbag blocks are removed whenever burning is on, whatever their
        	// flammability.
        	saveBlock(world, blockPos);
			world.func_175698_g(blockPos);
        }
        else
        {
        	// Catch-all: any other block with flammability above 0 on its top face is saved and
        	// removed, except burnLog, burnPlank and burnPlank_slab.
        	if(burnBlocks && block != CTB.burnLog && block != CTB.burnPlank && block != CTB.burnPlank_slab && (block.getFlammability(world, blockPos, EnumFacing.UP) > 0))
    		{
    			//burn it
    			saveBlock(world, blockPos);
    			world.func_175698_g(blockPos);
    		}
        	else
        	{
        		//do nothing
        		return false;
        	}
        }
        
        return true;
        
    }
    
    /**
     * Records the current state and position in CTBDataHandler.brokenBlocks, which is why
     * burnBlock calls it before each world change. Nothing is recorded outside a game, for air, or
     * when removeContains or savedBlocksContains reports the position.
     */
    public void saveBlock(World world, BlockPos blockPos)
    {
    	SavedBlock bl = new SavedBlock();
		bl.blockState = world.func_180495_p(blockPos);
		bl.pos = new Position(blockPos);
		if(CTBDataHandler.hasGame())
		{
			if(!CTBDataHandler.removeContains(bl.pos) && !CTBDataHandler.savedBlocksContains(bl.pos) && bl.blockState.func_177230_c() != Blocks.field_150350_a)
				CTBDataHandler.brokenBlocks.add(bl);
		}
    }
    
    /**
     * True when x, y, z or any of its six face neighbours has Material.field_151575_d; the ||
     * chain stops at the first match.
     */
    public boolean nextToWood(World world, int x, int y, int z)
    {
    return world.func_180495_p(new BlockPos(x, y, z)).func_185904_a() == Material.field_151575_d
    		||
    		world.func_180495_p(new BlockPos(x + 1, y, z)).func_185904_a() == Material.field_151575_d
    		||
    		world.func_180495_p(new BlockPos(x - 1, y, z)).func_185904_a() == Material.field_151575_d
    		||
    		world.func_180495_p(new BlockPos(x, y, z + 1)).func_185904_a() == Material.field_151575_d
    		||
    		world.func_180495_p(new BlockPos(x, y, z - 1)).func_185904_a() == Material.field_151575_d
    		||
    		world.func_180495_p(new BlockPos(x, y - 1, z)).func_185904_a() == Material.field_151575_d
    		||
    		world.func_180495_p(new BlockPos(x, y + 1, z)).func_185904_a() == Material.field_151575_d;
    		
    }
    
}
