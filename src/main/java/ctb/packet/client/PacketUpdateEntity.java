/*
 * Sends an entity's saved state to the client and loads it into the matching client entity. The
 * constructor writes the entity into a fresh compound with func_189511_e and keeps its id. The
 * handler finds the entity with that id through the client player and applies the compound with
 * func_70020_e.
 */
package ctb.packet.client;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketUpdateEntity implements IMessage {

    public int entityId;
    public NBTTagCompound tagCompound;

    public PacketUpdateEntity() {
    }

    /**
     * The compound is a snapshot taken at construction; later changes to the entity are not
     * included.
     */
    public PacketUpdateEntity(Entity entity) {
        entityId = entity.func_145782_y();
        tagCompound = new NBTTagCompound();
        entity.func_189511_e(tagCompound);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        tagCompound = ByteBufUtils.readTag(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        // The tag goes out after the id, matching the read order in fromBytes.
        ByteBufUtils.writeTag(buf, tagCompound);
    }

    public static class Handler implements IMessageHandler<PacketUpdateEntity, IMessage> {

        @Override
        public IMessage onMessage(PacketUpdateEntity message, MessageContext ctx) {
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> readMessage(message));
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        void readMessage(PacketUpdateEntity message) {

            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer player = mc.field_71439_g;

            Entity entity = player.field_70170_p.func_73045_a(message.entityId);
            // An id the client cannot find is silently ignored.
            if (entity == null) {
                return;
            }
            entity.func_70020_e(message.tagCompound);
        }
    }
}
