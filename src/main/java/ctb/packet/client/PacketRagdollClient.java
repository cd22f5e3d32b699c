/*
 * The server builds this message from a dead entity and its DamageSource. The client looks the
 * entity up by id and passes it, with the origin of the hit, to RagdollEventHandler.createRagdoll.
 * The message is 28 bytes: one int id and three doubles.
 */
package ctb.packet.client;

import ctb.physics.RagdollEventHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Makes clients build a ragdoll for a dead soldier or player. x, y, z is where the fatal hit came
 * from: the position of the damage source's immediate entity, or the dead entity's own position
 * when the source has none.
 */
public class PacketRagdollClient implements IMessage {
	private int eID;
	private double x;
	private double y;
	private double z;

	public PacketRagdollClient() {
	}

	public PacketRagdollClient(EntityLivingBase dead, DamageSource source) {
		// from is never null, because the dead entity is the fallback.
		Entity from = source.func_76364_f() != null ? source.func_76364_f() : dead;
		this.eID = dead.func_145782_y();
		// The position is captured when the packet is built, not when it is sent.
		this.x = from.field_70165_t;
		this.y = from.field_70163_u;
		this.z = from.field_70161_v;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		// Fields are read in the same order toBytes writes them.
		eID = buf.readInt();
		x = buf.readDouble();
		y = buf.readDouble();
		z = buf.readDouble();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(eID);
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
	}

	public static class Handler implements IMessageHandler<PacketRagdollClient, IMessage> {

		@Override
		public IMessage onMessage(final PacketRagdollClient message, final MessageContext ctx) {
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
		public void readMessage(final PacketRagdollClient message) {
			Entity e = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.eID);
			// If the id is not found in the client world, no ragdoll is built.
			if (e != null) {
				RagdollEventHandler.createRagdoll(e, message.x, message.y, message.z);
			}
		}
	}
}
