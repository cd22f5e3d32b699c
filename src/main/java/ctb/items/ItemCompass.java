/*
 * Compass that shows the direction the client's own player faces while this exact stack is in the
 * main hand. Each update computes a 0–359 bearing from head yaw. Within 10 degrees of a cardinal
 * direction it stores that direction's name and a color; otherwise it stores the number with
 * white. The values live in static fields read through bearing() and coloring().
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemCompass extends Item
{
	public ItemCompass()
	{
		field_77777_bU = 1;
		func_77637_a(CTB.tabmisc);
		CTB.itemList.add(this);
	}

	/**
	 * Static fields, so every compass shares a single bearing, label and color.
	 */
	private static int bearingInt = 0;
	private static String bearingString = "";
	private static int color = 0;
	
	@SideOnly(Side.CLIENT)
	public void onUpdateClient(ItemStack stack, World world, EntityPlayer player, int itemSlot, boolean isSelected)
	{
		
		if(player==Minecraft.func_71410_x().field_71439_g)
		{
			
			// Java's % keeps the sign, so negative results get 360 added. Head yaw 190 gives 370 %
			// 360 = 10 (North). Yaw -250 gives -70, which becomes 290.
			bearingInt = ((int)((player.field_70759_as + 180F) % 360F))<0?360+((int)((player.field_70759_as + 180F) % 360F)):((int)((player.field_70759_as + 180F) % 360F));
			bearingString = ""+ bearingInt;
			// The North window wraps across zero, covering 350–359 and 0–10.
			if((bearingInt <= 359 && 350 <= bearingInt)||(bearingInt <=  10 && 0 <=  bearingInt))
			{
				bearingString = "North";
				color = 0xFE2D00;
			}
			else if((bearingInt <= 100 && 80 <=  bearingInt))
			{
				bearingString = "East";
				color = 0xEFFE00;
			}
			else if((bearingInt <= 190 && 170 <=  bearingInt))
			{
				bearingString = "South";
				color = 0x005FFE;
			}
			else if((bearingInt <= 280 && 260 <=  bearingInt))
			{
				bearingString = "West";
				color = 0x24FE00;
			}
			else
			{
				// Outside every window, the label stays the numeric bearing set just above.
				color = 0xFFFFFF;
			}
		}
	}
	
	
	public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected) 
	{
		// The held stack is compared by reference, so only the stack actually in the main hand
		// updates.
		if (entity instanceof EntityPlayer && ((EntityPlayer)entity).func_184614_ca()!=ItemStack.field_190927_a) 
	    {
	      if (((EntityPlayer)entity).func_184614_ca()==stack)
	      {
	    	  EntityPlayer player = (EntityPlayer)entity;
	          // Runs only on the client world, where the local player and screen exist.
	          if (world.field_72995_K) 
	          {
	        	  onUpdateClient(stack, world, player, itemSlot, isSelected);
	          }
	      }
	    }
	  }
	
	public static String bearing()
	{
		return bearingString;
	}
	
	public static int coloring()
	{
		return color;
	}

}
