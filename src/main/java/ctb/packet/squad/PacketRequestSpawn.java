/*
 * Handles a client's request to respawn its player on the server, choosing the spawn place by a
 * type code and up to three integer coordinates. onMessage captures the sending player and passes
 * readMessage on as a Runnable. readMessage marks the player alive and applies the rules of the
 * chosen spawn mode. It then either teleports the player and answers with PacketSpawnClient, or
 * answers with PacketJoinFailed and a reason code. Several modes share the same 15-block enemy
 * check, and requests that match no mode end at the shared failure with code 3.
 */
package ctb.packet.squad;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityFallschirmjagerCrate;
import ctb.entity.EntityParachute;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.squads.Squad;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketJoinFailed;
import ctb.packet.client.PacketSpawnClient;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRequestSpawn implements IMessage {
    /**
     * Spawn mode: 2 means squad leader, 4 frontline, 5 paratrooper drop, 6 defender, and 7 the
     * vehicle of a squad member. Any other value means spawn at the given coordinates.
     */
    private int type;
    /**
     * For type 7, x and y hold the squad index and the slot instead of a position. For type 2, all
     * three are overwritten with the leader's position.
     */
    private int x;
    private int y;
    private int z;

    public PacketRequestSpawn() {
    }

    public PacketRequestSpawn(int selSquad, int x, int y, int z) {
        this.type = selSquad;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The four ints are read in the same order toBytes writes them, so reordering one side alone
     * shifts every later field.
     */
    public void fromBytes(ByteBuf buf) {
        this.type = buf.readInt();
        this.x = buf.readInt();
        this.y = buf.readInt();
        this.z = buf.readInt();
    }

    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.type);
        buf.writeInt(this.x);
        buf.writeInt(this.y);
        buf.writeInt(this.z);
    }

    public static class Handler implements IMessageHandler<PacketRequestSpawn, IMessage> {
        @Override
        public IMessage onMessage(final PacketRequestSpawn message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_184102_h().func_152344_a(() -> readMessage(message, player));

            return null;
        }

        private static void readMessage(PacketRequestSpawn message, EntityPlayerMP player) {
            final CTBPlayer ctbPlayer = CTBPlayer.get(player);

            // The player is marked alive and broadcast to all clients before any check runs, so
            // this also happens when the request is then refused.
            ctbPlayer.deathTime = 0;
            ctbPlayer.dead = false;

            CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(player));

            if (message.type == 6) { //defender spawn
                // Defenders may spawn only while matchTimer is at most 600 and every base still
                // belongs to its original side. A single base on another side is enough to refuse
                // with code 3. When allowed, type 6 matches none of the later branches and reaches
                // the plain-coordinate case, so it needs a nonzero y.
                boolean stopDefenderSpawn = CTBServerTicker.matchTimer > 600;

                for (int i = 0; i < CTBDataHandler.bases.size(); i++) {
                    CTBBase ctbBase = CTBDataHandler.bases.get(i);
                    if (ctbBase.side != ctbBase.originalSide) {
                        stopDefenderSpawn = true;
                        break;
                    }
                }

                if (stopDefenderSpawn) {
                    CTB.ctbChannel.sendTo(new PacketJoinFailed(3), player);
                    return;
                }
            }

            if (message.type == 4) { //frontline spawn
                boolean enemiesNear = false;

                if (!ctbPlayer.getClassName().equalsIgnoreCase("Paratrooper")) {
                    // The check covers a cube from 15 below to 15 above the target on each axis,
                    // 30 blocks wide. Any player of a different side inside it refuses the spawn
                    // with code 2, and paratroopers skip the check.
                    int range = 15;
                    ArrayList<EntityLivingBase> nearbyPlayers = CTBDataHandler.getEntitiesWithinBoundingBox(player.field_70170_p.field_73010_i, new AxisAlignedBB(message.x - range, message.y - range, message.z - range, message.x + range, message.y + range, message.z + range));

                    for (Object pObj : nearbyPlayers) {
                        EntityPlayer nearbyPlayer = (EntityPlayer) pObj;
                        CTBPlayer nbP = CTBPlayer.get(nearbyPlayer);
                        if (nbP.side != ctbPlayer.side) {
                            enemiesNear = true;
                        }
                    }
                }

                if (enemiesNear) {
                    CTB.ctbChannel.sendTo(new PacketJoinFailed(2), player);
                } else {
                    if (ctbPlayer.getClassName().equalsIgnoreCase("Paratrooper")) {
                        Random random = new Random();
                        // nextInt(40) - 20 gives an offset from -20 to 19 on each horizontal axis.
                        int xOff = random.nextInt(40) - 20;
                        int zOff = random.nextInt(40) - 20;

                        if (ctbPlayer.getNation().equalsIgnoreCase("Germany")) {
                            World world = player.field_70170_p;
                            EntityFallschirmjagerCrate entity = new EntityFallschirmjagerCrate(world);

                            entity.addItems();

                            // The crate gets a further offset of -5 to 4 per axis on top of the
                            // player's offset, so it lands within -25 to 23 blocks of the target.
                            // It starts at y + 180, 70 blocks below the player's y + 250.
                            entity.func_70107_b(message.x + xOff + (random.nextInt(10) - 5), message.y + 180, message.z + zOff + (random.nextInt(10) - 5));
                            // The crate, and a parachute tied to it, are added only when
                            // func_175667_e accepts the crate's block position. Otherwise no crate
                            // appears, but the player is still placed.
                            if (world.func_175667_e(new BlockPos(((int) entity.field_70165_t), ((int) entity.field_70163_u), ((int) entity.field_70161_v)))) {
                                world.func_72838_d(entity);
                                world.func_72838_d(new EntityParachute(world, entity));
                            }
                        }

                        player.func_70634_a(message.x + xOff, message.y + 250, message.z + zOff);
                    } else {
                        player.func_70634_a(message.x, message.y + 0.6, message.z);
                    }

                    CTB.ctbChannel.sendTo(new PacketSpawnClient(), player);
                }

                // Type 4 always returns here, whether it spawned or failed, so it never reaches
                // the code 3 failure at the end.
                return;
            } else if (message.type == 5) { //paratrooper at air
                if (ctbPlayer.getClassName().equalsIgnoreCase("Paratrooper")) {
                    Random random = new Random();
                    // This spreads wider than a frontline drop, -30 to 29 on each horizontal axis,
                    // at y + 250. A non-paratrooper gets no teleport from this mode.
                    player.func_70634_a(message.x + (random.nextInt(60) - 30), message.y + 250, message.z + (random.nextInt(60) - 30));

                    CTB.ctbChannel.sendTo(new PacketSpawnClient(), player);
                }
            } else if (message.type == 2) { //via squad leader
                Squad[] squads = ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;

                // A player with no valid squad index, or whose squad has no leader, falls through
                // to the code 3 failure.
                if (ctbPlayer.squad >= 0 && ctbPlayer.squad < squads.length) {
                    Squad squad = squads[ctbPlayer.squad];
                    if (squad.getSquadLeader() != null) {
                        // The client's coordinates are discarded for the leader's position, cut
                        // toward zero to whole blocks (x -12.7 becomes -12), before the same enemy
                        // check runs.
                        message.x = (int) squad.getSquadLeader().field_70165_t;
                        message.y = (int) squad.getSquadLeader().field_70163_u;
                        message.z = (int) squad.getSquadLeader().field_70161_v;

                        boolean enemiesNear = false;
                        int range = 15;
                        ArrayList<EntityLivingBase> nearbyPlayers = CTBDataHandler.getEntitiesWithinBoundingBox(player.field_70170_p.field_73010_i, new AxisAlignedBB(message.x - range, message.y - range, message.z - range, message.x + range, message.y + range, message.z + range));

                        for (Object pObj : nearbyPlayers) {
                            EntityPlayer nearbyPlayer = (EntityPlayer) pObj;
                            CTBPlayer nbP = CTBPlayer.get(nearbyPlayer);
                            if (nbP.side != ctbPlayer.side) {
                                enemiesNear = true;
                            }
                        }

                        if (enemiesNear) {
                            CTB.ctbChannel.sendTo(new PacketJoinFailed(2), player);
                        } else {
                            player.func_70634_a(message.x, message.y + 0.6, message.z);
                            CTB.ctbChannel.sendTo(new PacketSpawnClient(), player);
                        }

                        return;
                    }
                }
            } else if (message.type == 7) { //spawn via squad member at vehicle
                Squad[] squads = ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
                int squadID = message.x;
                int squadSlot = message.y;
                System.out.println(squadID + " - " + squadSlot);

                if (squadID >= 0 && squadID < squads.length) {
                    Squad squad = squads[squadID];
                    EntityLivingBase entity = squad.getMember(squadSlot);

                    // An empty slot or a non-player member is not answered here and ends in code
                    // 3.
                    if (entity instanceof EntityPlayer) {
                        EntityPlayer targetPlayer = (EntityPlayer) entity;
                        // When CTB.ctbvInstalled is false, result is 0, which is answered like any
                        // result other than 1 or -1, with code 11.
                        int result = CTB.ctbvInstalled ? CTBVConnector.tryToSpawnOnVehicle(targetPlayer, player) : 0;

                        if (result == 1) {
                            CTB.ctbChannel.sendTo(new PacketSpawnClient(), player);
                        } else if (result == -1) {
                            CTB.ctbChannel.sendTo(new PacketJoinFailed(10), player);
                        } else {
                            CTB.ctbChannel.sendTo(new PacketJoinFailed(11), player);
                        }
                        return;
                    }
                }
            } else if (message.y != 0) {
                player.func_70634_a(message.x, message.y + 0.6, message.z);
                CTB.ctbChannel.sendTo(new PacketSpawnClient(), player);
                return;
            }

            CTB.ctbChannel.sendTo(new PacketJoinFailed(3), player);
        }
    }
}
