/*
 * Sends an XP award to the client, where it is appended to the feed list in CTBClientTicker. The
 * message carries an amount, an action string and an extra string. The handler wraps them in an
 * XPFeedItem, passing action, amount and extra in that order.
 */
package ctb.packet.client;

import ctb.CTBClientTicker;
import ctb.misc.XPFeedItem;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketXPClient implements IMessage {

    private int xp;
    private String action;
    private String extraData;

    public PacketXPClient() {
    }

    public PacketXPClient(int xp, String action, String extraData) {
        this.xp = xp;
        this.action = action;
        this.extraData = extraData;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads the int first and then the two strings, the same order toBytes writes them.
        xp = buf.readInt();
        action = ByteBufUtils.readUTF8String(buf);
        extraData = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(xp);
        ByteBufUtils.writeUTF8String(buf, action);
        ByteBufUtils.writeUTF8String(buf, extraData);
    }

    public static class Handler implements IMessageHandler<PacketXPClient, IMessage> {

        @Override
        public IMessage onMessage(PacketXPClient message, MessageContext ctx) {
            // Runs only on the client side; on any other side the message is dropped and nothing
            // is queued.
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> readMessage(message));
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        void readMessage(PacketXPClient message) {
            // Each message appends exactly one entry; nothing here removes entries or merges
            // repeats.
            CTBClientTicker.xpfeed.add(new XPFeedItem(message.action, message.xp, message.extraData));
        }
    }
}
