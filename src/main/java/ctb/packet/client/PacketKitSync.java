/*
 * Sends a list of kit ids to the client. The handler appends them both to the local player's entry
 * in KitAPI.playerKits, keyed by func_70005_c_, and to CTB.localKits. The player passed to the
 * constructor is not serialized; the client uses its own field_71439_g instead. Entries are added
 * rather than replaced, so an existing list [1, 2] followed by a message [2, 3] becomes [1, 2, 2,
 * 3].
 */
package ctb.packet.client;

import ctb.CTB;
import ctb.handlers.api.KitAPI;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketKitSync implements IMessage
{
    private EntityPlayer player;
    private ArrayList<Integer> kit_list;

    public PacketKitSync() {}

    /**
     * kits must be non-null before toBytes runs, because its size is written first.
     */
    public PacketKitSync(EntityPlayer p, ArrayList<Integer> kits)
    {
        this.player = p;
        this.kit_list = kits;
    }

    public void fromBytes(ByteBuf buf)
    {
        this.kit_list = new ArrayList();
        // Count prefix written by toBytes. A count of zero or less yields an empty list.
        int size = buf.readInt();
        if (size > 0) {
            for (int i = 0; i < size; i++)
            {
                int id = buf.readInt();
                this.kit_list.add(Integer.valueOf(id));
            }
        }
    }

    public void toBytes(ByteBuf buf)
    {
        // Writes an int count, then each id as an int, in list order.
        buf.writeInt(this.kit_list.size());
        for (int i = 0; i < this.kit_list.size(); i++) {
            buf.writeInt(this.kit_list.get(i).intValue());
        }
    }

    public static class Handler
            implements IMessageHandler<PacketKitSync, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketKitSync message, final MessageContext ctx)
        {
            if (ctx.side == Side.CLIENT)
            {
                Minecraft.func_71410_x().func_152344_a(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PacketKitSync.Handler.this.readMessage(message);
                    }
                });
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        public void readMessage(PacketKitSync message)
        {
            message.player = Minecraft.func_71410_x().field_71439_g;
            // The sync is ignored unless the player, its func_146103_bH and that object's getId
            // are all non-null.
            if ((message.player != null) && (message.player.func_146103_bH() != null) && (message.player.func_146103_bH().getId() != null))
            {
                ArrayList<Integer> kits = (ArrayList)KitAPI.playerKits.get(message.player.func_70005_c_());
                // An empty list skips everything, so no empty entry is created in playerKits.
                if ((message.kit_list != null) && (!message.kit_list.isEmpty()))
                {
                    // The first sync for a name creates the list; later syncs extend the same list
                    // object.
                    if (kits == null) {
                        kits = new ArrayList();
                    }
                    kits.addAll(message.kit_list);
                    KitAPI.playerKits.put(message.player.func_70005_c_(), kits);
                    CTB.localKits.addAll(message.kit_list);
                }
            }
        }
    }
}
