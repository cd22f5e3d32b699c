/*
 * Tells the client, with an empty payload, to finish spawning from the map screen: the handler
 * queues readMessage, which calls spawnPlayer only when a local player exists and the open screen
 * is a GuiMapSpawn.
 */
package ctb.packet.client;

import ctb.gui.gamemode.minimap.GuiMapSpawn;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSpawnClient implements IMessage {
    /**
     * Nothing is written or read, so both sides agree on an empty body.
     */
    public void fromBytes(ByteBuf buf) {

    }

    public void toBytes(ByteBuf buf) {

    }

    public static class Handler implements IMessageHandler<PacketSpawnClient, IMessage> {
        @Override
        public IMessage onMessage(PacketSpawnClient message, MessageContext ctx) {
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(this::readMessage);
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        void readMessage() {
            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer player = mc.field_71439_g;

            if (player != null) {
                // With any other screen open, the message is ignored; instanceof already rejects
                // null.
                if (mc.field_71462_r != null && mc.field_71462_r instanceof GuiMapSpawn) {
                    ((GuiMapSpawn) mc.field_71462_r).spawnPlayer();
                }
            }
        }
    }
}
