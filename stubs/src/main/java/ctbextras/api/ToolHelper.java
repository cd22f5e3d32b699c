// Stand-in for the companion mod's ToolHelper: only the members this mod calls, with plain behaviour.
package ctbextras.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class ToolHelper
{
	// The companion's tool settings are not here: the tool keeps the mode the mod gave it.
	public static void checkToolSettings(World world, EntityPlayer player, ItemStack stack, RayTraceResult look, int type)
	{
	}
}
