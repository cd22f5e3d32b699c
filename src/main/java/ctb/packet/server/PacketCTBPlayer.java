/*
 * Carries a snapshot of a player's CTBPlayer state (combat flags, side, bipod, money, class, kit,
 * chat type, nation, weapon swing) from client to server. The constructor copies the fields from
 * the owner's CTBPlayer, and toBytes/fromBytes move them in one fixed order. On the server,
 * Handler writes the values back into the sender's CTBPlayer. It balances teams when enforceSide
 * is set, drops squad membership when the side changes, and strips machine-gun items when the
 * bipod is retracted. It can also rebroadcast the result to all clients.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.squads.Squad;
import ctb.items.ItemGun;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketJoinFailed;
import ctb.packet.client.PacketOpenGuiClient;
import ctb.packet.client.PacketTeamCount;
import ctb.progression.CTB2Class;
import ctb.progression.ProgressionSystem;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

@SuppressWarnings("unused")
public class PacketCTBPlayer implements IMessage {
	private ByteBuf buffer;
	private boolean sendBack;
	private int side, bipodOut, money, selClass, selKit, chatType, selNation;
	private boolean dualWield, killing, blocking, parachuteDeployed;
	/**
	 * Not serialized; on the server readMessage replaces it with the connection's player.
	 */
	private EntityPlayer player;
	CTBPlayer ctbPlayer;
	private int armsLevel;
	/**
	 * When true, the handler checks team balance before letting a side of 1 or 2 take effect.
	 */
	private boolean enforceSide;
	private boolean weaponSwinging;
	private int weaponSwingType;
	public static int times = 0;
	
	public PacketCTBPlayer(){}
	public PacketCTBPlayer(EntityPlayer owner){
		this(owner, false);
	}
	public PacketCTBPlayer(EntityPlayer owner, boolean sendBack){
		this(owner, sendBack, false);
	}
	/**
	 * Values are copied once here, so later changes to the CTBPlayer are not in this packet. The
	 * local ctbPlayer hides the field of the same name.
	 */
	public PacketCTBPlayer(EntityPlayer owner, boolean sendBack, boolean enforceSide){
		player = owner;
		CTBPlayer ctbPlayer = CTBPlayer.get(player);
		this.sendBack = sendBack;
		this.enforceSide = enforceSide;
		dualWield = ctbPlayer.dualWield;
		killing = ctbPlayer.killing;
		blocking = ctbPlayer.blocking;
		parachuteDeployed = ctbPlayer.parachuteDeployed;
		side = ctbPlayer.side;
		bipodOut = ctbPlayer.bipodOut;
		money = ctbPlayer.money;
		armsLevel = ctbPlayer.armsLevel;
		selClass = ctbPlayer.selClass;
		selKit = ctbPlayer.selKit;
		chatType = ctbPlayer.chatType;
		selNation = ctbPlayer.selNation;
		weaponSwinging = ctbPlayer.weaponSwinging;
		weaponSwingType = ctbPlayer.weaponSwingType;
	}
	/**
	 * Must read exactly what toBytes writes, in the same order and types: six booleans, eight
	 * ints, a boolean, an int (43 bytes). Any mismatch shifts every later field.
	 */
	public void fromBytes(ByteBuf buf) {
		sendBack = buf.readBoolean();
		enforceSide = buf.readBoolean();
		dualWield = buf.readBoolean();
		killing = buf.readBoolean();
		blocking = buf.readBoolean();
		parachuteDeployed = buf.readBoolean();
		side = buf.readInt();
		bipodOut = buf.readInt();
		money = buf.readInt();
		armsLevel = buf.readInt();
		selClass = buf.readInt();
		selKit = buf.readInt();
		chatType = buf.readInt();
		selNation = buf.readInt();
		weaponSwinging = buf.readBoolean();
		weaponSwingType = buf.readInt();
	}

	/**
	 * Write order is the wire format that fromBytes depends on.
	 */
	public void toBytes(ByteBuf buf) {
		buf.writeBoolean(sendBack);
		buf.writeBoolean(enforceSide);
		buf.writeBoolean(dualWield);
		buf.writeBoolean(killing);
		buf.writeBoolean(blocking);
		buf.writeBoolean(parachuteDeployed);
		buf.writeInt(side);
		buf.writeInt(bipodOut);
		buf.writeInt(money);
		buf.writeInt(armsLevel);
		buf.writeInt(selClass);
		buf.writeInt(selKit);
		buf.writeInt(chatType);
		buf.writeInt(selNation);
		buf.writeBoolean(weaponSwinging);
		buf.writeInt(weaponSwingType);
	}
	
	public static class Handler implements IMessageHandler<PacketCTBPlayer, IMessage> {
		@Override
		public IMessage onMessage(final PacketCTBPlayer message, MessageContext ctx) {
			// Uses the player bound to the sending connection, not any identity carried in the
			// packet.
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			// Defers readMessage to the server's task queue so CTBPlayer and inventory changes run
			// on the server thread rather than the network thread. Returning null sends no reply.
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}
		
		private static void readMessage(PacketCTBPlayer message, EntityPlayerMP player) {
			// The player field is not serialized, so it must be filled in before anything reads
			// it.
			message.player = player;
			if(message.player != null){
				CTBPlayer ctbPlayer = CTBPlayer.get(message.player);
				boolean sendToClient = message.sendBack;
				boolean enforceSide = message.enforceSide;
				ctbPlayer.dualWield = message.dualWield;
				ctbPlayer.killing = message.killing;
				ctbPlayer.blocking = message.blocking;
				ctbPlayer.parachuteDeployed = message.parachuteDeployed;
				int side = message.side;
				// Captured before any side change so the squad step below can tell whether the
				// side moved.
				int prevSide = ctbPlayer.side;
				ctbPlayer.selClass = message.selClass;
								
				//#################################SIDE UPDATE#####################################################
				// make sure that players are assigned to the smallest side
				int axisPlayerCount = 0, allyPlayerCount = 0;
				if(enforceSide){
					// Counts every player in the server world by current side, including the
					// sender.
					ArrayList<EntityPlayer> players = (ArrayList<EntityPlayer>)FMLCommonHandler.instance()
							.getMinecraftServerInstance().func_130014_f_().field_73010_i;
					EntityPlayer otherPlayer;
					for(int i = 0; i < players.size(); i++){
						otherPlayer = players.get(i);
						CTBPlayer otherData = CTBPlayer.get(otherPlayer);
						if(otherData.side == 1){
							allyPlayerCount++;
						} else if(otherData.side == 2){
							axisPlayerCount++;
						}
					}
					// join game
					int guiID = 12;
					if(side == 1){						
						// A side-1 join is allowed only if it does not put side 1 ahead. For
						// example, ally 3 and axis 3 is accepted, making ally 4. Ally 4 and axis 3
						// is refused with PacketJoinFailed and the ticker's counts. A player
						// leaving side 2 is first removed from the axis tally.
						if(axisPlayerCount >= allyPlayerCount){
							if(ctbPlayer.side == 2)
								axisPlayerCount--;
							allyPlayerCount++;
							ctbPlayer.side = side;
							if(message.player instanceof EntityPlayerMP){
								CTB.ctbChannel.sendTo(new PacketOpenGuiClient(message.player, guiID, 9, 0, 0),
										(EntityPlayerMP)message.player);
							}
						} else if(message.player instanceof EntityPlayerMP){
							CTB.ctbChannel.sendTo(new PacketTeamCount(
									CTBServerTicker.axisPlayerCount,
									CTBServerTicker.allyPlayerCount,
									CTBServerTicker.matchTimer), (EntityPlayerMP)message.player);
							CTB.ctbChannel.sendTo(new PacketJoinFailed(1), (EntityPlayerMP)message.player);
						}
					} else if(side == 2){
						// Mirror of the side-1 rule with the two teams swapped.
						if(allyPlayerCount >= axisPlayerCount){
							if(ctbPlayer.side == 1)
								allyPlayerCount--;
							axisPlayerCount++;
							ctbPlayer.side = side;

							if(message.player instanceof EntityPlayerMP){
								CTB.ctbChannel.sendTo(new PacketOpenGuiClient(message.player, guiID, 9, 0, 0),
										(EntityPlayerMP)message.player);
							}
						} else if(message.player instanceof EntityPlayerMP){
							CTB.ctbChannel.sendTo(new PacketTeamCount(
									CTBServerTicker.axisPlayerCount,
									CTBServerTicker.allyPlayerCount,
									CTBServerTicker.matchTimer), (EntityPlayerMP)message.player);
							CTB.ctbChannel.sendTo(new PacketJoinFailed(1), (EntityPlayerMP)message.player);
						}
					} else { 
						// any other side
						ctbPlayer.side = side;
						ArrayList<CTB2Class> classes = ProgressionSystem.classes.get(ctbPlayer.getNation());
						if(CTBDataHandler.airborneOnly(ctbPlayer.side)){
							for(int i = 0; i < classes.size(); i++){
								if(classes.get(i).name.equalsIgnoreCase("Paratrooper")){
									ctbPlayer.selClass = i;
									break;
								}
							}
						}
					}

					// Broadcasts the adjusted local tallies to every client, even after a refused
					// join, when they equal the scanned counts.
					CTB.ctbChannel.sendToAll(new PacketTeamCount(
							axisPlayerCount,
							allyPlayerCount,
							CTBServerTicker.matchTimer));
				} else if(side == ctbPlayer.side || (side != 1 && side != 2)){
					ctbPlayer.side = side;
				}
				
				//SQUAD BELOW
				if(ctbPlayer.side!=prevSide){
					// Only a previous side of 2 uses the axis squads; any other previous side uses
					// the ally squads.
					Squad[] squads = prevSide == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
					// The bounds check skips removal when squad is -1 (no squad) or out of range.
					// The squad fields are reset either way.
					if(ctbPlayer.squad >= 0 && ctbPlayer.squad < squads.length){
						Squad prev_squad = squads[ctbPlayer.squad];
						prev_squad.removeMember(ctbPlayer.squadSlot);
					}
					ctbPlayer.squadSlot = -1;
					ctbPlayer.squad = -1;

				}
				
				int bipodOut = message.bipodOut;
				// Only the transition from 1 to 0 scans the inventory. Every ItemGun stack whose
				// tag has mgItem set to true is replaced with the empty stack.
				if(bipodOut ==0){
					if(ctbPlayer.bipodOut == 1){
						for (int inv=0 ; inv<message.player.field_71071_by.func_70302_i_() ; ++inv) {
							if(message.player.field_71071_by.func_70301_a(inv)!=ItemStack.field_190927_a){
								if(message.player.field_71071_by.func_70301_a(inv).func_77973_b() instanceof ItemGun){
									ItemStack stack = message.player.field_71071_by.func_70301_a(inv);
									if (stack.func_77978_p() != null){
										if(stack.func_77978_p().func_74767_n("mgItem")){
											message.player.field_71071_by.func_70299_a(inv, ItemStack.field_190927_a);
										}
									}
								}
							}
						}
					}
				}
					
				// Written after the inventory scan, which compares against the old bipod value.
				ctbPlayer.bipodOut = bipodOut;
				ctbPlayer.selKit = message.selKit;
				ctbPlayer.chatType = message.chatType;
				ctbPlayer.selNation = message.selNation;
				ctbPlayer.weaponSwinging = message.weaponSwinging;
				ctbPlayer.weaponSwingType = message.weaponSwingType;
				// Broadcasts a client packet built from the player's state after all updates.
				if(sendToClient)
					CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(message.player));
			}
		}
	}
}
