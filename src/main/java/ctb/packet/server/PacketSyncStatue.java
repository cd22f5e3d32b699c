/*
 * Carries a soldier statue's pose, position and invisibility flag from a client to the server and
 * applies it there. The constructor snapshots an EntitySoldier, toBytes and fromBytes move that
 * snapshot through a ByteBuf, and Handler looks the soldier up by pID in each server world. With
 * id 0 the pose is copied onto the soldier and rebroadcast to all clients through
 * PacketSyncStatueClient; any other id calls func_70106_y on it instead.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.packet.client.PacketSyncStatueClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncStatue implements IMessage
{
	/**
	 * Selects the action in readMessage: 0 applies the pose, and every other value takes the
	 * func_70106_y branch.
	 */
	private int id;
	/**
	 * Never serialized; it stays null until readMessage finds a matching EntitySoldier on the
	 * receiving side.
	 */
	private EntityLivingBase soldier;
	private int pID;
	/**
	 * Rotations travel as ints, so any fractional part is dropped when taken from the soldier,
	 * e.g. 45.7 becomes 45.
	 */
	private int rotationYaw, rotationPitch, headRot, rHandRotX, rHandRotY, rHandRotZ, lHandRotX, lHandRotY, lHandRotZ;
	private int rLegRotX, rLegRotY, rLegRotZ, lLegRotX, lLegRotY, lLegRotZ;
	private int forwardRot;
	private double posX, posY, posZ;
	private boolean invis;

	public PacketSyncStatue()
	{
	}

	/**
	 * Copies the soldier's current state so that a later toBytes can send it; id is passed through
	 * unchanged.
	 */
	public PacketSyncStatue(EntitySoldier soldier, int id)
	{
		this.id = id;
		this.pID = soldier.func_145782_y();
		this.rotationYaw = (int)soldier.field_70177_z;
		this.rotationPitch = (int)soldier.field_70125_A;
		this.headRot = soldier.headRot;
		this.rHandRotX = soldier.rHandRotX;
		this.rHandRotY = soldier.rHandRotY;
		this.rHandRotZ = soldier.rHandRotZ;
		this.lHandRotX = soldier.lHandRotX;
		this.lHandRotY = soldier.lHandRotY;
		this.lHandRotZ = soldier.lHandRotZ;
		this.rLegRotX = soldier.rLegRotX;
		this.rLegRotY = soldier.rLegRotY;
		this.rLegRotZ = soldier.rLegRotZ;
		this.lLegRotX = soldier.lLegRotX;
		this.lLegRotY = soldier.lLegRotY;
		this.lLegRotZ = soldier.lLegRotZ;
		this.forwardRot = soldier.forwardRot;
		this.posX = soldier.field_70165_t;
		this.posY = soldier.field_70163_u;
		this.posZ = soldier.field_70161_v;
		this.invis = soldier.statueInvis;
	}

	/**
	 * Reads must follow exactly the order and types of toBytes (18 ints, three doubles, one
	 * boolean, 97 bytes in all), or every later field is read from the wrong offset.
	 */
	public void fromBytes(ByteBuf buf)
	{
		id = buf.readInt();
		pID = buf.readInt();
		rotationYaw = buf.readInt();
		rotationPitch = buf.readInt();
		headRot = buf.readInt();
		rHandRotX = buf.readInt();
		rHandRotY = buf.readInt();
		rHandRotZ = buf.readInt();
		lHandRotX = buf.readInt();
		lHandRotY = buf.readInt();
		lHandRotZ = buf.readInt();
		rLegRotX = buf.readInt();
		rLegRotY = buf.readInt();
		rLegRotZ = buf.readInt();
		lLegRotX = buf.readInt();
		lLegRotY = buf.readInt();
		lLegRotZ = buf.readInt();
		forwardRot = buf.readInt();
		posX = buf.readDouble();
		posY = buf.readDouble();
		posZ = buf.readDouble();
		invis = buf.readBoolean();
	}

	/**
	 * Writes the fields in the same sequence that fromBytes reads them.
	 */
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(id);
		buf.writeInt(pID);
		buf.writeInt(rotationYaw);
		buf.writeInt(rotationPitch);
		buf.writeInt(headRot);
		buf.writeInt(rHandRotX);
		buf.writeInt(rHandRotY);
		buf.writeInt(rHandRotZ);
		buf.writeInt(lHandRotX);
		buf.writeInt(lHandRotY);
		buf.writeInt(lHandRotZ);
		buf.writeInt(rLegRotX);
		buf.writeInt(rLegRotY);
		buf.writeInt(rLegRotZ);
		buf.writeInt(lLegRotX);
		buf.writeInt(lLegRotY);
		buf.writeInt(lLegRotZ);
		buf.writeInt(forwardRot);
		buf.writeDouble(posX);
		buf.writeDouble(posY);
		buf.writeDouble(posZ);
		buf.writeBoolean(invis);
	}

	public static class Handler implements IMessageHandler<PacketSyncStatue, IMessage>
	{
		/**
		 * Does no entity work here: readMessage is handed to func_152344_a, and null is returned
		 * so that no reply message is sent.
		 */
		public IMessage onMessage(PacketSyncStatue message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketSyncStatue message, EntityPlayerMP player)
		{
			
			// Checks every world in field_71305_c; if more than one holds an EntitySoldier under
			// pID, the last match wins, and if none does, soldier stays null and nothing happens.
			for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; i++)
			{
				if(FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.pID) instanceof EntitySoldier)
				{
					message.soldier = (EntityLivingBase) FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.pID);
				}
			}
			// Only a creative player outside a game may pose soldiers, as on the interaction that opens the screen.
			if (message.soldier != null && player.field_71075_bZ.field_75098_d && !CTBDataHandler.hasGame())
			{
				// Any nonzero id skips the pose copy and reaches func_70106_y.
				if (message.id == 0)
				{
					EntitySoldier es = (EntitySoldier)message.soldier;
					// field_70126_B receives the same value as field_70177_z, so both hold the new
					// yaw.
					es.field_70126_B = es.field_70177_z = message.rotationYaw;
					es.field_70125_A = message.rotationPitch;
					es.headRot = message.headRot;
					es.rHandRotX = message.rHandRotX;
					es.rHandRotY = message.rHandRotY;
					es.rHandRotZ = message.rHandRotZ;
					es.lHandRotX = message.lHandRotX;
					es.lHandRotY = message.lHandRotY;
					es.lHandRotZ = message.lHandRotZ;
					es.rLegRotX = message.rLegRotX;
					es.rLegRotY = message.rLegRotY;
					es.rLegRotZ = message.rLegRotZ;
					es.lLegRotX = message.lLegRotX;
					es.lLegRotY = message.lLegRotY;
					es.lLegRotZ = message.lLegRotZ;
					es.forwardRot = message.forwardRot;
					es.field_70165_t = message.posX;
					es.field_70163_u = message.posY;
					es.field_70161_v = message.posZ;
					es.statueInvis = message.invis;
					// Passes the coordinates just stored back through func_70634_a, so the
					// position goes through that call as well as the direct field writes.
					es.func_70634_a(es.field_70165_t, es.field_70163_u, es.field_70161_v);
					// Broadcasts the updated soldier to every client with id 0, whatever the
					// client that sent this packet.
					CTB.ctbChannel.sendToAll(new PacketSyncStatueClient(es, 0));
				}
				else
				{
					EntitySoldier es = (EntitySoldier)message.soldier;
					es.func_70106_y();
				}
			}
		}
	}
}
