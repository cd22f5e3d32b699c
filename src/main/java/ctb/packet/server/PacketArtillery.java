/*
 * Carries a client's request to call a support strike of a given type at block coordinates; on the
 * server it becomes an Artillery entry in CTBServerTicker.artys. The handler defers to
 * readMessage, which requires CTB.binocsUS in the inventory. It refuses training players, and
 * players still on supportCooldown unless they are in creative. It then queues the strike with a
 * delay and a sound that depend on the type, and sets a new cooldown. Type 777 is instead gated by
 * the side's allowed support list and starts with no delay.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.Artillery;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.loading.SoundLoader;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketArtillery implements IMessage 
{
	private int id;
	/**
	 * Set only locally, by the constructor or the handler; it is never serialized.
	 */
	private EntityPlayer player;
	private int x, y, z;
	/**
	 * Entity id of the sender. It is written to the wire, but the handler ignores it and uses the
	 * connection's own player.
	 */
	private int pID;
	
	public PacketArtillery() {}
	
	public PacketArtillery(EntityPlayer p, int id, int x, int y, int z)
	{
		this();
		this.id = id;
		this.player = p;
		this.pID = player.func_145782_y();
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// Read order must match toBytes: id, pID, x, y, z.
		this.id = buf.readInt();
		this.pID = buf.readInt();
		this.x = buf.readInt();
		this.y = buf.readInt();
		this.z = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(this.id);
		buf.writeInt(this.pID);
		buf.writeInt(this.x);
		buf.writeInt(this.y);
		buf.writeInt(this.z);
	}
	
	public static class Handler implements IMessageHandler<PacketArtillery, IMessage>
	{
		@Override
		public IMessage onMessage(PacketArtillery message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}
		
		private static void readMessage(PacketArtillery message, EntityPlayerMP player) 
		{
			message.player = player;
			int type = message.id;
			if(message.player != null)
			{
				if(message.player.field_71071_by.func_70431_c(new ItemStack(CTB.binocsUS)))
				{
					EntityPlayer p = message.player;
					CTBPlayer ctbPlayer = CTBPlayer.get(p);
					if(ctbPlayer.training)
					{
						p.func_145747_a(new TextComponentString(TextFormatting.RED + "Sorry, artillery can't be used at the training grounds."));
						return;
					}
					// The cooldown is stored in ticks and shown as whole seconds, so 2400 shows
					// "120s". Creative players skip this check.
					if(ctbPlayer.supportCooldown > 0 && !p.field_71075_bZ.field_75098_d)
					{
						p.func_145747_a(new TextComponentString(TextFormatting.RED + "Next barrage available in " + (ctbPlayer.supportCooldown / 20) + "s"));
					}
					else
					{
						if(type == 777)
						{
							// Offered by a map's support list, or to a player in creative.
							if(!p.field_71075_bZ.field_75098_d && !(ctbPlayer.side == 2 ? CTBDataHandler.axArtyTypes : CTBDataHandler.alArtyTypes).contains(type)) return;
							Artillery arty = new Artillery(p, new Position(message.x, message.y, message.z), type);
							arty.delay = 0;
							CTBServerTicker.artys.add(arty);
						}
						//type 6 must be called close to the player
						else if(type == 6 && p.func_70011_f(message.x, message.y, message.z) > 36)
						{
							// This refusal only sends a message; the cooldown stays unchanged.
							p.func_145747_a(new TextComponentString(TextFormatting.RED + CTBDataHandler.getSupportTypeName(type) + " must be called at a closer location!"));
						}
						else
						{
							Artillery arty = new Artillery(p, new Position(message.x, message.y, message.z), type);
							// Type 6 fires with no delay and every other type waits 150.
							arty.delay = type == 6 ? 0 : 150;
							CTBServerTicker.artys.add(arty);
							if(type == 3)
							{
								// Germany before 1942 gets the German variant. Both sounds play 40
								// blocks above the target at volume 20.
								if(ctbPlayer.getNation().equalsIgnoreCase("Germany") && CTBDataHandler.year < 1942)
									p.field_70170_p.func_184148_a(p, message.x, message.y + 40, message.z, SoundLoader.getSoundEvent("ctb:support3German"), SoundCategory.PLAYERS, 20F, 1F);
								else p.field_70170_p.func_184148_a(p, message.x, message.y + 40, message.z, SoundLoader.getSoundEvent("ctb:support3"), SoundCategory.PLAYERS, 20F, 1F);
							}
							else if(type == 4)
							{
								p.field_70170_p.func_184148_a(p, message.x, message.y + 40, message.z, SoundLoader.getSoundEvent("ctb:support4"), SoundCategory.PLAYERS, 20F, 1F);
							}
							// 300 for type 4 (shown as 15s) and 2400 for every other type (120s).
							ctbPlayer.supportCooldown = type == 4 ? 300 : 2400;
							p.func_145747_a(new TextComponentString(TextFormatting.GREEN + CTBDataHandler.getSupportTypeName(type) + " Called in at selected location!"));
						}
					}
				}
			}
		}
	}
}
