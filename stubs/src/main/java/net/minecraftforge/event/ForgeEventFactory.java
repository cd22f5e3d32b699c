// Stand-in for Forge 1.12.2's ForgeEventFactory: only the members this mod calls, with plain behaviour.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;

public class ForgeEventFactory
{
	// Forge posts an explosion-detonate event here; this mod subscribes to none, so nothing is posted.
	public static void onExplosionDetonate(World world, Explosion explosion, List<Entity> list, double diameter)
	{
	}
}
