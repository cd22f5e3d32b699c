/*
 * Carries a holster value together with the player's entity id to the client. The handler turns
 * that id back into a player in the client's world and stores the value on the player's CTBPlayer
 * data. Only holster and pid go over the wire. A decoded message therefore starts with a null
 * player until readMessage resolves pid. When the resolved entity is the same object as
 * field_71439_g, nothing is changed.
 */
package ctb.packet.client;

import ctb.ctbplayer.CTBPlayer;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketHolsterClient implements IMessage
{
    /**
     * Value handed unchanged to CTBPlayer.setHolster on the receiving side.
     */
    private int holster;
    private EntityPlayer player;
    /**
     * Entity id from func_145782_y; on the wire this is the only way to identify which player the
     * value belongs to.
     */
    private int pid;

    public PacketHolsterClient() {}

    /**
     * p must be non-null, because its id is read here.
     */
    public PacketHolsterClient(EntityPlayer p, int st)
    {
        this.holster = st;
        this.player = p;
        this.pid = p.func_145782_y();
    }

    public void fromBytes(ByteBuf buf)
    {
        // Reads must follow the order of toBytes: holster first, then pid.
        this.holster = buf.readInt();
        this.pid = buf.readInt();
    }

    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(this.holster);
        buf.writeInt(this.pid);
    }

    public static class Handler implements IMessageHandler<PacketHolsterClient, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketHolsterClient message, final MessageContext ctx)
        {
            // Work is done only when the message arrives on the client side, and null is returned
            // in every case, so no reply is sent.
            if (ctx.side == Side.CLIENT)
            {
                Minecraft.func_71410_x().func_152344_a(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PacketHolsterClient.Handler.this.readMessage(message);
                    }
                });
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        public void readMessage(PacketHolsterClient message)
        {
            // If no entity has that id, or it is not an EntityPlayer, player stays null on a
            // decoded message and the next check skips the update.
            if (Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pid) instanceof EntityPlayer)
            {
                message.player = (EntityPlayer)Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pid);
            }
            if ((message.player != null) && (message.player != Minecraft.func_71410_x().field_71439_g))
            {
                CTBPlayer wwp = CTBPlayer.get(message.player);
                wwp.setHolster(message.holster);
            }
        }
    }
}
