// Stand-in for Minecraft 1.12.2's EntityPlayerMP: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer
{
	public NetHandlerPlayServer field_71135_a;
	public final PlayerInteractionManager field_71134_c = new PlayerInteractionManager();

	public EntityPlayerMP(World worldIn, GameProfile profile)
	{
		super(worldIn, profile);
	}

	/**
	 * commandName is ignored here and any op passes at any level; the game checks both.
	 */
	@Override
	public boolean func_70003_b(int permLevel, String commandName) { return permLevel <= 0 || func_184102_h() != null && func_184102_h().func_184103_al().func_152596_g(func_146103_bH()); }
}
