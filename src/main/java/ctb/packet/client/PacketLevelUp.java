/*
 * Tells the client about a level event for a player, sent as a code plus that player's entity id.
 * pid is serialized, but the handler ignores it and always acts on its own field_71439_g. Only
 * code 0 has an effect: it sets levelUpTime to 110 on the local CTBPlayer and passes the
 * "ctb:levelup" sound event to func_184185_a.
 */
package ctb.packet.client;

import ctb.ctbplayer.CTBPlayer;
import ctb.loading.SoundLoader;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketLevelUp implements IMessage
{
    private int id;
    private EntityPlayer player;
    private int pid;

    public PacketLevelUp() {}

    /**
     * p must be non-null, because its entity id is read here.
     */
    public PacketLevelUp(EntityPlayer p, int st)
    {
        this.id = st;
        this.player = p;
        this.pid = p.func_145782_y();
    }

    public void fromBytes(ByteBuf buf)
    {
        // Reads must follow toBytes: id, then pid.
        this.id = buf.readInt();
        this.pid = buf.readInt();
    }

    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(this.id);
        buf.writeInt(this.pid);
    }

    public static class Handler implements IMessageHandler<PacketLevelUp, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketLevelUp message, final MessageContext ctx)
        {
            // Only client-side arrivals are handled; null is returned, so no reply is sent.
            if (ctx.side == Side.CLIENT)
            {
                Minecraft.func_71410_x().func_152344_a(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PacketLevelUp.Handler.this.readMessage(message);
                    }
                });
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        public void readMessage(PacketLevelUp message)
        {
            // The local player is used whatever pid says, so every client applies the event to
            // itself.
            message.player = Minecraft.func_71410_x().field_71439_g;
            if (message.player != null)
            {
                CTBPlayer wwp = CTBPlayer.get(message.player);
                // Any code other than 0 leaves the player unchanged.
                if (message.id == 0)
                {
                    wwp.levelUpTime = 110;
                    message.player.func_184185_a(SoundLoader.getSoundEvent("ctb:levelup"), 5.0F, 1.0F);
                }
            }
        }
    }
}
