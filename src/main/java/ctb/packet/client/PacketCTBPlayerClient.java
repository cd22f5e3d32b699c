/*
 * Mirrors one player's CTBPlayer state from the server to clients. The constructor snapshots the
 * state plus the entity id, and toBytes and fromBytes move every field in one fixed order, so
 * adding a field means editing both in the same spot. On the client main thread the handler
 * resolves the id to a player and copies the values back into that player's CTBPlayer. Along the
 * way it moves the player between squad slots, rewrites the player's UUID when it differs from the
 * sent one, and closes some gamemode screens.
 */
package ctb.packet.client;

import com.mojang.authlib.GameProfile;

import ctb.ctbplayer.CTBPlayer;
import ctb.gui.gamemode.GuiChooseSpawn;
import ctb.gui.gamemode.GuiClassSelection;
import ctb.gui.gamemode.GuiLoadout;
import ctb.gui.gamemode.minimap.GuiMapSpawn;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.squads.Squad;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketCTBPlayerClient implements IMessage {
	/**
	 * Set only by the sending constructor or by the receiver's id lookup; it is never serialized.
	 */
	private EntityPlayer player;
	public boolean dualWield;
	public boolean killing;
	public boolean blocking;
	public boolean dead;
	public boolean statsRecorded;
	public boolean training;
	public boolean parachuteDeployed;
	public boolean respawning;
	public int side;
	public int bipodOut;
	public int money;
	public int stance;
	public int selClass;
	public int selKit;
	public int selNation;
	public int squad;
	public int squadSlot;
	public int chatType;
	public int fadeOut;
	public int marksmanCooldown;
	public int specialistCooldown;
	public int utilityCooldown;
	public int transportCooldown;
	public int armoredCarCooldown;
	public int lightTankCooldown;
	public int mediumTankCooldown;
	public int heavyTankCooldown;
	public String playerUUID;
	public String battalion;
	public int battalionRole;
	public boolean weaponSwinging;
	public int weaponSwingType;

	public PacketCTBPlayerClient() {
	}

	public PacketCTBPlayerClient(final EntityPlayer entityPlayer) {
		CTBPlayer ctbPlayer = CTBPlayer.get(entityPlayer);
		this.player = entityPlayer;
		// Only this entity id crosses the wire, and each client resolves it against its own world.
		this.pID = entityPlayer.func_145782_y();
		this.dualWield = ctbPlayer.dualWield;
		this.killing = ctbPlayer.killing;
		this.blocking = ctbPlayer.blocking;
		this.dead = ctbPlayer.dead;
		this.statsRecorded = ctbPlayer.statsRecorded;
		this.training = ctbPlayer.training;
		this.parachuteDeployed = ctbPlayer.parachuteDeployed;
		this.respawning = ctbPlayer.respawning;
		this.side = ctbPlayer.side;
		this.bipodOut = ctbPlayer.bipodOut;
		this.money = ctbPlayer.money;
		this.stance = ctbPlayer.stance;
		this.selClass = ctbPlayer.selClass;
		this.selKit = ctbPlayer.selKit;
		this.selNation = ctbPlayer.selNation;
		this.squad = ctbPlayer.squad;
		this.squadSlot = ctbPlayer.squadSlot;
		this.chatType = ctbPlayer.chatType;
		this.fadeOut = ctbPlayer.fadeOut;
		this.marksmanCooldown = ctbPlayer.marksmanCooldown;
		this.specialistCooldown = ctbPlayer.specialistCooldown;
		this.utilityCooldown = ctbPlayer.utilityCooldown;
		this.transportCooldown = ctbPlayer.transportCooldown;
		this.armoredCarCooldown = ctbPlayer.armoredCarCooldown;
		this.lightTankCooldown = ctbPlayer.lightTankCooldown;
		this.mediumTankCooldown = ctbPlayer.mediumTankCooldown;
		this.heavyTankCooldown = ctbPlayer.heavyTankCooldown;
		this.playerUUID = player.func_110124_au().toString();
		this.battalion = ctbPlayer.battalion;
		this.battalionRole = ctbPlayer.battalionRole;
		this.weaponSwinging = ctbPlayer.weaponSwinging;
		this.weaponSwingType = ctbPlayer.weaponSwingType;
	}

	/**
	 * Stays 0 for a message built with the no-argument constructor until fromBytes fills it.
	 */
	private int pID = 0;

	public void fromBytes(final ByteBuf buf) {
		pID = buf.readInt();
		dualWield = buf.readBoolean();
		killing = buf.readBoolean();
		blocking = buf.readBoolean();
		dead = buf.readBoolean();
		statsRecorded = buf.readBoolean();
		training = buf.readBoolean();
		parachuteDeployed = buf.readBoolean();
		respawning = buf.readBoolean();
		side = buf.readInt();
		bipodOut = buf.readInt();
		money = buf.readInt();
		stance = buf.readInt();
		selClass = buf.readInt();
		selKit = buf.readInt();
		selNation = buf.readInt();
		squad = buf.readInt();
		squadSlot = buf.readInt();
		chatType = buf.readInt();
		fadeOut = buf.readInt();
		marksmanCooldown = buf.readInt();
		specialistCooldown = buf.readInt();
		utilityCooldown = buf.readInt();
		transportCooldown = buf.readInt();
		armoredCarCooldown = buf.readInt();
		lightTankCooldown = buf.readInt();
		mediumTankCooldown = buf.readInt();
		heavyTankCooldown = buf.readInt();
		// Null strings are sent as empty strings, so these reads yield "" where the sender had
		// null.
		playerUUID = ByteBufUtils.readUTF8String(buf);
		battalion = ByteBufUtils.readUTF8String(buf);
		battalionRole = buf.readInt();
		weaponSwinging = buf.readBoolean();
		weaponSwingType = buf.readInt();
	}

	public void toBytes(final ByteBuf buf) {
		buf.writeInt(pID);
		buf.writeBoolean(dualWield);
		buf.writeBoolean(killing);
		buf.writeBoolean(blocking);
		buf.writeBoolean(dead);
		buf.writeBoolean(statsRecorded);
		buf.writeBoolean(training);
		buf.writeBoolean(parachuteDeployed);
		buf.writeBoolean(respawning);
		buf.writeInt(side);
		buf.writeInt(bipodOut);
		buf.writeInt(money);
		buf.writeInt(stance);
		buf.writeInt(selClass);
		buf.writeInt(selKit);
		buf.writeInt(selNation);
		buf.writeInt(squad);
		buf.writeInt(squadSlot);
		buf.writeInt(chatType);
		buf.writeInt(fadeOut);
		buf.writeInt(marksmanCooldown);
		buf.writeInt(specialistCooldown);
		buf.writeInt(utilityCooldown);
		buf.writeInt(transportCooldown);
		buf.writeInt(armoredCarCooldown);
		buf.writeInt(lightTankCooldown);
		buf.writeInt(mediumTankCooldown);
		buf.writeInt(heavyTankCooldown);
		ByteBufUtils.writeUTF8String(buf, playerUUID != null ? playerUUID : "");
		ByteBufUtils.writeUTF8String(buf, battalion != null ? battalion : "");
		buf.writeInt(battalionRole);
		buf.writeBoolean(weaponSwinging);
		buf.writeInt(weaponSwingType);
	}

	public static class Handler implements IMessageHandler<PacketCTBPlayerClient, IMessage> {

		@Override
		public IMessage onMessage(final PacketCTBPlayerClient message, final MessageContext ctx) {
			// Work is scheduled only when the message arrives on the client side; otherwise
			// nothing happens.
			if (ctx.side == Side.CLIENT) {
				Minecraft.func_71410_x().func_152344_a(() -> readMessage(message));
			}
			return null;
		}

		@SideOnly(Side.CLIENT)
		void readMessage(final PacketCTBPlayerClient message) {
			Minecraft mc = Minecraft.func_71410_x();
			// If the id is not a player in the client world, player stays null and the whole
			// update below is skipped.
			if(mc.field_71441_e.func_73045_a(message.pID) instanceof EntityPlayer){
				message.player = (EntityPlayer) Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pID);
			}
			if (message.player != null) {
				CTBPlayer ctbPlayer = CTBPlayer.get(message.player);
				ctbPlayer.dualWield = message.dualWield;
				ctbPlayer.killing = message.killing;
				ctbPlayer.blocking = message.blocking;
				ctbPlayer.dead = message.dead;
				ctbPlayer.statsRecorded = message.statsRecorded;
				ctbPlayer.training = message.training;
				ctbPlayer.parachuteDeployed = message.parachuteDeployed;
				ctbPlayer.respawning = message.respawning;
				// The old side is kept so that the player's previous squad is looked up in the
				// array that matched before this update.
				int prev_side = ctbPlayer.side;
				ctbPlayer.side = message.side;
				ctbPlayer.bipodOut = message.bipodOut;
				ctbPlayer.money = message.money;
				ctbPlayer.stance = message.stance;
				ctbPlayer.selClass = message.selClass;
				ctbPlayer.selKit = message.selKit;
				ctbPlayer.selNation = message.selNation;
				int sel_squad = message.squad;
				int sel_squad_slot = message.squadSlot;
				// Side 2 selects the axis squads; any other value, including 0, selects the ally
				// squads.
				Squad[] squads = ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
				Squad[] prev_squads = prev_side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
				// For a valid index the player is moved only if the target slot does not already
				// hold them. For example, going from ally squad 1 slot 0 to axis squad 3 slot 2
				// clears allySquads[1] slot 0 and then fills axisSquads[3] slot 2.
				if (sel_squad >= 0 && sel_squad < squads.length) {
					Squad squad = squads[sel_squad];
					if (squad != null && squad.getMember(sel_squad_slot) != message.player) {
						// ctbPlayer.squad and squadSlot still hold the old values here because
						// they are reassigned only after this block; moving that assignment
						// earlier would clear the wrong slot.
						if (ctbPlayer.squad >= 0 && ctbPlayer.squad < prev_squads.length) {
							Squad prev_squad = prev_squads[ctbPlayer.squad];
							if (prev_squad != null) {
								prev_squad.removeMember(ctbPlayer.squadSlot);
							}
						}
						squad.setMember(message.player, sel_squad_slot);
					}
				} else {
					if (ctbPlayer.squad >= 0 && ctbPlayer.squad < prev_squads.length){
						Squad prev_squad = prev_squads[ctbPlayer.squad];
						if (prev_squad != null) {
							prev_squad.removeMember(ctbPlayer.squadSlot);
						}
					}
				}
				// The new squad and slot are stored even when the index is out of range, so a
				// later update sees them as the previous squad.
				ctbPlayer.squad = sel_squad;
				ctbPlayer.squadSlot = sel_squad_slot;
				ctbPlayer.chatType = message.chatType;
				ctbPlayer.fadeOut = message.fadeOut;
				ctbPlayer.marksmanCooldown = message.marksmanCooldown;
				ctbPlayer.specialistCooldown = message.specialistCooldown;
				ctbPlayer.utilityCooldown = message.utilityCooldown;
				ctbPlayer.transportCooldown = message.transportCooldown;
				ctbPlayer.armoredCarCooldown = message.armoredCarCooldown;
				ctbPlayer.lightTankCooldown = message.lightTankCooldown;
				ctbPlayer.mediumTankCooldown = message.mediumTankCooldown;
				ctbPlayer.heavyTankCooldown = message.heavyTankCooldown;

				String uuids = message.playerUUID;
				if (!message.player.func_110124_au().toString().equalsIgnoreCase(uuids)) {
					UUID uuid = UUID.fromString(uuids);
					Field gp_uuidField = ReflectionHelper.findField(GameProfile.class, "id");
					Field entity_uuidField = ReflectionHelper.findField(Entity.class, "entityUniqueID", "field_96093_i");
					GameProfile profile = message.player.func_146103_bH();
					try {
						gp_uuidField.set(profile, uuid);
						entity_uuidField.set(message.player, uuid);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}

				}

				ctbPlayer.battalion = message.battalion;
				ctbPlayer.battalionRole = message.battalionRole;
				boolean weaponSwinging = message.weaponSwinging;
				int swingType = message.weaponSwingType;
				// Swing state is copied only for other players; the local player's own swing
				// fields are never overwritten by this message.
				if (message.player != Minecraft.func_71410_x().field_71439_g) {
					ctbPlayer.weaponSwinging = weaponSwinging;
					ctbPlayer.weaponSwingType = swingType;
				}

				// Close spawn and loadout screens for players without a side outside training
				if (ctbPlayer.side == 0 && Minecraft.func_71410_x().field_71462_r != null) {
					if (ctbPlayer.training == false) {
						GuiScreen gui = Minecraft.func_71410_x().field_71462_r;
						if (gui instanceof GuiChooseSpawn || gui instanceof GuiLoadout
								|| gui instanceof GuiClassSelection) {
							message.player.func_71053_j();
						}
					}
				}

				message.player.field_71075_bZ.func_82877_b((float) 0.1);
				if(mc.field_71462_r instanceof GuiMapSpawn){
					(mc.field_71462_r).func_73866_w_();
				}
			}
		}
	}
}
