/*
 * Turns a placed machine gun into an entity pinned to the centre of a proxy block, which a player
 * or an EntitySoldier can mount and fire from. A player mounts by interacting while facing the
 * gun's direction with an empty main hand. The gunner then holds a copy of gunStack tagged mgItem,
 * and each func_70071_h_ call copies that copy's tag back into gunStack. The same update clamps
 * the yaw and pitch of the gun and of a soldier gunner, keeps the gunner behind the gun, and
 * dismounts or removes it when its support block or the held copy is gone. Removal without
 * dieFully records a SavedMG in CTBDataHandler.brokenMGs during a game, and the static placed_mgs
 * list tracks every live instance.
 */
package ctb.entity;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedMG;
import ctb.items.ItemGun;
import ctb.models.BeardieModelRenderer;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketMGClient;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityMachineGun extends Entity implements IEntityAdditionalSpawnData
{

	/**
	 * Starts null, so the first match check in func_70071_h_ always adopts the current match ID
	 * and refills the gun.
	 */
	public UUID matchId;

	public int blockX; // Position of the Proxy Block
	public int blockY;
	public int blockZ;
	/**
	 * Compared in func_184230_a against a 0–3 quarter-turn index, and every gunner offset and yaw
	 * bound below uses 90 * direction degrees.
	 */
	public int direction; // The Normal Direction (used to set Position)
	public int directionD; // The Default Direction

	public int reloadTimer;
	public int soundDelay; // A delay between sounds (sequence, reloads)

	public EntityLivingBase gunner; // The Entity using the MG
	public int delay; // The between-shot delay

	/**
	 * Worked offset: with behind 1.0 and direction 1, the angle is 90°, so dx = sin 90° = 1 and dz
	 * = -cos 90° = 0, putting the gunner at blockX + 1.5, blockZ + 0.5; with direction 0 it lands
	 * at blockZ - 0.5 instead.
	 */
	public float behind = 1.0F; // Distance between the gun and its gunner

	public float dBehind = 1.0F;

	public float zbehind = 0.6F;

	/**
	 * Set to 20 by mountGun and counted down once per update; the empty-hand dismount check waits
	 * until it reaches 0.
	 */
	public int fixPosTime = 0;

	public int reloadTime; // The time needed to reload the gun

	public int damage = 18;

	public int yawViewLimit = 40;
	public int yawViewLimitN = 40; // The limit for the yaw while the gunner
									// looks to the left
	public int pitchViewLimit = 25; // The limit for the pitch

	/**
	 * Every instance, built by either constructor, is added here. func_70106_y takes it
	 * out again.
	 */
	public static List<EntityMachineGun> placed_mgs = new ArrayList<EntityMachineGun>();

	public boolean updateFire;
	
	/**
	 * Owned by the entity; field_190927_a means no gun, and getGun and getAmmo then return null
	 * and 0.
	 */
	public ItemStack gunStack = ItemStack.field_190927_a;

	public ItemGun getGun() {
		return gunStack != ItemStack.field_190927_a && gunStack.func_77973_b() instanceof ItemGun ? (ItemGun) gunStack.func_77973_b() : null;
	}
	
	public EntityMachineGun(World world)
	{
		super(world);

		this.func_70105_a(1F, 1F);

		this.field_70158_ak = false;

		placed_mgs.add(this);
	}

	/**
	 * Places the gun at the centre of block (x, y, z), with field_70169_q, field_70167_r and
	 * field_70166_s set to the same centre as the position. The starting pitch uses integer
	 * division: 25 / 2 = 12, so the gun starts at -12.
	 */
	public EntityMachineGun(World world, int x, int y, int z, int dir)
	{
		super(world);

		this.func_70105_a(1F, 1F);

		this.blockX = x;
		this.blockY = y;
		this.blockZ = z;

		this.field_70169_q = this.blockX + 0.5D;
		this.field_70167_r = this.blockY;
		this.field_70166_s = this.blockZ + 0.5D;

		this.func_70107_b(this.blockX + 0.5D, this.blockY, this.blockZ + 0.5D);

		this.direction = dir;
		this.directionD = dir; // Direction for shooting

		this.field_70177_z = 0;
		this.field_70125_A = -this.pitchViewLimit/2;

		this.field_70158_ak = false;

		placed_mgs.add(this);
	}

	@Override
	public void func_70088_a() {
	}

	/**
	 * Returns true if other Entities should be prevented from moving through
	 * this Entity.
	 */
	@Override
	public boolean func_70067_L() {
		return !this.field_70128_L;
	}

	public int getAmmo() {
		return getGun() != null ? getGun().getAmmoCount(gunStack) : 0;
	}

	public ArrayList<BeardieModelRenderer> bulletArray = new ArrayList<BeardieModelRenderer>();
	public ArrayList<Integer> bulletAlive = new ArrayList<Integer>();

	/**
	 * Client only. For a gunner other than the local player, or when field_74320_O is non-zero,
	 * the gun's yaw becomes the gunner's yaw relative to 90 * direction. That value is wrapped
	 * into [-180, 180] and clamped to [-yawViewLimitN, yawViewLimit]; e.g. gunner yaw 200 with
	 * direction 1 gives 110, clamped to 40. Pitch is copied from the gunner and clamped later in
	 * func_70071_h_.
	 */
	@SideOnly(Side.CLIENT)
	public void updateRot() {
		if (this.gunner != null) {
			if (this.gunner != Minecraft.func_71410_x().field_71439_g || Minecraft.func_71410_x().field_71474_y.field_74320_O != 0) {
				this.field_70177_z = this.gunner.field_70177_z - this.direction * 90;

				while (this.field_70177_z < -180F)
					this.field_70177_z += 360F;
				while (this.field_70177_z > 180F)
					this.field_70177_z -= 360F;

				this.field_70125_A = this.gunner.field_70125_A;

				if (this.field_70177_z > this.yawViewLimit)
					this.field_70126_B = this.field_70177_z = this.yawViewLimit;

				if (this.field_70177_z < -this.yawViewLimitN)
					this.field_70126_B = this.field_70177_z = -this.yawViewLimitN;

				float angle = 90F * this.direction + this.field_70177_z;

				double dX = (this.behind) * Math.sin(angle * Math.PI / 180F);
				double dZ = -(this.behind) * Math.cos(angle * Math.PI / 180F);
			}
		}
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		
		// Server-side, once field_70173_aa exceeds 40 and a game runs, a changed match ID refills
		// the gun to getMaxAmmo(). Mounting resets field_70173_aa to 0, which postpones this check
		// by another 40 updates.
		if (this.field_70173_aa > 40 && !field_70170_p.field_72995_K && CTBDataHandler.hasGame() && CTBServerTicker.gamemode != null) {
			if (!CTBServerTicker.gamemode.getMatchID().equals(matchId)) {
				matchId = CTBServerTicker.gamemode.getMatchID();
				if (gunStack != ItemStack.field_190927_a && gunStack.func_77973_b() instanceof ItemGun) {
					((ItemGun)gunStack.func_77973_b()).setAmmoCount(gunStack, ((ItemGun) gunStack.func_77973_b()).getMaxAmmo());
				}
			}
		}
		
		// Pins the position and its previous-value fields to the block centre on every update, so
		// nothing can move the gun off its proxy block.
		this.field_70165_t = this.field_70169_q = this.blockX + 0.5D;
		this.field_70161_v = this.field_70166_s = this.blockZ + 0.5D;
		this.field_70163_u = this.field_70167_r = this.blockY;

		if (gunStack != ItemStack.field_190927_a && gunStack.func_77973_b() instanceof ItemGun) {
			ItemGun ig = (ItemGun) gunStack.func_77973_b();
			
			if (ig.hmg)
				this.func_70105_a(1F, 1.5F); // HMG has a higher Hitbox
		}

		// A soldier gunner's yaw is kept within 55° of 90 * direction. off is the multiple of 360
		// removed to bring the yaw into [0, 360]; e.g. yaw 400 gives off 360.
		if (this.gunner != null && this.gunner instanceof EntitySoldier) {
			EntitySoldier es = ((EntitySoldier) this.gunner);
			EntityMachineGun mg = this;

			float yaw = es.field_70177_z;
			int off = 0;
			while (yaw > 360)
			{
				yaw = yaw - 360;
				off += 360;
			}
			while (yaw < 0)
			{
				yaw = yaw + 360;
				off -= 360;
			}

			int yawLim = 55;
			float ylm = yawLim;

			// With direction 0, a relative yaw above 200 means the soldier has turned left past 0.
			// ylm then becomes -305, so the lower bound below reads as 305; e.g. relative 300 is
			// below 305, so the yaw is set to 305 + off, which is 55° to the left.
			if (this.direction == 0 && es.field_70177_z - off - this.direction * 90 > 200) {
					ylm = -(360 - yawLim);
			}

			// A relative yaw between 55 and 200 is pulled back to 55; e.g. direction 1, yaw 160
			// and off 0 give 70, so the yaw becomes 145.
			if (es.field_70177_z - off - this.direction * 90 > yawLim && es.field_70177_z - off - this.direction * 90 < 200) {
					es.field_70177_z = yawLim + off + this.direction * 90;
			}
			if (es.field_70177_z - off - this.direction * 90 < -ylm)
				es.field_70177_z = -ylm + off + this.direction * 90;

			// Copies the clamped yaw into the other yaw fields and the pitch into field_70127_C,
			// so no unclamped value is left behind.
			es.field_70127_C = es.field_70125_A;
			es.field_70759_as = es.field_70177_z;
			es.field_70758_at = es.field_70177_z;
			es.field_70126_B = es.field_70177_z;

			float angle = 90F * mg.direction;
			double dx = mg.behind * Math.sin((angle * Math.PI / 180F));
			double dz = -(mg.behind * Math.cos((angle * Math.PI / 180F)));

			// The soldier is teleported to the behind offset on every update, and placed one block
			// higher when the block at that spot passes func_185913_b.
			if (this.field_70170_p.func_180495_p(new BlockPos((int) (mg.blockX + dx), (int) (mg.blockY + es.func_70033_W() - 0.5f), (int) (mg.blockZ + dz))).func_185913_b()) {
				es.func_70634_a(mg.blockX + 0.5D + dx, mg.blockY + es.func_70033_W() - 0.5D + 1.0D, mg.blockZ + 0.5D + dz);
			} else
				es.func_70634_a(mg.blockX + 0.5D + dx, mg.blockY + es.func_70033_W() - 0.5D, mg.blockZ + 0.5D + dz);
		}

		if (this.fixPosTime > 0)
			this.fixPosTime--;

		if (this.field_70170_p.field_72995_K) {
			// Set Yaw and Pitch
			updateRot();
		}

		// Clamps pitch to ±pitchViewLimit (±25) after updateRot has copied the gunner's pitch.
		if (this.field_70125_A < -this.pitchViewLimit)
			this.field_70127_C = this.field_70125_A = -this.pitchViewLimit;
		if (this.field_70125_A > this.pitchViewLimit)
			this.field_70127_C = this.field_70125_A = this.pitchViewLimit;

		// Release the gunner if it is dead
		if (gunner != null && (gunner.field_70128_L || gunner.field_70725_aQ > 0)) {
			gunner = null;
		}

		// When the block under the proxy block is Blocks.field_150350_a on the server, the gunner
		// is dismounted and the entity removed. gunStack is dropped with the current ammo in
		// "ammo" and "sAmmo" set to 0. Because dieFully is false here, a running game also records
		// a SavedMG for this position.
		if (this.field_70170_p.func_180495_p(new BlockPos(this.blockX, this.blockY - 1, this.blockZ)).func_177230_c() == Blocks.field_150350_a && !this.field_70170_p.field_72995_K) {
			if (this.gunner != null)
				this.mountGun(this.gunner, false);
			this.func_70106_y();
			if (gunStack != ItemStack.field_190927_a && gunStack.func_77973_b() instanceof ItemGun) {
				ItemGun ig = (ItemGun) gunStack.func_77973_b();
				ig.createNBTData(gunStack);
				gunStack.func_77978_p().func_74768_a("ammo", this.getAmmo());
				gunStack.func_77978_p().func_74768_a("sAmmo", 0);
				this.func_70099_a(gunStack, 1f);
			}
		}

		this.field_70126_B = this.field_70177_z;
		this.field_70127_C = this.field_70125_A;

		// While the gunner holds an ItemGun tagged mgItem, its tag compound is copied into
		// gunStack on every update, which carries ammo spent on the held copy back to the entity.
		if (this.getGun() != null) {
			if (gunner != null) {
				if (gunner.func_184614_ca() != ItemStack.field_190927_a) {
					if (gunner.func_184614_ca().func_77973_b() instanceof ItemGun) {
						if (gunner.func_184614_ca().func_77978_p() != null) {
							if(gunner.func_184614_ca().func_77978_p().func_74767_n("mgItem")) {
								gunStack.func_77982_d(gunner.func_184614_ca().func_77978_p().func_74737_b());
							}
						}
					}
				}
			}
		}

		if (this.reloadTimer > 0)
			this.reloadTimer--;
		if (this.delay > 0) {
			this.delay--;
		}

		if (gunner != null) {
			// A player gunner who no longer holds the mgItem copy (an empty hand, or a tag without
			// mgItem) is dismounted and all clients are told, but only once fixPosTime has run
			// out.
			if (!field_70170_p.field_72995_K && gunner instanceof EntityPlayer && (gunner.func_184614_ca().func_190926_b() || (gunner.func_184614_ca()  != null && gunner.func_184614_ca().func_77978_p() != null && !gunner.func_184614_ca().func_77978_p().func_74767_n("mgItem"))) && this.fixPosTime <= 0) {
				CTB.ctbChannel.sendToAll(new PacketMGClient((EntityPlayer)gunner, 0, false, this));
				this.mountGun(gunner, false);
			}
		}

		if (this.soundDelay > 0)
			this.soundDelay--;
	}

	@Override
	public boolean func_70097_a(DamageSource damagesource, float amount)
	{
		// Only "player" damage with nobody mounted can remove the gun, and only outside a game or
		// when the attacker's field_75098_d is set. dieFully then stops func_70106_y from saving a
		// SavedMG. Every other hit returns false and leaves the gun untouched.
		if (damagesource.field_76373_n.equals("player"))
		{
			Entity player = ((EntityDamageSource) damagesource).func_76364_f();

			if (player != gunner && gunner == null) {
				if (player instanceof EntityPlayer) {
					EntityPlayer entityplayer = (EntityPlayer) player;
	
					if (!CTBDataHandler.hasGame() || (entityplayer.field_71075_bZ.field_75098_d)) {
						this.dieFully = true;
						this.dropMGItem();
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Server only. Every mgItem-tagged gun is cleared from the gunner's inventory. Outside a game,
	 * gunStack then goes back to the gunner, and is dropped if func_70441_a returns false; with no
	 * gunner it is dropped directly. During a game no item is handed out, and the entity is
	 * removed in every case where a gun is present.
	 */
	public void dropMGItem() {
		if (!field_70170_p.field_72995_K) {
			if(getGun() != null)
			{
				ItemStack stack = gunStack;
	
				if (gunner != null) {
					EntityPlayer p = (EntityPlayer)gunner;
							
					for (int inv = 0; inv < p.field_71071_by.func_70302_i_(); inv++) {
						if (p.field_71071_by.func_70301_a(inv) != ItemStack.field_190927_a) {
							if (p.field_71071_by.func_70301_a(inv).func_77973_b() instanceof ItemGun) {
								ItemStack stack2 = p.field_71071_by.func_70301_a(inv);
								if (stack2.func_77978_p() != null) {
									if(stack2.func_77978_p().func_74767_n("mgItem")) {
										p.field_71071_by.func_70299_a(inv, null);
									}
								}
							}
						}
					}
	
					if (!CTBDataHandler.hasGame()) {
						if (!p.field_71071_by.func_70441_a(stack)) {
							this.func_70099_a(stack, 1f);
						}
					}
				} else {
					if (!CTBDataHandler.hasGame())
						this.func_70099_a(stack, 1f);
				}
				this.func_70106_y();
			}
		}
	}

	@Override
	public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
		// A soldier gunner is first unlinked and dismounted through mountGun, so the interacting
		// player then finds the gun free.
		if (gunner instanceof EntitySoldier) {
			((EntitySoldier) gunner).mg = null;
			((EntitySoldier) gunner).setMounted(0);
			((EntitySoldier) gunner).offTime = 40;

			mountGun(gunner, false);
		}
		// If the MG is already used by another player just return true
		if (gunner != null && gunner instanceof EntityPlayer && gunner != player) {
			// Pass
		} else {
			// If the player who interacted is using the MG...
			if (gunner == player) {
				if (!field_70170_p.field_72995_K) {
					CTB.ctbChannel.sendToAll(new PacketMGClient(gunner, 0, false, this));
					this.mountGun(player, false);
				}
			} else {
				// Converts the player's yaw to a quarter-turn index with floor(yaw * 4 / 360 +
				// 0.5) & 3. For example, yaw 90 gives 1, and yaw -90 gives floor(-0.5) = -1,
				// masked to 3. Mounting needs this index to equal direction, so the player must
				// face within 45° of the gun's direction.
				int dir = MathHelper.func_76128_c((double) (player.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;
	
				if (dir == this.direction && !this.field_70170_p.field_72995_K) {
					if(player.func_184614_ca().func_190926_b()) {
						this.mountGun(player, true);
						// The gunner holds a copy of the gun tagged mgItem, with the MG's ammo.
						ItemStack held = gunStack.func_77946_l();
						if (held.func_77978_p() == null)
							getGun().createNBTData(held);
						held.func_77978_p().func_74757_a("mgItem", true);
						player.func_184611_a(EnumHand.MAIN_HAND, held);
						// Its bipod is out while mounted; B folds it, letting go and taking the stack back.
						CTBPlayer.get(player).setBipod(1);
						CTB.ctbChannel.sendTo(new PacketCTBPlayerClient(player), (EntityPlayerMP) player);
	
						CTB.ctbChannel.sendToAll(new PacketMGClient(gunner, 0, true, this));
						this.field_70173_aa = 0;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Mounting stores the gunner, links a soldier to this gun and calls
	 * func_70661_as().func_75499_g() on it. On the server it then teleports the gunner behind the
	 * gun: one block lower when func_175623_d holds for the block below that spot, otherwise at
	 * blockY. Unmounting unlinks a soldier, sets its offTime to 80 and tells all clients. A null
	 * player is ignored.
	 */
	public void mountGun(EntityLivingBase player, boolean on) {
		if (player == null)
			return;

		if (on) {
			this.gunner = player;

			if (this.gunner instanceof EntitySoldier) {
				((EntitySoldier) this.gunner).mg = this;
				((EntitySoldier) this.gunner).setMounted(1);
				((EntitySoldier) this.gunner).func_70661_as().func_75499_g();
			}

			float angle = 90F * (float) this.direction;
			double dx = this.behind * Math.sin((angle * Math.PI / 180F));
			double dz = -(this.behind * Math.cos((angle * Math.PI / 180F)));

			if (!this.field_70170_p.field_72995_K) {

				if (this.gunner instanceof EntityPlayer) {
					((EntityPlayer) this.gunner).func_145747_a(new TextComponentString(TextFormatting.GRAY + "Press " + TextFormatting.YELLOW + "B or Q " + TextFormatting.GRAY + "to quit using"));
				}

				if (this.field_70170_p.func_175623_d(new BlockPos(MathHelper.func_76128_c(this.blockX + 0.5D + dx), this.blockY - 1, MathHelper.func_76128_c(this.blockZ + 0.5D + dz))))
					this.gunner.func_70634_a(this.blockX + 0.5D + dx, this.blockY - 1, this.blockZ + 0.5D + dz);
				else
					this.gunner.func_70634_a(this.blockX + 0.5D + dx, this.blockY, this.blockZ + 0.5D + dz);
			}
			this.fixPosTime = 20;
		} else {
			if (this.gunner instanceof EntitySoldier) {

				((EntitySoldier) this.gunner).mg = null;
				((EntitySoldier) this.gunner).setMounted(0);
				((EntitySoldier) this.gunner).offTime = 80;

				if (!player.field_70170_p.field_72995_K)
					CTB.ctbChannel.sendToAll(new PacketMGClient(gunner, 0, false, this));
			}
			this.gunner = null;
		}
	}

	public int findAmmo(EntityPlayer entityplayer) {
		return -1;
	}

	boolean dieFully = false;

	/**
	 * Always removes this instance from placed_mgs first. Unless dieFully is set, a server with a
	 * running game records the position, gunStack and direction as a SavedMG. The add is skipped
	 * when brokenMGs already holds an entry at the same position, so each spot is saved only once.
	 */
	@Override
	public void func_70106_y() {
		
		if (placed_mgs.contains(this)) {
			placed_mgs.remove(this);
		}

		if (!dieFully) {
			
			if (CTBDataHandler.hasGame() && !field_70170_p.field_72995_K) {
				
				SavedMG mg = new SavedMG();
				mg.pos = new Position(blockX, blockY, blockZ);
				mg.gunStack = gunStack;
				mg.dir = direction;
	
				for (int i = 0; i < CTBDataHandler.brokenMGs.size(); i++) {
					if (CTBDataHandler.brokenMGs.get(i).pos.isEqualTo(mg.pos)) {
						super.func_70106_y();
	
						return;
					}
				}
	
				CTBDataHandler.brokenMGs.add(mg);
			}
		}

		super.func_70106_y();
	}

	@Override
	protected void func_70014_b(NBTTagCompound nbt) {
		nbt.func_74768_a("BlockX", blockX);
		nbt.func_74768_a("BlockY", blockY);
		nbt.func_74768_a("BlockZ", blockZ);

		nbt.func_74774_a("Dir", (byte) direction);
		nbt.func_74774_a("DirD", (byte) directionD);

		NBTTagCompound gs = nbt.func_74764_b("gunStack") ? nbt.func_74775_l("gunStack") : new NBTTagCompound();
		nbt.func_74782_a("gunStack", gs);
		gunStack.func_77955_b(gs);
	}

	@Override
	protected void func_70037_a(NBTTagCompound nbt) {
		this.blockX = nbt.func_74762_e("BlockX");
		this.blockY = nbt.func_74762_e("BlockY");
		this.blockZ = nbt.func_74762_e("BlockZ");
		this.direction = nbt.func_74771_c("Dir");
		this.directionD = nbt.func_74771_c("DirD");

		// Without a gunStack key the stack keeps its field_190927_a default, so getGun returns
		// null.
		if (nbt.func_74764_b("gunStack"))
			gunStack = new ItemStack(nbt.func_74775_l("gunStack"));
	}

	/**
	 * The field order must match readSpawnData exactly: direction, blockX, blockY, blockZ and
	 * directionD, then a flag, then the stack only when a gun is present.
	 */
	@Override
	public void writeSpawnData(ByteBuf data) {
		data.writeInt(direction);
		data.writeInt(blockX);
		data.writeInt(blockY);
		data.writeInt(blockZ);
		data.writeInt(directionD);

		data.writeBoolean(getGun() != null);
		if (getGun() != null)
			ByteBufUtils.writeItemStack(data, gunStack);
	}

	@Override
	public void readSpawnData(ByteBuf data) {
		try {
			direction = data.readInt();
			blockX = data.readInt();
			blockY = data.readInt();
			blockZ = data.readInt();
			directionD = data.readInt();

			boolean hasGunStack = data.readBoolean();

			if (hasGunStack)
				gunStack = ByteBufUtils.readItemStack(data);
		} catch (Exception e) {
			// A malformed buffer is printed and ignored, which leaves any field not yet read at
			// its default.
			e.printStackTrace();
		}
	}

	private static final DataParameter<Integer> PLACED_ID = EntityDataManager.func_187226_a(EntityMachineGun.class, DataSerializers.field_187192_b);
	public int spawnTime = 0;
}
