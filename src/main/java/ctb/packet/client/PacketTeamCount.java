/*
 * Pushes the two team counts and the match timer into the client's CTBClientTicker statics. The
 * handler copies them in directly inside onMessage, with no scheduling step, and sends no reply.
 */
package ctb.packet.client;

import ctb.CTBClientTicker;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketTeamCount implements IMessage {
    /**
     * Never set by the constructor, so it is sent as 0; the handler reads it but does not use it.
     */
    private int id;
    private int ax;
    private int al;
    private int mTime;

    public PacketTeamCount() {
    }

    public PacketTeamCount(int ax, int al, int mTime) {
        this.ax = ax;
        this.al = al;
        this.mTime = mTime;
    }

   
    /**
     * Four ints in the same order as toBytes: id, ax, al and mTime.
     */
    public void fromBytes(ByteBuf buf) {
        id = buf.readInt();
        ax = buf.readInt();
        al = buf.readInt();
        mTime = buf.readInt();

    }

    public void toBytes(ByteBuf buf) {
        buf.writeInt(id);

        buf.writeInt(ax);
        buf.writeInt(al);
        buf.writeInt(mTime);
    }

    public static class Handler implements IMessageHandler<PacketTeamCount, IMessage> {
        @Override
        public IMessage onMessage(PacketTeamCount message, MessageContext ctx) {
            readMessage(message, ctx);
            return null;
        }

        @SideOnly(Side.CLIENT)
        public void readMessage(PacketTeamCount message, MessageContext ctx) {
            // ax and al go to axisCount and allyCount, and mTime goes to matchTimer, replacing the
            // previous values.
            CTBClientTicker.axisCount = message.ax;
            CTBClientTicker.allyCount = message.al;
            CTBClientTicker.matchTimer = message.mTime;
        }
    }
}
