/*
 * Implements a path-point editing tool: on the logical server, a right-click by a name in
 * ItemSpecialGun.devs (or one other fixed name) traces 50 blocks along the player's look direction
 * and edits the shared allied or axis point lists in CTBDataHandler. Sneaking cycles a static mode
 * shared by every instance and player; otherwise the traced block fixes a grid position where a
 * point is added, refused as a duplicate, or the nearest point is removed. After an edit, a
 * DataRecieveClient is constructed. getPosition gives a stance-adjusted body position.
 */
package ctb.items;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;
import ctb.handlers.gamemodes.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class ItemPathPointTool extends Item {
	public ItemPathPointTool() {
		CTB.itemList.add(this);

		func_77637_a(CreativeTabs.field_78027_g);
	}
	// 1 = allied points, 2 = axis points, 3 = remove mode
	private static int side = 1;
	@Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn)
    {
        ItemStack itemstack = playerIn.func_184586_b(handIn);
        
        // Converts yaw and pitch from degrees to radians and builds a unit look vector; yaw is
        // offset by pi so that yaw 0 points along +z.
        float yawCos = MathHelper.func_76134_b(-playerIn.field_70177_z * 0.017453292F - (float)Math.PI);
        float yawSin = MathHelper.func_76126_a(-playerIn.field_70177_z * 0.017453292F - (float)Math.PI);
        float pitchCos = -MathHelper.func_76134_b(-playerIn.field_70125_A * 0.017453292F);
        float pitchSin = MathHelper.func_76126_a(-playerIn.field_70125_A * 0.017453292F);
        double reach = 50.0D;
        // Trace from the player's eyes along the look direction
        Vec3d eyePos = new Vec3d(playerIn.field_70165_t, playerIn.field_70163_u + 1.62 - playerIn.func_70033_W(), playerIn.field_70161_v);
        // Scaling the unit vector by reach puts the trace end 50 blocks from the eyes.
        Vec3d endPos = eyePos.func_72441_c((double)(yawSin * pitchCos) * reach, (double)pitchSin * reach, (double)(yawCos * pitchCos) * reach);
        RayTraceResult movingobjectposition = worldIn.func_72901_a(eyePos, endPos, true);
        Vec3d pos = getPosition(0, playerIn);
		if (!worldIn.field_72995_K && (Arrays.asList(ItemSpecialGun.devs).contains(playerIn.func_70005_c_()) || playerIn.func_70005_c_()
				.equalsIgnoreCase("ExamplePathMaker"))) {
			if (playerIn.func_70093_af()) {
				// Cycles 1 to 2 to 3 and back to 1, so three sneak-clicks return to the starting
				// mode.
				side++;
				if (side > 3)
					side = 1;
				if(side==3)
					playerIn.func_145747_a(new TextComponentString(TextFormatting.GREEN+"Switched to Remove Mode"));
				else
					playerIn.func_145747_a(new TextComponentString(TextFormatting.GREEN+"Switched to "+(side==2?"Axis":"Allied")+" Points"));
			} else {
				// PathPoints
				if (movingobjectposition != null && movingobjectposition.field_72313_a == RayTraceResult.Type.BLOCK) {
					pos = new Vec3d(movingobjectposition.func_178782_a().func_177958_n(), movingobjectposition.func_178782_a().func_177956_o(), movingobjectposition.func_178782_a().func_177952_p());
					int x=(int) pos.field_72450_a;
					// The point sits one block above the hit block: hitting a block at y=63 gives
					// y=64.
					int y=(int) pos.field_72448_b+1;
					int z=(int) pos.field_72449_c;
					
					// Thin blocks a point may be placed inside of
					List BlockList = new ArrayList();
					BlockList.add(Blocks.field_150431_aC);
					BlockList.add(Blocks.field_150404_cg);
					BlockList.add(Blocks.field_150329_H);
					BlockList.add(Blocks.field_150448_aq);
					BlockList.add(Blocks.field_150408_cc);
					BlockList.add(Blocks.field_150319_E);
					BlockList.add(Blocks.field_150318_D);
					BlockList.add(Blocks.field_150456_au);
					BlockList.add(Blocks.field_150452_aw);
					BlockList.add(Blocks.field_150443_bT);
					BlockList.add(Blocks.field_150445_bS);
					IBlockState tbs=worldIn.func_180495_p(new BlockPos(x, y-1, z));
					Block temp=tbs.func_177230_c();
					
					// If the hit block is in the thin-block list, the point drops into it, so 64
					// becomes 63 again.
					if(BlockList.contains(temp))
						y--;
					else if (temp==Blocks.field_150398_cm){
						// For this block type, a second block of the same type directly below
						// drops the point two levels, to the lower block; a single one drops it
						// one level.
						if(worldIn.func_180495_p(new BlockPos(x, y-2, z)).func_177230_c()!=Blocks.field_150398_cm)
							y--;
						else if(worldIn.func_180495_p(new BlockPos(x, y-2, z)).func_177230_c()==Blocks.field_150398_cm)
							y=y-2;
					}
					
					if(side==3){
						// 1000 serves as a starting distance that any real point beats; only
						// distances under 5 are acted on later.
						double distance=1000;
						int closestIndex=-1;
						int closestSide=1;
						ArrayList<Position> positions = CTBDataHandler.allyPathPoints;
						for (int i = 0; i < positions.size(); i++) {
							Position pos2 = positions.get(i);
							// Manhattan distance: a point at (10,64,10) against a click at
							// (12,65,10) gives 2+1+0=3, which is close enough to remove.
							double dist = Math.abs(pos2.x - x)+Math.abs(pos2.y - y)+Math.abs(pos2.z - z);
							if (dist < distance) {
								closestIndex = i;
								distance = dist;
							}
						}
						// The axis scan keeps the running best distance, so an axis point wins
						// only when strictly closer; ties stay with the allied point.
						positions = CTBDataHandler.axisPathPoints;
						for (int i = 0; i < positions.size(); i++) {
							Position pos2 = positions.get(i);
							double dist = Math.abs(pos2.x - x)+Math.abs(pos2.y - y)+Math.abs(pos2.z - z);
							if (dist < distance) {
								closestIndex = i;
								distance = dist;
								closestSide=2;
							}
						}
						// closestIndex is still -1 when both lists are empty, so nothing is
						// removed and no message is sent.
						if(closestIndex>=0 && distance<5.0D){
							if(closestSide==2)
								CTBDataHandler.axisPathPoints.remove(closestIndex);
							else
								CTBDataHandler.allyPathPoints.remove(closestIndex);
							playerIn.func_145747_a(new TextComponentString(TextFormatting.YELLOW+"Removed Point!"));
						}
					}else if(side==2){
						ArrayList<Position> positions = CTBDataHandler.axisPathPoints;
						for (int i = 0; i < positions.size(); i++) {
							Position pos2 = positions.get(i);
							// Duplicates are found by truncating stored coordinates to int and
							// comparing them to the target block.
							if((int)pos2.x==x && (int)pos2.y==y && (int)pos2.z==z){
								playerIn.func_145747_a(new TextComponentString(TextFormatting.DARK_RED+"There is already a point there!"));
								// Returning here skips the DataRecieveClient construction below,
								// since nothing changed.
								return new ActionResult(EnumActionResult.SUCCESS, itemstack);
							}
						}
						CTBDataHandler.axisPathPoints.add(new Position(x,y,z));
					}else{
						ArrayList<Position> positions = CTBDataHandler.allyPathPoints;
						for (int i = 0; i < positions.size(); i++) {
							Position pos2 = positions.get(i);
							if((int)pos2.x==x && (int)pos2.y==y && (int)pos2.z==z){
								playerIn.func_145747_a(new TextComponentString(TextFormatting.DARK_RED+"There is already a point there!"));
								return new ActionResult(EnumActionResult.SUCCESS, itemstack);
							}
						}
						CTBDataHandler.allyPathPoints.add(new Position(x,y,z));
					}
					// Reached after every add and after every remove-mode click on a block,
					// whether or not a point was actually removed.
					new DataRecieveClient(true,null,4);
				}
			}
		}
        // Every path, including the client side and unauthorised users, reports SUCCESS with the
        // unchanged stack.
        return new ActionResult(EnumActionResult.SUCCESS, itemstack);
    }
	/**
	 * Returns the player's x and z with y lowered by 0.8 for stance 1, by 0.5 for stance 2, and
	 * left at the feet for any other stance; blind stays 0 so it adds nothing.
	 */
	public Vec3d getPosition(float par1, EntityPlayer p)
    {
        CTBPlayer player=CTBPlayer.get(p);
        float blind=0;
        if(player.getStance()==1)
        return new Vec3d(p.field_70165_t, p.field_70163_u - 0.80000001192092896D + (double)blind,  p.field_70161_v);
        if(player.getStance()==2)
        return new Vec3d(p.field_70165_t, p.field_70163_u - 0.5D + (double)blind,  p.field_70161_v);
        return new Vec3d(p.field_70165_t, p.field_70163_u + (double)blind,  p.field_70161_v);
    }
}
