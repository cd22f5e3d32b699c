/*
 * Runs a soldier mob whose persistent state (side, role, stance, skin, kills, spawn timer,
 * interest point) lives in synced data parameters, so client rendering and server AI read the same
 * values. Every soldier shares the static soldiers list, which tryToSpawn and attractEnemies walk
 * and which setDead and onDeath prune. Each server tick, onLivingUpdate counts the spawn timer
 * down, sizes the hitbox to the stance, and updates the held or mounted gun. When the death
 * animation reaches tick 1, it calls respawn, which builds a fresh soldier, places it through
 * tryToSpawn and hands it to CTBServerTicker's spawn queue. func_180482_a outfits every new or
 * re-rolled soldier from the configured countries, the year and the map.
 */
package ctb.entity;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.ai.CTBNavigate;
import ctb.entity.ai.EntityAIFollowVIP;
import ctb.entity.ai.EntityAIGunAttack;
import ctb.entity.ai.EntityAIMoveHorseTowardsBase;
import ctb.entity.ai.EntityAIMoveTowardsBase;
import ctb.entity.ai.EntityAIMoveTowardsMG;
import ctb.entity.ai.EntityAIOpenDoor;
import ctb.entity.ai.EntityAISoldierAttackOnCollide;
import ctb.entity.ai.EntityAISoldierLookIdle;
import ctb.entity.ai.EntityAISoldierTarget;
import ctb.entity.ai.EntityAISoldierWander;
import ctb.gui.GuiPoseSoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.KitRegistry;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.GamemodeArmsRace;
import ctb.handlers.gamemodes.Position;
import ctb.items.AmmoType;
import ctb.items.ItemAmmo;
import ctb.items.ItemCTBArmor;
import ctb.items.ItemGun;
import ctb.items.ItemHeal;
import ctb.items.ItemMelee;
import ctb.loading.SoundLoader;
import ctb.packet.client.PacketKillFeed;
import ctb.packet.client.PacketMGClient;
import ctb.packet.client.PacketSoundClient;
import ctb.packet.client.PacketSyncStatueClient;
import ctb.progression.CTB2Class;
import ctb.progression.ProgressionSystem;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A ranged mob that can draw other soldiers toward a sound and turns on whoever shoots it.
 * A ranged-attack soldier mob that sends extra spawn data. On spawn it picks a defending flag, a
 * skin, a name, and a country-specific uniform and gun.
 */
public class EntitySoldier extends EntityMob implements IEntityAdditionalSpawnData, IRangedAttackMob{
	
	/**
	 * Static, so the list is shared by every soldier in every world. setDead and onDeath remove
	 * entries. tryToSpawn, attractEnemies and the zombie and FFA teammate teleports iterate it
	 * directly, so removing entries while those loops run would break them.
	 */
	public static ArrayList<EntitySoldier> soldiers = new ArrayList<EntitySoldier>();
	/**
	 * Kept in its own field so func_70661_as can return the CTBNavigate instance directly rather
	 * than the vanilla navigator field.
	 */
	private CTBNavigate navigate;
	/**
	 * Set to 5–14 ticks when an enemy player hits this soldier (5 plus nextInt(10)).
	 * onLivingUpdate lowers it by one per tick until zero.
	 */
	public int attackTime;
	
	//global variables
	public boolean isStatue;
	/**
	 * Toggled by an interaction only while the soldier is a statue; saved and loaded only for
	 * statues, and pushed to clients with PacketSyncStatueClient.
	 */
	public boolean statueInvis = false;
	/**
	 * Like isStatue, this makes func_70619_bc skip all AI task updates and onLivingUpdate return
	 * early, but unlike a statue it can still be damaged.
	 */
	public boolean isActor;
	
	//Rotation
	private float updateRotation(float p_75652_1_, float p_75652_2_, float p_75652_3_)
    {
        // Moves an angle toward a target by at most the step p_75652_3_. The difference is first
        // wrapped into -180..180 so the turn takes the short way round. Example: from 170 toward
        // -170 with step 10, the raw difference -340 wraps to 20, is clamped to 10, and the result
        // is 180.
        float f3 = MathHelper.func_76142_g(p_75652_2_ - p_75652_1_);

        if (f3 > p_75652_3_)
        {
            f3 = p_75652_3_;
        }

        if (f3 < -p_75652_3_)
        {
            f3 = -p_75652_3_;
        }

        return p_75652_1_ + f3;
    }
	
	//ai
	public EntitySoldier(World world){
		// The base constructor runs func_70088_a, so every data parameter below is registered
		// before the AI tasks are built.
		super(world);
		
		// The custom navigator must replace the inherited field before any task is added, because
		// tasks grab the navigator when they run.
		navigate = new CTBNavigate(this, world);
		this.field_70699_by = navigate;
		((CTBNavigate)this.func_70661_as()).func_179691_c(true);
		
		// Task priority 0 lets swimming pre-empt everything else, so soldiers in water keep their
		// heads up even mid-fight.
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		// Separate melee tasks per target class: speed 2 against players and other soldiers, 1.5
		// against CTB zombies.
		this.field_70714_bg.func_75776_a(4, new EntityAISoldierAttackOnCollide(this, EntityPlayer.class, 2, false));
		this.field_70714_bg.func_75776_a(4, new EntityAISoldierAttackOnCollide(this, EntitySoldier.class, 2, false));
		this.field_70714_bg.func_75776_a(4, new EntityAISoldierAttackOnCollide(this, EntityCTBZombie.class, 1.5, false));
        // This is added to the target-selection task list, not the action list, so it only picks
        // who to fight; the melee and gun tasks do the attacking.
        this.field_70715_bh.func_75776_a(4, new EntityAISoldierTarget(this, EntityPlayer.class, true, false));

        // The game type is read once, when the entity is constructed. A soldier created before the
        // mode changes keeps or lacks the wander task for its whole life.
        if(CTBDataHandler.hasGame() && CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")){
        	this.field_70714_bg.func_75776_a(4, new EntityAISoldierWander(this, 1));
        }

        this.field_70714_bg.func_75776_a(5, new EntityAISoldierLookIdle(this));
        
        // Lower numbers win when tasks share mutex bits. Reaching a machine gun (2) outranks
        // following a VIP, heading to base and gun attacks (all 3), which outrank door opening,
        // melee and wander (4).
        this.field_70714_bg.func_75776_a(3, new EntityAIFollowVIP(this, 1.5, 2.6f, 2f));
        this.field_70714_bg.func_75776_a(2, new EntityAIMoveTowardsMG(this, 1.1f));
        this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsBase(this, 1.3f));
        this.field_70714_bg.func_75776_a(4, new EntityAIOpenDoor(this, true));
        this.field_70714_bg.func_75776_a(3, new EntityAIGunAttack(this, 1.0D, 0, 0));
        
        if(world != null && !world.field_72995_K){
        	
        }
        
		// 0.6×1.8 is the standing size. onLivingUpdate resets to it for stance 0 and restores it
		// when a spawn-hidden soldier has zero height.
		this.func_70105_a(0.6F, 1.8F);
		
		// No experience is dropped on death.
		this.field_70728_aV = 0;
		
		// Marks the entity persistent so vanilla despawn rules do not remove it. func_70623_bb and
		// func_70692_ba add further guards.
		this.func_110163_bv();
	}
	
	/**
	 * Base movement speed 0.25 and follow range 40. onLivingUpdate strips every modifier from
	 * either attribute if its value drops below these numbers, so slowness or a range reduction
	 * cannot stick.
	 */
	protected void func_110147_ax(){
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(40.0D);
    }
	
	@SideOnly(Side.CLIENT)
    public boolean func_70112_a(double distance)
    {
        // Render range is the box's average edge length × 64 × 2, or × 3 when mounted, then
        // squared against the squared distance. Example: a 0.6×1.8×0.6 box averages 1.0, giving
        // 128 blocks on foot and 192 mounted.
        double d1 = this.func_174813_aQ().func_72320_b();
        d1 *= 64 * (getMounted() <= 0 ? 2 : 3.0D);
        return distance < d1 * d1;
    }
	
	//Variables
	//Data watcher	
	private static final DataParameter<Integer> SIDE_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	/**
	 * The role picks the aim spread in getLook. Roles 3, 4 and 5 also ignore attractEnemies calls
	 * with range 15 or more.
	 */
	private static final DataParameter<Integer> ROLE_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	/**
	 * Interest level; attractEnemies sets it to 500 when it hands a soldier a new point to
	 * investigate.
	 */
	private static final DataParameter<Integer> INTERESET_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	/**
	 * X, Y and Z together hold the point of interest, stored as truncated block coordinates by
	 * attractEnemies and used as the path goal for charging soldiers.
	 */
	private static final DataParameter<Float> X_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> Y_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> Z_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187193_c);
	/**
	 * Boolean stored as an int, 1 or 0; setBlocking also clears the current path.
	 */
	private static final DataParameter<Integer> BLOCKING_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> ARMSLEVEL_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> SKIN_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	/**
	 * Set to 1 on a 1-in-4 roll in func_180482_a.
	 */
	private static final DataParameter<Integer> DEFENDING_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	/**
	 * Ticks left in the post-respawn window. While it is above zero, func_70097_a rejects all
	 * damage. While it is above 2, onLivingUpdate shrinks the hitbox to zero.
	 */
	private static final DataParameter<Integer> SPAWNTIMER_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	/**
	 * Synced name string. func_70005_c_ returns this value, so the display name comes from here
	 * rather than from vanilla's naming.
	 */
	private static final DataParameter<String> NAME_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187194_d);
	private static final DataParameter<Integer> KILLS_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	/**
	 * Stance 0, 1 or 2 maps to hitbox heights 1.8, 1.5 and 0.6 in onLivingUpdate.
	 */
	private static final DataParameter<Integer> STANCE_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	/**
	 * Any value above zero widens the client render distance from ×2 to ×3.
	 */
	private static final DataParameter<Integer> MOUNTED_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	/**
	 * While true, the soldier cannot collide or be collided with, and onLivingUpdate returns
	 * before any movement.
	 */
	private static final DataParameter<Boolean> RAGDOLL_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187198_h);
	
	/**
	 * Every parameter must get a default here before any getter or setter touches it; otherwise
	 * the data manager throws on first access.
	 */
	protected void func_70088_a(){
		super.func_70088_a();
		//NPC vars
		this.field_70180_af.func_187214_a(SIDE_ID, 0);
		this.field_70180_af.func_187214_a(ROLE_ID, 0);
		this.field_70180_af.func_187214_a(INTERESET_ID, 0);//if there is an event that the soldier is interested in
		this.field_70180_af.func_187214_a(X_ID, 0f);
		this.field_70180_af.func_187214_a(Y_ID, 0f);
		this.field_70180_af.func_187214_a(Z_ID, 0f);
		this.field_70180_af.func_187214_a(BLOCKING_ID, 0);
		this.field_70180_af.func_187214_a(ARMSLEVEL_ID, 0);
		this.field_70180_af.func_187214_a(SKIN_ID, 0);
		this.field_70180_af.func_187214_a(DEFENDING_ID, 0);
		this.field_70180_af.func_187214_a(SPAWNTIMER_ID, 0);
		this.field_70180_af.func_187214_a(NAME_ID, "");
		this.field_70180_af.func_187214_a(KILLS_ID, 0);
		this.field_70180_af.func_187214_a(STANCE_ID, 0);
		this.field_70180_af.func_187214_a(MOUNTED_ID, 0);
		this.field_70180_af.func_187214_a(RAGDOLL_ID, false);
	}
	
	//client sided joints
	public int crouchRot;
	/**
	 * Counts down each server tick while the stance is non-zero; once it passes zero the stance
	 * snaps back to standing.
	 */
	public int crouchTime = 0;
	/**
	 * The stance seen on the previous tick, compared with the current one to detect the moment a
	 * crouch starts or ends.
	 */
	public int prevStance = 0;
	/**
	 * Pose angles for statues; written to and read from NBT only when isStatue is true.
	 */
	public int forwardRot;
	public int rHandRotX, rHandRotY, rHandRotZ;
	public int lHandRotX, lHandRotY, lHandRotZ;
	public int rLegRotX, rLegRotY, rLegRotZ;
	public int lLegRotX, lLegRotY, lLegRotZ;
	public int rLeg2RotX, rLeg2RotY, rLeg2RotZ;
	public int lLeg2RotX, lLeg2RotY, lLeg2RotZ;
	public int headRot;
	public boolean hide = false;
	public boolean firing=false;
	/**
	 * Only mTime, burstCount and burstTime of these counters are saved, and only for statues.
	 */
	public int mTime = 3, time = 0, burstCount = -1, bursts;
	public int burstTime, burstDelay;
	/**
	 * Charging soldiers head for the interest point, deal 30 damage with a bayonet gun, and are
	 * excluded from the respawn check in onLivingUpdate. The flag is saved to NBT and sent in
	 * spawn data.
	 */
	public boolean charging = false;
	/**
	 * Compared with the running gamemode's match ID after 40 ticks; any mismatch, including a null
	 * value, removes the soldier while a game is active.
	 */
	public UUID matchId;
	
	/**
	 * The machine gun this soldier mans, if any. onLivingUpdate updates its gun stack, and
	 * func_82196_d fires it when the hand is empty.
	 */
	public EntityMachineGun mg = null;
	
	public void setRagdoll(boolean state){
		this.field_70180_af.func_187227_b(RAGDOLL_ID, state);
	}
	
	public boolean isRagdoll(){
		return this.field_70180_af.func_187225_a(RAGDOLL_ID);
	}
	
	public void setMounted(int mount){
		this.field_70180_af.func_187227_b(MOUNTED_ID, mount);
	}
	
	public int getMounted(){
		return this.field_70180_af.func_187225_a(MOUNTED_ID);
	}
	
	/**
	 * The parameter is named side but holds the stance value 0, 1 or 2.
	 */
	public void setStance(int side){
		this.field_70180_af.func_187227_b(STANCE_ID, side);
	}
	
	public int getStance(){
		return this.field_70180_af.func_187225_a(STANCE_ID);
	}
	
	public void setKills(int kills){
		this.field_70180_af.func_187227_b(KILLS_ID, kills);
	}
	
	public int getKills(){
		return this.field_70180_af.func_187225_a(KILLS_ID);
	}
	
	/**
	 * Writes the synced name only; callers that also want the vanilla name tag call func_96094_a
	 * as well.
	 */
	public void setName(String side){
		this.field_70180_af.func_187227_b(NAME_ID, side);
	}
	
	public String func_70005_c_(){
		return this.field_70180_af.func_187225_a(NAME_ID);
	}
	
	/**
	 * Respawn sets this to 160, and onLivingUpdate lowers it by one per tick.
	 */
	public void setSpawnTimer(int timer){
		this.field_70180_af.func_187227_b(SPAWNTIMER_ID, timer);
	}
	
	public int getSpawnTimer(){
		return (int)this.field_70180_af.func_187225_a(SPAWNTIMER_ID);
	}
	
	public void setDefending(int blocking){
		this.field_70180_af.func_187227_b(DEFENDING_ID, blocking);
	}
	
	public int getDefending(){
		return (int)this.field_70180_af.func_187225_a(DEFENDING_ID);
	}
	
	/**
	 * Skin index. func_180482_a rolls 1–10 by default, and some country branches widen the range
	 * up to 30.
	 */
	public void setSkin(int skin){
		this.field_70180_af.func_187227_b(SKIN_ID, skin);
	}
	
	public int getSkin(){
		return this.field_70180_af.func_187225_a(SKIN_ID);
	}
	
	/**
	 * Arms Race weapon level, used as an index into the gamemode's gun list.
	 */
	public void setArmsLevel(int level){
		this.field_70180_af.func_187227_b(ARMSLEVEL_ID, level);
	}
	
	public int getArmsLevel(){
		return this.field_70180_af.func_187225_a(ARMSLEVEL_ID);
	}
	
	/**
	 * Clears the current path before storing the flag, so a blocking soldier stops where it
	 * stands.
	 */
	public void setBlocking(boolean range){
		this.func_70661_as().func_75499_g();
		this.field_70180_af.func_187227_b(BLOCKING_ID, range ? 1 : 0);
	}
	
	public boolean getBlocking(){
		return this.field_70180_af.func_187225_a(BLOCKING_ID) != 0;
	}
	
	/**
	 * In func_180482_a, side 1 draws ally countries and side 2 axis countries; any other side gets
	 * no country gear. Zombie modes and one creative interaction set it to 3.
	 */
	public void setSide(int side){
		this.field_70180_af.func_187227_b(SIDE_ID, side);
	}
	
	public int getSide(){
		return this.field_70180_af.func_187225_a(SIDE_ID);
	}
	
	public void setRole(int role){
		this.field_70180_af.func_187227_b(ROLE_ID, role);
	}
	
	public int getRole(){
		return this.field_70180_af.func_187225_a(ROLE_ID);
	}
	
	/**
	 * Cleared as a side effect of every getX call.
	 */
	public boolean movingToBase = false;
	
	/**
	 * Interest level for the stored point; attractEnemies writes 500.
	 */
	public void setInterest(int interest){
		this.field_70180_af.func_187227_b(INTERESET_ID, interest);
	}
	
	public int getInterest(){
		return this.field_70180_af.func_187225_a(INTERESET_ID);
	}
	
	/**
	 * Reading X also clears movingToBase, so any caller that only wants the coordinate resets that
	 * flag too.
	 */
	public float getX(){
		movingToBase = false;
		return this.field_70180_af.func_187225_a(X_ID);
	}
	
	public void setX(float range){
		this.field_70180_af.func_187227_b(X_ID, range);
	}
	
	public float getY(){
		return this.field_70180_af.func_187225_a(Y_ID);
	}
	
	public void setY(float range){
		this.field_70180_af.func_187227_b(Y_ID, range);
	}
	
	public float getZ(){
		return this.field_70180_af.func_187225_a(Z_ID);
	}
	
	public void setZ(float range){
		this.field_70180_af.func_187227_b(Z_ID, range);
	}
	
	//Render
	public int offTime = 0;
	/**
	 * Gunners never respawn. onLivingUpdate removes one that has no machine gun once it is over 40
	 * ticks old.
	 */
	public boolean mgGunner = false;
	
	/**
	 * Once set, onLivingUpdate gives the soldier a 1-in-200 chance each tick of taking 2000
	 * damage, so it dies soon after its spawn timer runs out.
	 */
	public boolean markedForRespawn = false;
	public boolean player;
	public String playerName;
	
	/**
	 * Must be true for the death-time check in onLivingUpdate to call respawn.
	 */
	public boolean respawn = true;
		
	public void lookAt(Entity entity){
		// Aims 0.1 below the target's eye height with 80-degree limits on both axes, the same
		// limit func_70646_bf returns.
		this.func_70671_ap().func_75650_a(entity.field_70165_t, entity.field_70163_u + (double)entity.func_70047_e() - 0.10000000149011612D, entity.field_70161_v, 80F, this.func_70646_bf());
	}
	
	public int func_70646_bf(){
		return 80;
	}
	
	//ai
	public boolean func_70685_l(Entity entity){
		// For players, the line-of-sight ray ends at an eye height lowered by CTBPlayer stance: 0
		// keeps the default, 1 subtracts 0.5, anything else subtracts 1.2. Example: a 1.62 eye
		// height becomes 1.12 crouched and 0.42 prone. The target counts as visible only when the
		// block ray trace misses.
		if(entity instanceof EntityPlayer){
			CTBPlayer player = CTBPlayer.get((EntityPlayer)entity);
			
			double defHeight = ((EntityPlayer)entity).getDefaultEyeHeight();
			double actHeight = player.stance == 0 ? defHeight : player.stance == 1 ? defHeight - 0.5 : defHeight - 1.2F;
			Vec3d vec3 = new Vec3d(this.field_70165_t, this.field_70163_u + (double)this.func_70047_e(), this.field_70161_v);
			Vec3d vec31 = new Vec3d(entity.field_70165_t, entity.field_70163_u + actHeight, entity.field_70161_v);
			// The arguments make the trace ignore blocks with no collision box, so grass and
			// similar blocks do not hide a target.
			RayTraceResult r = this.field_70170_p.func_147447_a(vec3, vec31, false, true, false);
	        return r == null || r.field_72313_a == RayTraceResult.Type.MISS;
		}else{
			return super.func_70685_l(entity);
		}
	}
	
	public RayTraceResult rayTraceBlocks(Vec3d startVec, Vec3d endVec){
		return null;
    }
	
	//check if bayonet charging
	public boolean bayonetCharge(){
		// True only when the charging flag is set and the main hand holds an ItemGun whose stack
		// reports a bayonet.
		return charging && func_184614_ca() != ItemStack.field_190927_a && func_184614_ca().func_77973_b() instanceof ItemGun && ((ItemGun)func_184614_ca().func_77973_b()).hasBayonet(func_184614_ca());
	}
	
	public EnumCreatureAttribute func_70668_bt(){
        // Reporting the undead creature attribute means enchantment bonuses against undead apply
        // to soldiers.
        return EnumCreatureAttribute.UNDEAD;
    }
	
	public boolean func_70097_a(DamageSource damageSource, float amount){
		// Statues ignore all damage. During the spawn timer every hit is rejected too, which is
		// why the self-kill hits in onLivingUpdate only land after the timer ends.
		if(isStatue){
			return false;
		}else{
			if(getSpawnTimer() <= 0){
				if(damageSource.func_76346_g() instanceof EntityPlayer){
					EntityPlayer p = (EntityPlayer)damageSource.func_76346_g();
					CTBPlayer player = CTBPlayer.get(p);
					// Only an attacker on another side becomes the target, so friendly fire from
					// players does not turn the soldier on them.
					if(player.side != this.getSide()){
						this.func_70624_b((EntityLivingBase)damageSource.func_76346_g());
						attackTime = 5 + func_70681_au().nextInt(10);
					}
				}
				if(damageSource.func_76346_g() instanceof EntityCTBZombie){
					this.func_70624_b((EntityLivingBase)damageSource.func_76346_g());
				}
				
				// Zombie hits are halved before reaching the base damage code; 8 damage from a CTB
				// zombie becomes 4.
				if(damageSource.func_76346_g() instanceof EntityCTBZombie){
					amount /= 2.0;
				}
				
				return super.func_70097_a(damageSource, amount);
			}else{
				return false;
			}
		}
	}
	
	public int showFlame;

	public boolean func_70652_k(Entity entity){
        // Damage starts from the attack-damage attribute. A held ItemMelee adds its damage, and
        // weakWeapons divides the total by 3 (2 + 10 = 12 becomes 4). Without a melee weapon, an
        // active bayonet charge replaces the value with a flat 30.
        float f = (float)this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        int i = 0;
        if(this.func_184614_ca() != ItemStack.field_190927_a && this.func_184614_ca().func_77973_b() instanceof ItemMelee){
        	f += ((ItemMelee)this.func_184614_ca().func_77973_b()).damage;
        	f = CTBDataHandler.weakWeapons ? f / 3.0f : f;
        }else{
        	if(bayonetCharge()){
        		f = 30;
        	}
        }
        if (entity instanceof EntityLivingBase){
        	// The knockback level i is read through EnchantmentHelper from the struck entity's
        	// equipment.
        	i += EnchantmentHelper.func_77501_a(((EntityLivingBase)entity));
        }
        boolean flag;
        // Melee weapons use CTB's melee damage source; everything else, including bayonet charges,
        // uses the vanilla mob damage source.
        if(this.func_184614_ca() != ItemStack.field_190927_a && this.func_184614_ca().func_77973_b() instanceof ItemMelee){
        	flag = entity.func_70097_a(CTB.causeMeleeDamage(this), f);
        }else{
        	flag = entity.func_70097_a(DamageSource.func_76358_a(this), f);
        }

        if (flag){
            if (i > 0){
                // Knockback pushes the target 0.5 per level along this soldier's yaw with a 0.1
                // upward kick, and slows this soldier's own horizontal motion to 60%.
                entity.func_70024_g((double)(-MathHelper.func_76126_a(this.field_70177_z * (float)Math.PI / 180.0F) * (float)i * 0.5F), 0.1D, (double)(MathHelper.func_76134_b(this.field_70177_z * (float)Math.PI / 180.0F) * (float)i * 0.5F));
                this.field_70159_w *= 0.6D;
                this.field_70179_y *= 0.6D;
            }

            // A fire-aspect level j sets the target alight for 4 ticks-per-second-equivalent units
            // per level (j × 4 seconds).
            int j = EnchantmentHelper.func_90036_a(this);

            if (j > 0){
                entity.func_70015_d(j * 4);
            }

            if (entity instanceof EntityLivingBase){
                EnchantmentHelper.func_151384_a((EntityLivingBase)entity, this);
            }

            EnchantmentHelper.func_151385_b(this, entity);
        }

        return flag;
    }

	public boolean parachute = false;

	 public void func_70625_a(Entity par1Entity, float par2, float par3)
	    {
		 	this.func_184614_ca();

	        int range = 4;

	        // Vertical aim depends on the target. For players, the CTBPlayer stance gives 0.8 for
	        // stance 1, 1.1 for stance 2 and 1.6 otherwise above the feet. Other living entities
	        // use their eye height; anything else uses the middle of its bounding box.
	        double dx = par1Entity.field_70165_t - this.field_70165_t;
	        double d1 = par1Entity.field_70161_v - this.field_70161_v;
	        double dy;

	        if(par1Entity instanceof EntityPlayer) {
	        	EntityPlayer p = (EntityPlayer)par1Entity;
	        	CTBPlayer player = CTBPlayer.get(p);
	        	if(player.getStance() == 1) {
	        		 dy = p.field_70163_u + 0.8f - (this.field_70163_u + (double)this.func_70047_e());
	        	} else if(player.getStance() == 2) {
	        		dy = p.field_70163_u + 1.1f - (this.field_70163_u + (double)this.func_70047_e());
	        	} else {
	        		dy = p.field_70163_u + 1.6f - (this.field_70163_u + (double)this.func_70047_e());
	        	}

	        } else if(par1Entity instanceof EntityLivingBase) {
	        	EntityLivingBase entitylivingbase = (EntityLivingBase)par1Entity;
	        	dy = entitylivingbase.field_70163_u + (double)entitylivingbase.func_70047_e() - (this.field_70163_u + (double)this.func_70047_e());
	        }else
	        	dy =  (par1Entity.func_174813_aQ().field_72338_b + par1Entity.func_174813_aQ().field_72337_e) / 2.0D - (this.field_70163_u + (double)this.func_70047_e());

	        // Yaw is atan2 of the horizontal offsets minus 90 degrees, and pitch is the negated
	        // elevation angle. Example: a target 3 blocks east (dx 3, dz 0) gives atan2(0, 3) = 0,
	        // so yaw -90.
	        double d3 = (double)MathHelper.func_76133_a(dx * dx + d1 * d1);
	        float f2 = (float)(Math.atan2(d1, dx) * 180.0D / Math.PI) - 90.0F;
	        float f3 = (float)(-(Math.atan2(dy, d3) * 180.0D / Math.PI));
	        // Pitch turns by at most par3 and yaw by at most par2 per call, through
	        // updateRotation.
	        this.field_70125_A = this.updateRotation(this.field_70125_A, f3, par3);
	        this.field_70127_C = this.field_70125_A;
	        this.field_70177_z = this.updateRotation(this.field_70177_z, f2, par2);
	        // Head yaw and the previous-yaw fields are forced equal to the new yaw, so the body
	        // snaps to the aim instead of interpolating over frames.
	        this.field_70759_as = this.field_70177_z;
	        this.field_70758_at = this.field_70177_z;
	        this.field_70126_B = this.field_70177_z;

	    }

	public void func_70074_a(EntityLivingBase par1EntityLivingBase) {
		// In Arms Race, killing a soldier or player moves up a level while below ffaKillCount. A
		// melee-held kill also levels up even at the cap, which can push the level past it and
		// trigger the win in setArmsRaceWeapon.
		if(par1EntityLivingBase instanceof EntitySoldier || par1EntityLivingBase instanceof EntityPlayer) {
			if(CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace") && (getArmsLevel() < CTBDataHandler.ffaKillCount || this.func_184614_ca().func_77973_b() instanceof ItemMelee)) {
				setArmsLevel(getArmsLevel()+1); setArmsRaceWeapon();
			}
		}
		// Only player and zombie victims are counted here; soldier victims add to the killer's
		// count in the victim's own onDeath.
		if(par1EntityLivingBase instanceof EntityPlayer || par1EntityLivingBase instanceof EntityCTBZombie)
			setKills(getKills()+1);
	}

	public void setArmsRaceWeapon() {
		// Does nothing unless the running gamemode is GamemodeArmsRace.
		if(CTBServerTicker.gamemode instanceof GamemodeArmsRace) {
			GamemodeArmsRace gamemode = (GamemodeArmsRace)CTBServerTicker.gamemode;
			// A level above ffaKillCount announces a bot win to every player and starts voting,
			// with no weapon change.
			if(getArmsLevel() > CTBDataHandler.ffaKillCount) {
				FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_148539_a(new TextComponentString(TextFormatting.GREEN + "A bot won Arms Race!"));
				CTBServerTicker.voting = true;
			} else {
				// The level indexes the gamemode's gun list, so level 3 takes guns.get(3). Once
				// the level reaches the list size, or the list is empty, the soldier gets a katana
				// instead.
				if(!gamemode.guns.isEmpty() && getArmsLevel() < gamemode.guns.size()) {
					ItemStack gun = new ItemStack(gamemode.guns.get(getArmsLevel()));
					if(gun.func_77973_b() instanceof ItemGun) {
						ItemGun itemgun = (ItemGun)gun.func_77973_b();
						itemgun.createNBTData(gun);
					}
					this.func_184611_a(EnumHand.MAIN_HAND, gun);

				} else {
					ItemStack katana = new ItemStack(CTB.katana);
					this.func_184611_a(EnumHand.MAIN_HAND, katana);
				}

				// Marking the soldier as charging enables bayonet damage and also keeps
				// onLivingUpdate from calling respawn.
				charging = true;

			}
		}
	}

	private int attackingBase = -1;

	public int getRand(int i) {
		// Returns a magnitude from 0 to i-1 with a random sign, so getRand(5) gives -4..4; i must
		// be positive or nextInt throws.
		return this.field_70146_Z.nextInt(i)*(this.field_70146_Z.nextInt(2) == 0 ? -1 : 1);

	}

	@Override
	public PathNavigate func_70661_as() {
		return navigate;
	}

	@Override
	protected void func_70619_bc() {

		// Statues and actors skip the whole AI task update, so none of the tasks added in the
		// constructor run for them.
		if(isStatue || isActor) return;

		super.func_70619_bc();
	}

	/**
	 * Causes this entity to do an upwards motion (jumping).
	 */
	protected void func_70664_aZ() {
		// Base jump speed 0.42 plus 0.1 per jump-boost level (amplifier + 1). Sprinting adds a 0.2
		// horizontal push along the yaw before the Forge jump event fires.
		this.field_70181_x = 0.41999998688697815D;

		if (this.func_70644_a(MobEffects.field_76430_j)) {
			this.field_70181_x += (double) ((float) (this.func_70660_b(MobEffects.field_76430_j).func_76458_c() + 1) * 0.1F);
		}

		if (this.func_70051_ag()) {
			float f = this.field_70177_z * 0.017453292F;
			this.field_70159_w -= (double) (MathHelper.func_76126_a(f) * 0.2F);
			this.field_70179_y += (double) (MathHelper.func_76134_b(f) * 0.2F);
		}

		this.field_70160_al = true;

		ForgeHooks.onLivingJump(this);
	}

	/**
	 * Teleports the given soldier to a spawn point fitting the current game type.
	 */
	public boolean tryToSpawn(EntitySoldier soldier) {

		// King of the Hill uses the first base only. Side 2 draws from its enemy spawns and others
		// from its spawns, and both lists must be non-empty.
		if(CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
			if(CTBDataHandler.bases.isEmpty()) return false;
			CTBBase kothBase = CTBDataHandler.bases.get(0);
			if(!kothBase.enSpawns.isEmpty() && !kothBase.spawns.isEmpty()) {
			ArrayList<Position> spawnPositions = soldier.getSide() == 2 ? kothBase.enSpawns : kothBase.spawns;

			if(!spawnPositions.isEmpty()) {
				Position sPos = spawnPositions.get(this.field_70146_Z.nextInt(spawnPositions.size()));
				soldier.func_70634_a(sPos.x, sPos.y, sPos.z);
				return true;
			}
			}
		} else {

			// ZombieAssault is matched here, so the later zombie branch only ever handles
			// ZombieSurv.
			if(CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")  || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") || CTBDataHandler.gameType.equalsIgnoreCase("Escort")) {

			// Attackers, and every soldier in ZombieAssault, take a random attacker spawn. An
			// empty list falls through to the final return false.
			if(soldier.getSide() == CTBDataHandler.attackingSide || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) {
				ArrayList<Position> positions = CTBServerTicker.getAttackerSpawn();
				if(!positions.isEmpty()) {
					Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
					soldier.func_70634_a(pos.x, pos.y, pos.z);
					return true;
				}
			} else {
				// Defenders while matchTimer is above 21300 try, in order: a defender spawn, a
				// spawn at a next control point of the defending side, then a spawn at one of this
				// soldier's friendly control points.
				if(soldier.getSide() != CTBDataHandler.attackingSide && CTBServerTicker.matchTimer > 21300) {

					ArrayList<Position> defSpawns = CTBServerTicker.getDefenderSpawn();
					if(!defSpawns.isEmpty()) {
						Position pos = defSpawns.get(this.field_70146_Z.nextInt(defSpawns.size()));
						soldier.func_70634_a(pos.x, pos.y, pos.z);
						return true;
					}

					ArrayList<CTBBase> points = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
					if(!points.isEmpty()) {
						CTBBase point = points.get(this.field_70146_Z.nextInt(points.size()));
						ArrayList<Position> positions = point.getSpawnPos();
						if(!positions.isEmpty()) {
							Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
							soldier.func_70634_a(pos.x, pos.y, pos.z);
							return true;
						}
					} else {

						// Reached only when the defending side has no next control point. This
						// uses this.getSide(), which respawn sets equal to the new soldier's side.
						ArrayList<CTBBase> friendlyBases = CTBServerTicker.getFriendlyCP(this.getSide());
						if(!friendlyBases.isEmpty()) {
							CTBBase friendlyBase = friendlyBases.get(this.field_70146_Z.nextInt(friendlyBases.size()));

							ArrayList<Position> positions = friendlyBase.getSpawnPos();
							if(!positions.isEmpty()) {
								Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
							soldier.func_70634_a(pos.x, pos.y, pos.z);
							return true;
						} else return false;
						} else return false;


					}

				} else {
					// Defenders once matchTimer is 21300 or less skip the defender spawn list and
					// go straight to control points.
					ArrayList<CTBBase> defendingPoints = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
					if(!defendingPoints.isEmpty()) {
						CTBBase defendingPoint = defendingPoints.get(this.field_70146_Z.nextInt(defendingPoints.size()));
						ArrayList<Position> positions = defendingPoint.getSpawnPos();
						if(!positions.isEmpty()) {
							Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
							soldier.func_70634_a(pos.x, pos.y, pos.z);
							return true;
						}
					} else {
						ArrayList<CTBBase> defBases = CTBServerTicker.getFriendlyCP(this.getSide());
						if(!defBases.isEmpty()) {
							CTBBase defBase = defBases.get(this.field_70146_Z.nextInt(defBases.size()));

							ArrayList<Position> positions = defBase.getSpawnPos();
							if(!positions.isEmpty()) {
								Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
								soldier.func_70634_a(pos.x, pos.y, pos.z);
								return true;
							} else return false;
							} else return false;
					}
				}
			}

			} else if(CTBDataHandler.gameType.equalsIgnoreCase("Engagement") || CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {

				// This branch returns true only when the soldier was moved to a spawn position.
				ArrayList<CTBBase> points = CTBServerTicker.getNextCP(this.getSide());

				if(!points.isEmpty()) {
					CTBBase point = points.get(this.field_70146_Z.nextInt(points.size()));
					ArrayList<Position> poss = point.getSpawnPos();
					if(!poss.isEmpty()) {
						Position pos = poss.get(this.field_70146_Z.nextInt(poss.size()));
						soldier.func_70634_a(pos.x, pos.y, pos.z);
						return true;
					}
				} else {
					ArrayList<CTBBase> bases = CTBServerTicker.getFriendlyCP(this.getSide());
					if(bases.isEmpty()) {
						if(CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {

							for(int i = 0; i < CTBDataHandler.bases.size(); i++) {
								CTBBase base = CTBDataHandler.bases.get(i);

								if(base.originalSide == this.getSide()) {
								Position pos = base.spawns.get(this.field_70146_Z.nextInt(base.spawns.size()));
								soldier.func_70634_a(pos.x, pos.y, pos.z);
								return true;
								}

							}

						}
						return false;}
					CTBBase base = bases.get(this.field_70146_Z.nextInt(bases.size()));
					ArrayList<Position> poss = base.getSpawnPos();

					if(!poss.isEmpty()) {
						Position pos = poss.get(this.field_70146_Z.nextInt(poss.size()));
						soldier.func_70634_a(pos.x, pos.y, pos.z);
						return true;
					}

				}
				return false;
			}


			else if(CTBDataHandler.gameType.equalsIgnoreCase("Frontline")) {
				// Frontline prefers forward points (side 2 axis, otherwise allied). It falls back
				// to the side's team spawn list, where side 1 is allies and anything else axis.
				ArrayList<ForwardPoint> forwardPoints = this.getSide() == 2 ? CTBDataHandler.getAxisPoints() : CTBDataHandler.getAlliedPoints();
				if(!forwardPoints.isEmpty()) {

					ForwardPoint point = forwardPoints.get(this.field_70146_Z.nextInt(forwardPoints.size()));
					Position pos = point.position;
					soldier.func_70634_a(pos.x, pos.y, pos.z);
					return true;
				} else {
					ArrayList<Position> poss = (this.getSide() == 1 ? CTBDataHandler.allySpawns : CTBDataHandler.axisSpawns);

					if(!poss.isEmpty()) {
						Position spawns = poss.get(this.field_70146_Z.nextInt(poss.size()));
						soldier.func_70634_a(spawns.x, spawns.y, spawns.z);
						return true;
					}
				}
			} else if(CTBDataHandler.gameType.equalsIgnoreCase("TDM") || CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish")) {
				// Team deathmatch modes pick from the side's spawn list. An empty list leaves the
				// soldier unmoved and returns false.
				ArrayList<Position> poss = (this.getSide() == 1 ? CTBDataHandler.allySpawns : CTBDataHandler.axisSpawns);

				if(!poss.isEmpty()) {
					Position spawns = poss.get(this.field_70146_Z.nextInt(poss.size()));
					soldier.func_70634_a(spawns.x, spawns.y, spawns.z);
					return true;
				}
			} else if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) {
				if(!CTBDataHandler.attackSpawns.isEmpty()) {
					// After a random attack spawn, each live teammate in the list can pull the
					// soldier onto its position, offset by half a block. Each match has a
					// 1-in-(list size) chance of stopping there; otherwise the last teammate
					// visited wins. With 4 soldiers, each match stops the walk 1 time in 4.
					Position spawns = CTBDataHandler.attackSpawns.get(this.field_70146_Z.nextInt(CTBDataHandler.attackSpawns.size()));
					soldier.func_70634_a(spawns.x, spawns.y, spawns.z);

					innerloop:
						for(EntitySoldier s : this.soldiers) {
					if(!s.field_70128_L && s.field_70725_aQ <= 0 && s.func_110143_aJ() > 0 && s.getSide() == soldier.getSide() && s != soldier) {
						soldier.func_70634_a(s.field_70165_t + 0.5f, s.field_70163_u + 0.5f, s.field_70161_v + 0.5f);
							if(field_70146_Z.nextInt(soldiers.size()) == 0) break innerloop;

					} }

					return true;
				}
			} else if(CTBDataHandler.gameType.equalsIgnoreCase("FFA") || CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace")){
				// FFA and Arms Race use the shared TDM spawn list, then the same teammate pull as
				// above.
				if(!CTBDataHandler.spawnPosTDM.isEmpty()) {
					Position spawns = CTBDataHandler.spawnPosTDM.get(this.field_70146_Z.nextInt(CTBDataHandler.spawnPosTDM.size()));
					soldier.func_70634_a(spawns.x, spawns.y, spawns.z);

					innerloop:
						for(EntitySoldier s : this.soldiers) {
							if(!s.field_70128_L && s.field_70725_aQ <= 0 && s.func_110143_aJ() > 0 && s.getSide() == soldier.getSide() && s != soldier) {
								soldier.func_70634_a(s.field_70165_t + 0.5f, s.field_70163_u + 0.5f, s.field_70161_v + 0.5f);
								if(field_70146_Z.nextInt(soldiers.size()) == 0) break innerloop;

							} }
					return true;
				} else {
						// With no TDM spawns, the soldier is moved onto teammates but returns true
						// only on the 1-in-(list size) roll. Otherwise it ends at false even
						// though it may have been moved.
						for(EntitySoldier s : this.soldiers) {
					if(!s.field_70128_L && s.field_70725_aQ <= 0 && s.func_110143_aJ() > 0 && s.getSide() == soldier.getSide() && s != soldier) {
						soldier.func_70634_a(s.field_70165_t + 0.5f, s.field_70163_u + 0.5f, s.field_70161_v + 0.5f);
						if(field_70146_Z.nextInt(soldiers.size()) == 0) return true;
					} }

				}
			}

		}

		// False means no spawn was found; respawn then drops the new soldier without queuing it.
		return false;
	}

	/**
	 * Set after the first statue sync packet.
	 */
	boolean synced = false;

	@Override
	public void func_70071_h_() {

		// A stack with no item is replaced in the main hand before anything else reads it.
		if(this.func_184614_ca() != ItemStack.field_190927_a) {
			if(this.func_184614_ca().func_77973_b() == null) this.func_184611_a(EnumHand.MAIN_HAND, null);
		}

		if(isStatue) {
			// A server-side statue resends its pose to every client on each tick of its first 50,
			// and on its first tick regardless of age. Later joiners only get the pose through
			// interactions.
			if(!this.field_70170_p.field_72995_K && (!synced || field_70173_aa < 50)) {
				CTB.ctbChannel.sendToAll(new PacketSyncStatueClient(this, 0));
				synced = true;
			}

			if(!this.field_70170_p.field_72995_K && this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL)
				this.func_70106_y();
			// Returning before super.func_70071_h_ freezes statues completely: no movement,
			// gravity or living updates.
			return;
		}

		if(this.field_70173_aa > 40) {
			// After 40 ticks, a soldier whose matchId differs from the running match is removed; a
			// null matchId never equals the match ID, so such soldiers are removed too.
			if(!this.field_70170_p.field_72995_K && CTBDataHandler.hasGame() && CTBServerTicker.gamemode != null && !CTBServerTicker.gamemode.getMatchID().equals(matchId)) {
				this.func_70106_y();

			}
		}

		super.func_70071_h_();

	}

	@Override
	public void func_70106_y() {
		// Removal from the shared list comes first so no other soldier picks this one as a spawn
		// anchor. search asks CTBServerTicker to rescan.
		soldiers.remove(this);
		super.func_70106_y();
		CTBServerTicker.search = true;
	}

	@Override
	public void func_70645_a(DamageSource par1DamageSource) {
		// Only a living killer gets a kill-feed packet, sent to this dimension. A killing
		// soldier's kill count also goes up here.
		soldiers.remove(this);
		super.func_70645_a(par1DamageSource);
		if(par1DamageSource.func_76346_g() != null && par1DamageSource.func_76346_g() instanceof EntityLivingBase)
			CTB.ctbChannel.sendToDimension(new PacketKillFeed(this, (EntityLivingBase)par1DamageSource.func_76346_g(), par1DamageSource),field_71093_bK);

		if(par1DamageSource.func_76346_g() != null && par1DamageSource.func_76346_g() instanceof EntitySoldier) {
			((EntitySoldier)par1DamageSource.func_76346_g()).setKills(((EntitySoldier)par1DamageSource.func_76346_g()).getKills()+1);
		}

	}

	public boolean horsey = false;

    /**
     * Machine-gun bots never respawn. Otherwise the replacement copies side, skin, kills, name and
     * match ID, but only once tryToSpawn has found a position.
     */
    private void respawn()
    {
        if(mgGunner)
            return;

        EntitySoldier soldier = new EntitySoldier(field_70170_p);
        soldier.setSide(this.getSide());
        if(tryToSpawn(soldier)) 
        {
            if(CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace")) 
            {
            	// Arms Race keeps the level and immediately issues the matching weapon, which also
            	// marks the new soldier as charging.
            	soldier.setArmsLevel(this.getArmsLevel());
            	if(soldier.getArmsLevel() > 0)
            	{
            		soldier.setArmsLevel(this.getArmsLevel());
            	}
                soldier.setArmsRaceWeapon();
            }
            
            // The copied skin is overwritten a few lines later, because func_180482_a always
            // re-rolls the skin; the copied name survives because it is non-empty.
            soldier.setSkin(getSkin());

            // 160 ticks of damage immunity and a zero-size hitbox while the timer stays above 2.
            soldier.setSpawnTimer(160);
            
            soldier.setKills(getKills());
            soldier.matchId = matchId;
            
            // Counts air blocks from the spawn block down 25 blocks. More than 20 means the spawn
            // floats over a drop, so the soldier is lowered 20 blocks (e.g. 22 air blocks found)
            // and given a parachute, except on the map remagen.
            int air = 0;
            for(int i = 0; i < 25; i++)
            {
            	if(field_70170_p.func_175623_d(new BlockPos((int)soldier.field_70165_t, (int)soldier.field_70163_u - i, (int)soldier.field_70161_v)))
        			air++;	
            }
            if(air > 20 
            && !CTBDataHandler.mapName.equalsIgnoreCase("remagen"))
            	soldier.func_70107_b(soldier.field_70165_t, soldier.field_70163_u - 20, soldier.field_70161_v);
            
            soldier.setName(this.func_70005_c_());
            soldier.func_96094_a(this.func_70005_c_());
            // Outfits the new soldier at its new position before it enters the world.
            soldier.func_180482_a(field_70170_p.func_175649_E(new BlockPos(soldier)), (IEntityLivingData)null);
            
            // Zombie modes are queued here and return, so these respawns never get a parachute or
            // a horse.
            if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") 
            || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) 
            {
                // Zombie-mode respawns join side 3 with a knife and are queued straight away, so
                // the parachute and horse checks below never apply to them.
                soldier.setSide(3);
                soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.knifeBoot));
                
                if(!field_70170_p.field_72995_K)
                    CTBServerTicker.addBotToSpawnQueue(soldier);
                return;
            }
                        
            if(!field_70170_p.field_72995_K)
            {
            	if(air > 20 && !CTBDataHandler.mapName.equalsIgnoreCase("remagen"))
            		soldier.parachute = true;
            	
            	// On the map Krojanty, soldiers whose side maps to Poland respawn with the horse
            	// flag set.
            	if(CTBDataHandler.mapName.equalsIgnoreCase("Krojanty") && CTBDataHandler.getSide(getSide()).equalsIgnoreCase("Poland"))
            		soldier.horsey = true;
            	
            	CTBServerTicker.addBotToSpawnQueue(soldier);
            }
        }
    }
    
    @Override
    public void func_70636_d() 
    {
        // The muzzle-flash counter falls even for statues, actors and ragdolls, since it runs
        // before the early return.
        if(showFlame > 0)
            showFlame--;
        
        // Statues, actors and ragdolls skip every later step, including super.func_70636_d, so
        // they neither move nor respawn here.
        if(isStatue || isActor || isRagdoll()) 
        {
            return;
        }
        if(attackTime > 0)
            attackTime--;
        
        // A gunner that still has no gun after 40 ticks is removed instead of wandering as an
        // ordinary soldier.
        if(!field_70170_p.field_72995_K && mgGunner)
        {
        	if(mg == null && field_70173_aa > 40)
        		func_70106_y();
        }
                
        ItemStack heldItem = this.func_184614_ca();
        // Stamps this entity's ID into the held gun's tag whenever it differs, so the gun stack
        // knows which entity holds it.
        if(heldItem.func_77973_b() instanceof ItemGun && !(heldItem.func_77978_p().func_74762_e("entityid") == this.func_145782_y())) 
            heldItem.func_77978_p().func_74768_a("entityid", this.func_145782_y());
          
        // 2000 damage kills through any armor, but func_70097_a rejects it while the spawn timer
        // runs, so the death waits until the timer ends.
        if(markedForRespawn && field_70146_Z.nextInt(200) == 0)
        	func_70097_a(DamageSource.field_76377_j, 2000);
        
        // In zombie modes, soldiers regain 0.02 health per tick, which is 0.4 per second.
        if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") ||
                CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) 
            func_70691_i(0.02f);
        
        // After 60 ticks in a game, a soldier with no held item and no helmet is marked and hit
        // once; further attempts come from the 1-in-200 roll above.
        if(CTBDataHandler.hasGame() && field_70173_aa > 60 && this.func_184614_ca() == null && this.func_184582_a(EntityEquipmentSlot.HEAD) == null)
        {
        	if(!markedForRespawn)
        	{
        		markedForRespawn = true;
        		func_70097_a(DamageSource.field_76377_j, 2000);
        	}
        }
        
        if(getSpawnTimer() > 0)
        {
        	// The timer is lowered before the check, so starting from 160 it reaches 1 after 159
        	// ticks and 0 on the next. Gear is rolled again on both of those ticks.
        	setSpawnTimer(getSpawnTimer() - 1);
        	if(getSpawnTimer() <= 1)
        	{
        		func_180482_a(field_70170_p.func_175649_E(new BlockPos(this)), (IEntityLivingData)null);
        	}
        }
        
        if(getSpawnTimer() <= 2)
        {
        	// A soldier still shrunk to zero height from the spawn window is lifted one block
        	// before it gets its standing size back, so it does not start inside the floor.
        	if(field_70131_O <= 0.0F)
        	{
        		field_70163_u++;
                func_70105_a(0.6F, 1.8F);
        	}
        	
        	// A charging soldier with no target paths to the interest point at speed 2 whenever
        	// its navigator is idle.
        	if(charging && !field_70170_p.field_72995_K)
        	{
        		if(func_70638_az() == null && CTBDataHandler.hasGame())
        		{
            		if(this.func_70661_as().func_75500_f())
            			this.func_70661_as().func_75492_a(getX(), getY(), getZ(), 2);
            		      		
            		// Within 10 blocks of the point, on even ticks, it plays the machine-gun fire
            		// sound of the other side's gun. The sound goes to every client through the
            		// mod packet and to players within 16 × 6 = 96 blocks as a vanilla sound.
            		if(this.func_70011_f(getX(), getY(), getZ()) < 10 && this.field_70173_aa % 2 == 0)
            		{
            			String baseName = getSide() == 2 ? "m1919a4" : "mg42";
                		String sName = "ctb:" + baseName + "Fire";
                		PacketSoundClient psc = new PacketSoundClient(sName, null);
                		psc.x = field_70165_t;
                		psc.y = field_70163_u;
                		psc.z = field_70161_v;
                		psc.gunSound = true;
                		
                		CTB.ctbChannel.sendToAll(psc);
                		
                		int volume = 6;
               		            		    
                		FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_148543_a(
               		    	null, 
               		    	(int)(field_70165_t), (int)(field_70163_u), (int)(field_70161_v), 
               		    	16 * volume, 
               		    	FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_73011_w.getDimension(), 
               		    	new SPacketSoundEffect(SoundLoader.getSoundEvent(sName), SoundCategory.PLAYERS, (int)(field_70165_t), (int)(field_70163_u), (int)(field_70161_v), volume, 1.0F));
                		
                		// One tick in five of that sound also deals 12 damage. Resetting
                		// hurt-resistance time makes every such hit land rather than being
                		// absorbed by invulnerability frames.
                		if(field_70146_Z.nextInt(5) == 0)
                        {
                        	func_70097_a(DamageSource.field_76377_j, 12);
                        	field_70172_ad = 0;
                        }
            		}
        		}
        	}
        	
        	// Drops a dead target so the target task can choose a new one.
        	if(func_70638_az() != null && func_70638_az().field_70128_L)
        		func_70624_b(null);
        	        	
            // A crouched or prone soldier stands still: its path is cleared every server tick
            // until crouchTime runs out, and then it stands up.
            if(!field_70170_p.field_72995_K && getStance() > 0)
            {
            	this.func_70661_as().func_75499_g();
            	if(crouchTime-- <= 0)
            		setStance(0);
            }

            // Resizes only when the height differs, since every resize also moves the bounding
            // box.
            if(getStance() == 1)
            {
            	if(field_70131_O != 1.5F)
            		func_70105_a(0.6F, 1.5F);
            }
            else if(getStance() == 2)
            {
            	if(field_70131_O != 0.6F)
            		func_70105_a(0.6F, 0.6F);
            }
            else
            {
            	if(field_70131_O != 1.8F)
            		func_70105_a(0.6F, 1.8F);
            }
            
            //Restore MC attributes
            IAttributeInstance followRange = this.func_110148_a(SharedMonsterAttributes.field_111265_b);
            IAttributeInstance movementSpeed = this.func_110148_a(SharedMonsterAttributes.field_111263_d);
            
            // Removes all modifiers when the value falls below the base. Iterating over a copied
            // list avoids modifying the modifier collection while walking it.
            if (followRange.func_111126_e() < 40.0D)
            {
               Collection collection = followRange.func_111122_c();
               if (collection != null)
               {
                  ArrayList arraylist = new ArrayList<>(collection);
                  Iterator iterator = arraylist.iterator();

                  while (iterator.hasNext())
                  {
                     AttributeModifier attributemodifier = (AttributeModifier)iterator.next();
                     followRange.func_111124_b(attributemodifier);
                  }
               }
            }
            if (movementSpeed.func_111126_e() < 0.25D)
            {
            	Collection collection = movementSpeed.func_111122_c();
                if (collection != null)
                {
                    ArrayList arraylist = new ArrayList<>(collection);
                    Iterator iterator = arraylist.iterator();

                    while (iterator.hasNext())
                    {
                        AttributeModifier attributemodifier = (AttributeModifier)iterator.next();
                        movementSpeed.func_111124_b(attributemodifier);
                    }
                }
            }
                                                
            // crouchRot eases back to zero: down by 23 per tick from positive values, up by 18
            // from negative. Example: 70 becomes 47, 24, 1, then 0.
            if(crouchRot > 0)
            {
            	crouchRot -= 23;
            	if(crouchRot < 0)
            		crouchRot = 0;
            }
            if(crouchRot < 0)
            {
            	crouchRot += 18;
            	if(crouchRot > 0)
            		crouchRot = 0;
            }
            // Entering stance 1 starts a +70 dip, and leaving stance 1 starts a -70 rebound, which
            // the easing above then unwinds.
            if(prevStance != getStance() && getStance() == 1)
            	crouchRot = 70;
            if(prevStance != getStance() && getStance() != 1 && prevStance == 1)
            	crouchRot = -70;
            
            prevStance = getStance();
            
            // The vanilla living update runs after the hitbox has its stance size, so this tick's
            // movement uses the new box.
            super.func_70636_d();
            
            if(offTime > 0)
            	offTime--;
                        
            ItemStack par1ItemStack = this.func_184614_ca();
                        
            // Guns advance their own timers (firing, reload) through GunHelper each tick, for both
            // the held gun and a manned machine gun.
            if(par1ItemStack != ItemStack.field_190927_a && par1ItemStack.func_77973_b() instanceof ItemGun)
            {
                GunHelper.updateGun(this, par1ItemStack);
            }
            
            if(mg != null && mg.gunStack != ItemStack.field_190927_a)
            {
                // Standing at exactly the machine gun's block height forces stance 1 while manning
                // it.
                if(field_70163_u == mg.blockY)
                	setStance(1);
                                
                GunHelper.updateGun(this, mg.gunStack);
            }
            
            // Death time equals 1 for only one tick per death, so respawn runs once. Charging
            // soldiers and those with respawn false are never replaced.
            if(this.field_70725_aQ == 1 
            && CTBDataHandler.hasGame()
            && respawn
            && !charging
            )
            {
            	if(((CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))) && !field_70170_p.field_72995_K) 
                    CTBServerTicker.sendMessage(TextFormatting.RED + "The zombies got " + EntitySoldier.this.func_70005_c_());
                respawn();
            }
            
            if(func_184187_bx() != null && func_184187_bx() instanceof EntityHorse)
            {
            	EntityHorse horse = (EntityHorse)func_184187_bx();
            	
            	// Replace the horse's own AI with a run towards the base
            	if(!field_70170_p.field_72995_K && horse.field_70714_bg.field_75782_a.size() > 1)
            	{
            		// Copying the task entries to an array first lets them be removed without
            		// changing the set being iterated.
            		EntityAITasks.EntityAITaskEntry[] taskEntries = horse.field_70714_bg.field_75782_a.toArray(new EntityAITasks.EntityAITaskEntry[] {});
            		for(int i = 0; i < taskEntries.length; i++)
            		{
            			horse.field_70714_bg.func_85156_a(taskEntries[i].field_75733_a);
            		}
            		horse.field_70714_bg.func_75776_a(0, new EntityAIMoveHorseTowardsBase(horse, 2.3F));
            		horse.func_70661_as().func_75499_g();
            	}
            }
        }
        else
        {
            if(field_70131_O != 0) 
                func_70105_a(0, 0);
        }
    }
    
    public void playSound(WorldServer world, Entity p, String name, float volume, float pitch, float distance)
	{
		// Sends a gun-sound packet to clients within distance of entity p in p's dimension. The
		// world, volume and pitch arguments do not reach the packet.
		PacketSoundClient sound = new PacketSoundClient(name, null);
		sound.gunSound = true;
		sound.x = p.field_70165_t;
		sound.y = p.field_70163_u;
		sound.z = p.field_70161_v;
		CTB.ctbChannel.sendToAllAround(sound, new NetworkRegistry.TargetPoint(p.field_71093_bK, p.field_70165_t, p.field_70163_u, p.field_70161_v, distance));
	}
    
    public boolean pathSame(double x, double y, double z)
    {
    	// Compares the given position with this soldier's own stored interest point. Reading it
    	// through getX also clears movingToBase.
    	Position pos = new Position(getX(), getY(), getZ());
    	Position pos2 = new Position(x, y, z);
    	
    	double dist = CTBDataHandler.distBetween(pos, pos2);
    	
    	return dist < 3;
    }
      
    @Override
    protected boolean func_184645_a(EntityPlayer par1EntityPlayer, EnumHand hand)
    {
    	// Without a machine gun, players in survival, or anyone during a game, only get special
    	// handling in zombie modes; elsewhere the vanilla interaction runs.
    	if(mg == null)
    	{
    		if(!par1EntityPlayer.field_71075_bZ.field_75098_d || CTBDataHandler.hasGame())
    		{
    			if(!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")
    					&& !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
    				return super.func_184645_a(par1EntityPlayer, hand);
    			
    			if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a)
    			{
    				if(!(par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemGun) && !(par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemMelee))
    				{
    					// A heal item is used on the soldier only below 20 health and only on the
    					// server, and the player is told the new health.
    					if(par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemHeal && func_110143_aJ() < 20.0F && !field_70170_p.field_72995_K)
    					{
    						((ItemHeal)par1EntityPlayer.func_184614_ca().func_77973_b()).affectLiving(this);
    						par1EntityPlayer.func_145747_a(new TextComponentString(TextFormatting.AQUA + func_70005_c_() + " was healed to " + func_110143_aJ()));
    					}
    				}
    				else
    				{
    					// Hand the player's weapon to the soldier, dropping the one it held
    					if(func_184614_ca() != ItemStack.field_190927_a && !field_70170_p.field_72995_K)
    						func_145779_a(func_184614_ca().func_77973_b(), 1);
    					
    					// The player's own stack object goes into the soldier's hand and the
    					// player's hand is emptied, so the weapon moves rather than being copied.
    					func_184611_a(EnumHand.MAIN_HAND, par1EntityPlayer.func_184614_ca());
    					par1EntityPlayer.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    				}
    			}
    			return true;
    		}
    		
	    	// Creative players outside a game edit soldiers older than 20 ticks. Each branch keys
	    	// on the held item and returns true.
	    	if(par1EntityPlayer.field_71075_bZ.field_75098_d && !CTBDataHandler.hasGame())
	    	{
	    		if(field_70173_aa > 20
	    		)
	    		{
	    			if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemCTBArmor)
	    			{
	    				ItemCTBArmor armor = (ItemCTBArmor)par1EntityPlayer.func_184614_ca().func_77973_b();
	    				// The armor's slot index decides placement: 3 head, 2 chest, 0 feet, and
	    				// anything else legs. A copy of the player's stack is equipped.
	    				int type = armor.field_77881_a.func_188454_b();
	    				this.func_184201_a(type == 3 ? EntityEquipmentSlot.HEAD : type == 2 ? EntityEquipmentSlot.CHEST : type == 0 ? EntityEquipmentSlot.FEET : EntityEquipmentSlot.LEGS, par1EntityPlayer.func_184614_ca().func_77946_l());  
	    				return true;
	    			}
	    			
	    			if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() == Items.field_151078_bh)
		        	{
		        		// This item turns the soldier to side 3, empties its hand and rolls a skin
		        		// from 1 to 10.
		        		setSide(3);
		        		this.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		        		setSkin(1 + field_70146_Z.nextInt(10));
		        	}
		        	else if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() == Items.field_151074_bl)
		        	{
		        		// Gives the soldier a copy of whatever is in the player's first hotbar
		        		// slot.
		        		this.func_184611_a(EnumHand.MAIN_HAND, par1EntityPlayer.field_71071_by.func_70301_a(0).func_77946_l());
		        	}
		        	else if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() == Items.field_151069_bo && isStatue)
		        	{
		        		// Only statues react; the new visibility is pushed to all clients at once.
		        		statueInvis = !statueInvis;
		        		CTB.ctbChannel.sendToAll(new PacketSyncStatueClient(this, 0));
		        	}
		        	else if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() == Items.field_151100_aR)
		        	{
		        		boolean japan = false;
		        		
		        		if(this.func_184582_a(EntityEquipmentSlot.HEAD) != null &&
		        				(this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaHelm
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaCap
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaCapWW1
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.kenpHelm
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.fedoraJa
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaPilotCap))
		        		{
		        			japan = true;
		        		}
		        		
		        		// Cycles the skin upward, wrapping to 1 after 10 when the helmet is one of
		        		// the listed Japanese items and after 30 otherwise. Example: skin 10 with
		        		// a CTB.jaHelm becomes 1.
		        		if((getSkin() < (japan ? 10 : 30)))
		        			setSkin(getSkin() + 1);
		        		else
		        			setSkin(1);
		        	}
		        	else if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && (par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemGun || par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemMelee))
		        	{
		        		// A gun or melee weapon in the player's hand is copied to the soldier, and
		        		// the player keeps theirs.
		        		this.func_184611_a(EnumHand.MAIN_HAND, par1EntityPlayer.func_184614_ca().func_77946_l());
		        	}
		        	else
		        	{
		        		// Any other item, or an empty hand, turns the soldier into a statue, syncs
		        		// it, and opens GUI 22. On the client, GuiPoseSoldier.es is pointed at
		        		// this soldier first so the GUI knows which one to pose.
		        		isStatue = true;
		        		CTB.ctbChannel.sendToAll(new PacketSyncStatueClient(this, 0));
		        		
		        		if(field_70170_p.field_72995_K)
		        			GuiPoseSoldier.es = this;
		        	
			        	par1EntityPlayer.openGui(CTB.instance, 22, field_70170_p, 0, 0, 0);
		        	}
	    			return true;	
	    		}
	    	}
    	}
    	
    	// With a machine gun present, the server tells every client and calls mg.mountGun(this,
    	// false). Every path through this method reports the interaction as handled.
    	if(!field_70170_p.field_72995_K && mg != null)
    	{
    		CTB.ctbChannel.sendToAll(new PacketMGClient(this, 0, false, mg));
    		
    		mg.mountGun(this, false);
    	}
    	return true;
    }

	public void attractEnemies(int range){
		// During a game, every other soldier in the shared list is considered, regardless of
		// distance. range matters only for the role check.
		if(CTBDataHandler.hasGame()){
			for(int i=0;i<soldiers.size();i++){
				EntitySoldier sl = soldiers.get(i);

				//Make other soldiers turn to investigate sound
				if(sl!=this&&!sl.charging){
					// Only soldiers that are not charging and whose path has finished, or 1 time
					// in 30 otherwise, are redirected.
					if(sl.func_70661_as().func_75500_f()||field_70146_Z.nextInt(30)==0){
						// Soldiers with a target are left alone, and roles 3, 4 and 5 ignore any
						// call with range 15 or more.
						if(sl.func_70638_az()==null&&!((sl.getRole() == 3 || sl.getRole() == 4 || sl.getRole() == 5) && range >= 15)){
							// A side-0 caller attracts every soldier outside zombie modes;
							// otherwise only soldiers of another side respond.
							if((getSide()==0&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))||getSide()!=sl.getSide()){
								// pathSame tests this caller's own stored interest point, not
								// sl's. The receiver's new point is this position truncated to
								// whole blocks, with its path and target cleared and interest 500.
								if(!pathSame(this.field_70165_t, this.field_70163_u, this.field_70161_v)){
									sl.setX((int)this.field_70165_t);
									sl.setY((int)this.field_70163_u);
									sl.setZ((int)this.field_70161_v);
									sl.func_70661_as().func_75499_g();
									sl.func_70624_b((EntityLivingBase)null);
									sl.setInterest(500);
								}
							}
						}
					}

					// && binds tighter than ||, so the sl == null clause only matters together
					// with the side-0 checks. In practice, any soldier on a different side turns
					// to face this one.
					if(sl == null&&getSide()==0&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")||getSide()!=sl.getSide()){
						sl.func_70625_a(this, 300.0F, 300.0F);
					}
				}

			}
		}else{
			// Without a game, only soldiers inside a cube extending range blocks each way are
			// considered.
			ArrayList<EntityLivingBase> nearbySoldiers = CTBDataHandler.getEntitiesWithinBoundingBox(soldiers,new AxisAlignedBB(field_70165_t - (double)range, field_70163_u - (double)range, field_70161_v - (double)range, field_70165_t + (double)range, field_70163_u + (double)range, field_70161_v + (double)range));
			if(!nearbySoldiers.isEmpty()){
				for(int i=0;i<nearbySoldiers.size();i++){
					EntitySoldier soldier = (EntitySoldier)nearbySoldiers.get(i);

					//Make other soldiers turn to investigate sound
					if(soldier!=this){
						CTBDataHandler.distBetween(soldier, this);
						
						// Each nearby soldier has a 1-in-3 chance of taking the new interest
						// point, under the same idle, target, side and pathSame rules as above.
						if(field_70146_Z.nextInt(3)==0){
							if(soldier.func_70661_as().func_75500_f()||field_70146_Z.nextInt(30)==0){
								if(soldier.func_70638_az()==null&&((getSide()==0&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))||getSide()!=soldier.getSide())){
									if(!pathSame(this.field_70165_t, this.field_70163_u, this.field_70161_v)){
										soldier.setX((int)this.field_70165_t);
										soldier.setY((int)this.field_70163_u);
										soldier.setZ((int)this.field_70161_v);
										soldier.func_70661_as().func_75499_g();
										soldier.func_70624_b((EntityLivingBase)null);
										soldier.setInterest(500);
									}
								}
							}
						}
						
						// Nearby soldiers with no target and the qualifying side relation turn
						// toward this one, three calls each allowing up to 300 degrees.
						if(soldier.func_70638_az()==null&&((getSide()==0&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))||getSide()!=soldier.getSide())){
							soldier.func_70625_a(this, 300.0F, 300.0F);
							soldier.func_70625_a(this, 300.0F, 300.0F);
							soldier.func_70625_a(this, 300.0F, 300.0F);
						}
						
					}

				}
			}    									
		}
	}

	public void hurt(EntityLivingBase entity, ItemGun gun){
		if(!field_70170_p.field_72995_K){}

		//Make hit soldier turn to the attacker
		if(func_70638_az() == null && (func_70032_d(entity) < 20.0F || !charging)){
			//Check if the attacker is on the same side
			boolean sameSide = false;
			if(entity instanceof EntityPlayer && CTBPlayer.get((EntityPlayer)entity).side == getSide()){
				sameSide = true;
			}
			if(entity instanceof EntitySoldier && ((EntitySoldier)entity).getSide() == getSide()){
				sameSide = true;
			}
			
			if(!sameSide){
				func_70624_b(entity);
				func_70625_a(entity, 300.0F, 300.0F);
			}
		}

		// Damage comes from the gun's first ballistic entry in realism mode and its first ordinary
		// entry otherwise, dealt as CTB gun damage from this soldier.
		entity.func_70097_a(CTB.causeGunDamage(this), CTBDataHandler.realismMode?gun.stats.balDamage[0][0]:gun.stats.damage[0][0]);
		entity.field_70720_be += 1;
		// Setting hurt-resistance to half the maximum lets the next hit land sooner than after a
		// vanilla hit. The target's motion is then zeroed, so hits stop it in place.
		entity.field_70172_ad = entity.field_70771_an / 2;
		entity.field_70159_w = entity.field_70181_x = entity.field_70179_y = 0.0D;
		// Each hit stacks the blood effect: 1600 ticks are added to any remaining duration and the
		// amplifier rises by one. Example: first hit 1600 ticks at level 0; a second hit with 1000
		// ticks left gives 2600 at level 1.
		entity.func_70690_d(new PotionEffect(CTB.blood, entity.func_70644_a(CTB.blood)?entity.func_70660_b(CTB.blood).func_76459_b() + 1600:1600, (entity.func_70644_a(CTB.blood)?entity.func_70660_b(CTB.blood).func_76458_c() + 1:0)));
	}


	public Vec3d getPosition(float par1, boolean firing){
		// At partial tick 1.0 the eye offset of 1.4 is added only when firing; the interpolated
		// branch always adds it.
		if (par1 == 1.0F){
			return new Vec3d(this.field_70165_t, this.field_70163_u + (double)(firing?1.4F:0.0F), this.field_70161_v);
		}else{
			double d0 = this.field_70169_q + (this.field_70165_t - this.field_70169_q) * (double)par1;
			double d1 = this.field_70167_r + (this.field_70163_u - this.field_70167_r) * (double)par1;
			double d2 = this.field_70166_s + (this.field_70161_v - this.field_70166_s) * (double)par1;		    
			return new Vec3d(d0, d1 + (double)1.4F, d2);
		}
	}


	public Vec3d getLook(float par1, boolean firing, float offsetX, float offsetY){
		float rotationYaw = field_70177_z + offsetX;
		float rotationPitch = field_70125_A + offsetY;
		//Randomise aim spread based on role
		if(firing){
			if(getRole() == 0){
				float xOff = field_70146_Z.nextFloat() * 4.5F;
				float yOff = field_70146_Z.nextFloat() * 4.5F;
				rotationYaw = field_70177_z - 4.5F + xOff*2.0F;
				rotationPitch = field_70125_A - 4.5F + yOff*2.0F;
			}else if(getRole() == 1){
				float xOff = field_70146_Z.nextFloat() * 6.0F;
				float yOff = field_70146_Z.nextFloat() * 6.0F;
				rotationYaw = field_70177_z - 6.0F + xOff*2.0F;
				rotationPitch = field_70125_A - 6.0F + yOff*2.0F;
			}else if(getRole() == 2){
				float xOff = field_70146_Z.nextFloat() * 6.0F;
				float yOff = field_70146_Z.nextFloat() * 6.0F;
				rotationYaw = field_70177_z - 6.0F + xOff*2.0F;
				rotationPitch = field_70125_A - 6.0F + yOff*2.0F;
			}else if(getRole() == 4){
				float xOff = field_70146_Z.nextFloat() * 2.0F;
				float yOff = field_70146_Z.nextFloat() * 2.0F;
				rotationYaw = field_70177_z - 1.0F + xOff*2.0F;
				rotationPitch = field_70125_A - 1.0F + yOff*2.0F;
			}else{
				float xOff = field_70146_Z.nextFloat() * 4.0F;
				float yOff = field_70146_Z.nextFloat() * 4.0F;
				rotationYaw = field_70177_z - 4.0F + xOff*2.0F;
				rotationPitch = field_70125_A - 4.0F + yOff*2.0F;
			}
		}
		if (par1 == 1.0F){
			// Converts yaw and pitch to a unit vector. Example: yaw 0 and pitch 0 give cosine
			// terms -1 and -1 and sine terms 0, producing (0, 0, 1).
			float f2 = MathHelper.func_76134_b(-rotationYaw * 0.017453292F - (float)Math.PI);
			float f3 = MathHelper.func_76126_a(-rotationYaw * 0.017453292F - (float)Math.PI);
			float f4 = -MathHelper.func_76134_b(-rotationPitch * 0.017453292F);
			float f5 = MathHelper.func_76126_a(-rotationPitch * 0.017453292F);
			return new Vec3d((double)(f3 * f4), (double)f5, (double)(f2 * f4));
		}else{
			// Both branches give the same vector, because each interpolation term subtracts a
			// value from itself.
			float f1 = rotationPitch + (rotationPitch - rotationPitch) * par1;
			float f6 = rotationYaw + (rotationYaw - rotationYaw) * par1;
			float f2 = MathHelper.func_76134_b(-f6 * 0.017453292F - (float)Math.PI);
			float f3 = MathHelper.func_76126_a(-f6 * 0.017453292F - (float)Math.PI);
			float f4 = -MathHelper.func_76134_b(-f1 * 0.017453292F);
			float f5 = MathHelper.func_76126_a(-f1 * 0.017453292F);
			return new Vec3d((double)(f3 * f4), (double)f5, (double)(f2 * f4));
		}
	}

	/**
	 * Keeps the body yaw in line with a ridden creature.
	 */
	@Override
	public void func_70098_U(){
		super.func_70098_U();

		// Copies the ridden creature's body yaw so the rider's body faces the same way as its
		// mount.
		if (this.func_184187_bx() instanceof EntityCreature){
			EntityCreature entitycreature = (EntityCreature)this.func_184187_bx();
			this.field_70761_aq = entitycreature.field_70761_aq;
		}
	}

	public Item[] commandItems = {CTB.gewehr43, CTB.sturmgewehr, CTB.mp40};
	public Item[] commandItems2 = {CTB.thompsonM1928, CTB.thompsonM1A1, CTB.greasegun};
	public Item[] westItems = {CTB.m1917, CTB.fp45, CTB.kar98, CTB.knifeBoot};
	public Item[] westItemsU = {CTB.enfieldRev, CTB.enfield4, CTB.swm10, CTB.etool};
	public Item[] westItemsR = {CTB.trenchgun, CTB.springfieldA1, CTB.webley, CTB.katana};
	public ModelBiped model;
	/**
	 * Pool of display names; func_180482_a picks one at random for any soldier whose name is still
	 * empty.
	 */
	public static String[] names = {"Uncle Bob","Chonie","Bot Cheek","No","Murica","My_Face","PlzSub","WaitWhat","IAmReal","Madnom",
		"Reality","Life","Heh","MonDeMon","OkSir","IfYouSaySo","GoOnShootMe","NiceTry","LilQuickscoper","Quickscoper","Noscoper","Sus","UberSus","Sussifier",
		"Hunky","Groovy","Chunker","Hunker","HONK","Goose","HUGEGOOSE","BigGoose","Grody","Grody2TheMax","SoggyBurrito","Pants","Time","Childerbeest",
		"My Precious","Chocolateer","Blanks","Starshine","MotherEarth","Agustus","Mane","Drain","Party Chicken","Hand","Handy the Helicopter",
		"Golde","Brownie","Obsidian","Escpresso","Dandelion","Roadrunner","Tamed","Edible","Brains","Car98","Kurz","MrSturmgewher","Gevar98","Floda","Arwen",
		"Chiang","Kai-Shek","Laxative","Constipation","Sturm","Waffen","Waffle SS","Mr Un","Deadly Cheese","Cowpaste","The Lemons","xXx_NaziSlayer_xXx",
		"ForLolz","Im8lol","Mic-Spammer","Hax","Portapotty","Burritopede","Squeaker","Puberty","StaleCan","RottenWaffleIron","PruneJuice","BabyFood","Manners",
		"CommonIdiotry","Death","Personification","HaveYouSeenThisChild","GovernmentForSale","TasteOfMedicine","Moooom!","MLG_Kid","Illuminati","MayonnaiseInstrumental",
		"AnotherBrick","TheWall","Starez","The Color M","Dinner","FBI","Imperfection","ImproperBehavior","Timeout","A Bullet","Ovbiousness","Me","Sieg","Car98",
		"Incompetence","GrammerNazi","IntenseStaring","RandomTree","Bankruptcy","Communism","TheRealBoy","BootToTheHead","NotABot","NotARobot","ConfirmHumanity",
		"Botcheeks","Hiel","Mein","StruggleWagen","Molten Seagull Stick","Vermicious Kid","NK","Mik Gnoj Nu","ScarfieWondz","Class 3","Another","CloserToDeath",
		"Light","Yagami","Subaru","SoRabCream","DeleteDeleteDelete","LightPotatoChip","404","NameNotFound","OutOfMemoryException","DownloadRamLel","Food","FoodIsFeedable",
		"FoodIsEatable","UGETSOME","HehMuffin","Pumpkinheimer","Urkdurk","GuruGuru","Wahwee","WutAmIFightingForrrr","DrWahwee","CrabPeople","EnergyEnergyEnergy",
		"DatsAGudQuestion","PINGAS","WMegaman","RadahrRuhm","ExcuuuseMe","HookedOnDahBrothers","LotsOfSpaghetti","Nooo","Shredhead","Bishop","JustNo","JustSayNo",
		"HereTheyCome","Hard work is going into CTB adding all these names","Kombucha","Funerals","Reference Nobody Gets","Daddy, help me! Nemo?","We toys can see everything",
		"LoonyBun","YellowGoat","ChunkyMunkey","A barber man","Anybody need this sign?","Bob the Builder","Thomas the Train",
		"Heavy Metal Elmo","Bird Noise","Sledp-Chan","#Dishwasher","Walk-In Dishwasher","Dumpster Frolicking","Gunomu","Happy Puddles","SoapkindOS","Cabbage Patch of Doom","Samosas","Not Juan More",
		"Can add Jeep","Calvin","Hobbes","Visual McDonalds","Children in your pocket","That's how it works","Soviet Bias",
		"Nerf Me Plz","Candy is a waste of time","Swirly Gnome Puddle","RSI Squad","'Computers'","Che's Workshop","WWIITaco",
		"Guilty until proven Guilty","My gun is perfectly balanced","Hackers & Grinders","I'm okay with this","Enola","Not making a sandwhich",
		"How do I eat you?","Sure, just open the menu","Lag","SpinnerDisease","FrogSymphony","BeetnikDude","Hogarth",
		"CalvinTheBold","Mud","NameIsMud","CalvinTheDeranged","CalvinBoyOfDestiny","Derkins","Spiff",
		"Zounds","Pretense","TunakTunakTun","KittenInfestation","ButterChicken","Chicuna","Bribery",
		"TurnipHead","StandBy","DeliveryService","Winged Samosa","Chanpai","Canada","Politics",
		"Arrogant Worms","RippyTheGator","IAmCow","Ugnaught5","Gnomes","YEE","Yee sports",
		"The5thgrade","GroundhogDay","ExcessiveCuteness","CatOders","CrazyCatLady6","KiwiBirdFruit","PeeWeeHerman",
		"Lawnmower","SomeInAWell","NaustyNasty","PhoneIsWinging","TreadLightly","YamJams","OhVow",
		"Education","Sophistication","The7thElement","ExceptionalFrogling","EvilTheCat","BobTheKillerGoldfish","JimTheEarthworm",
		"EatDirt","PeterPuppy","WhatsYourName","MajorMucus","Chuck","RegurgitatedTrout","GoodNameTM",
		"SturWurs","Goober","Gomer"};

    /** Gives the held gun a fresh tag with a full magazine. */
    public void createGun()
    {
        // Does nothing unless the main hand holds an ItemGun. Otherwise it replaces the whole tag,
        // discarding any earlier state.
        ItemStack stack = this.func_184614_ca();
        if(stack == ItemStack.field_190927_a || !(stack.func_77973_b() instanceof ItemGun))
            return;
        ItemGun gun = (ItemGun) stack.func_77973_b();

        stack.func_77982_d(new NBTTagCompound());
        // A gun with no ammo types gets its own maximum. When the first ammo type is bullet or
        // sclip, the gun's maximum is used as well; any other type uses that ammo's maxAmmo.
        stack.func_77978_p().func_74768_a("ammo", gun.ammo.length<=0?gun.getMaxAmmo():(gun.ammo[0].type==AmmoType.bullet || gun.ammo[0].type==AmmoType.sclip? gun.getMaxAmmo() : gun.ammo[0].maxAmmo));
        stack.func_77978_p().func_74768_a("prevammo", 0);
        stack.func_77978_p().func_74768_a("mode", 0);
        stack.func_77978_p().func_74757_a("isSpecial", false);
        stack.func_77978_p().func_74768_a("sSkin", 1);
        stack.func_77978_p().func_74768_a("gunUp", 49);
        stack.func_77978_p().func_74768_a("gunDown", 0);
        // Index of the last ammo type, which is -1 when the gun lists none.
        stack.func_77978_p().func_74768_a("sAmmo", gun.ammo.length-1);
        stack.func_77978_p().func_74776_a("acc", 0);
        stack.func_77978_p().func_74768_a("sType", 0);
        stack.func_77978_p().func_74768_a("fire", 0);
        stack.func_77978_p().func_74768_a("firef", 0);
        stack.func_77978_p().func_74768_a("usingGScope", 1);
        stack.func_77978_p().func_74768_a("delay",0);
    }

    @Override
    protected boolean func_145771_j(double x, double y, double z)
    {
        // Statues are never pushed out of blocks, so a pose placed inside a wall stays put.
        if(!isStatue)
            return super.func_145771_j(x, y, z);
        else
            return false;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        // Every key is optional, so older saves missing a value keep the data-parameter default.
        if(nbt.func_74764_b("inX"))
            setX(nbt.func_74760_g("inX"));

        if(nbt.func_74764_b("inY"))
            setY(nbt.func_74760_g("inY"));

        if(nbt.func_74764_b("inZ"))
            setZ(nbt.func_74760_g("inZ"));

        if(nbt.func_74764_b("interest"))
            setInterest(nbt.func_74762_e("interest"));

        if(nbt.func_74764_b("side"))
            setSide(nbt.func_74762_e("side"));

        if(nbt.func_74764_b("role"))
            setRole(nbt.func_74762_e("role"));

        if(nbt.func_74764_b("skin"))
            setSkin(nbt.func_74762_e("skin"));

        if(nbt.func_74764_b("kills"))
            setKills(nbt.func_74762_e("kills"));

        if(nbt.func_74764_b("name"))
            setName(nbt.func_74779_i("name"));
        // A missing string key reads as empty and is skipped. A present but malformed value makes
        // UUID.fromString throw.
        if(nbt.func_74779_i("matchID")!=null&&!nbt.func_74779_i("matchID").isEmpty())
            matchId = UUID.fromString(nbt.func_74779_i("matchID"));

        mgGunner = nbt.func_74767_n("mgBot");
        charging = nbt.func_74767_n("charging");
        // Statue pose data is restored only on the server, and clients receive it through
        // PacketSyncStatueClient.
        if(!field_70170_p.field_72995_K)
        {
            isStatue = nbt.func_74767_n("isStatue");
            if(isStatue)
            {
                statueInvis = nbt.func_74767_n("invis");
                forwardRot = nbt.func_74762_e("forwardRot");
                rHandRotX = nbt.func_74762_e("rHandRotX");
                rHandRotY = nbt.func_74762_e("rHandRotY");
                rHandRotZ = nbt.func_74762_e("rHandRotZ");
                lHandRotX = nbt.func_74762_e("lHandRotX");
                lHandRotY = nbt.func_74762_e("lHandRotY");
                lHandRotZ = nbt.func_74762_e("lHandRotZ");
                rLegRotX = nbt.func_74762_e("rLegRotX");
                rLegRotY = nbt.func_74762_e("rLegRotY");
                rLegRotZ = nbt.func_74762_e("rLegRotZ");
                lLegRotX = nbt.func_74762_e("lLegRotX");
                lLegRotY = nbt.func_74762_e("lLegRotY");
                lLegRotZ = nbt.func_74762_e("lLegRotZ");
                rLeg2RotX = nbt.func_74762_e("rLeg2RotX");
                rLeg2RotY = nbt.func_74762_e("rLeg2RotY");
                rLeg2RotZ = nbt.func_74762_e("rLeg2RotZ");
                lLeg2RotX = nbt.func_74762_e("lLeg2RotX");
                lLeg2RotY = nbt.func_74762_e("lLeg2RotY");
                lLeg2RotZ = nbt.func_74762_e("lLeg2RotZ");
                headRot = nbt.func_74762_e("headRot");
                hide = nbt.func_74767_n("hide");
                firing = nbt.func_74767_n("firing");
                mTime = nbt.func_74762_e("mTime");
                burstCount = nbt.func_74762_e("burstCount");
                burstTime = nbt.func_74762_e("burstTime");
                setStance(nbt.func_74762_e("stance"));
            }
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        // Mirrors func_70037_a; the pose fields are written only for statues.
        super.func_70014_b(nbt);
        nbt.func_74776_a("inX", getX());
        nbt.func_74776_a("inY", getY());
        nbt.func_74776_a("inZ", getZ());
        nbt.func_74768_a("interest", getInterest());
        nbt.func_74768_a("side", getSide());
        nbt.func_74768_a("role", getRole());
        nbt.func_74768_a("skin", getSkin());
        nbt.func_74768_a("kills", getKills());
        nbt.func_74778_a("name", this.func_70005_c_());
        nbt.func_74757_a("charging", charging);
        nbt.func_74757_a("isStatue", isStatue);
        nbt.func_74757_a("mgBot", mgGunner);
        // A null matchId is simply not written, so a reloaded soldier has no match and is removed
        // once a game is running.
        if(matchId!=null)
            nbt.func_74778_a("matchID", matchId.toString());
        if(isStatue)
        {
            nbt.func_74757_a("invis", statueInvis);
            nbt.func_74768_a("forwardRot", forwardRot);
            nbt.func_74768_a("rHandRotX", rHandRotX);
            nbt.func_74768_a("rHandRotY", rHandRotY);
            nbt.func_74768_a("rHandRotZ", rHandRotZ);
            nbt.func_74768_a("lHandRotX", lHandRotX);
            nbt.func_74768_a("lHandRotY", lHandRotY);
            nbt.func_74768_a("lHandRotZ", lHandRotZ);
            nbt.func_74768_a("rLegRotX", rLegRotX);
            nbt.func_74768_a("rLegRotY", rLegRotY);
            nbt.func_74768_a("rLegRotZ", rLegRotZ);
            nbt.func_74768_a("lLegRotX", lLegRotX);
            nbt.func_74768_a("lLegRotY", lLegRotY);
            nbt.func_74768_a("lLegRotZ", lLegRotZ);
            nbt.func_74768_a("rLeg2RotX", rLeg2RotX);
            nbt.func_74768_a("rLeg2RotY", rLeg2RotY);
            nbt.func_74768_a("rLeg2RotZ", rLeg2RotZ);
            nbt.func_74768_a("lLeg2RotX", lLeg2RotX);
            nbt.func_74768_a("lLeg2RotY", lLeg2RotY);
            nbt.func_74768_a("lLeg2RotZ", lLeg2RotZ);
            nbt.func_74768_a("headRot", headRot);
            nbt.func_74757_a("hide", hide);
            nbt.func_74757_a("firing", firing);
            nbt.func_74768_a("mTime", mTime);
            nbt.func_74768_a("burstCount", burstCount);
            nbt.func_74768_a("burstTime", burstTime);
            nbt.func_74768_a("stance", getStance());
        }
    }

    @Override
    public double func_70033_W()
    {
        // Sits the soldier half a block lower on whatever it rides.
        return super.func_70033_W()-.5;
    }

    public boolean func_70692_ba()
    {
        // Returning false here, with persistence set in the constructor, keeps the world from
        // despawning soldiers.
        return false;
    }

    /**
     * Left empty, so a dying soldier drops none of its equipment.
     */
    protected void func_82160_b(boolean recentlyHit, int looting)
    {

    }

    public void writeSpawnData(ByteBuf buffer) {
        // The read order below must match this write order exactly, or the client swaps the two
        // flags.
        buffer.writeBoolean(mgGunner);
        buffer.writeBoolean(charging);
    }

    public void readSpawnData(ByteBuf additionalData) {
        mgGunner = additionalData.readBoolean();
        charging = additionalData.readBoolean();
    }

    @Override
    public void func_82196_d(EntityLivingBase target, float distanceFactor) {
        ItemStack itemstack = this.func_184614_ca();
        // Any non-empty held stack is passed to GunHelper.fireGun. Only an empty hand falls back
        // to the manned machine gun.
        if(itemstack != ItemStack.field_190927_a)
            GunHelper.fireGun(this, itemstack);
        else if(mg!=null&&mg.gunStack != ItemStack.field_190927_a)
            GunHelper.fireGun(this, mg.gunStack);
    }

    public void func_184724_a(boolean swingingArms) {

    }

    // While a game is running the idle timer is held at zero instead of running the despawn check.
    @Override
    protected void func_70623_bb()
    {
        // During a game the idle counter is held at zero, which keeps vanilla idle-despawn timing
        // from building up.
        if(CTBDataHandler.hasGame())
            this.field_70708_bq = 0;
        else
            super.func_70623_bb();
    }

    public boolean func_70601_bi()
    {
        int i = MathHelper.func_76128_c(this.field_70165_t);
        int j = MathHelper.func_76128_c(this.func_174813_aQ().field_72338_b);
        int k = MathHelper.func_76128_c(this.field_70161_v);
        BlockPos blockpos = new BlockPos(i, j, k);
        // Spawning needs a non-peaceful world, a non-negative path weight at the feet block, and
        // no collision boxes overlapping this entity.
        return this.field_70170_p.func_175659_aa() != EnumDifficulty.PEACEFUL && this.func_180484_a(blockpos) >= 0.0F && this.field_70170_p.func_184144_a(this, func_174813_aQ()).isEmpty();
    }

    /**
     * Ragdoll animation state; updateRagdoll counts the ticks.
     */
    public int ragdollTime = 0;
    public int leftArmRot = 0;
    public int rightArmRot = 0;
    public int leftLegRot = 0;
    public int rightLegRot = 0;
    public int fallDirection;
    public int ragdollAnimType = 0;

    public void updateRagdoll()
    {
        ragdollTime++;
        // Turning on noClip lets a ragdolled body pass through blocks.
        this.field_70145_X = true;
    }

    @Override
    public boolean func_70067_L()
    {
        // Ragdolls cannot be hit or targeted by block and entity rays that use this check.
        return !isRagdoll() && super.func_70067_L();
    }

    @Override
    public void func_70108_f(Entity entityIn)
    {
        // Ragdolls neither push nor get pushed by other entities.
        if(!isRagdoll())
            super.func_70108_f(entityIn);
    }

	@Override
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata)
	{
		// Flags CTBServerTicker to rescan. Runs for every call, including the re-roll at the end
		// of the spawn timer.
		CTBServerTicker.search = true;
		livingdata = super.func_180482_a(difficulty, livingdata);


		// One soldier in four is flagged as defending.
		if(this.field_70146_Z.nextInt(4) == 0){
			this.setDefending(1);
		}
		// The skin is always re-rolled to 1–10 here, before any country branch changes it.
		this.setSkin(this.field_70146_Z.nextInt(10)+1);
		// Only an unnamed soldier draws from names; respawned soldiers keep the copied name.
		if(this.func_70005_c_() == null || this.func_70005_c_().equalsIgnoreCase("")){
			this.setName(this.names[this.field_70146_Z.nextInt(this.names.length)]);
			func_96094_a(this.func_70005_c_());
		}
		if(!field_70170_p.field_72995_K){
			// Country gear goes only to sides 1 and 2. Side 0 and sides 3 and up fall to the else
			// branch further down.
			if(getSide() != 0 && getSide() < 3){
				List<String> allyCountries = new ArrayList<String>();
				List<String> axisCountries = new ArrayList<String>();
				// Secondary countries come from a comma-separated setting. The main country icon
				// is always added last, so each list has at least one entry.
				if(!CTBDataHandler.secondaryAllies.equalsIgnoreCase("")){
					String[] list = CTBDataHandler.secondaryAllies.split(",");
					for(int i = 0; i < list.length; i++){
						allyCountries.add(list[i]);
					}
				}
				if(!CTBDataHandler.secondaryAxis.equalsIgnoreCase("")){
					String[] list = CTBDataHandler.secondaryAxis.split(",");
					for(int i = 0; i < list.length; i++){
						axisCountries.add(list[i]);
					}
				}
				allyCountries.add(CTBDataHandler.allyIcon);
				axisCountries.add(CTBDataHandler.axisIcon);
				String icon = "";
				if(getSide() == 1){
					icon = allyCountries.get(this.field_70146_Z.nextInt(allyCountries.size()));
				}
				else {
					icon = axisCountries.get(this.field_70146_Z.nextInt(axisCountries.size()));
				}
				ItemGun gun = null;
				
				// kitIndex 5 makes useKit.nextInt(kitIndex) == 1 a 1-in-5 chance for a registered
				// kit to replace the default loadout.
				int kitIndex = 5;
				// Kit rolls use their own Random instances instead of the entity's random source.
				Random kitRand = new Random();
				Random useKit = new Random();
				
				//Kit ids that are never picked for soldiers
				String[] ignoreKitUK = {"2", "7", "9", "10", "11"};
				String[] ignoreKitUS = {"0", "1", "2", "5", "6", "7", "8"};
				String[] ignoreKitGERMANY = {"0", "4", "6", "8", "9", "10", "11"};
				String[] ignoreKitUSSR = {"2", "1", "3", "4"};

				String[] ignoreKitJAPAN = {"0", "1"};
				String[] ignoreKitITALY = {"1"};
				
				//------------------------------------------------- ALLIES SIDE ---------------------------------------------------
				if(icon.equalsIgnoreCase("Netherlands")){
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.nePants));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.neHelm));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.neBoots));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.neTunic));

					// 1 in 20 get a support weapon: Madsen on 1 in 3 of those (half the short
					// model), otherwise Lewis. Riflemen split 1/2 M95, then 2/3 of the rest M95c5,
					// then 1/5 c4 and 4/5 c3.
					if(field_70146_Z.nextInt(20) == 0){
						if(field_70146_Z.nextInt(3) == 0){
							if(field_70146_Z.nextInt(2) == 0){
								gun = (ItemGun)CTB.madsenShort;
							}
							else {
								gun = (ItemGun)CTB.madsen;
							}
						}
						else {
							gun = (ItemGun)CTB.lewis;
						}
					}
					else {
						if(field_70146_Z.nextInt(2) == 0){
							gun = (ItemGun)CTB.mannM95;
						}
						else {
							if(field_70146_Z.nextInt(3) != 0){
								gun = (ItemGun)CTB.mannM95c5;
							}
							else {
								if(field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.mannM95c4;
								}
								else {
									gun = (ItemGun)CTB.mannM95c3;
								}
							}
						}
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						// Kit replacement needs the country key present with a non-empty list;
						// otherwise the default gear stays.
						if((KitRegistry.kits_per_side.containsKey("Netherlands")) && (!KitRegistry.kits_per_side.get("Netherlands").isEmpty())) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("Netherlands").size());
							if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
								func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("Netherlands").get(kitId).boots)); 
								func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("Netherlands").get(kitId).pants));
								func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("Netherlands").get(kitId).shirt));
								func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("Netherlands").get(kitId).helm));
								gun = (ItemGun)KitRegistry.kits_per_side.get("Netherlands").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Belgium")){
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.bePants));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.beHelm));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.beTunic));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.beBoots));

					// Belgian odds: 1 in 20 FN BAR, then 1/5 Gewehr 98, then 1/3 carbine, then an
					// even split between the two remaining rifles.
					if(field_70146_Z.nextInt(20) == 0){
						gun = (ItemGun)CTB.barfnmd;
					}
					else {
						if(field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.gewehr98;
						}
						else {
							if(field_70146_Z.nextInt(3) == 0){
								gun = (ItemGun)CTB.b1889c;
							}
							else {
								if(field_70146_Z.nextInt(2) == 0){
									gun = (ItemGun)CTB.b1889;
								}
								else {
									gun = (ItemGun)CTB.b1935;
								}
							}
						}
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						if((KitRegistry.kits_per_side.containsKey("Belgium")) && (!KitRegistry.kits_per_side.get("Belgium").isEmpty())) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("Belgium").size());
							if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
								func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("Belgium").get(kitId).boots)); 
								func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("Belgium").get(kitId).pants));
								func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("Belgium").get(kitId).shirt));
								func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("Belgium").get(kitId).helm));
								gun = (ItemGun)KitRegistry.kits_per_side.get("Belgium").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Greece")){
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.grePants));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.greHelm));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.greBoots));

					// The Greek support gunner gets its own tunic; every other roll gets the
					// standard tunic after its rifle is chosen.
					if(field_70146_Z.nextInt(20) == 0){
						gun = (ItemGun)CTB.hot26;
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.greTunicSup));
					}
					else {
						if(field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.gras;
						}
						else {
							if(field_70146_Z.nextInt(3) == 0){
								gun = (ItemGun)CTB.berthier190732;
							}
							else {
								// The last Greek roll picks uniformly among four Mannlicher
								// variants.
								Item[] items = { CTB.mann03, CTB.mann0314, CTB.mann031427, CTB.mann031430 };
								gun = (ItemGun)items[field_70146_Z.nextInt(items.length)];
							}
						}
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.greTunic));
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						if((KitRegistry.kits_per_side.containsKey("Greece")) && (!KitRegistry.kits_per_side.get("Greece").isEmpty())) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("Greece").size());
							if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
								func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("Greece").get(kitId).boots)); 
								func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("Greece").get(kitId).pants));
								func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("Greece").get(kitId).shirt));
								func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("Greece").get(kitId).helm));
								gun = (ItemGun)KitRegistry.kits_per_side.get("Greece").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("France")){
					// On desert maps the French skin is re-rolled. Each else-if draws a new
					// number: 1/5 get 1–22, then 1/3 of the rest get 20–23, and the remainder get
					// 12–22.
					if(CTBDataHandler.isDesertMap()){
						if(this.field_70146_Z.nextInt(5) == 0){
							this.setSkin(this.field_70146_Z.nextInt(22)+1);
						}
						else if(this.field_70146_Z.nextInt(3) == 0){
							this.setSkin(this.field_70146_Z.nextInt(4)+20);
						}
						else {
							this.setSkin(this.field_70146_Z.nextInt(11) + 12);
						}
					}
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.frPants));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.frAdrian));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.frBoots));

					// French support gunners (1 in 20) get their own tunic; riflemen split 1/5,
					// then 1/3, then halves among the four rifles.
					if(field_70146_Z.nextInt(20) == 0){
						gun = (ItemGun)CTB.fm2429;
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.frSupport));
					}
					else {
						if(field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.mas36;
						}
						else {
							if(field_70146_Z.nextInt(3) == 0){
								gun = (ItemGun)CTB.lebel;
							}
							else {
								if(field_70146_Z.nextInt(2) == 0){
									gun = (ItemGun)CTB.berthier16;
								}
								else {
									gun = (ItemGun)CTB.berthier0716;
								}
							}
						}
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.frTunic));
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						if((KitRegistry.kits_per_side.containsKey("France")) && (!KitRegistry.kits_per_side.get("France").isEmpty())) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("France").size());
							if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
								func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("France").get(kitId).boots)); 
								func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("France").get(kitId).pants));
								func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("France").get(kitId).shirt));
								func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("France").get(kitId).helm));
								gun = (ItemGun)KitRegistry.kits_per_side.get("France").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Australia")){
					// Australians default to the first Enfield with desert or temperate British
					// gear and an Australian cap.
					gun = (ItemGun)CTB.enfield1;
					if(CTBDataHandler.isDesertMap()){
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtRi));
					}
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.auCapBrown));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
					
					// allyAirborne 2 makes every Commonwealth soldier a paratrooper with skins
					// 23–25. Value 1 does so for 1 in 5. Paratroopers carry a Sten 1 time in 5,
					// otherwise the No. 4 Enfield.
					if(CTBDataHandler.allyAirborne == 2){
						this.setSkin(this.field_70146_Z.nextInt(3)+23);
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
						if(this.field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.sten;
						}
						else {
							gun = (ItemGun)CTB.enfield4;
						}
					}
					else {
						if(CTBDataHandler.allyAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.setSkin(this.field_70146_Z.nextInt(3)+23);
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.sten;
								}
								else {
									gun = (ItemGun)CTB.enfield4;
								}
							}
						}
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						// Australian and Canadian kits are drawn from the UK kit list, and desert
						// maps then swap in shorts and the desert tunic.
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("UK").size());
						if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("UK").get(kitId).gun;
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Canada")){
					gun = (ItemGun)CTB.enfield1;
					// Canadians on desert maps wear British desert gear, otherwise Canadian gear;
					// the kit branch on desert also forces a British helmet.
					if(CTBDataHandler.isDesertMap()){
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelm));
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.canPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.canShirtRi));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.canHelm));
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
					}
					
					if(CTBDataHandler.allyAirborne == 2){
						this.setSkin(this.field_70146_Z.nextInt(3)+23);
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
						if(this.field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.sten;
						}
						else {
							gun = (ItemGun)CTB.enfield4;
						}
					}
					else{
						if(CTBDataHandler.allyAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.setSkin(this.field_70146_Z.nextInt(3)+23);
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.sten;
								}
								else {
									gun = (ItemGun)CTB.enfield4;
								}
							}
						}
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("UK").size());
						if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("UK").get(kitId).gun;
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelm));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("uk")){
					gun = (ItemGun)CTB.enfield4;
					if(CTBDataHandler.isDesertMap()){
						// British soldiers on desert maps get skins 1–18.
						this.setSkin(this.field_70146_Z.nextInt(18)+1);
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtRi));
					}
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelm));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
					if(CTBDataHandler.allyAirborne == 2){
						this.setSkin(this.field_70146_Z.nextInt(3)+23);
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
						if(this.field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.sten;
						}
						else {
							gun = (ItemGun)CTB.enfield4;
						}
					}
					else{
						if(CTBDataHandler.allyAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.setSkin(this.field_70146_Z.nextInt(3)+23);
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.sten;
								}
								else {
									gun = (ItemGun)CTB.enfield4;
								}
							}
						}
					}
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("UK").size());
						if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("UK").get(kitId).gun;
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Volkssturm")){
					// Volkssturm gear uses a fresh Random. Two null helmet entries give a 2-in-9
					// chance of no headgear.
					ItemStack[] armor = new ItemStack[4];
					Random rand = new Random();
					Item[] jackets = { CTB.vsShirt, CTB.vsShirtG, CTB.vsJ1, CTB.vsJ1Black, CTB.vsJ1DGray, CTB.vsJ1Gray,
							CTB.vsJ2, CTB.vsJ2Black, CTB.vsJ2DGray, CTB.vsJ2Gray };
					Item[] pants = {CTB.vsPants, CTB.vsPantsBlack, CTB.vsPantsDarkGray, CTB.vsPantsGray};
					Item[] helmets = {CTB.fedora, CTB.fedoraB2, CTB.fedoraBlack, CTB.fedoraGray, CTB.fedoraTan,
							CTB.vsM44Cap, CTB.germanLCap, null, null};
					Item helm = helmets[rand.nextInt(helmets.length)];
					
					// 1 in 6 carry an SMG: MP 3008 from 1945, else MP34. Riflemen get the VG1 on a
					// 1-in-5 roll from 1945, else Gewehr 98.
					if(rand.nextInt(6) == 0){
						if(CTBDataHandler.year >= 1945){
							gun = (ItemGun)CTB.mp3008;
						}
						else {
							gun = (ItemGun)CTB.mp34;
						}
						if(helm != null){armor[0] = new ItemStack(helm);}
						if(rand.nextInt(5) == 0){
							armor[1] = new ItemStack(CTB.vsM44Shirt);
							armor[2] = new ItemStack(CTB.vsM44Pants);
						}
						else {
							if(rand.nextInt(2) == 0){
								armor[1] = new ItemStack(CTB.vsShirt);
							}
							else {
								armor[1] = new ItemStack(CTB.vsShirtG);
							}
							armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
						}
					}
					else {
						if(rand.nextInt(5) == 0 && CTBDataHandler.year >= 1945){
							gun = (ItemGun)CTB.vg1;
						}
						else {
							gun = (ItemGun)CTB.gewehr98;
						}
						if(helm != null){armor[0] = new ItemStack(helm);}
						armor[1] = new ItemStack(jackets[rand.nextInt(jackets.length)]);
						armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
					}
					armor[3] = new ItemStack(CTB.germanBoots);

					// A Volkssturm kit always applies when rolled, since no ignore list is checked
					// here.
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("VOLKSSTURM").size());
						func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).boots)); 
						func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).pants));
						func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).shirt));
						func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).helm));
						gun = (ItemGun)KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).gun;
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.FEET, armor[3]);
						this.func_184201_a(EntityEquipmentSlot.LEGS, armor[2]);
						this.func_184201_a(EntityEquipmentSlot.CHEST, armor[1]);
						if(armor[0] != null){		
						this.func_184201_a(EntityEquipmentSlot.HEAD, armor[0]);
						}
					}
				}
				else if(icon.equalsIgnoreCase("germany")){
					// German support gunners (1 in 20) carry a ZB variant. Uniforms depend on the
					// map and year: desert Afrika Korps gear, pre-1943 early gear, and later gear
					// otherwise.
					if(this.field_70146_Z.nextInt(20) == 0){
						if(this.field_70146_Z.nextInt(2) == 0){
							gun = (ItemGun)CTB.zb30;
						}
						else {
							gun = (ItemGun)CTB.zb26;
						}
						if(CTBDataHandler.isDesertMap()){
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.stalhelmAK));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.m43supportAK));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.gePantsAK));
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
							// The Kar98 put in hand here is replaced by the final main-hand
							// assignment at the end of the side 1/2 branch.
							this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
						}
						else if(CTBDataHandler.year < 1943){
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtSupport));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanLPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanLShirtSupport));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
						}
					}
					else {
						// 1 in 6 are NCOs. Each else-if draws a new number: MP40 on 1 in 10 from
						// 1940, StG on 1 in 5 of the rest from 1944, otherwise MP34.
						if(this.field_70146_Z.nextInt(6) == 0){
							if(this.field_70146_Z.nextInt(10) == 0 && CTBDataHandler.year >= 1940){
								gun = (ItemGun)CTB.mp40;
							}
							else if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1944){
								gun = (ItemGun)CTB.sturmgewehr;
							}
							else {
								gun = (ItemGun)CTB.mp34;
							}
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.stalhelmAK));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.m43ncoAK));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.gePantsAK));
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
							}
							else if(CTBDataHandler.year < 1943){
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtNCO));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
							}
							else {
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanLPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanLShirtNCO));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
							}
						}
						else {
							// Riflemen: Gewehr 41 on 1 in 10 from 1941, Gewehr 43 on 1 in 5 of the
							// rest from 1943, otherwise Kar98.
							if(this.field_70146_Z.nextInt(10) == 0 && CTBDataHandler.year >= 1941){
								gun = (ItemGun)CTB.gewehr41;
							}
							else if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1943){
								gun = (ItemGun)CTB.gewehr43;
							}
							else {
								gun = (ItemGun)CTB.kar98;
							}
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.stalhelmAK));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.m43riflemanAK));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.gePantsAK));
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
							}
							else if(CTBDataHandler.year < 1943){
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtRifleman));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
							}
							else {
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanLPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanLShirtRifleman));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
							}
						}
					}
					
					// Axis airborne 2 re-dresses every German as a paratrooper; value 1 does so
					// for 1 in 5. Paratroopers carry an MP40 1 time in 10 (1 in 5 under value 1),
					// otherwise a Kar98.
					if(CTBDataHandler.axisAirborne == 2){
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPantsFal));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtFal));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelmFal));
						if(this.field_70146_Z.nextInt(10) == 0){
							gun = (ItemGun)CTB.mp40;
						}
						else {
							gun = (ItemGun)CTB.kar98;
						}
					}
					else {
						if(CTBDataHandler.axisAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPantsFal));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtFal));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelmFal));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.mp40;
								}
								else {
									gun = (ItemGun)CTB.kar98;
								}
							}
						}
					}

					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("GERMANY").size());
						if(!Arrays.asList(ignoreKitGERMANY).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("GERMANY").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("GERMANY").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("GERMANY").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("GERMANY").get(kitId).helm));
							// A kit whose weapon is the machete keeps the gun already chosen,
							// since the hand must hold an ItemGun.
							if(KitRegistry.kits_per_side.get("GERMANY").get(kitId).gun != CTB.germachete) {
							gun = (ItemGun)KitRegistry.kits_per_side.get("GERMANY").get(kitId).gun;
							}
							// On desert maps, kits other than 2, 3 and 7 are re-dressed in desert
							// gear. Kit 1 swaps to the alternate gear half the time.
							if(CTBDataHandler.isDesertMap() && (kitId != 2 && kitId != 3 && kitId != 7)){
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.stalhelmAK));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.m43ncoAK));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.gePantsAK));
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
							}
							if(kitId == 1 && field_70146_Z.nextInt(2) == 1){
 								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.wssPantsHBTAlt));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.wssShirtHBTAlt));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.wssHelmAlt));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("finland")){
					// 1 in 6 Finns carry a Suomi. The rest take a kit on a 1-in-5 roll, otherwise
					// the default rifle and uniform.
					if(this.field_70146_Z.nextInt(6) == 0){
						gun = (ItemGun)CTB.suomi;
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.finBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.finPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.finShirt));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.finHelm));
					} else {
						if(useKit.nextInt(kitIndex) == 1) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("FINLAND").size());
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("FINLAND").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("FINLAND").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("FINLAND").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("FINLAND").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("FINLAND").get(kitId).gun;
						} else {
							gun = (ItemGun)CTB.drupal8;
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.finBoots));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.finPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.finShirt));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.finHelm));
						}
					}
				}
				else if(icon.equalsIgnoreCase("ussr")){
					// 1 in 3 Soviets carry an SMG: PPD-40 on 1 in 5 from 1941, otherwise PPSh. The
					// rest carry a Mosin. From 1943 uniforms switch to the late pattern.
					if(this.field_70146_Z.nextInt(3) == 0){
						if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1941){
							gun = (ItemGun)CTB.ppd40;
						}
						else {
							gun = (ItemGun)CTB.ppsh;
						}
						if(CTBDataHandler.year >= 1943){
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPantsLate));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtPPLate));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtPP));
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.ruBoots));
					}
					else {
						gun = (ItemGun)CTB.mosin;
						if(CTBDataHandler.year >= 1943){
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPantsLate));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtRiLate));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtRi));
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.ruBoots));
					}
					// Snow maps replace the helmet with an ushanka (1 in 3 the other variant), and
					// a rolled kit on a snow map gets the same swap.
					if(!CTBDataHandler.isSnowMap()){
						if(CTBDataHandler.year >= 1943){
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ruHelmLate));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ruHelm));
						}
					}
					else {
						if(this.field_70146_Z.nextInt(3) == 0){
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushankaOp));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushanka));
						}
					}
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("USSR").size());
						if(!Arrays.asList(ignoreKitUSSR).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("USSR").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("USSR").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("USSR").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("USSR").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("USSR").get(kitId).gun;
							if(CTBDataHandler.isSnowMap()){
								if(this.field_70146_Z.nextInt(3) == 0){
									this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushankaOp));
								}
								else {
									this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushanka));
								}
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("japan")){
					// Japanese skins are limited to 1–10, matching the wrap point the dye
					// interaction uses for Japanese headgear.
					this.setSkin(this.field_70146_Z.nextInt(10)+1);
					// 1 in 6 carry an SMG: Type 2 on 1 in 50 from 1935, Type 100/44 on 1 in 5 of
					// the rest from 1944, else Type 100. Riflemen: Type 4 on 1 in 50 from 1944,
					// else an even split between Arisaka 99 (from 1939) and 38.
					if(this.field_70146_Z.nextInt(6) == 0){
						if(this.field_70146_Z.nextInt(50) == 0 && CTBDataHandler.year >= 1935){
							gun = (ItemGun)CTB.type2;
						}
						else if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1944){
							gun = (ItemGun)CTB.type10044;
						}
						else {
							gun = (ItemGun)CTB.type100;
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.jaBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.jaShirtSMG));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.jaHelm));
					}
					else {
						if(this.field_70146_Z.nextInt(50) == 0 && CTBDataHandler.year >= 1944){
							gun = (ItemGun)CTB.type4;
						}
						else {
							if(this.field_70146_Z.nextInt(2) == 0 && CTBDataHandler.year >= 1939){
								gun = (ItemGun)CTB.arisaka99;
							}
							else {
								gun = (ItemGun)CTB.arisaka38;
							}
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.jaBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.jaShirtRifleman));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.jaHelm));
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("JAPAN").size());
						if(!Arrays.asList(ignoreKitJAPAN).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("JAPAN").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("JAPAN").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("JAPAN").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("JAPAN").get(kitId).helm));
							// Katana kits keep the gun chosen above so the main hand still gets an
							// ItemGun.
							if(KitRegistry.kits_per_side.get("JAPAN").get(kitId).gun != CTB.katana && KitRegistry.kits_per_side.get("JAPAN").get(kitId).gun != CTB.elitekatana) {
							gun = (ItemGun)KitRegistry.kits_per_side.get("JAPAN").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("italy")){
					// 1 in 6 Italians are assault troops with a Beretta SMG: 1 in 50 the 1918,
					// then FNAB on 1 in 25 from 1943, then mostly the 42 model from 1942 (1 in 5
					// the 38), with only the 38 before that.
					if(this.field_70146_Z.nextInt(6) == 0){
						if(this.field_70146_Z.nextInt(50) == 0){
							gun = (ItemGun)CTB.beretta1918;
						}
						else {
							if(CTBDataHandler.year >= 1943 && this.field_70146_Z.nextInt(25) == 0){
								gun = (ItemGun)CTB.fnab43;
							}
							else {
								if(CTBDataHandler.year >= 1942){
									if(this.field_70146_Z.nextInt(5) == 0){
										gun = (ItemGun)CTB.beretta38;
									}
									else {
										gun = (ItemGun)CTB.beretta42;
									}
								}
								else {
									gun = (ItemGun)CTB.beretta38;
								}
							}
						}
						if(CTBDataHandler.isDesertMap()){
							this.setSkin(this.field_70146_Z.nextInt(18)+1);
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicAsTrop));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicAs));
						}
					}
					else {
						// Riflemen: Carcano 41 on 1 in 8 from 1941, else 38 on 1 in 6, else 91.
						// Desert maps swap in tropical tunics, pith helmets and trousers.
						if(CTBDataHandler.year >= 1941 && this.field_70146_Z.nextInt(8) == 0){
							gun = (ItemGun)CTB.carcano41;
						}
						else if(this.field_70146_Z.nextInt(6) == 0){
							gun = (ItemGun)CTB.carcano38;
						}
						else {
							gun = (ItemGun)CTB.carcano91;
						}
						if(CTBDataHandler.isDesertMap()){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicRiTrop));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicRi));
						}
					}
					if(CTBDataHandler.isDesertMap()){
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.itHelmPith));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.itPantsTrop));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.itHelm));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.itPants));
					}
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.itBoots));
					
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("ITALY").size());
						if(!Arrays.asList(ignoreKitITALY).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("ITALY").get(kitId).gun;
							// On desert maps, kits other than 3 are re-dressed in tropical gear,
							// keeping the kit's boots.
							if(CTBDataHandler.isDesertMap() && kitId != 3){
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).boots)); 
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.itPantsTrop));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicRiTrop));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.itHelmPith));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("norway")){
					// Norwegians carry an AG42 on 1 in 50 from 1940, otherwise a Krag. A kit on a
					// 1-in-5 roll replaces both gear and gun.
					if(field_70146_Z.nextInt(50) == 0 && CTBDataHandler.year >= 1940){
						gun = (ItemGun)CTB.ag42;
					}
					else {
						gun = (ItemGun)CTB.krag;
					}
					
					if(useKit.nextInt(5) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("NORWAY").size());
						func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("NORWAY").get(kitId).boots)); 
						func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("NORWAY").get(kitId).pants));
						func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("NORWAY").get(kitId).shirt));
						func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("NORWAY").get(kitId).helm));
						gun = (ItemGun)KitRegistry.kits_per_side.get("NORWAY").get(kitId).gun;
					} else {
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.noBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.noPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.noShirt));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.noHelm));
						this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
					}
				}
				else if(icon.equalsIgnoreCase("poland")){
					// Polish odds: KbSp on 1 in 50 from 1938, then half wz29, then half of the
					// rest wz98a from 1936, then an even split between the two carbines.
					if(field_70146_Z.nextInt(50) == 0 && CTBDataHandler.year >= 1938){
						gun = (ItemGun)CTB.kbsp;
					}
					else {
						if(field_70146_Z.nextInt(2) == 0){
							gun = (ItemGun)CTB.wz29;
						}
						else {
							if(field_70146_Z.nextInt(2) == 0 && CTBDataHandler.year >= 1936){
								gun = (ItemGun)CTB.wz98a;
							}
							else {
								if(field_70146_Z.nextInt(2) == 0){
									gun = (ItemGun)CTB.karabinek269;
								}
								else {
									gun = (ItemGun)CTB.karabinek26;
								}
							}
						}
					}
					
					if(useKit.nextInt(5) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("POLAND").size());
						func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("POLAND").get(kitId).boots)); 
						func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("POLAND").get(kitId).pants));
						func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("POLAND").get(kitId).shirt));
						func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("POLAND").get(kitId).helm));
						gun = (ItemGun)KitRegistry.kits_per_side.get("POLAND").get(kitId).gun;
					} else {
						// On narvik and Monte_Cassino, one Pole in three wears British gear with a
						// Polish-pattern tunic.
						if(CTBDataHandler.mapName.equalsIgnoreCase("narvik") || CTBDataHandler.mapName.equalsIgnoreCase("Monte_Cassino")){
							if(this.field_70146_Z.nextInt(3) == 0){
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.westRi));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelm));
							}
							else {
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.poBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.poPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.poShirtRi));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.poHelm));
							}
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.poBoots));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.poPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.poShirtRi));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.poHelm));
						}
						this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
					}
				}
				else if(icon.equalsIgnoreCase("US")){
					// On winter_storm, US soldiers get skins 12–18.
					if(CTBDataHandler.mapName.equalsIgnoreCase("winter_storm")){
						this.setSkin(this.field_70146_Z.nextInt(7) + 12);
					}
					// Each else-if draws a new number: 1 in 10 support (BAR, or Johnson 1 in 10
					// when the axis is Japan from 1941), then 1 in 6 NCOs, then 1 in 3 of the
					// rest, then riflemen.
					if(this.field_70146_Z.nextInt(10) == 0){
						if(CTBDataHandler.year >= 1941 && CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							if(this.field_70146_Z.nextInt(10) == 0){
								gun = (ItemGun)CTB.johnson;
							}
							else {
								gun = (ItemGun)CTB.bar;
							}
						}
						else {
							gun = (ItemGun)CTB.bar;
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usBPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtSupport));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
						if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usMarSupport));
						}
					}
					else if(this.field_70146_Z.nextInt(6) == 0){
						if(this.field_70146_Z.nextInt(10) == 0){
							gun = (ItemGun)CTB.colt;
						}
						else {
							if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1943){
								gun = (ItemGun)CTB.greasegun;
							}
							else {
								gun = (ItemGun)CTB.thompsonM1A1;
							}
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usBPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtNCO));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
						if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usMarNCO));
						}
					}
					else if(this.field_70146_Z.nextInt(3) == 0){
						if(this.field_70146_Z.nextInt(15) == 0){
							gun = (ItemGun)CTB.bauto5;
						}
						else {
							if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1944){
								gun = (ItemGun)CTB.m1carbine;
							}
							else {
								gun = (ItemGun)CTB.trenchgun;
							}
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usBPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirt));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
						if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usMarShirt));
						}
					}
					else {
						if(this.field_70146_Z.nextInt(5) == 0){
							if(this.field_70146_Z.nextInt(3) == 0){
								gun = (ItemGun)CTB.springfieldA1;
							}
							else {
								gun = (ItemGun)CTB.springfield;
							}
						}
						else {
							gun = (ItemGun)CTB.garand;
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usBPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtRi));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
						if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usMarRi));
						}
					}
					// Against Japan, US soldiers switch to Marine helmets and trousers after the
					// role gear, and role tunics swap to Marine versions.
					if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmMar));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPants));
					}
					
					// US airborne mirrors the British rule: all paratroopers under value 2, one in
					// five under value 1, carrying a Reising 1 time in 5, otherwise the M1A1
					// carbine.
					if(CTBDataHandler.allyAirborne == 2){
						this.setSkin(this.field_70146_Z.nextInt(3) + 23);
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBootsPara));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPantsPara));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtPara));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmPara));
						if(this.field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.reising55;
						}
						else {
							gun = (ItemGun)CTB.m1a1carbine;
						}
					}
					else {
						if(CTBDataHandler.allyAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.setSkin(this.field_70146_Z.nextInt(3) + 23);
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBootsPara));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPantsPara));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtPara));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmPara));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.reising55;
								}
								else {
									gun = (ItemGun)CTB.m1a1carbine;
								}
							}
						}
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("US").size());
						if(!Arrays.asList(ignoreKitUS).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("US").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("US").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("US").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("US").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("US").get(kitId).gun;
							if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")) {
								// Against Japan, kit 3 gets the sniper helmet and every other kit
								// the Marine helmet.
								if(kitId == 3){
									this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmSni));
								}
								else {
									this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmMar));
								}
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Romania")){
					// Romanians carry a ZB26 on 1 in 50, else an FN30 on 1 in 10 of the rest, else
					// a vz24.
					if(field_70146_Z.nextInt(50) == 0){
						gun = (ItemGun)CTB.zb26;
					} else {
						if(field_70146_Z.nextInt(10) == 0){
							gun = (ItemGun)CTB.fn30;
						} else {
							gun = (ItemGun)CTB.vz24;
						}
					}
					
					if(useKit.nextInt(5) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("ROMANIA").size());
						func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("ROMANIA").get(kitId).boots)); 
						func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("ROMANIA").get(kitId).pants));
						func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("ROMANIA").get(kitId).shirt));
						func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("ROMANIA").get(kitId).helm));
						gun = (ItemGun)KitRegistry.kits_per_side.get("ROMANIA").get(kitId).gun;
					} else {
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.roBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.roPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.roShirtRi));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.roHelm));
						this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
					}
				}
				//------------------------------------ BACKUP FOR OTHER COUNTRIES ------------------------------------------
				else {
					// Unlisted countries get German gear on side 2 and US gear otherwise. If a
					// progression class exists for the icon, its first class supplies the gear
					// (when it lists helmets) and its default gun.
					if(this.getSide() == 2){
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirt));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtNCO));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
					}
					if(ProgressionSystem.classes.containsKey(icon)){
						CTB2Class ctbClass = ProgressionSystem.classes.get(icon).get(0);
						if(!ctbClass.helmets.isEmpty()){
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(ctbClass.getBoots(this.field_70146_Z)));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(ctbClass.getPants(this.field_70146_Z)));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(ctbClass.getShirt(this.field_70146_Z)));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ctbClass.getHelmet(this.field_70146_Z)));
						}
						gun = ctbClass.defaultGun.getItem();
					}
				}
				// Sets the chosen gun for every country branch, replacing anything earlier
				// branches put in the hand.
				this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
			}
			else {
				// Soldiers outside sides 1 and 2 get Volkssturm-style gear only in FFA. The MP
				// 3008 and VG1 odds here do not depend on the year.
				if(CTBDataHandler.isFFA()){
					ItemStack[] armor = new ItemStack[4];
					Random rand = new Random();
					Item[] jackets = { CTB.vsShirt, CTB.vsShirtG, CTB.vsJ1, CTB.vsJ1Black, CTB.vsJ1DGray, CTB.vsJ1Gray,
						CTB.vsJ2, CTB.vsJ2Black, CTB.vsJ2DGray, CTB.vsJ2Gray };
					Item[] pants = {CTB.vsPants, CTB.vsPantsBlack, CTB.vsPantsDarkGray, CTB.vsPantsGray};
					Item[] helmets = {
						CTB.fedora,
						CTB.fedoraB2,
						CTB.fedoraBlack,
						CTB.fedoraGray,
						CTB.fedoraTan,
						CTB.germanLCap,
						CTB.germanM38Cap,
						null,
						null
					};
					Item helm = helmets[rand.nextInt(helmets.length)];
					ItemGun gun;
					if(rand.nextInt(6) == 0){
						gun = (ItemGun)CTB.mp3008;
						if(helm != null){armor[0] = new ItemStack(helm);}
						if(rand.nextInt(5) == 0){
							armor[1] = new ItemStack(CTB.vsM44Shirt);
							armor[2] = new ItemStack(CTB.vsM44Pants);
						}
						else {
							if(rand.nextInt(2) == 0){
								armor[1] = new ItemStack(CTB.vsShirt);
							}
							else {
								armor[1] = new ItemStack(CTB.vsShirtG);
							}
							armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
						}
					}
					else {
						if(rand.nextInt(5) == 0){
							gun = (ItemGun)CTB.vg1;
						}
						else {
							gun = (ItemGun)CTB.gewehr98;
						}
						if(helm != null){armor[0] = new ItemStack(helm);}
						armor[1] = new ItemStack(jackets[rand.nextInt(jackets.length)]);
						armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
					}
					armor[3] = new ItemStack(CTB.germanBoots);
					this.func_184201_a(EntityEquipmentSlot.FEET, armor[3]);
					this.func_184201_a(EntityEquipmentSlot.LEGS, armor[2]);
					this.func_184201_a(EntityEquipmentSlot.CHEST, armor[1]);
					if(armor[0] != null){		
						this.func_184201_a(EntityEquipmentSlot.HEAD, armor[0]);
					}
					this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
				}
			}
			// Zombie modes always give the M1917, so the US uniform in the final else is what
			// these soldiers wear.
			if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")){
				ItemGun gun = null;
				gun = (ItemGun)CTB.m1917;
				ItemStack gs = new ItemStack(gun);
				gun.createNBTData(gs);
				ItemAmmo am = gun.ammo[0];
				// Bullet and stripper-clip ammo fill to the gun's maximum; other types fill to the
				// ammo's own maximum.
				if (am.type != AmmoType.bullet && am.type != AmmoType.sclip)
					gun.setAmmoCount(gs, am.maxAmmo);
				else
					gun.setAmmoCount(gs, gun.getMaxAmmo());
				gun.setAmmoType(gs, 0);
				this.func_184611_a(EnumHand.MAIN_HAND, gs );
				if(gun == CTB.type14){
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.jaBoots));
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPants));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.jaShirt));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.jaHelm));
				}
				else if(gun == CTB.ppk){
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirt));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
				}
				else {
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPants));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirt));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
				}
			}
			
			// createGun replaces the gun tag written above, so the starting ammo follows
			// createGun's rules for every soldier that holds a gun.
			this.createGun();
			
			// A stack with no item is cleared from the main hand before the soldier is returned to
			// the world.
			if(this.func_184614_ca() != ItemStack.field_190927_a && this.func_184614_ca().func_77973_b() == null){
				this.func_184611_a(EnumHand.MAIN_HAND, null);
			}
		}
		return livingdata;
	}
}
