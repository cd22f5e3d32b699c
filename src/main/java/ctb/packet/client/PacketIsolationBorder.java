/*
 * Sends a barrier centre and size to the client. The handler stores them in the static
 * CTBClientTicker.barrierPos and barrierSize fields. Each message replaces whatever barrier was
 * stored before. The coordinates arrive as doubles but are sent as floats, so they lose precision:
 * near 100000, neighbouring float values are 1/128 apart.
 */
package ctb.packet.client;

import ctb.CTBClientTicker;
import ctb.handlers.gamemodes.Position;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketIsolationBorder implements IMessage
{
    private float x;
    private float y;
    private float z;
    private float size;

    public PacketIsolationBorder() {}

    /**
     * The double coordinates are narrowed to float here, because the wire format has room for four
     * floats only.
     */
    public PacketIsolationBorder(double x, double y, double z, float barrierSize)
    {
        this.x = ((float)x);
        this.y = ((float)y);
        this.z = ((float)z);
        this.size = barrierSize;
    }

    public void fromBytes(ByteBuf buf)
    {
        // Reads must match toBytes exactly: x, y, z, then size.
        this.x = buf.readFloat();
        this.y = buf.readFloat();
        this.z = buf.readFloat();
        this.size = buf.readFloat();
    }

    public void toBytes(ByteBuf buf)
    {
        buf.writeFloat(this.x);
        buf.writeFloat(this.y);
        buf.writeFloat(this.z);
        buf.writeFloat(this.size);
    }

    public static class Handler implements IMessageHandler<PacketIsolationBorder, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketIsolationBorder message, MessageContext ctx)
        {
            // Only client-side arrivals are handled, and null is always returned, so nothing is
            // sent back.
            if (ctx.side == Side.CLIENT)
            {
                Minecraft.func_71410_x().func_152344_a(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PacketIsolationBorder.Handler.this.readMessage(message);
                    }
                });
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        public void readMessage(PacketIsolationBorder message)
        {
            // A new Position is built from the three floats, so the fields of the message are not
            // shared with the ticker.
            CTBClientTicker.barrierPos = new Position(message.x, message.y, message.z);
            CTBClientTicker.barrierSize = message.size;
        }
    }
}
