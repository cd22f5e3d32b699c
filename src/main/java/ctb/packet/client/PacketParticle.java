/*
 * Carries a particle type, a position and a name from server to clients, and spawns the particle
 * through ParticleEffects with zero motion. The wire layout is one int, three doubles and a UTF-8
 * string, in that order. readMessage picks the particle name from type: types 0 and 1 replace the
 * sent name, and any other type uses the name as it was sent.
 */
package ctb.packet.client;

import ctb.particle.ParticleEffects;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Spawns a particle at x, y, z on every client. Type 0 is blood (sent as "blood-chan"), type 1 the
 * smoke of a bombing (sent as "bombing" or "bombingsmall"); they map to the mod's own particle
 * names, and any other type passes its name to ParticleEffects as it is.
 */
public class PacketParticle implements IMessage {
	private int type;
	private double x;
	private double y;
	private double z;
	private String name;

	public PacketParticle() {
	}

	public PacketParticle(int type, double x, double y, double z, String name) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.z = z;
		this.name = name;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		type = buf.readInt();
		x = buf.readDouble();
		y = buf.readDouble();
		z = buf.readDouble();
		// The name is read last, after the three doubles, matching toBytes.
		name = ByteBufUtils.readUTF8String(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(type);
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
		ByteBufUtils.writeUTF8String(buf, name);
	}

	public static class Handler implements IMessageHandler<PacketParticle, IMessage> {

		@Override
		public IMessage onMessage(final PacketParticle message, final MessageContext ctx) {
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
		public void readMessage(final PacketParticle message) {
			// Type 0 with the name "blood-chan" spawns "WWBlood", and the sent name is ignored;
			// type 2 with the name "smoke" would spawn "smoke".
			String particle = message.type == 0 ? "WWBlood" : message.type == 1 ? "grenadesmoke" : message.name;
			// The three motion arguments are zero, so the particle starts still.
			ParticleEffects.spawnParticle(particle, message.x, message.y, message.z, 0.0D, 0.0D, 0.0D);
		}
	}
}
