/*
 * Carries a smoke puff's position, size and pitch from the server to the client. The handler
 * queues the work onto the client's main thread and then builds a ParticleSmoke that it hands to
 * ClientProxy.addSmoke, unless the gun flag is set. toBytes and fromBytes use the same field order
 * (three floats, two ints, then the flag), and both must change together.
 */
package ctb.packet.client;

import ctb.ClientProxy;
import ctb.particle.ParticleSmoke;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketAddSmoke implements IMessage{
	
	public PacketAddSmoke(){}
	
	private float x;
	private float y;
	private float z;
	private int size;
	private int rotation;
	/**
	 * The five-argument constructor leaves this false, so it only travels as true if a caller sets
	 * it directly; on true the client adds no particle.
	 */
	public boolean gun = false;
	
	public PacketAddSmoke(float x, float y, float z, int size, int rotation){
		this.x = x;
		this.y = y;
		this.z = z;
		this.size = size;
		this.rotation = rotation;
	}
	@Override
	public void fromBytes(ByteBuf buf) {
		x = buf.readFloat();
		y = buf.readFloat();
		z = buf.readFloat();
		size = buf.readInt();
		rotation = buf.readInt();
		gun = buf.readBoolean();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeFloat(x);
		buf.writeFloat(y);
		buf.writeFloat(z);
		buf.writeInt(size);
		buf.writeInt(rotation);
		buf.writeBoolean(gun);
	}

	public static class Handler implements IMessageHandler<PacketAddSmoke, IMessage>{

		@Override
		public IMessage onMessage(final PacketAddSmoke message, MessageContext ctx){
			// onMessage runs off the main thread, so the world and particle work is deferred
			// through this scheduled Runnable.
			Minecraft.func_71410_x().func_152344_a(new Runnable(){
				@Override
				public void run(){
					readMessage(message);
				}
			});
			return null;
		}
		@SideOnly(Side.CLIENT)
		public void readMessage(PacketAddSmoke message){
			Minecraft mc = Minecraft.func_71410_x();
			if(!message.gun){
				ParticleSmoke smoke = new ParticleSmoke(mc.field_71441_e, message.x, message.y, message.z, 0, 0, 0, message.size);
				// The int rotation is assigned straight to the particle's pitch.
				smoke.rotationPitch = message.rotation;
				ClientProxy.addSmoke(smoke);
			}
		}
	}

}
