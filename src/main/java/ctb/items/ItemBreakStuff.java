/*
 * Records and deletes pairs of box corners in one of two shared lists, using the block the player
 * looks at. On right-click, the item traces a ray up to five blocks along the player's view and
 * falls back to the player's own position if no block is hit. On the server, a sneaking click
 * switches between Select and Remove. A plain click in Select adds a corner, and in Remove it
 * deletes a nearby pair. The CTB.breakTool instance writes to CTBDataHandler.destructionBounds,
 * and any other instance writes to physicsBounds. The client side changes nothing and returns
 * SUCCESS.
 */
package ctb.items;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;

import java.util.ArrayList;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class ItemBreakStuff extends Item{
	public ItemBreakStuff()
	{
		CTB.itemList.add(this);
		func_77637_a(CreativeTabs.field_78027_g);
	}
	
	/**
	 * Each tool keeps its own, shared by every player. mode is 0 (Select) or 1 (Remove); p1 is 1
	 * while a pair waits for its second corner.
	 */
	private int mode;
	private int p1;
	
	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand handIn)
	{
        ItemStack itemstack = player.func_184586_b(handIn);
        new CTBDataHandler();
		
		// Yaw becomes radians through the pi/180 factor and is shifted by pi. At yaw 0 and pitch
		// 0, cosYaw is -1, sinYaw is 0 and cosPitch is -1, so the ray below ends 5 blocks along
		// +z.
		float cosYaw = MathHelper.func_76134_b(-player.field_70177_z * 0.01745329F - 3.141593F);
        float sinYaw = MathHelper.func_76126_a(-player.field_70177_z * 0.01745329F - 3.141593F);
        float cosPitch = -MathHelper.func_76134_b(-player.field_70125_A * 0.01745329F);
        float sinPitch = MathHelper.func_76126_a(-player.field_70125_A * 0.01745329F);
        
        double length = (double)5;
        
        // ray trace up to five blocks along the player's look direction
        Vec3d posVec = new Vec3d(player.field_70165_t, player.field_70163_u + 1.62 - player.func_70033_W(), player.field_70161_v);
        Vec3d lookVec = posVec.func_72441_c((double)(sinYaw * cosPitch) * length, (double)sinPitch * length, (double)(cosYaw * cosPitch) * length);
        RayTraceResult look = world.func_72901_a(posVec, lookVec, true);
        // This is the fallback target when the ray hits no block: the player's stance-adjusted
        // position from getPosition.
        Vec3d vec = this.getPosition(0.0F,player);
	        
        if(look!=null)
		{
			if(look.field_72313_a == RayTraceResult.Type.BLOCK)
			{
				// A block hit replaces the fallback with the block's integer corner coordinates.
				vec = new Vec3d(look.func_178782_a());
			}
		}
        
        // Only the server changes modes or lists and sends chat messages.
        if(!world.field_72995_K)
		{
        	if(player.func_70093_af())
        	{
        		// Mode cycles 0, 1, 0, so each sneaking click flips Select and Remove.
        		mode++;
        		if(mode>1)
        		{
        			mode = 0;
        		}
        		player.func_145747_a(new TextComponentString(TextFormatting.GREEN+"Switched to "+(mode==0?"Select":"Remove")+" Mode"));
        	}
        	else if(mode==1)
        	{
        		if(this==CTB.breakTool)
        		{
        			// The first pair in list order that has either corner at a Manhattan distance
        			// under 6 is removed. Returning right after the remove keeps the shifted
        			// indices from mattering. A list still holding one corner (an open pair) is
        			// never matched.
        			for(int j = 0; j<CTBDataHandler.destructionBounds.size(); j++)
        			{
        				if(CTBDataHandler.destructionBounds.get(j).size()>=2)
        				{
        					Position min = CTBDataHandler.destructionBounds.get(j).get(0);
        					Position max = CTBDataHandler.destructionBounds.get(j).get(1);
        					Vec3d vecMin = new Vec3d(min.x,min.y,min.z);
        					Vec3d vecMax = new Vec3d(max.x,max.y,max.z);
        					double distMin = distanceTo(vec,vecMin);
        					double distMax = distanceTo(vec,vecMax);
        					if(distMin < 6D || distMax < 6D)
        					{
        						CTBDataHandler.destructionBounds.remove(j);
        						player.func_145747_a(new TextComponentString(TextFormatting.AQUA+"Removed Nearest Zone pair"));
        						return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, itemstack);
        					}
        				}
        			
        			}
        			// Reached only when no complete pair was close enough.
        			player.func_145747_a(new TextComponentString(TextFormatting.YELLOW+"No nearby zone pair found"));
        		}
        		else
        		{
        			// Same search as the destruction branch, but over physicsBounds.
        			for(int j = 0; j<CTBDataHandler.physicsBounds.size(); j++)
        			{
        				if(CTBDataHandler.physicsBounds.get(j).size()>=2)
        				{
        					Position min = CTBDataHandler.physicsBounds.get(j).get(0);
        					Position max = CTBDataHandler.physicsBounds.get(j).get(1);
        					Vec3d vecMin = new Vec3d(min.x,min.y,min.z);
        					Vec3d vecMax = new Vec3d(max.x,max.y,max.z);
        					double distMin = distanceTo(vec,vecMin);
        					double distMax = distanceTo(vec,vecMax);
        					if(distMin < 6D || distMax < 6D)
        					{
        						CTBDataHandler.physicsBounds.remove(j);
        						player.func_145747_a(new TextComponentString(TextFormatting.AQUA+"Removed Nearest Zone pair"));
        						return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, itemstack);
        					}
        				}
        			
        			}
        			player.func_145747_a(new TextComponentString(TextFormatting.YELLOW+"No nearby zone pair found"));
        		}
        	}
        	else
        	{
        		int i = 0;
        		int j = 0;
        		int k = 0;
        		// The (int) cast truncates toward zero, so x = -3.7 becomes -3, not -4.
        		i = (int)vec.field_72450_a;
        		j = (int)vec.field_72448_b;
        		k = (int)vec.field_72449_c;
        		if(this==CTB.breakTool)
        		{
        			
        			// The message is built before p1 changes, so the second click of a pair adds
        			// "Completed a pair."
        			player.func_145747_a(new TextComponentString(TextFormatting.BLUE+"Added Zone Coord. "+((p1 > 0)?TextFormatting.AQUA+"Completed a pair.":"")));
        			// The first corner opens a new one-element list at the end of
        			// destructionBounds.
        			if(p1 == 0)
        			{
        				ArrayList<Position> positions = new ArrayList<Position>();
        				positions.add(new Position(i,j,k));
        				CTBDataHandler.destructionBounds.add(positions);
        			}
        			else
        			{
        				// The second corner completes whichever list is last in destructionBounds.
        				ArrayList<Position> positions = CTBDataHandler.destructionBounds.get(CTBDataHandler.destructionBounds.size()-1);
	        			// On each axis, the larger of the two coordinates is raised by one so the
	        			// box covers both selected blocks. With first x 10 and second x 4, the
	        			// stored first corner is changed in place to 11, giving 4 to 11. With
	        			// first x 4 and second x 10, the new corner becomes 11. Equal values raise
	        			// the new corner.
	        			if((int)positions.get(0).x > vec.field_72450_a)
	        			{
	        				positions.get(0).x++;
	        			}
	        			else
	        			{
	        				i++;
	        			}
	        			if((int)positions.get(0).y > vec.field_72448_b)
	        			{
	        				positions.get(0).y++;
	        			}
	        			else
	        			{
	        				j++;
	        			}
	        			if((int)positions.get(0).z > vec.field_72449_c)
	        			{
	        				positions.get(0).z++;
	        			}
	        			else
	        			{
	        				k++;
	        			}
	        			positions.add(new Position(i,j,k));
	        			// Stores the same list object back at the last index.
	        			CTBDataHandler.destructionBounds.set(CTBDataHandler.destructionBounds.size()-1, positions);
        			}
        			// p1 goes 0, 1, 0, alternating first and second corners.
        			p1++;
        			if(p1>1)
        			{
        				p1 = 0;
        			}
        		}
        		else
        		{
        			// Mirrors the destruction branch but opens and completes pairs in
        			// physicsBounds.
        			player.func_145747_a(new TextComponentString(TextFormatting.BLUE+"Added Zone Coord. "+((p1 > 0)?TextFormatting.AQUA+"Completed a pair.":"")));
        			if(p1 == 0)
        			{
        				ArrayList<Position> positions = new ArrayList<Position>();
        				positions.add(new Position(i,j,k));
        				CTBDataHandler.physicsBounds.add(positions);
        			}
        			else
        			{
        				ArrayList<Position> positions = CTBDataHandler.physicsBounds.get(CTBDataHandler.physicsBounds.size()-1);
	        			if((int)positions.get(0).x > vec.field_72450_a)
	        			{
	        				positions.get(0).x++;
	        			}
	        			else
	        			{
	        				i++;
	        			}
	        			if((int)positions.get(0).y > vec.field_72448_b)
	        			{
	        				positions.get(0).y++;
	        			}
	        			else
	        			{
	        				j++;
	        			}
	        			if((int)positions.get(0).z > vec.field_72449_c)
	        			{
	        				positions.get(0).z++;
	        			}
	        			else
	        			{
	        				k++;
	        			}
	        			positions.add(new Position(i,j,k));
	        			CTBDataHandler.physicsBounds.set(CTBDataHandler.physicsBounds.size()-1, positions);
        			}
        			p1++;
        			if(p1>1)
        			{
        				p1 = 0;
        			}
        		}
        	}
        	
		}
		return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, itemstack);
	}
	
	/**
	 * Manhattan distance: (0,0,0) to (3,2,1) gives 6, which fails the under-6 test used for
	 * removal.
	 */
	public double distanceTo(Vec3d vec, Vec3d vec2)
	{
		double d0 = Math.abs(vec.field_72450_a - vec2.field_72450_a);
		double d1 = Math.abs(vec.field_72448_b - vec2.field_72448_b);
		double d2 = Math.abs(vec.field_72449_c - vec2.field_72449_c);
		return d0+d1+d2;
	}
	
	/**
	 * Returns the player's position lowered by 0.8 when CTBPlayer stance is 1 and by 0.5 when
	 * stance is 2. Any other stance leaves it unchanged.
	 */
	public Vec3d getPosition(float partialTicks, EntityPlayer entity)
    {	
		float blind = 0;
    	CTBPlayer player = CTBPlayer.get(entity);
    	if(player.getStance()==1)
        {
            return new Vec3d(entity.field_70165_t, entity.field_70163_u - (0.80000001192092896D) + (double)blind, entity.field_70161_v);
        }
    	else if(player.getStance()==2)
        {
    		return new Vec3d(entity.field_70165_t, entity.field_70163_u - (0.5D) + (double)blind, entity.field_70161_v);
        }
    	else
    	{
    		return new Vec3d(entity.field_70165_t, entity.field_70163_u + (double)blind, entity.field_70161_v);
    	}
    }
}
