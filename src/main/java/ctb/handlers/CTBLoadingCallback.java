/*
 * Registers as a Forge ordered chunk-loading callback. Neither method reads the tickets it
 * receives, and the ordered one returns null.
 */
package ctb.handlers;

import java.util.List;

import net.minecraft.world.World;
import net.minecraftforge.common.ForgeChunkManager;

public class CTBLoadingCallback implements ForgeChunkManager.OrderedLoadingCallback{

	@Override
	public void ticketsLoaded(List<ForgeChunkManager.Ticket> tickets, World world) {
	}

	@Override
	public List<ForgeChunkManager.Ticket> ticketsLoaded(List<ForgeChunkManager.Ticket> tickets, World world,
			int maxTicketCount) {
		return null;
	}
}
