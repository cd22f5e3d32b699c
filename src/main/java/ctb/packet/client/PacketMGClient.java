/*
 * Carries an action id and entity ids from server to client, and applies the action in the client
 * world. Every packet writes the same four fields, 13 bytes in all, so a constructor that leaves
 * mounted or mgID unset sends false and 0. onMessage hands readMessage to func_152344_a inside a
 * Runnable instead of running it directly. readMessage then resolves the ids in the client world
 * and ignores any id that does not resolve to the expected type.
 */
package ctb.packet.client;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.entity.EntityGrenade;
import ctb.entity.EntityMachineGun;
import ctb.renders.utility.VideoTools;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Machine gun news for clients, by entity ids. Id 0 mounts (mounted true) or releases gunner pID
 * on machine gun mgID; the local player's gun is kept in CTBClientTicker.mg. Id 1 tells that the
 * grenade pID was shot, which sets it off as the hit does on the server. Id 4 (CommandPlayback)
 * plays the recorded tracks back in the client's world, as the record key does; id 3 changes
 * nothing here.
 */
public class PacketMGClient implements IMessage {
	private int id;
	private int pID;
	private boolean mounted;
	private int mgID;

	/**
	 * The no-argument constructor is what the channel uses before fromBytes fills the fields.
	 */
	public PacketMGClient() {
	}

	public PacketMGClient(EntityLivingBase gunner, int id, boolean mounted, EntityMachineGun mg) {
		this.id = id;
		this.pID = gunner.func_145782_y();
		this.mounted = mounted;
		this.mgID = mg.func_145782_y();
	}

	/**
	 * mounted stays false and mgID stays 0.
	 */
	public PacketMGClient(int id, Entity entity) {
		this.id = id;
		this.pID = entity.func_145782_y();
	}

	public PacketMGClient(EntityPlayer player, int id) {
		this.id = id;
		this.pID = player.func_145782_y();
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		// Fields must be read in the same order toBytes writes them: int, int, boolean, int.
		id = buf.readInt();
		pID = buf.readInt();
		mounted = buf.readBoolean();
		mgID = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(id);
		buf.writeInt(pID);
		buf.writeBoolean(mounted);
		buf.writeInt(mgID);
	}

	public static class Handler implements IMessageHandler<PacketMGClient, IMessage> {

		@Override
		public IMessage onMessage(final PacketMGClient message, final MessageContext ctx) {
			if (ctx.side == Side.CLIENT) {
				Minecraft.func_71410_x().func_152344_a(new Runnable() {
					@Override
					public void run() {
						readMessage(message);
					}
				});
			}
			// Returning null sends no reply.
			return null;
		}

		@SideOnly(Side.CLIENT)
		public void readMessage(final PacketMGClient message) {
			Minecraft mc = Minecraft.func_71410_x();
			// pID is resolved once and used by both the mount and the grenade branches; id 4
			// ignores it.
			Entity entity = mc.field_71441_e.func_73045_a(message.pID);
			if (message.id == 0) {
				Entity mg = mc.field_71441_e.func_73045_a(message.mgID);
				// If either id does not resolve to the expected type, the message changes nothing.
				if (entity instanceof EntityLivingBase && mg instanceof EntityMachineGun) {
					((EntityMachineGun) mg).mountGun((EntityLivingBase) entity, message.mounted);
					if (entity == mc.field_71439_g) {
						CTBClientTicker.mg = message.mounted ? (EntityMachineGun) mg : null;
						if (message.mounted) {
							// Holds off the hotbar rules for as long as the server holds the
							// gunner in place (EntityMachineGun.fixPosTime).
							CTBClientTicker.mountMGTime = 20;
						}
					}
				}
			}
			else if (message.id == 1) {
				if (entity instanceof EntityGrenade) {
					entity.func_70097_a(CTB.gun, 0.0F);
				}
			}
			else if (message.id == 4) {
				// Any running playback is stopped before the new one starts.
				VideoTools.stop();
				VideoTools.start(mc.field_71441_e);
			}
		}
	}
}
