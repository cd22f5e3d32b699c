/*
 * Carries a named sound from the server to the client and decides there how and where to play it.
 * The sender fills the fields and toBytes writes them. On the client, fromBytes reads them back in
 * the same order, and Handler.onMessage queues doMessage. doMessage resolves the sender from its
 * numeric id and picks a branch: the anthem name only resets a ticker timer; gun and artillery
 * sounds play at the sent coordinates, with a distant variant beyond a distance of 70; other names
 * play at or on the local player. The gunSound and artySound flags decide both whether coordinates
 * are on the wire and which branch runs.
 */
package ctb.packet.client;

import ctb.CTBClientTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGun;
import ctb.loading.Settings;
import ctb.loading.SoundLoader;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSoundClient implements IMessage {
    private String sName;
    /**
     * Weapon family used to build the airsoft and distant sound names; it stays "rifle" unless the
     * sender changes it.
     */
    public String airsoftName = "rifle";
    /**
     * Not serialized: the handler fills it on the client from sID, only when that id resolves to
     * an EntityLivingBase, and otherwise it stays null.
     */
    private EntityLivingBase sentFrom;
    /**
     * Numeric id of the sending entity; it stays 0 when the message is built without a sender.
     */
    private int sID;

    public boolean artySound = false;
    public boolean gunSound = false;

    public double x;
    public double y;
    public double z;

    public float pitch;

    /**
     * dw and am travel on the wire, but nothing in this handler reads them.
     */
    public boolean dw = false;

    public int am = 0;

    public PacketSoundClient() {
    }

    /**
     * A null sender leaves sID at 0, so the client looks up id 0.
     */
    public PacketSoundClient(String sn, EntityLivingBase sntFrm) {
        sName = sn;
        if (sntFrm != null) {
            sID = sntFrm.func_145782_y();
        }
    }

    public PacketSoundClient(String string) {
        sName = string;
    }

    /**
     * Must read exactly what toBytes writes, in the same order. The three coordinates are present
     * only when either flag is set, so the flags are read first to keep the stream aligned; a gun
     * sound carries 24 more bytes than a plain one.
     */
    public void fromBytes(ByteBuf buf) {
        sName = ByteBufUtils.readUTF8String(buf);
        gunSound = buf.readBoolean();
        artySound = buf.readBoolean();
        if (gunSound || artySound) {
            x = buf.readDouble();
            y = buf.readDouble();
            z = buf.readDouble();
        }
        sID = buf.readInt();
        pitch = buf.readFloat();
        dw = buf.readBoolean();
        am = buf.readInt();
        airsoftName = ByteBufUtils.readUTF8String(buf);
    }

    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, sName);
        buf.writeBoolean(gunSound);
        buf.writeBoolean(artySound);
        if (gunSound || artySound) {
            buf.writeDouble(x);
            buf.writeDouble(y);
            buf.writeDouble(z);
        }
        buf.writeInt(sID);
        buf.writeFloat(pitch);
        buf.writeBoolean(dw);
        buf.writeInt(am);
        ByteBufUtils.writeUTF8String(buf, airsoftName);
    }

    public static class Handler implements IMessageHandler<PacketSoundClient, IMessage> {
        @Override
        public IMessage onMessage(final PacketSoundClient message, MessageContext ctx) {
            // Only client-side receipt does anything. The work is handed to the client through
            // func_152344_a instead of running inline in the network callback, and no reply is
            // sent.
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(new Runnable() {
                    public void run() {
                        doMessage(message);
                    }
                });

            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        public void doMessage(PacketSoundClient message) {
            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer player = mc.field_71439_g;

            // The same id is looked up twice; a missing or non-living entity leaves sentFrom null.
            if (Minecraft.func_71410_x().field_71441_e.func_73045_a(message.sID) instanceof EntityLivingBase) {
                message.sentFrom = (EntityLivingBase) Minecraft.func_71410_x().field_71441_e
                        .func_73045_a(message.sID);
            }

            // Matched case-insensitively; it resets the anthem timer and plays nothing here.
            if (message.sName.equalsIgnoreCase("anthem")) {
                CTBClientTicker.anthemTimer = 0;
                return;
            }

            // When player is null and neither flag is set, this branch plays nothing at all.
            if (player == null || message.gunSound || message.artySound) { //If we are playing a gun sound, we need to use PositionedSound instead.
                // Gun shots fired by the local player are not replayed from the server; artillery
                // sounds from the local player still are.
                if (Minecraft.func_71410_x().field_71439_g == message.sentFrom && message.gunSound) {
                    return;
                }
                if (message.gunSound || message.artySound) {
                    // Sets showFlame to 1 on the shooter when the stack from func_184614_ca holds
                    // an ItemGun. Players store it in their CTBPlayer record, soldiers in their
                    // own field.
                    if (message.sentFrom != null && message.sentFrom.func_184614_ca().func_77973_b() instanceof ItemGun) {
                        if (message.sentFrom instanceof EntityPlayer){
                            CTBPlayer.get((EntityPlayer) message.sentFrom).showFlame = 1;
                        } else if (message.sentFrom instanceof EntitySoldier){
                            ((EntitySoldier)message.sentFrom).showFlame = 1;
                        }
                    }

                    
                    Position pos = new Position(message.x, message.y, message.z);
                    double dist = CTBDataHandler.distBetween(player, pos);
                    // Beyond 70, only the distant variant can play. Suppressed shots, meaning
                    // sName contains "Suppressed" (case-sensitive), are silent at that range.
                    if (dist > 70) {
                        float volume = 23;
                        boolean suppressed = message.sName.contains("Suppressed");

                        if (!suppressed) {
                            // Flamethrower, rocket and shotgun share the rifle distant sound,
                            // revolver uses pistol and lmg uses mg; "shotgun" ends up as
                            // "ctb:rifleDist". The remap is written onto the message itself.
                            if (message.airsoftName.equals("flamethrower") || message.airsoftName.equals("rocket") || message.airsoftName.equals("shotgun")) {
                                message.airsoftName = "rifle";
                            }

                            if (message.airsoftName.equals("revolver")) {
                                message.airsoftName = "pistol";
                            }

                            if (message.airsoftName.equals("lmg")) {
                                message.airsoftName = "mg";
                            }

                            

                            // Attenuation NONE keeps the volume at 1.0 at any listener distance.
                            // The coordinates are truncated to ints, so x = -3.7 becomes -3.
                            Minecraft.func_71410_x().func_147118_V().func_147682_a(new PositionedSoundRecord(
                                    SoundLoader.getSoundEvent("ctb:" + message.airsoftName + "Dist").func_187503_a(),
                                    SoundCategory.PLAYERS, 1.0F, 1.0F, false, 0, ISound.AttenuationType.NONE,
                                    (int) message.x, (int) message.y, (int) message.z));

                        }
                    } else {
                        boolean suppressed = message.sName.contains("Suppressed");

                        // Within 70, this volume (4, or 2 when suppressed) is used only by the
                        // airsoft branch.
                        int volume = suppressed ? 2 : 4;

                        if (Settings.airsoft_mode) {
                            // Builds the name from the un-remapped airsoftName; "pistol" gives
                            // "ctb:airsoft_pistol_fire".
                            Minecraft.func_71410_x().func_147118_V()
                                    .func_147682_a(new PositionedSoundRecord(
                                            SoundLoader.getSoundEvent("ctb:airsoft_" + message.airsoftName + "_fire"),
                                            SoundCategory.PLAYERS, volume, 1.0F, (int) message.x, (int) message.y,
                                            (int) message.z));
                        } 
                        else {
                            // Outside airsoft mode, sName itself names the sound.
                            Minecraft.func_71410_x().func_147118_V()
                                    .func_147682_a(new PositionedSoundRecord(SoundLoader.getSoundEvent(
                                            message.sName).func_187503_a(),
                                            SoundCategory.PLAYERS, 1.0F, 1.0F, false, 0, ISound.AttenuationType.NONE,
                                            (int) message.x, (int) message.y, (int) message.z));
                        }
                    }
                }
            } else if (message.sName.equalsIgnoreCase("levelup")) {
                // Played directly on the local player at volume 100.
                player.func_184185_a(SoundLoader.getSoundEvent("ctb:levelup"), 100F, 1F);
            } else {
                // Any other name plays at the local player's block position through the player's
                // world.
                player.field_70170_p.func_184133_a(player, new BlockPos(player),
                            SoundLoader.getSoundEvent(message.sName), SoundCategory.PLAYERS, 1.0F, 1.0F);
            }
        }
    }
}
