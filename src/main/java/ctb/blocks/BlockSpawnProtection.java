/*
 * Defines an invisible barrier that moves living entities out of its cell. Placement turns the
 * placer's facing a quarter clockwise and saves it as index 0 to 3. That index picks both a thin
 * slab on one edge of the cell as the bounding box and the axis and direction in which a grounded
 * entity in the half nearer that slab is moved one block past it.
 */
package ctb.blocks;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockSpawnProtection extends Block{
	
	public BlockSpawnProtection(Material par2Block)
	{
		super(net.minecraft.block.material.Material.field_151577_b);;
		this.func_149647_a(CTB.tabblocks);
		
		 IBlockState def = this.field_176227_L.func_177621_b();
		 def.func_177226_a(DIRECTION, EnumFacing.NORTH);
		 this.func_180632_j(def);
		 
		 CTB.blockList.add(this);
	}
	
	//Rendering
	@Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        // Draws nothing, so the block is noticed only by its box and its pushing.
        return EnumBlockRenderType.INVISIBLE;
    }
	
	public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
	protected BlockStateContainer func_180661_e()
    {
        return new BlockStateContainer(this, new IProperty[] { DIRECTION });
    }

    public IBlockState func_176203_a(int meta)
    {
        EnumFacing enumfacing = EnumFacing.func_176731_b(meta);
        return this.func_176223_P().func_177226_a(DIRECTION, enumfacing);
    }

    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer)
    {
        // Example: a player looking north places a block facing east, index 3, whose slab lies on
        // the north edge of the cell.
        return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO().func_176746_e());
    }

    /**
     * Convert the BlockState into the correct metadata value
     */
    public int func_176201_c(IBlockState state)
    {
        int i = 0;
        // Indices are south 0, west 1, north 2, east 3; the push handler and bounding box compare
        // against these numbers.
        i |= state.func_177229_b(DIRECTION).func_176736_b();
        return i;
    }
    
    public void func_180634_a(World worldIn, BlockPos pos, IBlockState state, Entity entityIn)
    {
    	int i = state.func_177230_c().func_176201_c(state);
        // Acts only on the server, only for living entities and only while they are on the ground.
        if (worldIn.field_72995_K) return;
        if(!(entityIn instanceof EntityLivingBase)) return;
        if(!entityIn.field_70122_E) return;
        
        IBlockState st = worldIn.func_180495_p(pos.func_177982_a(0, -1, 0));
        Block block = st.func_177230_c();
        // With another such block below, this one is not the bottom of its column, so only the
        // lowest block of a stack acts.
        if(block instanceof BlockSpawnProtection) return;
        
        // Example for index 0: a block at x 10 acts when the entity's x is between 10.4 and 11,
        // moving it to x + 1 at the block's own y.
        if(i == 0 && entityIn.field_70165_t < pos.func_177958_n() + 1 && entityIn.field_70165_t > pos.func_177958_n() + 0.4f)
        {//Right wall
        	// Players are moved through their connection with yaw and pitch kept, so the client
        	// takes the new position; other entities are moved directly.
        	if(entityIn instanceof EntityPlayerMP){
        		((EntityPlayerMP)entityIn).field_71135_a.func_147364_a(entityIn.field_70165_t + 1, pos.func_177956_o(), entityIn.field_70161_v, entityIn.field_70177_z, entityIn.field_70125_A);
        		((EntityPlayerMP)entityIn).field_71135_a.func_184342_d();
        		// Clearing on-ground makes the ground check above fail until the player lands
        		// again.
        		entityIn.field_70122_E = false;
        	}
        	else
        	entityIn.func_70634_a(entityIn.field_70165_t+1, pos.func_177956_o(), entityIn.field_70161_v);
        }
        // Index 2 mirrors index 0 on the west edge: x from the block's x up to x + 0.6 moves the
        // entity one block toward -x.
        if(i == 2 && entityIn.field_70165_t > pos.func_177958_n() && entityIn.field_70165_t < pos.func_177958_n() + 0.6f)
        {//Left wall
        	if(entityIn instanceof EntityPlayerMP){
        		((EntityPlayerMP)entityIn).field_71135_a.func_147364_a(entityIn.field_70165_t - 1, pos.func_177956_o(), entityIn.field_70161_v, entityIn.field_70177_z, entityIn.field_70125_A);
        		((EntityPlayerMP)entityIn).field_71135_a.func_184342_d();
        		entityIn.field_70122_E = false;
        	}
        	else
        	entityIn.func_70634_a(entityIn.field_70165_t-1, pos.func_177956_o(), entityIn.field_70161_v);
        }
        // Indices 1 and 3 do the same on z, moving one block toward +z or -z.
        if(i == 1 && entityIn.field_70161_v < pos.func_177952_p() + 1 && entityIn.field_70161_v > pos.func_177952_p() + 0.4f)
        {//South wall
        	if(entityIn instanceof EntityPlayerMP){
        		((EntityPlayerMP)entityIn).field_71135_a.func_147364_a(entityIn.field_70165_t, pos.func_177956_o(), entityIn.field_70161_v + 1, entityIn.field_70177_z, entityIn.field_70125_A);
        		((EntityPlayerMP)entityIn).field_71135_a.func_184342_d();
        		entityIn.field_70122_E = false;
        	}
        	else
        	entityIn.func_70634_a(entityIn.field_70165_t, pos.func_177956_o(), entityIn.field_70161_v + 1);
        }
        if(i == 3 && entityIn.field_70161_v > pos.func_177952_p() && entityIn.field_70161_v < pos.func_177952_p() + 0.6f)
        {//North wall
        	if(entityIn instanceof EntityPlayerMP){
        		((EntityPlayerMP)entityIn).field_71135_a.func_147364_a(entityIn.field_70165_t, pos.func_177956_o(), entityIn.field_70161_v - 1, entityIn.field_70177_z, entityIn.field_70125_A);
        		((EntityPlayerMP)entityIn).field_71135_a.func_184342_d();
        		entityIn.field_70122_E = false;
        	}
        	else
        	entityIn.func_70634_a(entityIn.field_70165_t, pos.func_177956_o(), entityIn.field_70161_v-1);
        }
    }
    
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) 
    {
    	int i = state.func_177230_c().func_176201_c(state);
    	
    	// Each index gets a full-height slab 0.1 thick: 0 at x 0.9 to 1, 1 at z 0.9 to 1, 2 at x 0
    	// to 0.1, 3 at z 0 to 0.1.
    	return i == 0 ? new AxisAlignedBB(0.9f, 0f, 0f, 1f, 1f, 1f) :
    		i == 1 ? new AxisAlignedBB(0f, 0f, 0.9f, 1f, 1f, 1f) :
    		i == 2 ? new AxisAlignedBB(0f, 0f, 0f, 0.1f, 1f, 1f) : new AxisAlignedBB(0f, 0f, 0f, 1f, 1f, 0.1f);

    }
    
    public boolean func_149662_c(IBlockState state)
    {
        return false;
    }

    public boolean func_149686_d(IBlockState state)
    {
        return false;
    }
}
