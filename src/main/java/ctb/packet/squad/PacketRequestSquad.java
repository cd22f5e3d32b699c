/*
 * Moves a player into a chosen squad slot on the server, or tells the client why it can't.
 * onMessage captures the sending player and passes readMessage on as a Runnable. readMessage picks
 * the squad array for the player's side, frees the player's old slot and takes the new one. It
 * updates the CTBPlayer fields squad and squadSlot together with the Squad member, then broadcasts
 * the player's data and fresh squad positions.
 */
package ctb.packet.squad;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.squads.Squad;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketJoinFailed;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRequestSquad implements IMessage {
    private int selSquad;
    private int selSquadSlot;

    public PacketRequestSquad() {
    }

    public PacketRequestSquad(int selSquad, int selSquadSlot) {
        this.selSquad = selSquad;
        this.selSquadSlot = selSquadSlot;
    }

    public void fromBytes(ByteBuf buf) {
        this.selSquad = buf.readInt();
        this.selSquadSlot = buf.readInt();
    }

    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.selSquad);
        buf.writeInt(this.selSquadSlot);
    }

    public static class Handler implements IMessageHandler<PacketRequestSquad, IMessage> {
        @Override
        public IMessage onMessage(final PacketRequestSquad message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_184102_h().func_152344_a(() -> readMessage(message, player));

            return null;
        }

        private static void readMessage(PacketRequestSquad message, EntityPlayerMP player) {
            CTBPlayer ctbPlayer = CTBPlayer.get(player);

            // A player whose side is 0 or below gets no reply at all.
            if (ctbPlayer.side <= 0) {
                return;
            }

            Squad[] squads = ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
            // An out-of-range squad index is dropped silently, with no failure packet.
            if (message.selSquad >= 0 && message.selSquad < squads.length) {
                Squad squad = squads[message.selSquad];

                if (squad.isSlotOpen(message.selSquadSlot)) {
                    // The old slot is freed first, so a move within the same squad leaves no
                    // second entry. A player whose squad is -1 or any other out-of-range value has
                    // no slot to free.
                    if (ctbPlayer.squad >= 0 && ctbPlayer.squad < squads.length) {
                        Squad prev_squad = squads[ctbPlayer.squad];
                        prev_squad.removeMember(ctbPlayer.squadSlot);
                    }

                    ctbPlayer.squad = message.selSquad;
                    ctbPlayer.squadSlot = message.selSquadSlot;
                    squad.setMember(player, ctbPlayer.squadSlot);

                    CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(player));
                    // Squad positions are resent to every player in the list from func_130014_f_,
                    // so all clients see the new arrangement.
                    CTBServerTicker.sendSquadPositions(FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_73010_i);
                } else {
                    // When the slot is taken, the requester first gets the occupant's current data
                    // so its view of the squad catches up, and then gets the failure.
                    if (squad.getMember(message.selSquadSlot) instanceof EntityPlayer) {
                        CTB.ctbChannel.sendTo(new PacketCTBPlayerClient((EntityPlayer) squad.getMember(message.selSquadSlot)), player);
                    }
                    CTB.ctbChannel.sendTo(new PacketJoinFailed(), player);
                }
            }
        }
    }
}
