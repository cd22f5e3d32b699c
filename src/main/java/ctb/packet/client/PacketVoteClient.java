/*
 * Sends map-vote state to the client and opens the voting screen. With id 0, the message carries
 * the winner plus map names, pictures, game types and vote counts as length-prefixed arrays; any
 * other id carries only one int. The handler copies these into static fields of GuiMapVoting. It
 * then opens gui 21 for the client player unless the flag field_71075_bZ.field_75098_d or the
 * CTBPlayer training state is set.
 */
package ctb.packet.client;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.gui.gamemode.GuiMapVoting;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketVoteClient implements IMessage {

    private int id = 0;
    private int winner;
    private ArrayList<String> maps = new ArrayList<>();
    private ArrayList<String> pics = new ArrayList<>();
    private ArrayList<String> gameTypes = new ArrayList<>();
    /**
     * Defaults to 17 zeros, which are sent when an id-0 message is built without explicit counts.
     */
    private int[] votes = new int[17];

    public PacketVoteClient() {
    }

    /**
     * With a nonzero id, only winner is sent, and the handler stores it as GuiMapVoting.seconds.
     */
    public PacketVoteClient(int id, int win) {
        this.id = id;
        this.winner = win;
    }

    /**
     * Leaves id at 0, so the full lists and counts are sent.
     */
    public PacketVoteClient(int win, ArrayList<String> mapList, ArrayList<String> picList, ArrayList<String> games, int[] voteCounts) {
        this.winner = win;
        this.maps = mapList;
        this.pics = picList;
        this.gameTypes = games;
        this.votes = voteCounts;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        id = buf.readInt();
        winner = buf.readInt();

        // Must branch on id exactly as toBytes does, or the arrays would be read from the wrong
        // bytes.
        if (id == 0) {
            maps = readSArray(buf);
            pics = readSArray(buf);
            gameTypes = readSArray(buf);
            votes = readIArray(buf);
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(id);
        buf.writeInt(winner);

        if (id == 0) {
            writeSArray(buf, maps);
            writeSArray(buf, pics);
            writeSArray(buf, gameTypes);
            writeIArray(buf, votes);
        }
    }

    /**
     * Each string list is an int count followed by that many UTF-8 strings, in list order.
     */
    public ArrayList<String> readSArray(ByteBuf buf) {
        ArrayList<String> sl = new ArrayList<>();
        int size = buf.readInt();
        for (int i = 0; i < size; i++) {
            sl.add(ByteBufUtils.readUTF8String(buf));
        }

        return sl;
    }

    public void writeSArray(ByteBuf buf, ArrayList<String> sl) {
        buf.writeInt(sl.size());
        for (String s : sl) {
            ByteBufUtils.writeUTF8String(buf, s);
        }
    }

    public int[] readIArray(ByteBuf buf) {
        int size = buf.readInt();
        // Each entry needs four readable bytes. With 8 bytes left, size 2 passes, while size 3 or
        // -1 throws before anything is allocated.
        if (size < 0 || size > buf.readableBytes() / Integer.BYTES) {
            throw new IndexOutOfBoundsException("Invalid array size: " + size);
        }
        int[] sl = new int[size];
        for (int i = 0; i < size; i++) {
            sl[i] = buf.readInt();
        }

        return sl;
    }

    public void writeIArray(ByteBuf buf, int[] sl) {
        buf.writeInt(sl.length);
        for (int s : sl) {
            buf.writeInt(s);
        }
    }

    public static class Handler implements IMessageHandler<PacketVoteClient, IMessage> {

        @Override
        public IMessage onMessage(PacketVoteClient message, MessageContext ctx) {
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> readMessage(message));
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        void readMessage(PacketVoteClient message) {
            if (message.id == 0) {
                GuiMapVoting.winner = message.winner;
                GuiMapVoting.maps = message.maps;
                GuiMapVoting.pics = message.pics;
                GuiMapVoting.gameTypes = message.gameTypes;
                GuiMapVoting.votes = message.votes;
            } else {
                // In this branch, winner holds the seconds value rather than a winner.
                GuiMapVoting.seconds = message.winner;
            }
            // The screen is opened after the fields are set, in both branches.
            if (!Minecraft.func_71410_x().field_71439_g.field_71075_bZ.field_75098_d && !CTBPlayer.get(Minecraft.func_71410_x().field_71439_g).training) {
                Minecraft.func_71410_x().field_71439_g.openGui(CTB.instance, 21, Minecraft.func_71410_x().field_71439_g.field_70170_p, 0, 0, 0);
            }
        }
    }
}
