/*
 * The client sends an action id, optionally with two ints, and the server applies it to the stack
 * from func_184614_ca of the sending player. The wire form is id and dataType, followed by value1
 * and value2 only when dataType is 1. The two-argument constructor therefore sends 8 bytes and the
 * four-argument one sends 16. The player always comes from the server connection, never from the
 * packet.
 */
package ctb.packet.server;

import ctb.items.ItemAttachment;
import ctb.items.ItemGun;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Tells the server about a change the client made to its held gun, so the server's stack follows.
 * Id 0 advances the fire mode, 2 sets usingGScope to value1, 3 sets usingGL to value1 and 5 clears
 * a jam. Ids 4 and 6 change nothing here.
 */
public class PacketGunServer implements IMessage {
	private int id;
	private EntityPlayer player;
	private int value1;
	private int value2;
	private int dataType; // 1 = value1 and value2 are sent as well

	public PacketGunServer(){

	}
	public PacketGunServer(EntityPlayer entityPlayer, int gunId){
		this.player = entityPlayer;
		this.id = gunId;
	}

	public PacketGunServer(EntityPlayer entityPlayer, int gunId, int value1, int value2) {
		this(entityPlayer, gunId);
		this.value1 = value1;
		this.value2 = value2;
		this.dataType = 1;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		id = buf.readInt();
		dataType = buf.readInt();
		if (dataType == 1) {
			value1 = buf.readInt();
			value2 = buf.readInt();
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(id);
		buf.writeInt(dataType);
		if (dataType == 1) {
			buf.writeInt(value1);
			buf.writeInt(value2);
		}
	}

	public static class Handler implements IMessageHandler<PacketGunServer, IMessage> {

		@Override
		public IMessage onMessage(PacketGunServer message, MessageContext ctx) {
			// The player is taken from the connection, and the work is queued through
			// func_152344_a.
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketGunServer message, EntityPlayerMP player) {
			message.player = player;
			ItemStack stack = message.player.func_184614_ca();
			// An empty stack, a non-gun item or a stack with no tag data ends the handler with no
			// change.
			if (stack == ItemStack.field_190927_a || !(stack.func_77973_b() instanceof ItemGun) || stack.func_77978_p() == null) {
				return;
			}
			ItemGun gun = (ItemGun) stack.func_77973_b();
			if (message.id == 0) {
				// Same step as the fire mode key on the client (KeyBindings).
				int md = gun.getMode(stack);
				ItemAttachment grip = gun.getGrip(stack);
				// With three fire modes, mode 2 and no grip fire mode wraps to 0. With a grip that
				// has an fMode, mode 2 steps to 3, and 3 then wraps to 0.
				stack.func_77978_p().func_74768_a("mode", md >= gun.stats.fireModes.length - 1 && (grip == null || grip.fMode == null || md >= gun.stats.fireModes.length) ? 0 : md + 1);
			}
			else if (message.id == 2) {
				stack.func_77978_p().func_74768_a("usingGScope", message.value1);
			}
			else if (message.id == 3) {
				stack.func_77978_p().func_74768_a("usingGL", message.value1);
			}
			else if (message.id == 5) {
				gun.setJammed(stack, false);
			}
		}
	}
}
