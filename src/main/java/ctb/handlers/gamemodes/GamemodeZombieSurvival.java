/*
 * Runs a survival match in which zombie waves spawn inside the first destruction bound, and the
 * match ends some time after no living player or soldier is left. update keeps the spawn area
 * loaded and does nothing more while sth.matchTimer is below 200. After that, for game type
 * ZombieSurv, it spawns a wave of six whenever the countdown in sth.spawnTime runs out.
 * checkMatchStatus keeps the last survivor in lastLiving and uses winTime to delay the end once
 * everyone is gone.
 */
package ctb.handlers.gamemodes;

import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityCTBZombie;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeZombieSurvival extends Gamemode {
	public void startMatch(boolean reset) {
	}

	public void update() {
		// Force-loads the chunk of the first attack spawn on every call, before the timer check,
		// so it stays loaded even while waves are held back.
		if (!CTBDataHandler.attackSpawns.isEmpty()) {
			Position spawn = CTBDataHandler.attackSpawns.get(0);
			ChunkPos chunk = new ChunkPos(new BlockPos(spawn.x, spawn.y, spawn.z));
			ForgeChunkManager.forceChunk(sth.chunkLoadTicket, chunk);
		}
		if (sth.matchTimer < 200)
			return;
		if (CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")) {
			if (sth.spawnTime > 0) {
				sth.spawnTime--;
			} else {
				Random rand = new Random();
				// The next wave comes after 60 to 139 calls.
				sth.spawnTime = 60 + rand.nextInt(80);
				World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
				// The 350 cap is checked once per wave and each wave adds 6, so the count can
				// reach 355 (from 349).
				if (sth.zombies < 350) {
					// The first destruction bound must hold two corner positions, and the chunks
					// of both corners are force-loaded before any spawn attempt.
					if (!CTBDataHandler.destructionBounds.isEmpty() && CTBDataHandler.destructionBounds.get(0).size() > 1) {
						Position min = CTBDataHandler.destructionBounds.get(0).get(0);
						Position max = CTBDataHandler.destructionBounds.get(0).get(1);
						ChunkPos chunk = new ChunkPos(new BlockPos(min.x, min.y, min.z));
						ForgeChunkManager.forceChunk(sth.chunkLoadTicket, chunk);
						chunk = new ChunkPos(new BlockPos(max.x, max.y, max.z));
						ForgeChunkManager.forceChunk(sth.chunkLoadTicket, chunk);
						for (int i = 0; i < 6; i++) {
							EntityCTBZombie zombie = new EntityCTBZombie(world);
							// Each zombie gets up to 100 random positions. On each axis the start
							// is the smaller corner plus nextInt of the span, with the span
							// floored at 1 because Random.nextInt rejects 0, so a flat axis always
							// gives the corner value.
							for (int tries = 0; tries < 100; tries++) {
								double x = min.x;
								double y = min.y;
								double z = min.z;
								if (min.x > max.x) {
									x = max.x;
									x += rand.nextInt(Math.max(1, (int) (min.x - max.x)));
								} else
									x += rand.nextInt(Math.max(1, (int) (max.x - min.x)));
								if (min.y > max.y) {
									y = max.y;
									y += rand.nextInt(Math.max(1, (int) (min.y - max.y)));
								} else
									y += rand.nextInt(Math.max(1, (int) (max.y - min.y)));
								if (min.z > max.z) {
									z = max.z;
									z += rand.nextInt(Math.max(1, (int) (min.z - max.z)));
								} else
									z += rand.nextInt(Math.max(1, (int) (max.z - min.z)));
								zombie.func_70012_b(x, y, z, 0, 0);
								// A position is used only if gamegetCanSpawnHere passes and
								// func_72890_a(zombie, 10.0) returns null; the first such try
								// spawns the zombie and ends the tries.
								if (zombie.gamegetCanSpawnHere() && world.func_72890_a(zombie, 10.0) == null) {
									zombie.func_180482_a(world.func_175649_E(new BlockPos(zombie)),
											(IEntityLivingData) null);
									zombie.matchId = this.getMatchID();
									world.func_72838_d(zombie);
									break;
								}
							}
							// Runs once per loop pass, whether or not any try spawned the zombie.
							sth.zombies++;
						}
					}
				}

			}
		}
	}

	public void endMatch() {
		// Only the bases are reset; zombies and soldiers are left as they are.
		for (CTBBase base : CTBDataHandler.bases) {
			base.reset();
		}
	}

	public void playerLeft() {

	}

	public void playerJoined() {

	}

	/**
	 * The entity last seen as the only one alive, used in the end message.
	 */
	public Entity lastLiving = null;
	/**
	 * Counts checkMatchStatus calls made while nobody is alive.
	 */
	private int winTime;

	public boolean checkMatchStatus() {
		ArrayList<EntityLivingBase> count = new ArrayList<EntityLivingBase>(0);
		ArrayList<EntityLivingBase> alive = new ArrayList<EntityLivingBase>(0);
		EntityPlayer player;
		CTBPlayer ctbPlayer;
		EntitySoldier soldier;
		Entity e;
		for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++) {
			player = (EntityPlayer) FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al()
					.func_181057_v().get(i);
			ctbPlayer = CTBPlayer.get(player);
			count.add(player);
			// Side 3 marks a player or soldier as not alive for this count; soldiers must also
			// pass the three entity checks below.
			if (ctbPlayer.side != 3) {
				alive.add(player);
			}
		}
		for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_72996_f
				.size(); i++) {
			e = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_72996_f
					.get(i);
			if (e instanceof EntitySoldier) {
				soldier = (EntitySoldier) e;
				count.add(soldier);
				if (soldier.getSide() != 3) {
					if (!soldier.field_70128_L && soldier.field_70725_aQ <= 0 && soldier.func_110143_aJ() > 0.0F) {
						alive.add(soldier);
					}
				}
			}
		}
		// Whenever exactly one is alive it is remembered, so its name is still available after it
		// dies.
		if (alive.size() == 1) {
			this.lastLiving = alive.get(0);
		}
		if (alive.size() <= 0) {
			// With nobody alive, the first call (winTime 0) sends the end message and later calls
			// only count up. true is returned from the 82nd such call, when winTime is 81.
			if (winTime > 80) {
				return true;
			}
			if (winTime <= 0) {
				if (this.lastLiving != null) {
					sth.sendMessage(TextFormatting.GOLD + "All players are dead, " + this.lastLiving.func_70005_c_()
							+ " was the last human standing!");
				} else {
					sth.sendMessage(TextFormatting.GOLD + "All players are dead, the zombies win!");
				}
			}
			winTime++;
		} else if (sth.zombies >= 250) {
		}
		return false;
	}
}
