/*
 * Sends an EntitySoldier to an unmanned machine gun nearby and mounts it when close. func_75250_a
 * scans EntityMachineGun entities within 10 blocks, keeps the first usable free one in the mg
 * field with its block coordinates as target, or mounts a usable gun within 4 blocks at once and
 * declines. func_75249_e walks the soldier there at stance 0, and func_75253_b mounts a gun within
 * 3 blocks once the target is under 4 away, stopping when the kept gun has a gunner. Each mount is
 * broadcast to all clients with a PacketMGClient.
 */
package ctb.entity.ai;

import ctb.CTB;
import ctb.entity.EntityMachineGun;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGun;
import ctb.packet.client.PacketMGClient;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.ai.EntityAIBase;

public class EntityAIMoveTowardsMG extends EntityAIBase {

	private EntitySoldier soldier;
	private double movePosX;
	private double movePosY;
	private double movePosZ;
	private double movementSpeed;
	private static final String __OBFID = "CL_00001598";
	/**
	 * func_75253_b reads this gun's gunner; func_75250_a sets it on every call that returns true.
	 */
	private EntityMachineGun mg = null;

	public EntityAIMoveTowardsMG(EntitySoldier entityLiving, double speed) {
		this.soldier = entityLiving;
		this.movementSpeed = speed;
		this.func_75248_a(1);
	}

	@Override
	public boolean func_75250_a() {
		// Soldiers with a non-null func_184187_bx() or func_70638_az(), with offTime left or
		// already holding an mg never seek a gun; neither do attackers in Assault and FinalStand,
		// or soldiers with getDefending() of 0 in Engagement and Warzone.
		if ((this.soldier.func_184187_bx() != null) || (this.soldier.offTime > 0) || (this.soldier.func_70638_az() != null) || (this.soldier.mg != null)
				|| ((CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand")) && this.soldier.getSide() == CTBDataHandler.attackingSide)
				|| ((CTBDataHandler.gameType.equalsIgnoreCase("Engagement") || CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) && this.soldier.getDefending() == 0))
			return false;

		Position point = null;
		Random rand = new Random();

		double d = 10.0D;
		List list = this.soldier.field_70170_p.func_175647_a(EntityMachineGun.class, this.soldier.func_174813_aQ().func_72314_b(d, d, d), null);
		// The search runs only when getMounted() is 0 and field_72995_K is false; otherwise point
		// stays null and the goal is declined.
		if ((this.soldier.getMounted() == 0) && !this.soldier.field_70170_p.field_72995_K) {
			if (!list.isEmpty()) {
				Iterator iterator = list.iterator();
	
				// Pick the first free gun this soldier may use
				while (iterator.hasNext()) {
					EntityMachineGun mg = (EntityMachineGun) iterator.next();
					// Usable means a non-null gun that is not a mortar, and not mg42lafette for a
					// side-1 soldier; of those, the first with no gunner is taken.
					if ((mg != null) && (mg.getGun() != null) && (mg.getGun().gType != ItemGun.GunType.mortar) && ((mg.getGun() != CTB.mg42lafette) || (this.soldier.getSide() != 1))) {
						if (mg.gunner == null) {
							this.mg = mg;
							point = new Position(mg.blockX, mg.blockY, mg.blockZ);
							break;
						}
					}
				}
			}
			else
				return false;
		}
			
		if (point == null)
			return false;
		else {
			// A free gun already within 4 blocks is mounted at once, and the goal does not start.
			// This loop applies the same gun-type and side filter as the search.
			for (Object obj : list) {
				EntityMachineGun mg = (EntityMachineGun) obj;
				double dist = CTBDataHandler.distBetween(this.soldier, mg);
				if (mg.gunner == null && dist < 4.0D && (mg.getGun() != null) && (mg.getGun().gType != ItemGun.GunType.mortar) && ((mg.getGun() != CTB.mg42lafette) || (this.soldier.getSide() != 1))) {
					mg.mountGun(this.soldier, true);
					CTB.ctbChannel.sendToAll(new PacketMGClient(this.soldier, 0, true, mg));
					return false;
				}
			}
			this.movePosX = point.x;
			this.movePosY = point.y;
			this.movePosZ = point.z;
			return true;
		}
	}

	@Override
	public boolean func_75253_b() {
		Position position = new Position(this.movePosX, this.movePosY, this.movePosZ);
		double distance = CTBDataHandler.distBetween(this.soldier, position);
		// Near the target, mount the first free gun within 3 blocks that this soldier may use, and end
		// the goal.
		if (distance < 4.0D) {
			double d = 3.0D;
			List list = this.soldier.field_70170_p.func_175647_a(EntityMachineGun.class, this.soldier.func_174813_aQ().func_72314_b(d, d, d), null);
			if ((this.soldier.getMounted() == 0) && !this.soldier.field_70170_p.field_72995_K) {
				if (!list.isEmpty()) {
					Iterator iterator = list.iterator();
		
					while (iterator.hasNext()) {
						EntityMachineGun mg = (EntityMachineGun) iterator.next();
						if (mg.gunner == null && (mg.getGun() != null) && (mg.getGun().gType != ItemGun.GunType.mortar) && ((mg.getGun() != CTB.mg42lafette) || (this.soldier.getSide() != 1))) {
							mg.mountGun(this.soldier, true);
							CTB.ctbChannel.sendToAll(new PacketMGClient(this.soldier, 0, true, mg));
							// A gun mounted here also makes the gunner check below end the goal on
							// this call when it is the kept gun.
							this.func_75251_c();
							break;
						}
					}
				}
			}
		}
		// Once the kept gun has any gunner, this soldier or another, the path is cleared with
		// func_75499_g and the goal ends.
		if (this.mg.gunner != null) {
			this.soldier.func_70661_as().func_75499_g();
			return false;
		}
		return !this.soldier.func_70661_as().func_75500_f();
	}

	@Override
	public void func_75249_e() {
		this.soldier.setStance(0);
		// Always 0.3 faster than the speed given at construction.
		this.soldier.func_70661_as().func_75492_a(this.movePosX, this.movePosY, this.movePosZ, this.movementSpeed + 0.3);
	}
}
