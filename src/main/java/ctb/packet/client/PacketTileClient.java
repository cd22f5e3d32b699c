/*
 * Carries a tile-entity update to the client and applies it there. A constructor fills in an id,
 * the sender's entity id, a block position, and either up to four ints or an Integer list. toBytes
 * and fromBytes move these fields in one fixed order. The Handler defers to readMessage, which
 * finds the player by that entity id. Depending on the id, it then clears or rebuilds the item
 * held by a TileItemS, or, when no player is found, marks a TileSREntity dead.
 */
package ctb.packet.client;

import ctb.items.AmmoType;
import ctb.items.ItemAmmo;
import ctb.items.ItemGun;
import ctb.tileentity.TileItemS;
import ctb.tileentity.TileSREntity;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketTileClient implements IMessage {

    /**
     * Every int is always written, so any a constructor leaves unset go out as 0. In case 1 of
     * readMessage, i1 is the stack size, i2 is the ammo type passed to setAmmoType, and i3 is the
     * "ammo" value.
     */
    private int id, x, y, z, pID, itemID, i1, i2, i3;
    /**
     * Optional list. toBytes casts each element to Integer, so it must hold only Integers, and
     * fromBytes rebuilds it only when the sender had a non-null list.
     */
    private ArrayList info;
    /**
     * Set only by fromBytes, to the list size read from the buffer.
     */
    private int length;

    /**
     * The network code needs this no-argument constructor to create an empty message before
     * calling fromBytes.
     */
    public PacketTileClient() {
    }

    public PacketTileClient(EntityPlayer player, int tid, int x, int y, int z) {
        this.id = tid;
        // A null player leaves pID at 0, which readMessage then looks up like any other id.
        if (player != null) {
            this.pID = player.func_145782_y();
        }
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public PacketTileClient(EntityPlayer player, int tid, int x, int y, int z, int i1) {
        this.id = tid;
        if (player != null) {
            this.pID = player.func_145782_y();
        }
        this.x = x;
        this.y = y;
        this.z = z;
        this.i1 = i1;
    }

    public PacketTileClient(EntityPlayer player, int tid, TileEntity tile, Item item, int i1, int i2, int i3) {
        this.id = tid;
        if (player != null) {
            this.pID = player.func_145782_y();
        }
        // The position is taken from the tile entity's BlockPos, so tile must not be null.
        BlockPos pos = tile.func_174877_v();
        this.x = pos.func_177958_n();
        this.y = pos.func_177956_o();
        this.z = pos.func_177952_p();
        // Sent as a numeric item id; readMessage turns it back into an Item with func_150899_d.
        this.itemID = Item.func_150891_b(item);
        this.i1 = i1;
        this.i2 = i2;
        this.i3 = i3;
    }
    
    public PacketTileClient(EntityPlayer player, int tid, TileEntity tile, int item, int i1, int i2) {
        this.id = tid;
        // Unlike the first three constructors, this one has no null check, so player must not be
        // null.
        this.pID = player.func_145782_y();
        BlockPos pos = tile.func_174877_v();
        this.x = pos.func_177958_n();
        this.y = pos.func_177956_o();
        this.z = pos.func_177952_p();
        this.itemID = item;
        this.i1 = i1;
        this.i2 = i2;
    }

    /**
     * Used for list payloads; i1 to i3 and itemID stay 0.
     */
    public PacketTileClient(EntityPlayer player, int tid, TileEntity tile, ArrayList info) {
        this.id = tid;
        this.pID = player.func_145782_y();
        BlockPos pos = tile.func_174877_v();
        this.x = pos.func_177958_n();
        this.y = pos.func_177956_o();
        this.z = pos.func_177952_p();
        this.info = info;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in exactly the order toBytes writes: nine ints, a flag, then the optional list.
        id = buf.readInt();
        pID = buf.readInt();
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
        i1 = buf.readInt();
        i2 = buf.readInt();
        i3 = buf.readInt();
        itemID = buf.readInt();
        // The flag keeps null and empty lists apart: an empty list comes back as an empty list,
        // and a null one stays null.
        boolean hasArray = buf.readBoolean();
        if (hasArray) {
            info = new ArrayList();
            length = buf.readInt();
            for (int i = 0; i < length; i++) {
                info.add(buf.readInt());
            }
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(id);
        buf.writeInt(pID);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.writeInt(i1);
        buf.writeInt(i2);
        buf.writeInt(i3);
        buf.writeInt(itemID);
        // For a list of three Integers, this writes true, then 3, then the three values.
        if (info != null) {
            buf.writeBoolean(true);
            buf.writeInt(info.size());
            for (int i2 = 0; i2 < info.size(); i2++) {
                buf.writeInt((Integer) info.get(i2));
            }
        } else {
            buf.writeBoolean(false);
        }
    }

    public static class Handler implements IMessageHandler<PacketTileClient, IMessage> {

        @Override
        public IMessage onMessage(PacketTileClient message, MessageContext ctx) {
            if (ctx.side == Side.CLIENT) {
                // The work is handed to func_152344_a rather than done directly inside onMessage.
                Minecraft.func_71410_x().func_152344_a(() -> readMessage(message));
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        void readMessage(PacketTileClient message) {
            EntityPlayer player = null;
            Minecraft mc = Minecraft.func_71410_x();
            // The id is looked up once for the type check and again for the cast. Anything that is
            // not an EntityPlayer leaves player null.
            if (mc.field_71441_e.func_73045_a(message.pID) instanceof EntityPlayer) {
                player = (EntityPlayer) mc.field_71441_e.func_73045_a(message.pID);
            }

            if (player != null) {
                // Ids 0 and 1 are handled only when the player was found; id 2 is handled only
                // when it was not.
                if (message.id == 0) {
                    TileEntity e = player.field_70170_p.func_175625_s(new BlockPos(message.x, message.y, message.z));
                    if (e != null) {
                        if (e instanceof TileItemS) {
                            TileItemS tis = (TileItemS) e;
                            tis.currentItem = null;
                        }
                    }
                } else if (message.id == 1) {
                    TileEntity e = player.field_70170_p.func_175625_s(new BlockPos(message.x, message.y, message.z));
                    if (e != null) {
                        if (e instanceof TileItemS) {
                            TileItemS tis = (TileItemS) e;
                            // An unknown item id leaves currentItem unchanged.
                            if (Item.func_150899_d(message.itemID) != null) {
                                tis.currentItem = new ItemStack(Item.func_150899_d(message.itemID), message.i1);
                                // createNBTData runs before setAmmoType and before the "ammo"
                                // write into the new stack's func_77978_p() compound.
                                if (tis.currentItem.func_77973_b() instanceof ItemGun) {
                                    ItemGun gun = (ItemGun) tis.currentItem.func_77973_b();
                                    gun.createNBTData(tis.currentItem);
                                    gun.setAmmoType(tis.currentItem, message.i2);
                                    tis.currentItem.func_77978_p().func_74768_a("ammo", message.i3);
                                }
                                // This is a separate check, not an else, so the gun and ammo
                                // branches are tested independently.
                                if (tis.currentItem.func_77973_b() instanceof ItemAmmo) {
                                    ItemAmmo iammo = (ItemAmmo) tis.currentItem.func_77973_b();
                                    createAmmo(tis.currentItem, (ItemAmmo) tis.currentItem.func_77973_b());
                                    // For a magazine, i3 is written into "ammo" after createAmmo.
                                    // For example, an i3 of 5 leaves 5 there, whatever
                                    // registerCompound stored.
                                    if (iammo.type == AmmoType.mag) {
                                        tis.currentItem.func_77978_p().func_74768_a("ammo", message.i3);
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                if (message.id == 2) {
                    // With no player found, the tile entity is looked up through the client's own
                    // player instead.
                    TileEntity e = mc.field_71439_g.field_70170_p.func_175625_s(new BlockPos(message.x, message.y, message.z));
                    if (e instanceof TileSREntity) {
                        TileSREntity tis = (TileSREntity) e;
                        tis.dead = true;
                    }
                }
            }
        }

        /**
         * Calls registerCompound with maxAmmo only when the stack has no func_77978_p() compound
         * yet and the ammo type is not bullet. A stack that already has one is left alone.
         */
        public void createAmmo(ItemStack par1ItemStack, ItemAmmo ammo) {
            if (par1ItemStack.func_77978_p() == null && ammo.type != AmmoType.bullet) {
                ammo.registerCompound(par1ItemStack, ammo.maxAmmo);
            }
        }
    }
}
