/*
 * Carries one UTF-8 string from which the client rebuilds its list of squad member positions.
 * toBytes and fromBytes move the string as it is. The Handler's onMessage passes readMessage on as
 * a Runnable and returns no reply. readMessage then splits the string into records and replaces
 * the shared list CTBClientTicker.playerPositions.squadPlayerPositions with them.
 */
package ctb.packet.squad;

import ctb.CTBClientTicker;
import ctb.handlers.api.SquadPlayerPosition;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketMemberPositions implements IMessage {
    /**
     * Holds the raw encoded positions. It is null only when the no-argument constructor was used
     * and nothing has been read into it yet.
     */
    String posString;

    public PacketMemberPositions() {
    }

    public PacketMemberPositions(String jsonString) {
        this.posString = jsonString;
    }

    public void fromBytes(ByteBuf buf) {
        this.posString = ByteBufUtils.readUTF8String(buf);
    }

    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, this.posString);
    }

    public static class Handler implements IMessageHandler<PacketMemberPositions, IMessage> {
        @Override
        public IMessage onMessage(final PacketMemberPositions message, final MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    Handler.this.readMessage(message, ctx);
                }
            });

            return null;
        }

        @SideOnly(Side.CLIENT)
        public void readMessage(PacketMemberPositions message, MessageContext ctx) {
            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer player = mc.field_71439_g;

            // Without a local player or a payload, the old list is kept as it is.
            if (player == null || message.posString == null) {
                return;
            }

            // The list is emptied before parsing. After a full parse it holds only this message's
            // entries, so a member left out of the message disappears instead of keeping an old
            // position.
            CTBClientTicker.playerPositions.squadPlayerPositions.clear();

            // entries are separated by " ~ ", fields within an entry by ","
            String[] playerPositions = message.posString.split(" ~ ");

            for (String playerPositionData : playerPositions) {
                // Each entry needs at least nine fields, in this order: name, side, squad, squad
                // slot, x, y, z, vehicle flag, role. Extra fields are ignored, and neither a name
                // nor a role can contain a comma. For example,
                // "p1,2,0,3,10.5,64.0,-7.25,true,Medic" gives side 2, squad 0, slot 3 at (10.5,
                // 64.0, -7.25), driving.
                String[] posValues = playerPositionData.split(",");
                SquadPlayerPosition squadPlayerPosition = new SquadPlayerPosition();

                squadPlayerPosition.playerName = posValues[0];
                squadPlayerPosition.playerSide = Integer.parseInt(posValues[1]);
                squadPlayerPosition.playerSquad = Integer.parseInt(posValues[2]);
                squadPlayerPosition.playerSquadSlot = Integer.parseInt(posValues[3]);
                squadPlayerPosition.posX = Double.parseDouble(posValues[4]);
                squadPlayerPosition.posY = Double.parseDouble(posValues[5]);
                squadPlayerPosition.posZ = Double.parseDouble(posValues[6]);
                // parseBoolean gives true only for the text true in any letter case, so a value
                // such as 1 reads as false.
                squadPlayerPosition.drivingVehicle = Boolean.parseBoolean(posValues[7]);
                squadPlayerPosition.roleName = posValues[8];

                CTBClientTicker.playerPositions.squadPlayerPositions.add(squadPlayerPosition);
            }
        }
    }
}
