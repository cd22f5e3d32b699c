package ctb.entity;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.ai.CTBNavigate;
import ctb.entity.ai.EntityAIFollowVIP;
import ctb.entity.ai.EntityAIGunAttack;
import ctb.entity.ai.EntityAIMoveTowardsBase;
import ctb.entity.ai.EntityAIMoveTowardsMG;
import ctb.entity.ai.EntityAIOpenDoor;
import ctb.entity.ai.EntityAISoldierAttackOnCollide;
import ctb.entity.ai.EntityAISoldierLookIdle;
import ctb.entity.ai.EntityAISoldierTarget;
import ctb.entity.ai.EntityAISoldierWander;
import ctb.handlers.CTBDataHandler;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;

import java.util.ArrayList;
import java.util.UUID;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntitySoldier extends EntityMob implements IEntityAdditionalSpawnData, IRangedAttackMob{
	
	public static ArrayList<EntitySoldier> soldiers = new ArrayList<EntitySoldier>();
	private CTBNavigate navigate;
	public int attackTime;
	
	//global variables
	public boolean isStatue;
	public boolean statueInvis = false;
	public boolean isActor;
	
	//Rotation
	private float updateRotation(float p_75652_1_, float p_75652_2_, float p_75652_3_)
    {
        // The difference is wrapped to -180..180 before clamping, so turning takes the short way
        // round. From 170 to -170 with a limit of 10, the wrapped difference is 20, clamped to 10,
        // which gives 180.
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
		super(world);
		
		navigate = new CTBNavigate(this, world);
		// The custom navigator must replace the default one before any AI task is added. The cast
		// on the next line depends on this.
		this.field_70699_by = navigate;
		((CTBNavigate)this.func_70661_as()).func_179691_c(true);
		
		// Lower numbers run first, so swimming takes precedence over every other task.
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(4, new EntityAISoldierAttackOnCollide(this, EntityPlayer.class, 2, false));
		this.field_70714_bg.func_75776_a(4, new EntityAISoldierAttackOnCollide(this, EntitySoldier.class, 2, false));
		this.field_70714_bg.func_75776_a(4, new EntityAISoldierAttackOnCollide(this, EntityCTBZombie.class, 1.5, false));
        this.field_70715_bh.func_75776_a(4, new EntityAISoldierTarget(this, EntityPlayer.class, true, false));

        // The game mode is checked only once, at construction. A soldier built outside a
        // ZombieSurv game never wanders, even if the mode changes later.
        if(CTBDataHandler.hasGame() && CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")){
        	this.field_70714_bg.func_75776_a(4, new EntityAISoldierWander(this, 1));
        }

        this.field_70714_bg.func_75776_a(5, new EntityAISoldierLookIdle(this));
        
        this.field_70714_bg.func_75776_a(3, new EntityAIFollowVIP(this, 1.5, 2.6f, 2f));
        this.field_70714_bg.func_75776_a(2, new EntityAIMoveTowardsMG(this, 1.1f));
        this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsBase(this, 1.3f));
        this.field_70714_bg.func_75776_a(4, new EntityAIOpenDoor(this, true));
        this.field_70714_bg.func_75776_a(3, new EntityAIGunAttack(this, 1.0D, 0, 0));
        
        if(world != null && !world.field_72995_K){
        	
        }
        
		this.func_70105_a(0.6F, 1.8F);
		
		// Killing a soldier gives no experience.
		this.field_70728_aV = 0;
		
		// Soldiers are kept from despawning.
		this.func_110163_bv();
	}
	
	protected void func_110147_ax(){
        super.func_110147_ax();
        // This sets the movement speed to 0.25 and the range for following a target to 40 blocks.
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(40.0D);
    }
	
	@SideOnly(Side.CLIENT)
    public boolean func_70112_a(double distance)
    {
        double d1 = this.func_174813_aQ().func_72320_b();
        // The distance passed in is squared, so the limit is squared too. With the 0.6 x 1.8 box
        // the average edge is 1.0, so the soldier renders within 128 blocks, or 192 while
        // getMounted() is above 0.
        d1 *= 64 * (getMounted() <= 0 ? 2 : 3.0D);
        return distance < d1 * d1;
    }
	
	//Variables
	//Data watcher	
	private static final DataParameter<Integer> SIDE_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> ROLE_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> INTERESET_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Float> X_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> Y_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187193_c);
	private static final DataParameter<Float> Z_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187193_c);
	private static final DataParameter<Integer> BLOCKING_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> ARMSLEVEL_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> SKIN_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> DEFENDING_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> SPAWNTIMER_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<String> NAME_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187194_d);
	private static final DataParameter<Integer> KILLS_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> STANCE_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Integer> MOUNTED_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187192_b);
	private static final DataParameter<Boolean> RAGDOLL_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187198_h);
	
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
	public int forwardRot;
	public int crouchRot, crouchTime = 0, prevStance = 0;
	public int rHandRotX, rHandRotY, rHandRotZ;
	public int lHandRotX, lHandRotY, lHandRotZ;
	public int rLegRotX, rLegRotY, rLegRotZ;
	public int lLegRotX, lLegRotY, lLegRotZ;
	public int rLeg2RotX, rLeg2RotY, rLeg2RotZ;
	public int lLeg2RotX, lLeg2RotY, lLeg2RotZ;
	public int headRot;
	public boolean hide = false, firing = false;
	public int mTime = 3, time = 0, burstCount = -1, bursts;
	public int burstTime, burstDelay;
	public boolean charging = false;
	public UUID matchId;
	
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
	
	public void setName(String side){
		this.field_70180_af.func_187227_b(NAME_ID, side);
	}
	
	public String func_70005_c_(){
		return (String)this.field_70180_af.func_187225_a(NAME_ID);
	}
	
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
	
	public void setSkin(int skin){
		this.field_70180_af.func_187227_b(SKIN_ID, skin);
	}
	
	public int getSkin(){
		return this.field_70180_af.func_187225_a(SKIN_ID);
	}
	
	public void setArmsLevel(int level){
		this.field_70180_af.func_187227_b(ARMSLEVEL_ID, level);
	}
	
	public int getArmsLevel(){
		return this.field_70180_af.func_187225_a(ARMSLEVEL_ID);
	}
	
	public void setBlocking(boolean range){
		// Any current path is dropped whenever blocking changes, whether it turns on or off.
		this.func_70661_as().func_75499_g();
		this.field_70180_af.func_187227_b(BLOCKING_ID, range ? 1 : 0);
	}
	
	public boolean getBlocking(){
		// Blocking is stored as an int, and any non-zero value counts as true.
		return this.field_70180_af.func_187225_a(BLOCKING_ID) != 0;
	}
	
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
	
	public boolean movingToBase = false;
	
	public void setInterest(int interest){
		this.field_70180_af.func_187227_b(INTERESET_ID, interest);
	}
	
	public int getInterest(){
		return this.field_70180_af.func_187225_a(INTERESET_ID);
	}
	
	/**
	 * Reading X also resets movingToBase to false, so reading the target position changes that
	 * flag.
	 */
	public float getX(){
		movingToBase = false;
		return (Float)this.field_70180_af.func_187225_a(X_ID);
	}
	
	public void setX(float range){
		this.field_70180_af.func_187227_b(X_ID, range);
	}
	
	public float getY(){
		return (Float)this.field_70180_af.func_187225_a(Y_ID);
	}
	
	public void setY(float range){
		this.field_70180_af.func_187227_b(Y_ID, range);
	}
	
	public float getZ(){
		return (Float)this.field_70180_af.func_187225_a(Z_ID);
	}
	
	public void setZ(float range){
		this.field_70180_af.func_187227_b(Z_ID, range);
	}
	
	//Render
	public int offTime = 0;
	public boolean mgGunner = false;
	
	public boolean markedForRespawn = false;
	public boolean player;
	public String playerName;
	
	public boolean respawn = true;
		
	public void lookAt(Entity entity){
		// This aims just under the target's eye height, with yaw and pitch limits of 80.
		this.func_70671_ap().func_75650_a(entity.field_70165_t, entity.field_70163_u + (double)entity.func_70047_e() - 0.10000000149011612D, entity.field_70161_v, 80F, this.func_70646_bf());
	}
	
	public int func_70646_bf(){
		return 80;
	}
	
	//ai
	public boolean func_70685_l(Entity entity){
		if(entity instanceof EntityPlayer){
			CTBPlayer player = CTBPlayer.get((EntityPlayer)entity);
			
			double defHeight = ((EntityPlayer)entity).getDefaultEyeHeight();
			// Eye height depends on the player's stance: 0 uses the full height, 1 lowers it by
			// 0.5, and any other value lowers it by 1.2. With a default of 1.62 that gives about
			// 1.12 and 0.42.
			double actHeight = player.stance == 0 ? defHeight : player.stance == 1 ? defHeight - 0.5 : defHeight - 1.2F;
			Vec3d vec3 = new Vec3d(this.field_70165_t, this.field_70163_u + (double)this.func_70047_e(), this.field_70161_v);
			Vec3d vec31 = new Vec3d(entity.field_70165_t, entity.field_70163_u + actHeight, entity.field_70161_v);
			// Liquids do not stop the ray and blocks without a bounding box are ignored. The
			// player counts as visible only when the ray reaches them unblocked.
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
		// A charge needs the charging flag and a held gun whose stack has a bayonet.
		return charging && func_184614_ca() != ItemStack.field_190927_a && func_184614_ca().func_77973_b() instanceof ItemGun && ((ItemGun)func_184614_ca().func_77973_b()).hasBayonet(func_184614_ca());
	}
	
	public EnumCreatureAttribute func_70668_bt(){
        return EnumCreatureAttribute.UNDEAD;
    }
	
	public boolean func_70097_a(DamageSource damageSource, float amount){
		// Statues never take damage. Soldiers also ignore all damage while their spawn timer is
		// above 0.
		if(isStatue){
			return false;
		}else{
			if(getSpawnTimer() <= 0){
				if(damageSource.func_76346_g() instanceof EntityPlayer){
					EntityPlayer p = (EntityPlayer)damageSource.func_76346_g();
					CTBPlayer player = CTBPlayer.get(p);
					// A player on the other side becomes the target and sets attackTime to 5..14.
					// A player on the same side still deals damage but is not targeted.
					if(player.side != this.getSide()){
						this.func_70624_b((EntityLivingBase)damageSource.func_76346_g());
						attackTime = 5 + func_70681_au().nextInt(10);
					}
				}
				if(damageSource.func_76346_g() instanceof EntityCTBZombie){
					this.func_70624_b((EntityLivingBase)damageSource.func_76346_g());
				}
				
				// Damage from a zombie is halved before it is applied.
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
        // Melee damage is added to the base attack damage. With weakWeapons on, the sum is divided
        // by 3, so a base of 2 plus a melee of 7 gives 3.
        float f = (float)this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        int i = 0;
        if(this.func_184614_ca() != ItemStack.field_190927_a && this.func_184614_ca().func_77973_b() instanceof ItemMelee){
        	f += ((ItemMelee)this.func_184614_ca().func_77973_b()).damage;
        	f = CTBDataHandler.weakWeapons ? f / 3.0f : f;
        }else{
        	// A bayonet charge replaces the base damage with a flat 30, and weakWeapons does not
        	// reduce it.
        	if(bayonetCharge()){
        		f = 30;
        	}
        }
        if (entity instanceof EntityLivingBase){
        	i += EnchantmentHelper.func_77501_a(((EntityLivingBase)entity));
        }
        boolean flag;
        // A melee weapon causes melee damage. Anything else, a bayonet included, causes ordinary
        // mob damage.
        if(this.func_184614_ca() != ItemStack.field_190927_a && this.func_184614_ca().func_77973_b() instanceof ItemMelee){
        	flag = entity.func_70097_a(CTB.causeMeleeDamage(this), f);
        }else{
        	flag = entity.func_70097_a(DamageSource.func_76358_a(this), f);
        }

        if (flag){
            if (i > 0){
                // The push follows this soldier's yaw at 0.5 per knockback level, and the
                // soldier's own horizontal motion is cut to 60%.
                entity.func_70024_g((double)(-MathHelper.func_76126_a(this.field_70177_z * (float)Math.PI / 180.0F) * (float)i * 0.5F), 0.1D, (double)(MathHelper.func_76134_b(this.field_70177_z * (float)Math.PI / 180.0F) * (float)i * 0.5F));
                this.field_70159_w *= 0.6D;
                this.field_70179_y *= 0.6D;
            }

            int j = EnchantmentHelper.func_90036_a(this);

            if (j > 0){
                // The target burns for 4 seconds per fire level.
                entity.func_70015_d(j * 4);
            }

            if (entity instanceof EntityLivingBase){
                EnchantmentHelper.func_151384_a((EntityLivingBase)entity, this);
            }

            EnchantmentHelper.func_151385_b(this, entity);
        }

        return flag;
    }
}
