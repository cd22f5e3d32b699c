/*
 * Puts a soldier entity on clients into a statue pose sent from the server. The constructor
 * snapshots yaw, pitch, head, limb and forward rotations, position and the invisibility flag from
 * an EntitySoldier. toBytes and fromBytes move them in one fixed order. The queued readMessage
 * finds the soldier by id and, for message id 0, marks it as a statue and copies every value onto
 * it.
 */
package ctb.packet.client;

import ctb.entity.EntitySoldier;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSyncStatueClient implements IMessage {
    /**
     * Selects the action; only 0 is handled, and other values arrive and are ignored.
     */
    private int id;
    /**
     * Not serialized; on the client it is set from pID, only when that id is an EntitySoldier.
     */
    private EntityLivingBase player;
    private int pID;
    private int rotationYaw;
    private int rotationPitch;
    private int headRot;
    private int rHandRotX;
    private int rHandRotY;
    private int rHandRotZ;
    private int lHandRotX;
    private int lHandRotY;
    private int lHandRotZ;
    private int rLegRotX;
    private int rLegRotY;
    private int rLegRotZ;
    private int lLegRotX;
    private int lLegRotY;
    private int lLegRotZ;
    private int forwardRot;
    private double posX;
    private double posY;
    private double posZ;
    private boolean invis;

    public PacketSyncStatueClient() {
    }

    public PacketSyncStatueClient(EntitySoldier p, int id) {
        this.id = id;
        pID = p.func_145782_y();

        // Yaw and pitch are cast to int, which drops the fraction toward zero: 45.9 is sent as 45
        // and -12.5 as -12.
        rotationYaw = (int) p.field_70177_z;
        rotationPitch = (int) p.field_70125_A;
        headRot = p.headRot;
        rHandRotX = p.rHandRotX;
        rHandRotY = p.rHandRotY;
        rHandRotZ = p.rHandRotZ;
        lHandRotX = p.lHandRotX;
        lHandRotY = p.lHandRotY;
        lHandRotZ = p.lHandRotZ;
        rLegRotX = p.rLegRotX;
        rLegRotY = p.rLegRotY;
        rLegRotZ = p.rLegRotZ;
        lLegRotX = p.lLegRotX;
        lLegRotY = p.lLegRotY;
        lLegRotZ = p.lLegRotZ;
        forwardRot = p.forwardRot;

        posX = p.field_70165_t;
        posY = p.field_70163_u;
        posZ = p.field_70161_v;

        invis = p.statueInvis;
    }

    /**
     * Order must match toBytes field for field: 18 ints, 3 doubles and a boolean, 97 bytes in all.
     */
    public void fromBytes(ByteBuf buf) {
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

    public void toBytes(ByteBuf buf) {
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

    public static class Handler implements IMessageHandler<PacketSyncStatueClient, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncStatueClient message, MessageContext ctx) {
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> readMessage(message));
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        void readMessage(PacketSyncStatueClient message) {
            // An id of -1 is skipped without a lookup. Any entity that is not an EntitySoldier
            // leaves player null, and the message does nothing.
            if (message.pID != -1 && Minecraft.func_71410_x().field_71441_e
                    .func_73045_a(message.pID) instanceof EntitySoldier) {
                message.player = (EntityLivingBase) Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pID);
            }

            if (message.player != null) {

                if (message.id == 0) {
                    // The cast holds because player is only assigned above when the entity is an
                    // EntitySoldier.
                    EntitySoldier es = (EntitySoldier) message.player;
                    es.isStatue = true;
                    // The int yaw widens back to float and is written to four rotation fields, so
                    // they all carry the same angle.
                    float f = message.rotationYaw;

                    es.field_70177_z = f;
                    es.field_70126_B = f;
                    es.field_70761_aq = f;
                    es.field_70760_ar = f;

                    // Pitch comes back as a whole number, so any fraction lost when sending stays
                    // lost.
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

                    es.statueInvis = message.invis;

                    es.field_70165_t = message.posX;
                    es.field_70163_u = message.posY;
                    es.field_70161_v = message.posZ;

                    // func_70634_a is called with the coordinates just written to the fields, so
                    // both paths get the same position.
                    es.func_70634_a(es.field_70165_t, es.field_70163_u, es.field_70161_v);
                }

            }
        }
    }
}
