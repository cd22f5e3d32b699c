// Stand-in for Forge 1.12.2's ForgeChunkManager: only the members this mod calls; tickets keep the chunks forced.
package net.minecraftforge.common;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;

public class ForgeChunkManager
{
	public enum Type
	{
		NORMAL;
	}

	public static class Ticket
	{
		public final World world;
		public final Type type;
		public final Set<ChunkPos> chunks = new LinkedHashSet<ChunkPos>();

		Ticket(Object mod, World world, Type type) {  this.world = world; this.type = type; }
	}

	public interface LoadingCallback
	{
		void ticketsLoaded(List<Ticket> tickets, World world);
	}

	public interface OrderedLoadingCallback extends LoadingCallback
	{
		List<Ticket> ticketsLoaded(List<Ticket> tickets, World world, int maxTicketCount);
	}

	public static void setForcedChunkLoadingCallback(Object mod, LoadingCallback callback) {}

	/**
	 * Never null here; Forge gives null without a loading callback or past the ticket limit.
	 */
	public static Ticket requestTicket(Object mod, World world, Type type) { return new Ticket(mod, world, type); }

	/**
	 * Unlike Forge's, this unforces nothing.
	 */
	public static void releaseTicket(Ticket ticket) {}

	// A missing ticket forces nothing.
	public static void forceChunk(Ticket ticket, ChunkPos chunk)
	{
		if (ticket != null)
			ticket.chunks.add(chunk);
	}
}
