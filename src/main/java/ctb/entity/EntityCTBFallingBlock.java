/*
 * Drives a falling block that, once it lands, writes its block state into the world and logs what
 * it replaced in the game's restore lists. On the server, func_70071_h_ moves the entity each
 * tick. When field_70122_E is set, it calls setBlock at the entity's block position and then
 * copies the saved tile data in field_145810_d into the new tile entity, leaving out the keys x, y
 * and z. setBlock records the replaced block in CTBDataHandler.brokenBlocks and the position in
 * removeBlocks while a game runs, and it turns brick blocks into random rubble piles that
 * tryToBrickAround spreads to nearby spots. tryToPlace and tryToPlaceAt place the block at a given
 * spot on request, and the tries counter links the landing check to collideWithNearbyEntities.
 */
package ctb.entity;

import ctb.CTB;
import ctb.blocks.BlockBunkerDoor;
import ctb.blocks.BlockDecorationModeled;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFalling;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

/**
 * The tick override below never calls the parent, so all landing, timeout and push behaviour comes
 * from this class alone.
 */
public class EntityCTBFallingBlock extends EntityFallingBlock implements IEntityAdditionalSpawnData
{
	@Override
	public double func_70033_W()
	{
		return this.field_70131_O / 2.0f;
	}

    /**
     * When true, a landing still calls func_70106_y but places no block, and tryToPlaceAt refuses
     * to place.
     */
    private boolean dontSetBlock;
    /**
     * Cap on the damage each entity under the block takes from one fall; the positional
     * constructor sets it to 40.
     */
    private int fallHurtMax;
    /**
     * Damage per step of fall before the cap; the world-only constructor leaves this and
     * fallHurtMax at zero, so such an entity hurts nothing.
     */
    private float fallHurtAmount;
    
    public EntityCTBFallingBlock(World world)
    {
        // Sets none of the fall damage values or the other fields that the positional constructor
        // fills in.
        super(world);
    }

    public EntityCTBFallingBlock(World par1World, double x, double y, double z, IBlockState state)
    {
        super(par1World, x, y, z, state);
        this.field_145813_c = true;
        this.fallHurtMax = 40;
        this.fallHurtAmount = 2.0F;
        this.field_70144_Y = 0.9f;
        this.field_70156_m = true;
        this.func_70105_a(0.8F, 0.8F);
        this.func_70107_b(x, y, z);
        this.field_70159_w = 0.0D;
        this.field_70181_x = 0.0D;
        this.field_70179_y = 0.0D;
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
    }
    
	/**
	 * Both spawn data methods are empty and must stay matched, since any bytes written here are
	 * read back in readSpawnData.
	 */
	@Override
	public void writeSpawnData(ByteBuf buffer) {}

	@Override
	public void readSpawnData(ByteBuf additionalData) {}
	
	@Override
    public void func_70071_h_()
    {
        // A null state ends the tick before both the movement and the push step.
        IBlockState blockState = this.func_175131_l();

        if (blockState == null)
		{
			return;
		}

        final Block block = blockState.func_177230_c();
        
        // A carried bunker door is never allowed to fall: the entity calls func_70106_y on its
        // first tick.
        if (block instanceof BlockBunkerDoor)
		{
			this.func_70106_y();
			return;
		}

        // With material field_151579_a the entity does not move and calls func_70106_y only once
        // field_70173_aa passes 20; the push step below still runs.
        if (blockState.func_185904_a() == Material.field_151579_a)
        {
            if (this.field_70173_aa > 20)
			{
				this.func_70106_y();
			}
        }
        else
        {
            this.field_70169_q = this.field_70165_t;
            this.field_70167_r = this.field_70163_u;
            this.field_70166_s = this.field_70161_v;
            // field_145812_b counts moving ticks; the timeout branch further down compares it
            // against 100 and 600.
            ++this.field_145812_b;
            // Each tick subtracts 0.055 from field_70181_x before the move and scales the other
            // two values by 0.99 after it, so ten ticks from rest give -0.55 unless the move
            // changes the value.
            this.field_70181_x -= 0.055D;
            this.func_70091_d(MoverType.SELF, this.field_70159_w, field_70181_x, this.field_70179_y);
            this.field_70159_w *= 0.99D;
            this.field_70179_y *= 0.99D;
            
            // Placement and timeouts run only where field_72995_K is false; a client copy only
            // moves.
            if (!this.field_70170_p.field_72995_K)
            {
                int i = MathHelper.func_76128_c(this.field_70165_t);
                int j = MathHelper.func_76128_c(this.field_70163_u);
                int k = MathHelper.func_76128_c(this.field_70161_v);

                if (MathHelper.func_76128_c(this.field_70181_x) == 0)
				{
				}

                if (this.field_145812_b == 1)
				{
				}

                if (this.field_70122_E)
                {
                	// While the block at i, j, k is Blocks.field_180384_M, nothing is placed,
                	// removed or counted on that tick.
                	if (field_70170_p.func_180495_p(new BlockPos(i, j, k)).func_177230_c() != Blocks.field_180384_M)
                	{
                        // The entity settles here only when BlockFalling.func_185759_i is false
                        // for the block underneath.
                        if (!BlockFalling.func_185759_i(field_70170_p.func_180495_p(new BlockPos(i, j - 1, k))))
                        {
		                    // func_70106_y is called before setBlock, so the entity goes away
		                    // whether or not the placement works.
		                    func_70106_y();
		                    
		                    // A false result from setBlock skips the tile copy; for bricks this
		                    // happens when the block below fails func_185913_b.
		                    if (!dontSetBlock && setBlock(i, j, k))
		                    {
		                    	if (this.field_145810_d != null && block instanceof ITileEntityProvider)
		                    	{
		                    		TileEntity tileEntity = this.field_70170_p.func_175625_s(new BlockPos(i, j, k));

		                    		if (tileEntity != null)
		                    		{
		                    			NBTTagCompound nbtTagCompound = new NBTTagCompound();
		                    			tileEntity.func_189515_b(nbtTagCompound);
		                    			// The saved tags overwrite the new tile entity's own
		                    			// written tags key by key, except x, y and z, so the tile
		                    			// keeps the coordinates it wrote for itself.
		                    			Iterator iterator = this.field_145810_d.func_150296_c().iterator();

		                    			while (iterator.hasNext())
		                    			{
		                    				String s = (String)iterator.next();
		                    				NBTBase nbtBase = this.field_145810_d.func_74781_a(s);

		                    				if (!s.equals("x") && !s.equals("y") && !s.equals("z"))
		                    				{
		                    					nbtTagCompound.func_74782_a(s, nbtBase.func_74737_b());
		                    				}
		                    			}

		                    			tileEntity.func_145839_a(nbtTagCompound);
		                    			tileEntity.func_70296_d();
		                    		}
		                    	}
		                    }
		                    else if (this.field_145813_c && !this.dontSetBlock)
		                    {
		                        this.func_70106_y();
		                    }
                        }
                        else
                        {
                        	// Resting on something it could still fall through; give up after a few ticks
                        	tries++;
                        	
                        	// The eleventh such tick calls func_70106_y; tries is not reset here,
                        	// so these ticks do not need to come in a row.
                        	if (tries > 10)
                        			func_70106_y();
                        }
                    }
                }
                else if ((this.field_145812_b > 100 && !this.field_70170_p.field_72995_K && (j < 1 || j > 256)) || this.field_145812_b > 600)
                {
                    this.func_70106_y();
                }
            }
        }

        // Opens a section named push on field_72984_F, which func_76319_b closes at the end; the
        // two calls must stay paired.
        this.field_70170_p.field_72984_F.func_76320_a("push");
        
        if (!this.field_70170_p.field_72995_K)
        {
            // Only the server pushes nearby entities.
            this.collideWithNearbyEntities();
        }

        this.field_70170_p.field_72984_F.func_76319_b();
    }
    
    /**
     * Floors the three position fields, then tries x, y, z and one block lower. If both fail, it
     * places at x, y, z whenever func_175623_d is false for the block under it, without checking
     * dontSetBlock or the target. It returns true in that last case even when setBlock returned
     * false.
     */
    public boolean tryToPlace(int x, int y, int z)
    {
    	field_70165_t = Math.floor(this.field_70165_t);
        field_70163_u = Math.floor(this.field_70163_u);
        field_70161_v = Math.floor(this.field_70161_v);
        
    	if (tryToPlaceAt(x, y, z))
    	{
    		return true;
    	}
    	
    	if (tryToPlaceAt(x, y - 1, z))
    	{
    		return true;
    	}
    	
    		if (!this.field_70170_p.func_175623_d(new BlockPos(x, y - 1, z)))
            {
		    	setBlock(x, y, z);

		    	if (this.field_145810_d != null && func_175131_l() != null && func_175131_l().func_177230_c() instanceof ITileEntityProvider)
		    	{
		    		TileEntity tileEntity = this.field_70170_p.func_175625_s(new BlockPos(x, y, z));

		    		if (tileEntity != null)
		    		{
		    			NBTTagCompound nbtTagCompound = new NBTTagCompound();
		    			tileEntity.func_189515_b(nbtTagCompound);
		    			Iterator iterator = this.field_145810_d.func_150296_c().iterator();

		    			while (iterator.hasNext())
		    			{
		    				String s = (String)iterator.next();
		    				NBTBase nbtBase = this.field_145810_d.func_74781_a(s);

		    				if (!s.equals("x") && !s.equals("y") && !s.equals("z"))
		    				{
		    					nbtTagCompound.func_74782_a(s, nbtBase.func_74737_b());
		    				}
		    			}

		    			tileEntity.func_145839_a(nbtTagCompound);
		    			tileEntity.func_70296_d();
		    		}
		    	}
            	
            	return true;
            }
    	    	    	
    	return false;
    }
    
    /**
     * A spot counts as open when isAir says so, when func_176200_f is true for it, or when its
     * material is field_151586_h; anything else stops a fall.
     */
    public static boolean canFallBelow(World world, int x, int y, int z)
    {
        BlockPos blockPos = new BlockPos(x, y, z);
        IBlockState blockState = world.func_180495_p(blockPos);
        Block block = blockState.func_177230_c();
        
        if (block.isAir(blockState, world, blockPos))
        {
            return true;
        }
        else if (block.func_176200_f(world, blockPos))
        {
            return true;
        }
        else
        {
            Material material = blockState.func_185904_a();
            return material == Material.field_151586_h ? true : material == Material.field_151586_h;
        }
    }

    /**
     * First clears the block below when func_176200_f holds for it, logging it through
     * setBlockToAir, even if nothing gets placed afterwards. If that clear happens, the spot below
     * is air, so canFallBelow holds and this call returns false, and tryToPlace moves on to its
     * next attempt.
     */
    public boolean tryToPlaceAt(int x, int y, int z)
    {
    	BlockPos blockPos = new BlockPos(x, y, z);
        BlockPos below = blockPos.func_177982_a(0, -1, 0);
        
        if (this.field_70170_p.func_180495_p(below).func_177230_c().func_176200_f(this.field_70170_p, below))
        {
            setBlockToAir(x, y - 1, z);
        }
        
    	if (!dontSetBlock && !canFallBelow(field_70170_p, x, y - 1, z) && this.field_70170_p.func_180495_p(blockPos).func_177230_c().func_176200_f(this.field_70170_p, blockPos) && !this.field_70170_p.func_175623_d(below))
        {
	    	setBlock(x, y, z);

	    	if (this.field_145810_d != null && func_175131_l() != null && func_175131_l().func_177230_c() instanceof ITileEntityProvider)
	    	{
	    		TileEntity tileEntity = this.field_70170_p.func_175625_s(blockPos);

	    		if (tileEntity != null)
	    		{
	    			NBTTagCompound nbtTagCompound = new NBTTagCompound();
	    			tileEntity.func_189515_b(nbtTagCompound);
	    			Iterator iterator = this.field_145810_d.func_150296_c().iterator();

	    			while (iterator.hasNext())
	    			{
	    				String s = (String)iterator.next();
	    				NBTBase nbtBase = this.field_145810_d.func_74781_a(s);

	    				if (!s.equals("x") && !s.equals("y") && !s.equals("z"))
	    				{
	    					nbtTagCompound.func_74782_a(s, nbtBase.func_74737_b());
	    				}
	    			}

	    			tileEntity.func_145839_a(nbtTagCompound);
	    			tileEntity.func_70296_d();
	    		}
	    	}
	    	
        	return true;
        }
    	
    	return false;
    }
    
    /**
     * Counts landing ticks spent over a block that func_185759_i accepts; any count above zero
     * also lets this entity push other falling blocks.
     */
    private int tries = 0;
    
    /**
     * Fall damage dealt to others ignores damageMultiplier; only the distance reaches fall.
     */
    @Override
    public void func_180430_e(float distance, float damageMultiplier)
    {
        this.fall(distance);
    }

    protected void fall(float distance)
    {
        int floorDist = MathHelper.func_76123_f(distance - 1.0F);

        // A fall whose rounded step count is zero or below hurts nobody.
        if (floorDist > 0)
        {
            // The entities whose boxes meet this one's box are copied into a new list before any
            // damage is dealt.
            ArrayList entities = new ArrayList(field_70170_p.func_72839_b(this, func_174813_aQ()));
            DamageSource source = DamageSource.field_82729_p;
            Iterator iterator = entities.iterator();

            while (iterator.hasNext())
            {
                Entity entity = (Entity)iterator.next();
                // With fallHurtAmount 2 and floorDist 4, each entity takes min(8, 40) = 8 of
                // DamageSource.field_82729_p; floorDist 25 would give 50, which is capped to 40.
                entity.func_70097_a(source, Math.min(MathHelper.func_76141_d(floorDist * fallHurtAmount), fallHurtMax));
            }
        }
    }

    /**
     * Widens the box by 0.2 on both horizontal axes and pushes each entity found there whose
     * func_70104_M is true.
     */
    protected void collideWithNearbyEntities()
    {
        List entitiesInside = this.field_70170_p.func_72839_b(this, this.func_174813_aQ().func_72321_a(0.20000000298023224D, 0.0D, 0.20000000298023224D));

        if (entitiesInside != null && !entitiesInside.isEmpty())
        {
            for (int i = 0; i < entitiesInside.size(); i++)
            {
            	Entity entityInside = (Entity)entitiesInside.get(i);

                if (entityInside.func_70104_M())
                {
                    // Another EntityCTBFallingBlock is pushed only once this one has counted tries
                    // or passed 40 ticks, so two new blocks do not push each other while neither
                    // has done so.
                    if (!(entityInside instanceof EntityCTBFallingBlock) || (tries > 0 || this.field_70173_aa > 40))
                    {
                    	collideWithEntity(entityInside);
                    }
                }
            }
        }
    }

    /**
     * The push is carried out by the other entity's func_70108_f, with this entity as its
     * argument.
     */
    protected void collideWithEntity(Entity entity)
    {
        entity.func_70108_f(this);
    }
    
    /**
     * Logs the block being replaced and adds the position to the game lists before writing. Bricks
     * and stone bricks become rubble piles only on top of a block that passes func_185913_b;
     * otherwise nothing is placed and the method returns false.
     */
    public boolean setBlock(int x, int y, int z)
    {
		IBlockState ourState = func_175131_l();
		Block ourBlock = ourState.func_177230_c();
    	
    	BlockPos blockPos = new BlockPos(x, y, z);
    	
        IBlockState blockState = field_70170_p.func_180495_p(blockPos);
        Block block = blockState.func_177230_c();

        if (block != Blocks.field_150350_a)
        {
	        SavedBlock savedBlock = new SavedBlock();
	        savedBlock.blockState = blockState;
	        savedBlock.pos = new Position(x, y, z);
	
	        // A position for which CTBDataHandler.removeContains is true is not saved a second
	        // time, and air is never saved.
	        if (!CTBDataHandler.removeContains(savedBlock.pos) && CTBDataHandler.hasGame())
	        {
	            CTBDataHandler.brokenBlocks.add(savedBlock);
	        }
        }
    	
		Position pos = new Position(x, y, z);
		
		// During a game the position joins removeBlocks even when it was air, and even when the
		// brick branch then places nothing.
		if (CTBDataHandler.hasGame())
		{
			CTBDataHandler.removeBlocks.add(pos);
		}
    	
		if (CTB.brick_pile_large != null)
		{
			if (ourBlock == CTB.bricks || ourBlock == CTB.cbricks || ourBlock == Blocks.field_150336_V)
	    	{
	        	if (this.field_70170_p.func_180495_p(blockPos.func_177982_a(0, -1, 0)).func_185913_b())
	        	{
		    		// A roll of 0 to 9 chooses the pile: 7 to 9 (3 in 10) gives a large pile that
		    		// spreads type 2, 2 to 6 (5 in 10) a medium pile that spreads type 1, and 0 to
		    		// 1 (2 in 10) a small pile that spreads type 0. Each pile faces one of four
		    		// random directions and is set with flag 2.
		    		int roll = field_70146_Z.nextInt(10);
		    		
		    		if (roll > 6)
		    		{
			        	this.field_70170_p.func_180501_a(blockPos, CTB.brick_pile_large.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);
			        	tryToBrickAround(x, y, z, 2);
		    		}
		    		else if (roll > 1)
		    		{
			        	this.field_70170_p.func_180501_a(blockPos, CTB.brick_pile_medium.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);
			        	tryToBrickAround(x, y, z, 1);
		    		}
		    		else
		    		{
			        	this.field_70170_p.func_180501_a(blockPos, CTB.brick_pile_small.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);
			        	tryToBrickAround(x, y, z, 0);
		    		}
		    		
		        	return true;
	        	}
	        	else
	        		return false;
	    	}
	    	else if (ourBlock == CTB.sbricks || ourBlock == CTB.csbricks || ourBlock == Blocks.field_150417_aV)
	    	{
	        	// Stone bricks use the same odds with spread types 5, 4 and 3, so tryToBrick picks
	        	// stone brick piles.
	        	if (this.field_70170_p.func_180495_p(blockPos.func_177982_a(0, -1, 0)).func_185913_b())
	        	{
	        		int roll = field_70146_Z.nextInt(10);
		    		
		    		if (roll > 6)
		    		{
			        	this.field_70170_p.func_180501_a(blockPos, CTB.sbrick_pile_large.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);
			        	tryToBrickAround(x, y, z, 5);
		    		}
		    		else if (roll > 1)
		    		{
			        	this.field_70170_p.func_180501_a(blockPos, CTB.sbrick_pile_medium.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);
			        	tryToBrickAround(x, y, z, 4);
		    		}
		    		else
		    		{
			        	this.field_70170_p.func_180501_a(blockPos, CTB.sbrick_pile_small.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);
			        	tryToBrickAround(x, y, z, 3);
		    		}
		    		
		        	return true;
	        	}
	        	else
	        		return false;
	    	}
		}
		
		// Every other state is written as is with flag 3, and the world's result is returned. This
		// includes bricks whenever CTB.brick_pile_large is null.
		return this.field_70170_p.func_180501_a(blockPos, ourState, 3);
    }
    
    /**
     * Covers all eight horizontal neighbours at the same height. The order matters only for the
     * random draws and for spreading, since a type 2 neighbour can spread again.
     */
    public void tryToBrickAround(int x, int y, int z, int type)
    {
    	tryToBrick(x+1, y, z, type);
    	tryToBrick(x-1, y, z, type);
    	tryToBrick(x, y, z+1, type);
    	tryToBrick(x, y, z-1, type);
    	tryToBrick(x+1, y, z+1, type);
    	tryToBrick(x-1, y, z-1, type);
    	tryToBrick(x-1, y, z+1, type);
    	tryToBrick(x+1, y, z-1, type);
    }
    
    /**
     * Places only into an air spot on top of a block that passes func_185913_b. Type 0 places a
     * small pile with a chance of 1 in 3, and type 1 places one with a chance of 4 in 6. Type 2
     * places a medium pile on 4 or 5 and a small pile on 1 to 3 of six, and places nothing on 0.
     */
    public void tryToBrick(int x, int y, int z, int type)
    {
		BlockPos blockPos = new BlockPos(x, y, z);
    	
    	// Types 0-2 are regular bricks, 3-5 the same sizes in stone bricks
    	int bType = type >= 3 ? 1 : 0;
    	
    	if (type >= 3)
    	{
    		type -= 3;
    	}
    	
		Position pos = new Position(blockPos);
		
    	if (this.field_70170_p.func_180495_p(blockPos).func_177230_c() == Blocks.field_150350_a && this.field_70170_p.func_180495_p(blockPos.func_177982_a(0, -1, 0)).func_185913_b())
    	{
    		if (type == 0)
    		{
	    		int roll = field_70146_Z.nextInt(3);
	    		
	    		if (roll > 1)
	    		{
	    			Block brick;
	    			
	    			if (bType == 1)
	    				brick = CTB.sbrick_pile_small;
	    			else
	    				brick = CTB.brick_pile_small;
	    			
		        	this.field_70170_p.func_180501_a(blockPos, brick.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);

	    		}
    		}
    		else if (type == 1)
    		{
	    		int roll = field_70146_Z.nextInt(6);
	    		
	    		if (roll > 1)
	    		{
	    			Block brick;
	    			
	    			if (bType == 1)
	    				brick = CTB.sbrick_pile_small;
	    			else
	    				brick = CTB.brick_pile_small;
	    			
		        	this.field_70170_p.func_180501_a(blockPos, brick.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);
	    		}
    		}
    		else if (type == 2)
    		{
	    		int roll = field_70146_Z.nextInt(6);
	    		
	    		if (roll > 3)
	    		{
	    			Block brick;
	    			
	    			if (bType == 1)
	    				brick = CTB.sbrick_pile_medium;
	    			else
	    				brick = CTB.brick_pile_medium;
	    			
		        	this.field_70170_p.func_180501_a(blockPos, brick.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);
		        	// A medium pile here spreads type 1 (type 4 for stone), which never spreads
		        	// further, so spreading ends at most two steps from the first pile.
		        	tryToBrickAround(x, y, z, 1 + (bType == 1 ? 3 : 0));
	    		}
	    		else if (roll > 0)
	    		{
	    			Block brick;
	    			
	    			if (bType == 1)
	    				brick = CTB.sbrick_pile_small;
	    			else
	    				brick = CTB.brick_pile_small;
	    			
		        	this.field_70170_p.func_180501_a(blockPos, brick.func_176223_P().func_177226_a(BlockDecorationModeled.DIRECTION, EnumFacing.func_176731_b(field_70146_Z.nextInt(4))), 2);
	    		}
    		}
    		
    		// During a game the spot is added to removeBlocks whenever it was air on a block
    		// passing func_185913_b, even if the roll placed nothing.
    		if (CTBDataHandler.hasGame())
    		{
    			CTBDataHandler.removeBlocks.add(pos);
    		}
    	}
    }
    
    /**
     * Saves the old state to brokenBlocks during a game when it is not air and its position is not
     * already listed, then clears the spot with func_175698_g whatever was there.
     */
    public void setBlockToAir(int x, int y, int z)
    {
        IBlockState blockState = this.field_70170_p.func_180495_p(new BlockPos(x, y, z));
        SavedBlock savedBlock = new SavedBlock();
        savedBlock.blockState = blockState;
        savedBlock.pos = new Position(x, y, z);

        if (!CTBDataHandler.removeContains(savedBlock.pos) && CTBDataHandler.hasGame() && savedBlock.blockState.func_177230_c() != Blocks.field_150350_a)
        {
            CTBDataHandler.brokenBlocks.add(savedBlock);
        }

        this.field_70170_p.func_175698_g(new BlockPos(x, y, z));
    }
}
