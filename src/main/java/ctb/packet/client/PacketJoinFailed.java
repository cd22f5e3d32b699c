/*
 * Reports a failed spawn or point-placement request to the client as a numeric code. What the
 * handler does depends on the screen that is currently open (field_71462_r). A GuiMapSpawn gets
 * joinFailed() plus text for codes 2, 3, 10 and 11. A GuiFrontline gets a 60 placeFailedTimer plus
 * text for codes 1 to 9. Any other open screen reacts only to code 1, which opens gui 17 and calls
 * joinFailed() on it. The same code means different things on different screens: code 2 is an
 * unavailable leader spawn on the map screen but a too-close enemy point on the frontline screen.
 */
package ctb.packet.client;

import ctb.CTB;
import ctb.gui.gamemode.GuiChooseSide;
import ctb.gui.gamemode.minimap.GuiFrontline;
import ctb.gui.gamemode.minimap.GuiMapSpawn;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketJoinFailed implements IMessage
{
    /**
     * Starts at 0, which matches no branch. A message with code 0 only triggers joinFailed() or
     * the timer, with no text.
     */
    public int id = 0;

    public PacketJoinFailed() {}

    public PacketJoinFailed(int id)
    {
        this.id = id;
    }

    public void fromBytes(ByteBuf buf)
    {
        this.id = buf.readInt();
    }

    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(this.id);
    }

    public static class Handler
            implements IMessageHandler<PacketJoinFailed, IMessage>
    {
        @Override
        public IMessage onMessage(PacketJoinFailed message, MessageContext ctx)
        {
            // readMessage is deferred through a lambda passed to func_152344_a; no reply message
            // is returned.
            Minecraft.func_71410_x().func_152344_a(() -> readMessage(message, ctx));
            return null;
        }

        @SideOnly(Side.CLIENT)
        public void readMessage(PacketJoinFailed message, MessageContext ctx)
        {
            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer player = mc.field_71439_g;
            // If there is no player or no open screen, the message is dropped, including the code
            // 1 fallback.
            if ((player != null) && (mc.field_71462_r != null))
            {
                if ((mc.field_71462_r instanceof GuiMapSpawn))
                {
                    ((GuiMapSpawn)mc.field_71462_r).joinFailed();
                    // Codes not listed still call joinFailed(), but joinFailedMessage keeps its
                    // previous text.
                    if (message.id == 2)
                    {
                        ((GuiMapSpawn)mc.field_71462_r).joinFailedMessage = "FT Leader spawn is unavailable, enemies are nearby!";
                    }
                    else if (message.id == 3)
                    {
                        ((GuiMapSpawn)mc.field_71462_r).joinFailedMessage = "That spawnpoint is unavailable";
                    }
                    else if (message.id == 10)
                    {
                        ((GuiMapSpawn)mc.field_71462_r).joinFailedMessage = "Vehicle Seats are full!";
                    }
                    else if (message.id == 11)
                    {
                        ((GuiMapSpawn)mc.field_71462_r).joinFailedMessage = "Invalid vehicle";
                    }
                }
                else if ((mc.field_71462_r instanceof GuiFrontline))
                {
                    ((GuiFrontline)mc.field_71462_r).placeFailedTimer = 60;
                    // The timer is set before the code is checked, so an unknown code restarts the
                    // timer with the previous placeFailedMessage.
                    if (message.id == 1)
                    {
                        ((GuiFrontline)mc.field_71462_r).placeFailedMessage = "Must be 15 blocks away from friendly points!";
                    }
                    else if (message.id == 2)
                    {
                        ((GuiFrontline)mc.field_71462_r).placeFailedMessage = "Must be 10 blocks away from enemy points!";
                    }
                    else if (message.id == 3)
                    {
                        ((GuiFrontline)mc.field_71462_r).placeFailedMessage = "Must not be inline with friendly point!";
                    }
                    else if (message.id == 4)
                    {
                        ((GuiFrontline)mc.field_71462_r).placeFailedMessage = "Can't move point backwards!";
                    }
                    else if (message.id == 5)
                    {
                        ((GuiFrontline)mc.field_71462_r).placeFailedMessage = "Can't place point there.";
                    }
                    else if (message.id == 6)
                    {
                        ((GuiFrontline)mc.field_71462_r).placeFailedMessage = "Can't place point there, not enough space.";
                    }
                    else if (message.id == 7)
                    {
                        ((GuiFrontline)mc.field_71462_r).placeFailedMessage = "Can't place points on leaves.";
                    }
                    else if (message.id == 8)
                    {
                        ((GuiFrontline)mc.field_71462_r).placeFailedMessage = "Can't place point behind enemy spawn line.";
                    }
                    else if (message.id == 9)
                    {
                        ((GuiFrontline)mc.field_71462_r).placeFailedMessage = "Must be placed on a full block.";
                    }
                }
                else if (message.id == 1)
                {
                    // Opens gui 17 with the arguments 9, 0, 0. The next line casts the resulting
                    // current screen to GuiChooseSide, so that screen must be what openGui leaves
                    // open, or a ClassCastException follows.
                    mc.field_71439_g.openGui(CTB.instance, 17, mc.field_71439_g.field_70170_p, 9, 0, 0);
                    ((GuiChooseSide)mc.field_71462_r).joinFailed();
                }
            }
        }
    }
}
