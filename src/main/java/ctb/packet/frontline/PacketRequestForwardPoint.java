/*
 * Checks a client's request to place a squad forward point at a block and, if every check passes,
 * swaps that block for the side's forward-point block and records it. The client sends a squad
 * index and block coordinates, and the server handler hands the work to readMessage. It checks, in
 * order: spacing from every existing point, reach, the ground, headroom, the target block and the
 * enemy line. Each failure is answered with a PacketJoinFailed code. It then retires the same
 * squad's old point if its delay allows and, while a game runs, saves the replaced block and adds
 * the new point to the shared CTBDataHandler.forwardPoints list.
 */
package ctb.packet.frontline;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.packet.client.PacketJoinFailed;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockDoublePlant;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRequestForwardPoint implements IMessage 
{	
	/**
	 * Squad index the point is for; the handler accepts only 0 to 4 and ignores anything else
	 * without a reply.
	 */
	private int selSquad;
	/**
	 * Coordinates of the target block, sent as raw ints and checked only on the server.
	 */
	private int x, y, z;
	
	public PacketRequestForwardPoint() {}
	
	public PacketRequestForwardPoint(int selSquad, int x, int y, int z)
	{
		this.selSquad = selSquad;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// Read order must match toBytes: squad, then x, y, z, as four ints.
		this.selSquad = buf.readInt();
		this.x = buf.readInt();
		this.y = buf.readInt();
		this.z = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(this.selSquad);
		buf.writeInt(this.x);
		buf.writeInt(this.y);
		buf.writeInt(this.z);
	}
	
	public static class Handler implements IMessageHandler<PacketRequestForwardPoint, IMessage>
	{
		@Override
		public IMessage onMessage(PacketRequestForwardPoint message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			// Defers the checks to the server object instead of running them inside the network
			// handler, and returns null so no reply message is sent.
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}
		
		private static void readMessage(PacketRequestForwardPoint message, EntityPlayerMP player) 
		{
			CTBPlayer ctbPlayer = CTBPlayer.get(player);
			// Players with side 0 or below belong to no team and get no reply.
			if(ctbPlayer.side <= 0) return;
			int selSquad = message.selSquad;
			if(selSquad < 0 || selSquad > 4) return;
			Position playerPosition = new Position(player.field_70165_t, player.field_70163_u, player.field_70161_v);
			// Side 2 is measured against the axis average line and every other side against the
			// allied line; the same-squad rule below uses this to compare how far forward points
			// are.
			Position teamLine = ctbPlayer.side == 2 ? CTBDataHandler.getAverageAxisLine() : CTBDataHandler.getAverageAlliedLine();
			for(int i = 0; i < CTBDataHandler.forwardPoints.size(); i++)
			{
				ForwardPoint point = CTBDataHandler.forwardPoints.get(i);
				// Spacing is measured from where the player stands, not from the requested block.
				double dist = point.position.distanceFrom(playerPosition);
				if(point.side == ctbPlayer.side)
				{
					//own side
					if(dist < 15)
					{
						//send back join failed
						CTB.ctbChannel.sendTo(new PacketJoinFailed(1), player);
						return;
					}
					// Another squad's point of the same side that is less than 15 away along one
					// axis (x when battle direction is 1, z otherwise) refuses the request with
					// code 3.
					if(point.squad != selSquad && Math.abs(CTBDataHandler.getBattleDirection() == 1 ? player.field_70165_t - point.position.x : player.field_70161_v - point.position.z) < 15)
					{
						CTB.ctbChannel.sendTo(new PacketJoinFailed(3), player);
						return;
					}
					// A new point for the same squad must be at least as far from the team line as
					// the existing one. With teamLine.x 100, an existing point at x 130 and the
					// player at x 120, 20 < 30, so code 4 is sent.
					if(point.squad == selSquad && Math.abs(CTBDataHandler.getBattleDirection() == 0 ? player.field_70165_t - teamLine.x : player.field_70161_v - teamLine.z) < Math.abs(CTBDataHandler.getBattleDirection() == 0 ? point.position.x - teamLine.x : point.position.z - teamLine.z))
					{
						CTB.ctbChannel.sendTo(new PacketJoinFailed(4), player);
						return;
					}
				}
				else
				{
					//enemy side
					if(dist < 10)
					{
						//send back join failed
						CTB.ctbChannel.sendTo(new PacketJoinFailed(2), player);
						return;
					}
				}
			}
			//point must be within the player's reach
			if(new Position(message.x + 0.5D, message.y + 0.5D, message.z + 0.5D).distanceFrom(playerPosition) > player.field_71134_c.getBlockReachDistance()) return;
			IBlockState blockState = player.field_70170_p.func_180495_p(new BlockPos(message.x, message.y, message.z));
			Block block = blockState.func_177230_c();
			if(block == null) block = Blocks.field_150350_a;
			IBlockState bs_below = player.field_70170_p.func_180495_p(new BlockPos(message.x, message.y - 1, message.z));
			Block block_below = bs_below.func_177230_c();
			//block below must not be air
			if(player.field_70170_p.func_175623_d(new BlockPos(message.x, message.y - 1, message.z)))
			{
				CTB.ctbChannel.sendTo(new PacketJoinFailed(5), player);
				return;
			}
			//check if leaves or something solid
			if(block_below instanceof BlockLeaves) 
			{
				CTB.ctbChannel.sendTo(new PacketJoinFailed(7), player);
				return;
			}
			// The ground must pass bs_below's solidity check or be a slab with bit 8 of its
			// metadata set; anything else gets code 9.
			if(!bs_below.func_185913_b() && (!(block_below instanceof BlockSlab && (block_below.func_176201_c(bs_below) & 8) != 0))) 
			{
				CTB.ctbChannel.sendTo(new PacketJoinFailed(9), player);
				return;
			}
			//forward point can only be placed if there's room above point for player model
			if(!player.field_70170_p.func_175623_d(new BlockPos(message.x, message.y + 1, message.z)))
			{
				CTB.ctbChannel.sendTo(new PacketJoinFailed(6), player);
				return;
			}
			//cannot replace non air with non flowers/grass/fungus
			if((block == Blocks.field_150350_a || block == Blocks.field_150431_aC || (block instanceof BlockBush && !( block instanceof BlockDoublePlant))));
			else
			{
				CTB.ctbChannel.sendTo(new PacketJoinFailed(6), player);
				return;
			}
			//can't place past the enemy line
			if(CTBDataHandler.getBattleDirection() == 0)
			{
				if(CTBDataHandler.getAverageAlliedLine().x > CTBDataHandler.getAverageAxisLine().x)
				{
					if(ctbPlayer.side == 2)
					{
						if(message.x > CTBDataHandler.getAverageAlliedLine().x)
						{
							CTB.ctbChannel.sendTo(new PacketJoinFailed(8), player);
							return;
						}
					}
					else
					{
						if(message.x < CTBDataHandler.getAverageAxisLine().x)
						{
							CTB.ctbChannel.sendTo(new PacketJoinFailed(8), player);
							return;
						}
					}
				}
				else
				{
					if(ctbPlayer.side == 2)
					{
						if(message.x < CTBDataHandler.getAverageAlliedLine().x)
						{
							CTB.ctbChannel.sendTo(new PacketJoinFailed(8), player);
							return;
						}
					}
					else
					{
						if(message.x > CTBDataHandler.getAverageAxisLine().x)
						{
							CTB.ctbChannel.sendTo(new PacketJoinFailed(8), player);
							return;
						}
					}
				}
			}
			else
			{
				if(CTBDataHandler.getAverageAlliedLine().z > CTBDataHandler.getAverageAxisLine().z)
				{
					if(ctbPlayer.side == 2)
					{
						if(message.z > CTBDataHandler.getAverageAlliedLine().z)
						{
							CTB.ctbChannel.sendTo(new PacketJoinFailed(8), player);
							return;
						}
					}
					else
					{
						if(message.z < CTBDataHandler.getAverageAxisLine().z)
						{
							CTB.ctbChannel.sendTo(new PacketJoinFailed(8), player);
							return;
						}
					}
				}
				else
				{
					if(ctbPlayer.side == 2)
					{
						if(message.z < CTBDataHandler.getAverageAlliedLine().z)
						{
							CTB.ctbChannel.sendTo(new PacketJoinFailed(8), player);
							return;
						}
					}
					else
					{
						if(message.z > CTBDataHandler.getAverageAxisLine().z)
						{
							CTB.ctbChannel.sendTo(new PacketJoinFailed(8), player);
							return;
						}
					}
				}
			}
			//place forward point, replacing an existing one of the same squad and side
			for(int i = 0; i < CTBDataHandler.forwardPoints.size(); i++)
			{
				ForwardPoint point = CTBDataHandler.forwardPoints.get(i);
				if(point.side == ctbPlayer.side && point.squad == selSquad)
				{
					// An existing point of this squad is replaced only when its remaining delay,
					// less 15 if the player belongs to that squad and 15 more for squad slot 0, is
					// zero or below. Delay 25 with both reductions gives -5 and allows it;
					// otherwise the request ends with no reply.
					int delay = point.delay;
					int delaySub = 0;
					if(point.squad == ctbPlayer.squad) delaySub += 15;
					if(ctbPlayer.squadSlot == 0) delaySub += 15;
					delay -= delaySub;
					if(delay > 0)
					{
						//existing point still on cooldown
						return;
					}
					// The old point is destroyed in the world before it leaves the list, and the
					// loop stops because each side and squad pair is replaced once per request.
					point.destroyForwardPoint(FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_());
					CTBDataHandler.forwardPoints.remove(i);
					break;
				}
			}
			// Placement happens only while a game runs; the removal above does not depend on this.
			if(CTBDataHandler.hasGame())
			{
				//remember the block being replaced
				SavedBlock bl = new SavedBlock();
				bl.blockState = blockState;
				bl.pos = new Position(message.x, message.y, message.z);
				//add saved block only if not there already
				if(!CTBDataHandler.removeContains(bl.pos)) 
				{
					CTBDataHandler.brokenBlocks.add(bl);
				}
				// Side 1 gets CTB.allyFP and every other side CTB.axisFP, each in its default
				// state.
				player.field_70170_p.func_175656_a(new BlockPos(message.x, message.y, message.z), (ctbPlayer.side == 1 ? CTB.allyFP : CTB.axisFP).func_176223_P());
				ForwardPoint newPoint = new ForwardPoint(new Position(message.x, message.y, message.z), ctbPlayer.side);
				newPoint.squad = selSquad;
				// 60 or 35 multiplied by 20, giving 1200 for squad slot 0 and 700 otherwise; this
				// is the delay the replacement check above reduces.
				newPoint.delay = (ctbPlayer.squadSlot == 0 ? 60 : 35) * 20;
				CTBDataHandler.forwardPoints.add(newPoint);
				new DataRecieveClient(true, null, 5);
			}
		}
	}
}
