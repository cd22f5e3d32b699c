/*
 * Sends a player's stance to clients and reshapes that player's collision size and eye height to
 * match. The sender builds it from the player and a stance code, and only the code and the entity
 * id go on the wire. The queued readMessage looks the player up again, stores the stance in its
 * CTBPlayer record, then resizes it for code 1, code 2 or any other value.
 */
package ctb.packet.client;

import ctb.ctbplayer.CTBPlayer;
import ctb.misc.ReflectedFields;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketStanceClient implements IMessage {
    private int stance;
    /**
     * Not serialized; on the client it is filled from pid, only when that id is an EntityPlayer.
     */
    private EntityPlayer player;
    private int pid;

    public PacketStanceClient() {
    }

    public PacketStanceClient(EntityPlayer p, int st) {
        stance = st;

        player = p;
        pid = p.func_145782_y();
    }

    public void fromBytes(ByteBuf buf) {
        stance = buf.readInt();
        pid = buf.readInt();
    }

    public void toBytes(ByteBuf buf) {
        buf.writeInt(stance);
        buf.writeInt(pid);
    }

    public static class Handler implements IMessageHandler<PacketStanceClient, IMessage> {
        @Override
        public IMessage onMessage(PacketStanceClient message, MessageContext ctx) {
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> readMessage(message));
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        void readMessage(PacketStanceClient message) {

            if (Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pid) instanceof EntityPlayer) {
                message.player = (EntityPlayer) Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pid);
            }
            if (message.player != null) {

                // The local player's own entity is left untouched here.
                if (message.player != Minecraft.func_71410_x().field_71439_g) {
                    CTBPlayer wwp = CTBPlayer.get(message.player);
                    wwp.setStance(message.stance);
                    AxisAlignedBB boundingBox = message.player.func_174813_aQ();
                    if (boundingBox != null) {
                        // Code 1 gives a 0.6 by 0.6 size. 0.6000000238418579 is 0.6f widened to
                        // double, and func_186666_e gets minY plus that height. Eye height drops
                        // below the default by func_70033_W() / 2.05.
                        if (message.stance == 1) {
                            ReflectedFields.forceSetSize(message.player, 0.6f, 0.6f);
                            boundingBox.func_186666_e(boundingBox.field_72338_b + 0.6000000238418579D);
                            message.player.field_70747_aH = 0f;
                            message.player.eyeHeight = message.player.getDefaultEyeHeight() - (float)message.player.func_70033_W() / 2.05f ;

                        } else if (message.stance == 2) {
                            // Code 2 gives a height of 1.3 and keeps the default eye height.
                            ReflectedFields.forceSetSize(message.player, 0.6f, 1.3f);
                            boundingBox.func_186666_e(boundingBox.field_72338_b + 1.2999999523162842D);
                            message.player.field_70747_aH = 0f;
                            message.player.eyeHeight = message.player.getDefaultEyeHeight();
                        } else {
                            // Any other code restores a height of 1.8. It is skipped when the
                            // height field already equals 1.8, so repeated standing updates change
                            // nothing.
                            if (message.player.field_70131_O != 1.8f) {
                                ReflectedFields.forceSetSize(message.player, 0.6f, 1.8f);
                                boundingBox.func_186666_e(boundingBox.field_72338_b + 1.7999999523162842D);
                                message.player.eyeHeight = message.player.getDefaultEyeHeight();
                            }
                        }
                    }

                }
            }
        }
    }
}
