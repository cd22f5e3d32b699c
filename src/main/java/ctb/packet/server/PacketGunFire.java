/*
 * Applies a client's fire or stop-fire request on the server and pulls nearby hostiles toward the
 * shooter. The Handler defers readMessage, which first records the fancy-scope setting. On fire it
 * adopts the client's pitch and yaw before ItemGun.fireServer, so the shot follows the client's
 * aim. It then calls attractEnemies with a range chosen by whether the gun is suppressed.
 */
package ctb.packet.server;

import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityCTBZombie;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;
import ctb.items.ItemGun;
import ctb.renders.utility.VideoTools;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sent to server when a player fires a gun or stops firing.
 */
public class PacketGunFire implements IMessage {
	public boolean fire = false;
	public boolean autoBolt = false;
	public boolean fs = false;
	//Look direction
	public float pitch;
	public float yaw;

	/**
	 * Leaves fire and fs true with pitch and yaw at 0; fromBytes overwrites all five fields before
	 * the handler reads them.
	 */
	public PacketGunFire() {
		this(null, true, false, true);
	}

	public PacketGunFire(EntityPlayer shooter, boolean fire, boolean autoBolt, boolean fancyScopes) {
		this.fire = fire;
		this.autoBolt = autoBolt;
		this.fs = fancyScopes;
		if (shooter != null) {
			this.pitch = shooter.field_70125_A;
			this.yaw = shooter.field_70177_z;
		}
	}

	public void fromBytes(ByteBuf buf) {
		this.fire = buf.readBoolean();
		this.autoBolt = buf.readBoolean();
		this.fs = buf.readBoolean();
		this.pitch = buf.readFloat();
		this.yaw = buf.readFloat();
	}

	/**
	 * Field order must match fromBytes: three booleans, then pitch and yaw as floats.
	 */
	public void toBytes(ByteBuf buf) {
		buf.writeBoolean(this.fire);
		buf.writeBoolean(this.autoBolt);
		buf.writeBoolean(this.fs);
		buf.writeFloat(this.pitch);
		buf.writeFloat(this.yaw);
	}

	public static class Handler implements IMessageHandler<PacketGunFire, IMessage> {
		@Override
		public IMessage onMessage(final PacketGunFire message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}
	}
		private static void readMessage(PacketGunFire message, EntityPlayerMP player) {
			CTBPlayer data = CTBPlayer.get(player);
			data.fancyScopes = message.fs;
			if (message.fire) {
				if (player.func_184614_ca() != ItemStack.field_190927_a
						&& player.func_184614_ca().func_77973_b() instanceof ItemGun) {
					// The first shot anywhere on the server sets the shared
					// CTBDataHandler.shotsFired flag and builds one DataRecieveClient; later shots
					// skip this.
					if (!CTBDataHandler.shotsFired) {
						CTBDataHandler.shotsFired = true;
						new DataRecieveClient(true, null, 0);
					}
					ItemStack stack = player.func_184614_ca();
					ItemGun gun = (ItemGun) stack.func_77973_b();
					//Apply the client's look direction
					player.field_70125_A = message.pitch;
					player.field_70177_z = message.yaw;
					//Perform the shot
					gun.getMode(stack);
					gun.fireServer(stack, player, message.autoBolt);

					//Alert nearby enemies; suppressed guns carry less far
					attractEnemies(player, gun.stats.suppressed ? 15 : 100);
					if(VideoTools.recording)
						VideoTools.firing = true;
				}
			} else{
				// A stop message clears firing. A fire message with no gun held changes only
				// fancyScopes.
				data.firing = false;
			}
		}
	/**
	 * Searches an axis-aligned cube reaching range blocks each way from the shooter, so the 15
	 * used for suppressed guns gives a box 30 wide and 100 gives one 200 wide. Shooters with
	 * field_75098_d set return before any search.
	 */
	public static void attractEnemies(EntityPlayer shooter, int range) {
		if(shooter.field_71075_bZ.field_75098_d) return;
		CTBPlayer ctbPlayer = CTBPlayer.get(shooter);
		Random rand = new Random();

		// zombies
		List list = shooter.field_70170_p.func_72872_a(EntityCTBZombie.class, 
				new AxisAlignedBB(shooter.field_70165_t - range, shooter.field_70163_u - range, 
						shooter.field_70161_v - range, shooter.field_70165_t + range, shooter.field_70163_u + range, 
						shooter.field_70161_v + range));
		if(!list.isEmpty()){
			for(int i = 0; i < list.size(); i++) {
				EntityCTBZombie zombie = (EntityCTBZombie)list.get(i); 
				// A zombie is redirected if it has no func_70638_az() target, or on a 1-in-6 roll
				// from the shooter's func_70681_au() generator, but never if it already targets
				// the shooter. It stores the shooter's coordinates truncated to int (12.8 becomes
				// 12, -3.7 becomes -3), then func_70624_b(null) and func_75499_g() run.
				if(zombie.func_70638_az() == null || shooter.func_70681_au().nextInt(6)==0){
					if(zombie.func_70638_az() != shooter){
						zombie.setX((int)shooter.field_70165_t);
						zombie.setY((int)shooter.field_70163_u);
						zombie.setZ((int)shooter.field_70161_v);
						zombie.func_70624_b(null);
						zombie.func_70661_as().func_75499_g();
					}
				}
			}
		}

		// Soldiers are affected only in the ZombieSurv and ZombieAssault game types (case
		// ignored), and only those whose getSide() is 3. They follow the same null-target or
		// 1-in-6 rule and are given the shooter through func_70624_b.
		if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")){
			ArrayList<EntityLivingBase> nearbySoldiers = CTBDataHandler.getEntitiesWithinBoundingBox(EntitySoldier.soldiers, new AxisAlignedBB(
					(shooter.field_70165_t - range), (shooter.field_70163_u - range), 
					(shooter.field_70161_v - range), 
					(shooter.field_70165_t + range), (shooter.field_70163_u + range), 
					(shooter.field_70161_v + range)));
			if(!nearbySoldiers.isEmpty()){

				if(!shooter.field_71075_bZ.field_75098_d){
					for(int i = 0; i < nearbySoldiers.size(); i++) {
						EntitySoldier soldier = (EntitySoldier)nearbySoldiers.get(i); 
						double dist = CTBDataHandler.distBetween(soldier, shooter);
						if(soldier.getSide()==3){
							if(soldier.func_70638_az() == null || shooter.func_70681_au().nextInt(6)==0)
								soldier.func_70624_b(shooter);
						} else {
							continue;
						}
					}
				}
			}
		}
	}

}
