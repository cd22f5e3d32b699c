// Stand-in for Minecraft 1.12.2's PlayerChunkMap: only the members this mod calls; chunk sending is not modelled.
package net.minecraft.server.management;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerChunkMap
{
	public void func_72683_a(EntityPlayerMP player) {}
}
