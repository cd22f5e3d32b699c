/*
 * Sends a GUI id and a block position to a client, where openGui on the mod instance opens that
 * GUI. The player field never travels over the network: toBytes writes only guiID, x, y and z (16
 * bytes), and readMessage fills player with the client's own player.
 */
package ctb.packet.client;

import ctb.CTB;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Opens GUI guiID on the receiving client for its own player, as PacketOpenGui does on the
 * server. An id the client proxy has no screen for (-1 when the map vote ends, 3000 after a base
 * changes hands) opens no screen, which leaves the player with none.
 */
public class PacketOpenGuiClient implements IMessage {
	private int guiID;
	private EntityPlayer player;
	private int x;
	private int y;
	private int z;

	public PacketOpenGuiClient() {
	}

	/**
	 * x, y and z stay 0.
	 */
	public PacketOpenGuiClient(int id) {
		this.guiID = id;
	}

	public PacketOpenGuiClient(EntityPlayer p, int id, int posX, int posY, int posZ) {
		this(id);
		this.player = p;
		this.x = posX;
		this.y = posY;
		this.z = posZ;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		// Fields are read in the order toBytes writes them; player is left null here.
		guiID = buf.readInt();
		x = buf.readInt();
		y = buf.readInt();
		z = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(guiID);
		buf.writeInt(x);
		buf.writeInt(y);
		buf.writeInt(z);
	}

	public static class Handler implements IMessageHandler<PacketOpenGuiClient, IMessage> {

		@Override
		public IMessage onMessage(final PacketOpenGuiClient message, final MessageContext ctx) {
			if (ctx.side == Side.CLIENT) {
				Minecraft.func_71410_x().func_152344_a(new Runnable() {
					@Override
					public void run() {
						readMessage(message);
					}
				});
			}
			return null;
		}

		@SideOnly(Side.CLIENT)
		public void readMessage(final PacketOpenGuiClient message) {
			// The screen always opens for the local player, whoever the packet was built for.
			message.player = Minecraft.func_71410_x().field_71439_g;
			// With no local player, the packet does nothing.
			if (message.player != null) {
				// The GUI opens in the world of the local player.
				message.player.openGui(CTB.instance, message.guiID, message.player.field_70170_p, message.x, message.y, message.z);
			}
		}
	}
}
