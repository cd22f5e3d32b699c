/*
 * Answers a client query on the server by sending one reply packet back to the asking player over
 * CTB.ctbChannel. Id 1001 looks up the entity numbered pID in every loaded world and replies with
 * a PacketCTBPlayerClient for it. Any other id replies with a PacketTeamCount holding the
 * CTBServerTicker axis and ally counts and the match timer. Only id and pID are encoded, in that
 * order, and onMessage answers directly without queuing a task.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketTeamCount;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRequestPlayerData
implements IMessage {
    private EntityPlayer player;
    private int id;
    private int pID;

    public PacketRequestPlayerData() {
    }

    public PacketRequestPlayerData(EntityPlayer p, int id) {
        this.id = id;
        this.player = p;
        // Needs a non-null player, since pID is read from it.
        this.pID = this.player.func_145782_y();
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.id = buf.readInt();
        this.pID = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.id);
        buf.writeInt(this.pID);
    }

    public static class Handler implements IMessageHandler<PacketRequestPlayerData, IMessage> {
        @Override
        public IMessage onMessage(PacketRequestPlayerData message, MessageContext ctx) {
            EntityPlayerMP sendingPlayer = ctx.getServerHandler().field_147369_b;
            if (message.id == 1001) {
                for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; ++i) {
                    // Worlds are searched in order and a later match overwrites an earlier one.
                    // With no match, player stays null and no reply is sent.
                    if (!(FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.pID) instanceof EntityPlayer)) continue;
                    message.player = (EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.pID);
                }
                if (message.player != null) {
                    CTB.ctbChannel.sendTo(new PacketCTBPlayerClient(message.player), sendingPlayer);
                }
            } else if (sendingPlayer != null) {
                CTB.ctbChannel.sendTo(new PacketTeamCount(CTBServerTicker.axisPlayerCount, CTBServerTicker.allyPlayerCount, CTBServerTicker.matchTimer), sendingPlayer);
            }
            return null;
        }
    }
}
