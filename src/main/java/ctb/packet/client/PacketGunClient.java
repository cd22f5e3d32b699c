/*
 * Sends a numeric gun event and a player's entity id to clients, optionally followed by two extra
 * ints. On the client main thread the handler resolves the id to a player and acts on the event
 * code. Code 2 plays the bulletfly sound at that player and raises the suppression counter. Code 3
 * marks the ItemGun in the player's main hand as jammed. Any other code does nothing.
 */
package ctb.packet.client;

import ctb.CTBClientTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.items.ItemGun;
import ctb.loading.SoundLoader;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketGunClient implements IMessage {
	private int id;
	private EntityPlayer player;
	private int value1;
	private int value2;
	/**
	 * Only the four-argument constructor sets this to 1. value1 and value2 go on the wire only
	 * then; otherwise they stay 0 on the receiver.
	 */
	private int dataType; // 1 = value1 and value2 are sent as well
	private int pID;
	
	public PacketGunClient(){
		
	}
	public PacketGunClient(EntityPlayer entityPlayer, int gunId){
		this.player = entityPlayer;
		this.id = gunId;
		this.pID = player.func_145782_y();
	}

	public PacketGunClient(EntityPlayer entityPlayer, int gunId, int value1, int value2) {
		this(entityPlayer, gunId);
		this.value1 = value1;
		this.value2 = value2;
		this.dataType = 1;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		id = buf.readInt();
		pID = buf.readInt();
		// dataType must be read before the optional pair, since it decides whether two more ints
		// follow; toBytes keeps the same order.
		dataType = buf.readInt();
		if (dataType == 1) {
			value1 = buf.readInt();
			value2 = buf.readInt();
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(id);
		buf.writeInt(pID);
		buf.writeInt(dataType);
		if (dataType == 1) {
			buf.writeInt(value1);
			buf.writeInt(value2);
		}
	}

	public static class Handler implements IMessageHandler<PacketGunClient, IMessage> {
		
		@Override
		public IMessage onMessage(final PacketGunClient message, final MessageContext ctx) {
			Minecraft.func_71410_x().func_152344_a(new Runnable() {
				@Override
				public void run() {
					readMessage(message, ctx);
				}
			});

			return null;
		}

		@SideOnly(Side.CLIENT)
		public void readMessage(final PacketGunClient message, final MessageContext ctx) {
			// An id that does not resolve to a player leaves player null, and the event is
			// dropped.
			if(Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pID) instanceof EntityPlayer){
				message.player = (EntityPlayer)Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pID);
			}
			if (message.player != null) {
				if (message.id == 2) {
						message.player.func_184185_a(SoundLoader.getSoundEvent("ctb:bulletfly"), 1, 1);
						// The counter rises in steps of 5 only while it is below 100: from 95 it
						// reaches 100 and stops, while from 98 it would reach 103.
						if (CTBClientTicker.suppressionAmount < 100) {
							CTBClientTicker.suppressionAmount += 5;
						}
				}
				else if (message.id == 3) {
					ItemStack stack = message.player.func_184614_ca();
					CTBPlayer.get(message.player);
					// The stack is compared by reference to the shared empty stack. Jamming also
					// requires an ItemGun item whose func_77978_p result is non-null.
					if (stack != ItemStack.field_190927_a) {
						if (stack.func_77973_b() instanceof ItemGun && stack.func_77978_p() != null) {
							ItemGun gun = (ItemGun) stack.func_77973_b();
							gun.setJammed(stack, true);
						}
					}
				}						
			}

		}
	}
}
