/*
 * A door block whose halves each carry a TileBunkerDoor holding health and a locked flag.
 * Sneak-clicking toggles the lock on both halves. This is allowed from any angle while
 * field_176519_b is set, but otherwise only when the player's yaw quarter matches the door's
 * facing. A normal click is refused while the clicked half is locked; otherwise it flips
 * field_176519_b on the lower half. Neighbour changes remove halves that lost their partner or
 * support, recording the lower half in CTBDataHandler.brokenBlocks during a game, and update the
 * halves from func_175640_z.
 */
package ctb.blocks;

import ctb.CTB;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.tileentity.TileBunkerDoor;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class BlockBunkerDoor extends BlockDoor implements ITileEntityProvider {
	public BlockBunkerDoor(Material material) {
		super(material);
		this.func_149647_a(CTB.tabprops);
		CTB.blockList.add(this);
	}
	
	@Override
    public float func_185485_f(IBlockState state)
    {
    	return 1.0F;
    }
	
	@Override
	public TileEntity func_149915_a(World world, int id) {
		TileBunkerDoor bd = new TileBunkerDoor();
		// Health is 3 for the CTB.heavyBunkerDoor instance and 2 for any other block of this
		// class. It is set once, when the tile entity is created.
		bd.health = this == CTB.heavyBunkerDoor ? 3F : 2F;
		return bd;
	}
	
	/**
	 * Called upon block activation (right click on the block.)
	 */
	@Override
	 public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
        // All state changes use the lower half. A click on the upper half looks one block down,
        // and if something other than this door is there, the method returns false.
        BlockPos blockpos = state.func_177229_b(field_176523_O) == BlockDoor.EnumDoorHalf.LOWER ? pos : pos.func_177977_b();
        IBlockState iblockstate = pos.equals(blockpos) ? state : worldIn.func_180495_p(blockpos);

        if (iblockstate.func_177230_c() != this)
        {
            return false;
        }
        else
        {
        	if(playerIn.func_70093_af()) {
        		boolean passgo = false;
        		// Turns yaw into a quarter index 0..3 by rounding yaw/90 and masking with 3. For
        		// example, yaw 170 gives floor(1.889+0.5) = 2, and yaw -90 gives floor(-0.5) = -1,
        		// which masks to 3.
        		int dir = MathHelper.func_76128_c((double)(playerIn.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;
        		if(iblockstate.func_177229_b(this.field_176519_b)) passgo = true;
				EnumFacing face = iblockstate.func_177229_b(this.field_176520_a);
				// While field_176519_b is clear, locking requires dir to match the facing: EAST
				// needs 1, SOUTH 2, WEST 3 and NORTH 0. A mismatch sends a message and returns
				// true without any change.
				if(!passgo) {
					if(face == EnumFacing.EAST && dir != 1) {
						this.sendMessage(playerIn, TextFormatting.DARK_RED + "You can't unlock/lock the door from this side...");
						return true;
					} else if(face == EnumFacing.SOUTH && dir != 2) {
						this.sendMessage(playerIn, TextFormatting.DARK_RED + "You can't unlock/lock the door from this side...");
						return true;
					} else if(face == EnumFacing.WEST && dir != 3) {
						this.sendMessage(playerIn, TextFormatting.DARK_RED + "You can't unlock/lock the door from this side...");
						return true;
					} else if(face == EnumFacing.NORTH && dir != 0) {
						this.sendMessage(playerIn, TextFormatting.DARK_RED + "You can't unlock/lock the door from this side...");
						return true;
					}
				}
				
				
				// Toggles the clicked half's tile entity and copies the result to the other half,
				// which is one block down for UPPER and one up otherwise. The check uses state
				// (the clicked half), not iblockstate.
				TileEntity te = worldIn.func_175625_s(pos);
				if(te instanceof TileBunkerDoor) {
					TileBunkerDoor bd = (TileBunkerDoor) te;
					bd.locked = !bd.locked;
					if(state.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.UPPER) {
						TileEntity te2 = worldIn.func_175625_s(pos.func_177982_a(0, -1, 0));
						if(te2 instanceof TileBunkerDoor) {
							TileBunkerDoor bd2 = (TileBunkerDoor) te2;
							bd2.locked = bd.locked;
						}
					} else {
						TileEntity te2 = worldIn.func_175625_s(pos.func_177982_a(0, 1, 0));
						if(te2 instanceof TileBunkerDoor) {
							TileBunkerDoor bd2 = (TileBunkerDoor) te2;
							bd2.locked = bd.locked;
						}
					}
				}
        	} else {
        		// Only the clicked half's tile entity is checked here, so the lock stays effective
        		// only because the toggle above mirrors it to both halves.
        		TileEntity te = worldIn.func_175625_s(pos);
        		if(te instanceof TileBunkerDoor) {
        			TileBunkerDoor bd = (TileBunkerDoor) te;
        			if(bd.locked) {
        				this.sendMessage(playerIn, TextFormatting.DARK_RED + "This door is locked...");
        				return false;
        			}
        		}
        		// The flipped state is written only at the lower position, with flags 10. The
        		// sound then follows the new field_176519_b value.
        		state = iblockstate.func_177231_a(field_176519_b);
       		 	worldIn.func_180501_a(blockpos, state, 10);
       		 	worldIn.func_175704_b(blockpos, pos);
        		worldIn.func_180498_a(playerIn, state.func_177229_b(field_176519_b) ? this.getOpenSound() : this.getCloseSound(), pos, 0);
        	}
            return true;
        }
    }
	
	/**
	 * Event ids passed to func_180498_a: 1005 when opening and 1011 when closing.
	 */
	private int getOpenSound() {
        return 1005;
    }

    private int getCloseSound() {
        return 1011;
    }
    
	/**
	 * Records nothing outside a game. It also skips positions that CTBDataHandler.removeContains
	 * reports and states whose block is Blocks.field_150350_a.
	 */
	private void saveBlock(IBlockState state, BlockPos pos) {
		SavedBlock bl = new SavedBlock();
		bl.blockState = state;
		bl.pos = new Position(pos);
		
		if(CTBDataHandler.hasGame()) {
			if(!CTBDataHandler.removeContains(bl.pos) && bl.blockState.func_177230_c() != Blocks.field_150350_a) {
				CTBDataHandler.brokenBlocks.add(bl);
			}
		}
	}
	
	/**
     * Called After The Neighbor Block Was Changed.
     */
	@Override
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos)
    {
        // An upper half with no door below removes itself. Otherwise it forwards changes caused by
        // other blocks to the lower half, which holds the logic.
        if (state.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.UPPER)
        {
            BlockPos blockpos1 = pos.func_177977_b();
            IBlockState iblockstate1 = worldIn.func_180495_p(blockpos1);

            if (iblockstate1.func_177230_c() != this)
            {
                worldIn.func_175698_g(pos);
            }
            else if (blockIn != this)
            {
                iblockstate1.func_189546_a(worldIn, blockpos1, blockIn, fromPos);
            }
        }
        else
        {
            boolean flag1 = false;
            BlockPos blockpos = pos.func_177984_a();
            IBlockState iblockstate = worldIn.func_180495_p(blockpos);

            // A lower half removes itself when its upper half is gone, or when the block below has
            // no solid top face. It is passed to saveBlock first, and in the unsupported case the
            // upper half is removed too.
            if (iblockstate.func_177230_c() != this)
            {
            	saveBlock(state, pos);
                worldIn.func_175698_g(pos);
                flag1 = true;
            }

            if (!worldIn.func_180495_p(pos.func_177977_b()).isSideSolid(worldIn, pos.func_177977_b(), EnumFacing.UP))
            {
            	saveBlock(state, pos);
                worldIn.func_175698_g(pos);
                flag1 = true;

                if (iblockstate.func_177230_c() == this)
                {
                    worldIn.func_175698_g(blockpos);
                }
            }

            // func_176226_b runs only on the server, and only when a half was removed.
            if (flag1)
            {
                if (!worldIn.field_72995_K)
                {
                    this.func_176226_b(worldIn, pos, state, 0);
                }
            }
            else
            {
                // Power on either half counts. The upper half's field_176522_N keeps the last
                // value applied, so only a change acts. The lower half's field_176519_b is set to
                // match, with a sound, only when it differs.
                boolean flag = worldIn.func_175640_z(pos) || worldIn.func_175640_z(blockpos);

                if ((flag || blockIn.func_176223_P().func_185897_m()) && blockIn != this && flag != iblockstate.func_177229_b(field_176522_N).booleanValue())
                {
                    worldIn.func_180501_a(blockpos, iblockstate.func_177226_a(field_176522_N, Boolean.valueOf(flag)), 2);

                    if (flag != state.func_177229_b(field_176519_b).booleanValue())
                    {
                        worldIn.func_180501_a(pos, state.func_177226_a(field_176519_b, Boolean.valueOf(flag)), 2);
                        worldIn.func_175704_b(pos, pos);
                        worldIn.func_180498_a((EntityPlayer)null, flag ? this.getOpenSound() : this.getCloseSound(), pos, 0);
                    }
                }
            }
        }
    }
	
	public void sendMessage(EntityPlayer p, String s) {
		// Messages are sent only from the server world, so click handling that also runs on the
		// client does not send them twice.
		if(!p.field_70170_p.field_72995_K) p.func_145747_a(new TextComponentString(s));
	}
}
