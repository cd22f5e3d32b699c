// Stand-in for Minecraft 1.12.2's EntityItemFrame: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityItemFrame extends Entity
{
	public EntityItemFrame(World worldIn)
	{
		super(worldIn);
	}
}
