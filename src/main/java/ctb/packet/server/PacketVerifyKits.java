/*
 * Sends a uuid and auth token from client to server as two UTF-8 strings, and the handler passes
 * the whole message and context to KitVerification. The strings are read back in the order they
 * were written.
 */
package ctb.packet.server;

import ctbextras.CTBExtras;
import ctbextras.skinchecker.api.KitVerification;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketVerifyKits implements IMessage
{
	public String uuid,authToken;
	
	public PacketVerifyKits()
	{
		
	}
	
	public PacketVerifyKits(String uuid, String authToken)
	{
		this.uuid = uuid;
		this.authToken = authToken;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		uuid = ByteBufUtils.readUTF8String(buf);
		authToken = ByteBufUtils.readUTF8String(buf);
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		ByteBufUtils.writeUTF8String(buf, uuid);
		ByteBufUtils.writeUTF8String(buf, authToken);
	}
	
	public static class Handler implements IMessageHandler<PacketVerifyKits, IMessage>
	{
		@Override
		public IMessage onMessage(PacketVerifyKits message, MessageContext ctx)
		{
			// The handler calls verifyKits directly on the network thread, not through the
			// server's task queue as the other packets here do.
			try{
				if(CTBExtras.class != null)
				{
					// When the CTBExtras classes cannot be loaded, the resulting LinkageError is
					// caught and ignored, so the packet has no effect.
					KitVerification.verifyKits(message,ctx);
				}
			}catch(LinkageError ex){
				
			}
			
			return null;
		}
	}
}
