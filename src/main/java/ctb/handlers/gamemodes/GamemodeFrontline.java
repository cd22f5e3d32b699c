/*
 * Runs a frontline mode in which each side's lives act as a score that grows toward its life pool.
 * startMatch clears forward points, zeroes lives and sets the pools. update is called repeatedly:
 * every 100 calls it adds each side's controlled percentage to its lives, and it removes forward
 * points whose health reaches 0. checkMatchStatus ends the match when a side's lives pass its pool
 * or the match timer runs out, all through static fields on CTBDataHandler and CTBServerTicker.
 */
package ctb.handlers.gamemodes;

import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeFrontline extends Gamemode {
	
	@Override
	public void startMatch(boolean reset) {
		if(reset) for(int i = 0;i<FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x();i++) {
			sth.resetPlayer((EntityPlayer) FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i));
		}
		CTBDataHandler.forwardPoints.clear();
		CTBDataHandler.axisLives = 0;
		CTBDataHandler.allyLives = 0;
		// Pools default to 10000, but an ffaKillCount above 5000 replaces both; 6000 gives each
		// side a pool of 6000.
		CTBDataHandler.axisLifePool = 10000;
		CTBDataHandler.allyLifePool = 10000;
		if(CTBDataHandler.ffaKillCount > 5000) {
			CTBDataHandler.axisLifePool = CTBDataHandler.ffaKillCount;
			CTBDataHandler.allyLifePool = CTBDataHandler.ffaKillCount;
		}
		// Clients get a type -1 update, and the counter restarts so lives are credited on the
		// first update call.
		new DataRecieveClient(true, null, -1);
		update = 0;
	}
	
	/**
	 * Counts update calls; it sets the 100-call lives cadence and the 20-call resend while delays
	 * run.
	 */
	int update = 0;
	
	@Override
	public void update() {
		//Update lives
		if(update % 100 == 0) {
			double[] controlledPercentage = getControlledPercentage();
			CTBDataHandler.allyLives += controlledPercentage[0];
			CTBDataHandler.axisLives += controlledPercentage[1];
			new DataRecieveClient(true, null, 0);
		}
		//update forward points
		boolean delay = false;
		// After a point is removed, stepping i back keeps the next point from being skipped.
		for(int i = 0;i<CTBDataHandler.forwardPoints.size();i++) {
			ForwardPoint point = CTBDataHandler.forwardPoints.get(i);
			if(point.delay > 0) {
				delay = true;
				CTBDataHandler.forwardPoints.get(i).delay--;
			}
			if(point.health <= 0) {
				point.destroyForwardPoint(FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_());
				CTBDataHandler.forwardPoints.remove(i);
				i--;
				new DataRecieveClient(true, null, 5);
				ArrayList<EntityPlayer> players = (ArrayList<EntityPlayer>)FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_73010_i;
				String squadName = ""+i;
				// The squad's name is used only when the index is non-negative and within the
				// side's squad array; otherwise the text built from i stays.
				if(point.squad >= 0) {
					if(point.side == 2) {
						if(point.squad < CTBDataHandler.axisSquads.length) squadName = CTBDataHandler.axisSquads[point.squad].name;
					} else {
						if(point.squad < CTBDataHandler.allySquads.length) squadName = CTBDataHandler.allySquads[point.squad].name;
					}
				}
				// Players on the point's side see the message in red, and all other players see it
				// in aqua.
				for(EntityPlayer player : players) {
					if(CTBPlayer.get(player).side == point.side)
						player.func_145747_a(new TextComponentString(TextFormatting.RED+"Fireteam "+squadName+"'s Forward Point was destroyed!"));
					else
						player.func_145747_a(new TextComponentString(TextFormatting.AQUA+"Fireteam "+squadName+"'s Forward Point was destroyed!"));
				}
			}
		}
		// While any forward point's delay is still counting down, clients are resent type 5 data
		// every 20 calls.
		if(delay && update % 20 == 0) new DataRecieveClient(true, null, 5);
		update++;
	}
	
	/**
	 * Each side's share is how far its average frontline has moved from its own average line
	 * toward the enemy's line, measured on x when getBattleDirection is 0 and on z otherwise;
	 * lines at x 0 and 200 with a frontline at 50 give 25.
	 */
	public static double[] getControlledPercentage() {
		Position alliedLine = CTBDataHandler.getAverageAlliedLine();
		Position axisLine = CTBDataHandler.getAverageAxisLine();
		ArrayList<ForwardPoint> alliedPoints = CTBDataHandler.getAlliedPoints();
		ArrayList<ForwardPoint> axisPoints = CTBDataHandler.getAxisPoints();
		Position alliedFrontline = CTBDataHandler.getAverageAlliedFrontline();
		Position axisFrontline = CTBDataHandler.getAverageAxisFrontline();
		double allyControlledPercentage;
		if(CTBDataHandler.getBattleDirection() == 0)
			allyControlledPercentage = ((alliedFrontline.x - alliedLine.x)/(axisLine.x - alliedLine.x))*100;
		else
			allyControlledPercentage = ((alliedFrontline.z - alliedLine.z)/(axisLine.z - alliedLine.z))*100;
		// With fewer than 5 placed points, the share is divided by unplaced plus one; 25 with 3
		// points placed becomes 25/3, about 8.33. Allies are scaled before the overlap trim, axis
		// only after it.
		int unplacedAlliedPoints = 5-alliedPoints.size();
		if(unplacedAlliedPoints > 0) {
			allyControlledPercentage = allyControlledPercentage/(double)(unplacedAlliedPoints+1);
		}
		double axisControlledPercentage;
		if(CTBDataHandler.getBattleDirection() == 0)
			axisControlledPercentage = ((axisFrontline.x - axisLine.x)/(alliedLine.x - axisLine.x))*100;
		else
			axisControlledPercentage = ((axisFrontline.z - axisLine.z)/(alliedLine.z - axisLine.z))*100;
		// Any total over 100 is taken equally from both sides; 60 and 50 become 55 and 45.
		if(allyControlledPercentage + axisControlledPercentage > 100) {
			double amountOver = (allyControlledPercentage + axisControlledPercentage) - 100;
			allyControlledPercentage -= amountOver/2;
			axisControlledPercentage -= amountOver/2;
		}
		int unplacedAxisPoints = 5-axisPoints.size();
		if(unplacedAxisPoints > 0) {
			axisControlledPercentage = axisControlledPercentage/(double)(unplacedAxisPoints+1);
		}
		// Both values are rounded to whole numbers and returned as {allies, axis}.
		allyControlledPercentage = Math.round(allyControlledPercentage);
		axisControlledPercentage = Math.round(axisControlledPercentage);
		return new double[] {allyControlledPercentage, axisControlledPercentage};
	}
	
	@Override
	public void endMatch() {
		CTBDataHandler.forwardPoints.clear();
		ArrayList<EntitySoldier> soldiers = EntitySoldier.soldiers;
		// Taking index i and stepping back drains the list from the head, calling func_70106_y
		// only on soldiers that pass the check.
		for(int i = 0;i < soldiers.size();i++) {
			EntitySoldier soldier = soldiers.get(i);
			soldiers.remove(i);
			i--;
			if(!soldier.field_70128_L && soldier.field_70725_aQ <= 0 && soldier.func_110143_aJ() > 0)
				soldier.func_70106_y();
		}
		EntitySoldier.soldiers.clear();
	}
	
	@Override
	public void playerLeft() {}
	
	@Override
	public void playerJoined() {}

	@Override
	public boolean checkMatchStatus() {
		if(CTBServerTicker.matchTimer <= 0) {
			// At time-out the side with more lives wins, and a tie goes to side 1; before that,
			// allies passing their pool are checked before axis.
			CTBServerTicker.winner = CTBDataHandler.axisLives > CTBDataHandler.allyLives ? 2 : 1;
			sth.sendMessage(TextFormatting.GOLD+(CTBServerTicker.winner == 1 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName())+" won! Time ran out and they held more for longer.");
			return true;
		} else if(CTBDataHandler.allyLives > CTBDataHandler.allyLifePool) {
			CTBServerTicker.winner = 1;
			sth.sendMessage(TextFormatting.GOLD+CTBDataHandler.getAlliesName()+" won!");
			return true;
		} else if(CTBDataHandler.axisLives > CTBDataHandler.axisLifePool) {
			CTBServerTicker.winner = 2;
			sth.sendMessage(TextFormatting.GOLD+CTBDataHandler.getAxisName()+" won!");
			return true;
		}
		return false;
	}
}
