/*
 * Replays an explosion on the client from a position (three doubles), a size and a damage
 * (floats), serialized in that order. Messages that arrive off the client side are ignored.
 * Otherwise the handler builds a CTBExplosion on the client main thread, configures it and runs
 * its two stages in sequence.
 */
package ctb.packet.client;

import ctb.entity.CTBExplosion;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketExplodeClient implements IMessage {

	public PacketExplodeClient() {
	}

	private double x;
	private double y;
	private double z;
	private float size;
	private float damage;

	public PacketExplodeClient(double x, double y, double z, float size, float damage) {
		super();
		this.x = x;
		this.y = y;
		this.z = z;
		this.size = size;
		this.damage = damage;
	}

	@Override
	public void fromBytes(final ByteBuf buf) {
		x = buf.readDouble();
		y = buf.readDouble();
		z = buf.readDouble();
		size = buf.readFloat();
		damage = buf.readFloat();
	}

	@Override
	public void toBytes(final ByteBuf buf) {
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
		buf.writeFloat(size);
		buf.writeFloat(damage);
	}

	public static class Handler implements IMessageHandler<PacketExplodeClient, IMessage> {

		@Override
		public IMessage onMessage(final PacketExplodeClient message, final MessageContext ctx) {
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
		public void readMessage(final PacketExplodeClient message) {
			Minecraft mc = Minecraft.func_71410_x();
			// The local player is always passed as the explosion's source, whatever caused the
			// blast where the message was sent.
			CTBExplosion explosion = new CTBExplosion(mc.field_71441_e, mc.field_71439_g, message.x, message.y, message.z,
					message.size);
			// All fields, destructionPhysics off plus the sent damage, are set before either stage
			// runs, so both stages see these settings.
			explosion.destructionPhysics = false;
			explosion.field_77286_a = false;
			explosion.field_82755_b = true;
			explosion.damage = message.damage;
			// func_77278_a runs before func_77279_a(true) on every message.
			explosion.func_77278_a();
			explosion.func_77279_a(true);
		}
	}
}
