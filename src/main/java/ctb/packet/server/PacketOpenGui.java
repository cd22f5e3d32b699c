/*
 * Carries a client request to the server that either opens a CTB GUI at a block position or, for
 * the two teleport codes, moves the sending player to exact coordinates. guiID and pID are encoded
 * as two ints and x, y, z as three doubles, and fromBytes must read them back in that same order.
 * The Handler takes the player from the MessageContext rather than from pID. It queues readMessage
 * as a task through func_152344_a instead of acting inside onMessage.
 */
package ctb.packet.server;

import ctb.CTB;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketOpenGui
implements IMessage {
    private int guiID;
    private EntityPlayer player;
    private double x;
    private double y;
    private double z;
    private int pID;

    public PacketOpenGui() {
    }

    public PacketOpenGui(EntityPlayer p, int id) {
        this.guiID = id;
        this.player = p;
        // With a null player, pID stays 0 and the packet still encodes.
        if (p == null) {
            return;
        }
        this.pID = this.player.func_145782_y();
    }

    /**
     * The two-argument form leaves x, y and z at 0.0, so a GUI opened from it gets position 0, 0,
     * 0.
     */
    public PacketOpenGui(EntityPlayer p, int id, double posX, double posY, double posZ) {
        this(p, id);
        this.x = posX;
        this.y = posY;
        this.z = posZ;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.guiID = buf.readInt();
        this.pID = buf.readInt();
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.guiID);
        buf.writeInt(this.pID);
        buf.writeDouble(this.x);
        buf.writeDouble(this.y);
        buf.writeDouble(this.z);
    }

    public static class Handler implements IMessageHandler<PacketOpenGui, IMessage> {
        @Override
        public IMessage onMessage(PacketOpenGui message, MessageContext ctx) {

            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_184102_h().func_152344_a(() -> readMessage(message, player));
            return null;

        }

        private static void readMessage(PacketOpenGui message, EntityPlayerMP player){
            message.player = player;
            if (message.player != null) {
                // 2016 and 2017 are teleport requests rather than GUI ids
                if (message.guiID == 2016) {
                    // A non-null func_184187_bx result is moved only if it is an EntityLivingBase,
                    // but func_184226_ay is called on it whatever its type. In that case the
                    // player itself is not moved here.
                    if (message.player.func_184187_bx() != null) {
                        if (message.player.func_184187_bx() instanceof EntityLivingBase) {
                            ((EntityLivingBase) message.player.func_184187_bx()).func_70634_a(message.x, message.y, message.z);
                        }
                        message.player.func_184187_bx().func_184226_ay();
                    } else {
                        message.player.func_70634_a(message.x, message.y, message.z);
                    }
                } else if (message.guiID == 2017) {
                    message.player.func_70634_a(message.x, message.y, message.z);
                } else {
                    // The int casts truncate toward zero, e.g. an x of -3.7 becomes -3.
                    message.player.openGui(CTB.instance, message.guiID, message.player.field_70170_p, (int)message.x, (int)message.y, (int)message.z);
                }
            }
        }
    }
}
