/*
 * Carries CTBDataHandler state from server to client over CTB.ctbChannel. The constructor both
 * builds and sends the message, toBytes delegates to sendCTBDataPacket, and fromBytes reads only
 * on the client world. The no-argument form sends nothing, so it can be used for decoding.
 */
package ctb.handlers;

import ctb.CTB;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class DataRecieveClient extends CTBDataHandler implements IMessage{
	public DataRecieveClient(){
		this(false,null);
	}
	public DataRecieveClient(boolean bo, EntityPlayerMP player) {
		this(bo,player,-1);
	}
	/**
	 * With bo set, each selected part goes out as its own message, to one player or to everyone
	 * when player is null. Flag -1 sends types 0, 1 and 2 in turn, while flags 0 to 5 send only
	 * that type. Types 1, 2 and 5 carry the size of bases, classes or forwardPoints.
	 */
	public DataRecieveClient(boolean bo, EntityPlayerMP player, int flag) {
		if(bo) {
			if(flag==-1||flag==0) {
				type=0;
				if(player==null)
	                CTB.ctbChannel.sendToAll(this);
	            else
	                CTB.ctbChannel.sendTo(this, player);
			}
			if(flag==-1||flag==1) {
				type=1;
				base=bases.size();
				if(player==null)
	                CTB.ctbChannel.sendToAll(this);
	            else
	                CTB.ctbChannel.sendTo(this, player);
			}
			if(flag==-1||flag==2) {
				type=2;
				clas=classes.size();
				if(player==null)
	                CTB.ctbChannel.sendToAll(this);
	            else
	                CTB.ctbChannel.sendTo(this, player);
			}
			if(flag==3) {
				type=3;
				if(player==null)
	                CTB.ctbChannel.sendToAll(this);
	            else
	                CTB.ctbChannel.sendTo(this, player);
			}
			if(flag==4){
				type=4;
				if(player==null)
	                CTB.ctbChannel.sendToAll(this);
	            else
	                CTB.ctbChannel.sendTo(this, player);
			}
			if(flag==5){
				type=5;
				points=forwardPoints.size();
				if(player==null)
	                CTB.ctbChannel.sendToAll(this);
	            else
	                CTB.ctbChannel.sendTo(this, player);
			}
	        // Clears the per-send fields once all sends are done.
	        type=0;base=0;clas=0;points=0;
	    }
	}
	@Override
	public void fromBytes(ByteBuf buf) {
		// Skips reading unless Minecraft.func_71410_x().field_71441_e is non-null and its
		// field_72995_K is set.
		if(Minecraft.func_71410_x().field_71441_e==null||!Minecraft.func_71410_x().field_71441_e.field_72995_K)return;
		readPacket(buf);
	}
	@Override
	public void toBytes(ByteBuf buf) {
		sendCTBDataPacket(buf);
	}
	public static class Handler implements IMessageHandler<DataRecieveClient, IMessage>{
		@Override
		public IMessage onMessage(DataRecieveClient message, MessageContext ctx) {
			return null;
		}
	}
}
