/*
 * Handles a client request to use the grenade in the sender's main hand: id 0 throws it with a
 * client-chosen fuse, and id 1 detonates it on the holder. The handler acts on the connection's
 * own player rather than the serialized pID, and does nothing unless that player holds an
 * ItemGrenade.
 */
package ctb.packet.server;

import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityGrenade;
import ctb.items.ItemGrenade;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EntityDamageSource;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketGrenade implements IMessage {
	private int id;
	private EntityPlayer player;
	private int fuse;
	private int pID;

	public PacketGrenade(){
	}
	public PacketGrenade(EntityPlayer thrower, int id){
		this.id = id;
		this.player = thrower;
		this.pID = player.func_145782_y();
	}
	/**
	 * The two-argument form leaves fuse at 0. pID comes from the thrower's func_145782_y() and
	 * travels in the message.
	 */
	public PacketGrenade(EntityPlayer thrower, int id, int fuse){
		this(thrower, id);
		this.fuse = fuse;
	}
	public void fromBytes(ByteBuf buf){
		this.id = buf.readInt();
		this.pID = buf.readInt();
		this.fuse = buf.readInt();
	}
	public void toBytes(ByteBuf buf){
		buf.writeInt(this.id);
		buf.writeInt(this.pID);
		buf.writeInt(this.fuse);
	}
	public static class Handler implements IMessageHandler<PacketGrenade, IMessage> {
		@Override
		public IMessage onMessage(final PacketGrenade message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}
		
		private static void readMessage(PacketGrenade message, EntityPlayerMP player) {
			message.player = player;
			if(message.player!=null){
				ItemStack heldStack = message.player.func_184614_ca();
				if(heldStack!=ItemStack.field_190927_a){
					if(heldStack.func_77973_b() instanceof ItemGrenade){
						ItemGrenade itemGrenade = (ItemGrenade)heldStack.func_77973_b();
						CTBPlayer ctbPlayer = CTBPlayer.get(message.player);
						// One grenade is consumed unless field_75098_d is set or the player is in
						// training. The new EntityGrenade takes the message's fuse and is added to
						// the world only when field_72995_K is false.
						if(message.id == 0){
							EntityGrenade grenade = new EntityGrenade(message.player.field_70170_p, message.player, itemGrenade.shrapnel, itemGrenade.stick, message.player.func_70093_af(), itemGrenade);
							if(!message.player.field_71075_bZ.field_75098_d && !ctbPlayer.training){
								--heldStack.field_77994_a;
							}
							grenade.fuse = message.fuse;
							if(!message.player.field_70170_p.field_72995_K){
								message.player.field_70170_p.func_72838_d(grenade);
							}
						} else if(message.id == 1){
							if(!message.player.field_71075_bZ.field_75098_d && !ctbPlayer.training){
								--heldStack.field_77994_a;
							}
							if(!message.player.field_70170_p.field_72995_K){
								EntityGrenade grenade = new EntityGrenade(message.player.field_70170_p, message.player, itemGrenade.shrapnel, itemGrenade.stick, message.player.func_70093_af(), itemGrenade);
								grenade.explode();
								message.player.func_70097_a(new EntityDamageSource("explosion.player", message.player).func_76351_m().func_94540_d(), 10000.0F);
							}
						}
					}
				}
			}
		}

	}
}
