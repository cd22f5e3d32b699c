/*
 * Tells clients about a shake source: a point, a base duration and a base intensity. On the client
 * main thread the handler scales both by the local player's distance to that point. It then raises
 * the player's stored aftershock duration and intensity only where the new value is larger. Bytes
 * go as three floats, an int, then a float, and both directions must keep that order.
 */
package ctb.packet.client;

import ctb.ctbplayer.CTBPlayer;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketAftershock implements IMessage{

	public PacketAftershock(){}
	
	private float x;
	private float y;
	private float z;
	private int duration;
	private float intensity;
	
	public PacketAftershock(float x, float y, float z, int duration, float intensity){
		this.x = x;
		this.y = y;
		this.z = z;
		this.duration = duration;
		this.intensity = intensity;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		x = buf.readFloat();
		y = buf.readFloat();
		z = buf.readFloat();
		duration = buf.readInt();
		intensity = buf.readFloat();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeFloat(x);
		buf.writeFloat(y);
		buf.writeFloat(z);
		buf.writeInt(duration);
		buf.writeFloat(intensity);
	}

	public static class Handler implements IMessageHandler<PacketAftershock, IMessage>{

		@Override
		public IMessage onMessage(final PacketAftershock message, MessageContext ctx){
			Minecraft.func_71410_x().func_152344_a(new Runnable(){
				@Override
				public void run(){
					readMessage(message);
				}
			});
		return null;
		}
	
		@SideOnly(Side.CLIENT)
		public void readMessage(PacketAftershock message){
			Minecraft mc = Minecraft.func_71410_x();
			// With no local player, for example before a world is joined, the message is dropped.
			if(mc.field_71439_g != null){
				float distance = (float)(mc.field_71439_g.func_70011_f(message.x, message.y, message.z));
				CTBPlayer ctbPlayer = CTBPlayer.get(mc.field_71439_g);
				// Within 10 blocks the divisor is 1, so the full values apply. Farther away they
				// shrink in inverse proportion: duration 60 at distance 30 gives 60 / 3 = 20. The
				// int cast truncates the fraction.
				int duration = (int)((message.duration) / Math.max(distance / 10, 1));
				float intensity = (message.intensity) / Math.max(distance / 10, 1);
				// A weaker, more distant shake never shortens or softens one already in progress;
				// each value is compared on its own.
				if(duration > ctbPlayer.aftershockDuration){
					ctbPlayer.aftershockDuration = duration;
				}
				if(intensity > ctbPlayer.aftershockIntensity){
					ctbPlayer.aftershockIntensity = intensity;
				}
			}
		}
	
	}	
}
