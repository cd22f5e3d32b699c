// Stand-in for Minecraft 1.12.2's EntityLivingBase: only the members this mod calls, with plain behaviour.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Adds health, equipment, potion timers, item use and simple physics, far plainer than Minecraft.
 * There are no armor, shields or knockback, and only health and death time are saved.
 */
public abstract class EntityLivingBase extends Entity
{
	private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<IAttribute, IAttributeInstance>();
	private final Map<EntityEquipmentSlot, ItemStack> equipment = new EnumMap<EntityEquipmentSlot, ItemStack>(EntityEquipmentSlot.class);
	private final Map<Potion, PotionEffect> activePotions = new HashMap<Potion, PotionEffect>();
	private final Map<Potion, Integer> potionTicks = new HashMap<Potion, Integer>();
	private float health;
	private EntityLivingBase revengeTarget;
	private int itemInUseCount;
	private EnumHand activeHand = EnumHand.MAIN_HAND;
	public float field_70761_aq, field_70760_ar, field_70759_as, field_70758_at;
	public float field_70721_aZ, field_184618_aE, field_184619_aG;
	public float field_70702_br, field_191988_bg, field_70747_aH = 0.02F;
	public float field_70727_aS, field_70726_aT;
	public int field_70725_aQ, field_70720_be, field_70771_an = 20, field_110158_av, field_70708_bq;
	public boolean field_82175_bq;

	public EntityLivingBase(World worldIn)
	{
		super(worldIn);
		this.func_110147_ax();
		this.health = this.func_110138_aP();
	}

	/**
	 * Registers two attributes only; Minecraft also registers knockback resistance and armor,
	 * which give null here.
	 */
	protected void func_110147_ax()
	{
		this.registerAttribute(SharedMonsterAttributes.field_111267_a);
		this.registerAttribute(SharedMonsterAttributes.field_111263_d);
	}

	protected void registerAttribute(IAttribute attribute)
	{
		attributes.put(attribute, new ModifiableAttributeInstance(attribute));
	}

	public IAttributeInstance func_110148_a(IAttribute attribute) { return attributes.get(attribute); }

	public float func_110143_aJ() { return health; }
	public float func_110138_aP() { return (float)this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e(); }
	public void func_70606_j(float health) { this.health = Math.max(0.0F, Math.min(health, this.func_110138_aP())); }

	public void func_70691_i(float amount)
	{
		if (this.health > 0.0F) this.func_70606_j(this.health + amount);
	}

	public boolean func_70089_S() { return !this.field_70128_L && this.health > 0.0F; }
	public boolean func_70067_L() { return !this.field_70128_L; }
	public Random func_70681_au() { return this.field_70146_Z; }
	public EnumCreatureAttribute func_70668_bt() { return EnumCreatureAttribute.UNDEFINED; }
	public EntityLivingBase func_94060_bK() { return revengeTarget; }
	public boolean func_70608_bn() { return false; }

	public boolean func_70097_a(DamageSource source, float amount)
	{
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
		// Refuses every hit while more than half the cooldown is left, e.g. 11 of 20 ticks;
		// Minecraft still applies a stronger hit's excess over the last damage.
		if (this.field_70170_p.field_72995_K || this.health <= 0.0F || this.field_70172_ad > this.field_70771_an / 2) return false;
		LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
		this.field_70172_ad = this.field_70771_an;
		this.func_70606_j(this.health - hurt.getAmount());
		if (source.func_76346_g() instanceof EntityLivingBase) this.revengeTarget = (EntityLivingBase)source.func_76346_g();
		if (this.health <= 0.0F) this.func_70645_a(source);
		return true;
	}

	public void func_70645_a(DamageSource cause)
	{
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
		if (cause.func_76346_g() instanceof EntityLivingBase) ((EntityLivingBase)cause.func_76346_g()).func_70074_a(this);
	}

	/** Below the world a living entity is hurt each tick until it dies. */
	protected void outOfWorld() { this.func_70097_a(new DamageSource("outOfWorld"), 4.0F); }

	public void func_70074_a(EntityLivingBase entityLivingIn) {}
	public boolean func_70652_k(Entity entityIn) { return false; }

	public void func_70071_h_()
	{
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
		super.func_70071_h_();
		this.field_70760_ar = this.field_70761_aq;
		this.field_70758_at = this.field_70759_as;
		this.field_184618_aE = this.field_70721_aZ;
		this.field_70726_aT = this.field_70727_aS;
		this.func_70636_d();
		// Effects here only count down and expire; Minecraft also performs each effect as it
		// ticks.
		Iterator<Map.Entry<Potion, PotionEffect>> it = activePotions.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Potion, PotionEffect> e = it.next();
			int ticks = potionTicks.get(e.getKey()) + 1;
			potionTicks.put(e.getKey(), ticks);
			if (ticks >= e.getValue().func_76459_b()) it.remove();
		}
		if (this.health <= 0.0F && ++this.field_70725_aQ >= 20) this.func_70106_y();
	}

	public void func_70636_d()
	{
		if (this.field_82175_bq && ++this.field_110158_av >= 6)
		{
			this.field_110158_av = 0;
			this.field_82175_bq = false;
		}
		if (this.itemInUseCount > 0 && --this.itemInUseCount == 0)
		{
			ItemStack stack = this.func_184586_b(activeHand);
			if (!stack.func_190926_b()) this.func_184611_a(activeHand, stack.func_77973_b().func_77654_b(stack, this.field_70170_p, this));
		}
		// Strafe and forward input never apply. Drag stays 0.91 even on the ground, where
		// Minecraft uses 0.91 times the block's slipperiness, 0.6 for most blocks.
		if (this.func_184187_bx() == null) this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
		// drag, and gravity pulls down
		this.field_70159_w *= 0.91D;
		this.field_70181_x = (this.field_70181_x - 0.08D) * 0.98D;
		this.field_70179_y *= 0.91D;
	}

	/** A landing after a fall: each block beyond three hurts by one. */
	public void func_180430_e(float distance, float damageMultiplier)
	{
		// Fires no LivingFallEvent and ignores Jump Boost, unlike Minecraft with Forge.
		int damage = MathHelper.func_76123_f((distance - 3.0F) * damageMultiplier);
		if (damage > 0) this.func_70097_a(DamageSource.field_76379_h, (float)damage);
	}

	protected void func_70664_aZ()
	{
		this.field_70181_x = 0.42D;
		this.field_70160_al = true;
	}

	public boolean func_70685_l(Entity entityIn)
	{
		return this.field_70170_p.func_72933_a(new Vec3d(this.field_70165_t, this.field_70163_u + (double)this.func_70047_e(), this.field_70161_v), new Vec3d(entityIn.field_70165_t, entityIn.field_70163_u + (double)entityIn.func_70047_e(), entityIn.field_70161_v)) == null;
	}

	public ItemStack func_184582_a(EntityEquipmentSlot slotIn)
	{
		ItemStack stack = equipment.get(slotIn);
		return stack == null ? ItemStack.field_190927_a : stack;
	}

	public void func_184201_a(EntityEquipmentSlot slotIn, ItemStack stack) { equipment.put(slotIn, stack); }
	public void func_184611_a(EnumHand hand, ItemStack stack) { this.func_184201_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND, stack); }
	public ItemStack func_184614_ca() { return this.func_184582_a(EntityEquipmentSlot.MAINHAND); }
	public ItemStack func_184592_cb() { return this.func_184582_a(EntityEquipmentSlot.OFFHAND); }
	public ItemStack func_184586_b(EnumHand hand) { return hand == EnumHand.MAIN_HAND ? this.func_184614_ca() : this.func_184592_cb(); }

	public Iterable<ItemStack> func_184193_aE()
	{
		List<ItemStack> list = new ArrayList<ItemStack>();
		for (EntityEquipmentSlot slot : new EntityEquipmentSlot[] {EntityEquipmentSlot.FEET, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.HEAD}) list.add(this.func_184582_a(slot));
		return list;
	}

	public void func_184598_c(EnumHand hand)
	{
		ItemStack stack = this.func_184586_b(hand);
		this.activeHand = hand;
		if (!stack.func_190926_b()) this.itemInUseCount = stack.func_77973_b().func_77626_a(stack);
	}

	// the item in use is let go before it is used up
	public void stopActiveHand() { this.itemInUseCount = 0; }

	public int func_184605_cv() { return itemInUseCount; }

	public void func_184609_a(EnumHand hand)
	{
		this.field_110158_av = 0;
		this.field_82175_bq = true;
	}

	public boolean func_70644_a(Potion potionIn) { return activePotions.containsKey(potionIn); }
	public PotionEffect func_70660_b(Potion potionIn) { return activePotions.get(potionIn); }
	/**
	 * Replaces any effect of the same potion; Minecraft combines them.
	 */
	public void func_70690_d(PotionEffect effect)
	{
		activePotions.put(effect.func_188419_a(), effect);
		potionTicks.put(effect.func_188419_a(), 0);
	}

	public void func_184589_d(Potion potionIn) { activePotions.remove(potionIn); }
	public void func_70674_bp() { activePotions.clear(); }

	public void func_70014_b(NBTTagCompound compound)
	{
		compound.func_74776_a("Health", this.health);
		compound.func_74777_a("DeathTime", (short)this.field_70725_aQ);
	}

	public void func_70037_a(NBTTagCompound compound)
	{
		// Health is taken as stored, without the clamp to the maximum that Minecraft's setHealth
		// applies.
		if (compound.func_74764_b("Health")) this.health = compound.func_74760_g("Health");
		this.field_70725_aQ = compound.func_74765_d("DeathTime");
	}
}
