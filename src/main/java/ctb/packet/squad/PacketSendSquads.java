/*
 * An empty message that makes the client reset its squad state. onMessage passes readMessage on as
 * a Runnable, and readMessage sets the local player's side to 0 and rebuilds the default squads.
 */
package ctb.packet.squad;

import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSendSquads implements IMessage {
    /**
     * Nothing is written or read, because the message arriving is the whole signal.
     */
    public void fromBytes(ByteBuf buf) {
    }

    public void toBytes(ByteBuf buf) {
    }

    public static class Handler implements IMessageHandler<PacketSendSquads, IMessage> {
        @Override
        public IMessage onMessage(final PacketSendSquads message, final MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    Handler.this.readMessage(message, ctx);
                }
            });

            return null;
        }

        @SideOnly(Side.CLIENT)
        public void readMessage(PacketSendSquads message, MessageContext ctx) {
            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer player = mc.field_71439_g;

            // Without a local player nothing is reset, so the squads keep their previous state.
            if (player == null) {
                return;
            }

            CTBPlayer ctbPlayer = CTBPlayer.get(player);

            // Side 0 is a value that the server's squad request handler answers with nothing.
            ctbPlayer.side = 0;
            CTBDataHandler.createDefaultSquads();
        }
    }
}
