/*
 * Copies a player's class data, as an NBT tag, from the server to clients. The constructor has the
 * player's CTBPlayer record save into classData. toBytes sends the entity id and then the tag. The
 * queued readMessage finds the same player in the client world and loads the tag into its record.
 */
package ctb.packet.client;

import ctb.ctbplayer.CTBPlayer;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSyncClass implements IMessage {
    private EntityPlayer player;

    NBTTagCompound classData = new NBTTagCompound();

    public PacketSyncClass() {
    }

    public PacketSyncClass(EntityPlayer p) {
        player = p;
        pID = p.func_145782_y();
        CTBPlayer wwp = CTBPlayer.get(player);
        wwp.saveClassData(classData);
    }

    /**
     * Field initializers run before the constructor body wherever they appear in the class, so
     * this 0 never overwrites the id set above.
     */
    private int pID = 0;
    public static int times;

    public void fromBytes(ByteBuf buf) {
        pID = buf.readInt();
        classData = ByteBufUtils.readTag(buf);
    }

    public void toBytes(ByteBuf buf) {
        buf.writeInt(pID);
        ByteBufUtils.writeTag(buf, classData);
    }

    public static class Handler implements IMessageHandler<PacketSyncClass, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncClass message, MessageContext ctx) {
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> readMessage(message));
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        void readMessage(PacketSyncClass message) {
            // Without a client world there is nothing to look up, so the message is dropped.
            if (Minecraft.func_71410_x().field_71441_e == null) {
                return;
            }

            if (Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pID) instanceof EntityPlayer) {
                message.player = (EntityPlayer) Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pID);
            }

            // An id that is missing or not an EntityPlayer leaves player null, and the tag is
            // discarded.
            if (message.player != null) {
                    CTBPlayer wwp = CTBPlayer.get(message.player);
                    // A failure while loading is printed and swallowed, so a bad tag does not
                    // escape the scheduled task.
                    try {
                        wwp.loadClassData(message.classData);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
            }

        }
    }
}
