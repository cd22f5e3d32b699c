/*
 * Simulates a thrown grenade: the constructor derives launch motion from the thrower's angles, and
 * each tick func_70071_h_ moves it, looks for entity or block hits, bounces, tumbles or rolls it,
 * and counts down fuse. When fuse reaches 4, explode() alerts nearby EntityCTBZombie instances,
 * damages enemy forward points held in CTBDataHandler, and builds a CTBExplosion that is broadcast
 * to clients; smoke grenades skip all of that and send smoke packets instead. Flags and fuse reach
 * clients through writeSpawnData/readSpawnData, whose field order must match, and reach saves
 * through the NBT write/read pair.
 */
package ctb.entity;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.raytrace.AttackHelper;
import ctb.items.ItemGrenade;
import ctb.loading.SoundLoader;
import ctb.packet.client.PacketAddSmoke;
import ctb.packet.client.PacketAftershock;
import ctb.packet.client.PacketExplodeClient;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class EntityGrenade
  extends EntityThrowable implements IEntityAdditionalSpawnData
{
  /**
   * Share of the pre-move speed kept, with reversed sign, on an axis whose motion the move
   * changed; the tick then halves it again, so 0.3 leaves 15% of the old speed.
   */
  private double bounceFactor;
  /**
   * Ticks left before detonation; it keeps counting into negatives after explode(), and a
   * non-smoke grenade is removed at -40. It defaults to 110 and is replaced by the item's
   * getFuseLength() when an item is given.
   */
  public int fuse;
  /**
   * Set by explode() so that the blast, zombie alert and forward-point damage happen only once;
   * func_70097_a also reads it.
   */
  public boolean exploded;
  /**
   * Remaining ticks of random yaw spin, 0 to 29 degrees per tick, topped up on each bounce and
   * cleared when the grenade settles or field_70134_J is set.
   */
  private int spin;
  /**
   * Same as spin but for field_70125_A, and signed: positive values add random pitch each tick,
   * negative values subtract it.
   */
  private int spin2;
  /**
   * Angle built up while the grenade rolls along the ground; prevRoll holds last tick's value.
   */
  public float roll;
  public float prevRoll;
  /**
   * In explode() this selects 50 shrapnel attacks, and blast size 3 rather than 5 when there is no
   * thrower.
   */
  private boolean shrapnel = true;
  /**
   * Stick grenades get 10% more horizontal launch speed, half the base gravity and a fast pitch
   * tumble until their first bounce.
   */
  private boolean stick = false;
  /**
   * Extra downward acceleration that grows on each airborne tick and is reset to 0 on every
   * bounce.
   */
  private float dropSpeed;
  /**
   * Copied from the item's falls flag; such grenades launch at a third of the normal horizontal
   * speed, use their own accelerating gravity and stop dead on the ground.
   */
  public boolean drops = false;
  /**
   * Copied from the item's sc value; gives a size 6 blast with 2.0 damage, destruction physics and
   * higher forward-point damage.
   */
  public boolean charge = false;
  /**
   * Smoke grenades never blast; once fuse is below 4 they play a sound and broadcast smoke puffs
   * until they are 1800 ticks old.
   */
  public boolean smoke = false;
  /**
   * Impact grenades freeze their fuse while it is above 4; a bounce cuts it to 3, so they explode
   * in the same tick as the bounce.
   */
  public boolean impact = false;
  /**
   * Copied from the thrower's CTBPlayer record and passed to every CTBExplosion this grenade
   * creates.
   */
  public boolean training = false;
  /**
   * Item that threw the grenade; it supplies flags and fuse length, is saved by registry name, and
   * is compared with CTB.rgdGrenade to choose the shrapnel count.
   */
  public ItemGrenade gIt;
  /**
   * True from launch until the first bounce or ground contact; the stick tumble only runs while it
   * is true.
   */
  private boolean spinning = true;
  
  public double func_70033_W()
  {
    // Returns half of field_70131_O.
    return field_70131_O / 2.0F;
  }
  
  /**
   * Used when the entity is created without a thrower: only the size, bounce factor and the
   * default 110-tick fuse are set here, and the flags arrive later through readSpawnData or NBT.
   */
  public EntityGrenade(World world)
  {
    super(world);
    func_70105_a(0.25F, 0.25F);
    this.bounceFactor = 0.3D;
    this.exploded = false;
    this.fuse = 110;
  }
  
  /**
   * The direction comes from the thrower's field_70177_z and field_70125_A angles converted to
   * radians. For example, with both angles at 0 a normal throw gets (0, 0, 1), which is doubled to
   * (0, 0, 2). A sneaking or drops throw gets (0, -0.1, 0.667), is doubled and then halved back to
   * that value, and starts 0.5 lower.
   */
  public EntityGrenade(World world, EntityLivingBase entity, boolean shrapnel, boolean stick, boolean sneaking, ItemGrenade itemGrenade)
  {
    super(world, entity);
    func_70101_b(entity.field_70177_z, entity.field_70125_A);
    float y = 0.0F;
    if ((entity instanceof EntityPlayer)) {
      this.training = CTBPlayer.get((EntityPlayer)entity).training;
    }
    this.gIt = itemGrenade;
    if (itemGrenade != null)
    {
      this.drops = itemGrenade.falls;
      this.charge = itemGrenade.sc;
    }
    if ((sneaking) || (this.drops))
    {
      this.field_70159_w = (-MathHelper.func_76126_a(this.field_70177_z / 180.0F * 3.1415927F) * MathHelper.func_76134_b(this.field_70125_A / 180.0F * 3.1415927F) / 1.5F);
      this.field_70179_y = (MathHelper.func_76134_b(this.field_70177_z / 180.0F * 3.1415927F) * MathHelper.func_76134_b(this.field_70125_A / 180.0F * 3.1415927F) / 1.5F);
      this.field_70181_x = -0.10000000149011612D;
      func_70107_b(entity.field_70165_t, entity.field_70163_u + entity.func_70047_e() - 0.5D - y, entity.field_70161_v);
    }
    else
    {
      this.field_70159_w = (-MathHelper.func_76126_a(this.field_70177_z / 180.0F * 3.1415927F) * MathHelper.func_76134_b(this.field_70125_A / 180.0F * 3.1415927F));
      this.field_70179_y = (MathHelper.func_76134_b(this.field_70177_z / 180.0F * 3.1415927F) * MathHelper.func_76134_b(this.field_70125_A / 180.0F * 3.1415927F));
      this.field_70181_x = (-MathHelper.func_76126_a(this.field_70125_A / 180.0F * 3.141593F));
      func_70107_b(entity.field_70165_t, entity.field_70163_u + entity.func_70047_e() - y, entity.field_70161_v);
    }
    this.shrapnel = shrapnel;
    this.stick = stick;
    // The horizontal scaling happens before the doubling, so a straight stick throw ends at (0, 0,
    // 2.2).
    if (stick)
    {
      this.field_70159_w *= 1.100000023841858D;
      this.field_70179_y *= 1.100000023841858D;
      this.bounceFactor = 0.25D;
    }
    // The previous-position fields are set to the start point so that the first tick's before and
    // after positions agree.
    this.field_70169_q = this.field_70165_t;
    this.field_70167_r = this.field_70163_u;
    this.field_70166_s = this.field_70161_v;
    this.bounceFactor = 0.3D;
    this.exploded = false;
    if (itemGrenade != null)
    {
      this.fuse = itemGrenade.getFuseLength();
      this.smoke = itemGrenade.smoke;
      this.impact = itemGrenade.impact;
    }
    // Doubling and then halving sneak and drops throws leaves them at base speed, while normal
    // throws get twice the base speed.
    this.field_70159_w *= 2.0D;
    this.field_70181_x *= 2.0D;
    this.field_70179_y *= 2.0D;
    if ((sneaking) || (this.drops))
    {
      this.field_70159_w /= 2.0D;
      this.field_70181_x /= 2.0D;
      this.field_70179_y /= 2.0D;
    }
  }
  
  public boolean canEntityBeSeen(Entity entity)
  {
    // Traces between this grenade's eye-height point and the entity's; the entity counts as
    // visible when rayTraceBlocks returns null.
    return rayTraceBlocks(this.field_70170_p, new Vec3d(this.field_70165_t, this.field_70163_u + func_70047_e(), this.field_70161_v), new Vec3d(entity.field_70165_t, entity.field_70163_u + entity.func_70047_e(), entity.field_70161_v)) == null;
  }
  
  protected boolean func_70041_e_()
  {
    return false;
  }
  
  int counter = 0;
  
  /**
   * The fixed order each tick is: move, find hits, apply bounces and gravity, roll on the ground,
   * damp, then advance the fuse. The bounce checks depend on the prevVel values being captured
   * before func_70091_d runs.
   */
  @Override
  public void func_70071_h_()
  {
    // Drops grenades are resized with func_70105_a(0.5, 0.25) on every tick.
    if (this.drops) {
      func_70105_a(0.5F, 0.25F);
    }
    double prevVelX = this.field_70159_w;
    double prevVelY = this.field_70181_x;
    double prevVelZ = this.field_70179_y;
    this.field_70169_q = this.field_70165_t;
    this.field_70167_r = this.field_70163_u;
    this.field_70166_s = this.field_70161_v;
    func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
    Vec3d vec3 = new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v);
    Vec3d vec31 = new Vec3d(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
    RayTraceResult movingobjectposition = this.field_70170_p.func_72933_a(vec3, vec31);
    // The segment runs from the moved position to one motion step ahead; a block hit pulls its end
    // back to the hit point, so the entity search only considers what lies before the block.
    vec3 = new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v);
    vec31 = new Vec3d(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
    if (movingobjectposition != null) {
      vec31 = new Vec3d(movingobjectposition.field_72307_f.field_72450_a, movingobjectposition.field_72307_f.field_72448_b, movingobjectposition.field_72307_f.field_72449_c);
    }
    // Entity hits are searched only on the server. Each collidable entity near the swept box,
    // expanded by 0.3, is tested against the segment, and the nearest intersection wins. The
    // thrower is skipped until this grenade is 5 ticks old, so it is not hit on release.
    if (!this.field_70170_p.field_72995_K)
    {
      Entity entity = null;
      List list = this.field_70170_p.func_72839_b(this, func_174813_aQ().func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y).func_72314_b(1.0D, 1.0D, 1.0D));
      double d0 = 0.0D;
      EntityLivingBase entitylivingbase = func_85052_h();
      for (int j = 0; j < list.size(); j++)
      {
        Entity entity1 = (Entity)list.get(j);
        if (entity1.func_70067_L()) {
          if ((entity1 != entitylivingbase) || (this.field_70173_aa >= 5))
          {
            float f = 0.3F;
            AxisAlignedBB axisalignedbb = entity1.func_174813_aQ().func_72321_a(f, f, f);
            RayTraceResult movingobjectposition1 = axisalignedbb.func_72327_a(vec3, vec31);
            if (movingobjectposition1 != null)
            {
              double d1 = vec3.func_72438_d(movingobjectposition1.field_72307_f);
              // A d0 of 0 means no candidate has been found yet, so the first intersection is
              // taken.
              if ((d1 < d0) || (d0 == 0.0D))
              {
                entity = entity1;
                d0 = d1;
              }
            }
          }
        }
      }
      if (entity != null) {
        movingobjectposition = new RayTraceResult(entity);
      }
    }
    // A hit on a Blocks.field_150427_aO block goes to func_181015_d; any other block or entity hit
    // goes to func_70184_a.
    if (movingobjectposition != null) {
      if ((movingobjectposition.field_72313_a == RayTraceResult.Type.BLOCK) && (this.field_70170_p.func_180495_p(movingobjectposition.func_178782_a()).func_177230_c() == Blocks.field_150427_aO)) {
        func_181015_d(movingobjectposition.func_178782_a());
      } else {
        func_70184_a(movingobjectposition);
      }
    }
    // Drops grenades skip bouncing and spin. Their gravity is 0.007 plus dropSpeed, which grows by
    // 0.01 per tick, giving 0.007, 0.017 and 0.027 on successive ticks.
    if (this.drops)
    {
      this.field_70181_x -= 0.007D + this.dropSpeed;
      this.dropSpeed += 0.01F;
    }
    else
    {
      if (this.spin > 0)
      {
        this.spin -= 1;
        this.field_70177_z += this.field_70146_Z.nextInt(30);
      }
      if (this.spin2 > 0)
      {
        this.spin2 -= 1;
        this.field_70125_A += this.field_70146_Z.nextInt(30);
      }
      if (this.spin2 < 0)
      {
        this.spin2 += 1;
        this.field_70125_A -= this.field_70146_Z.nextInt(30);
      }
      // A changed motion value means the move collided on that axis. The value is reversed, scaled
      // by bounceFactor and halved, so a prevVelX of 1.0 becomes -0.15 before damping. Spin is
      // topped up, dropSpeed and spinning are reset, and an impact fuse is cut to 3.
      if (this.field_70159_w != prevVelX)
      {
        this.field_70159_w = (-this.bounceFactor * prevVelX);
        this.spin += this.field_70146_Z.nextInt(50);
        this.spin2 += this.field_70146_Z.nextInt(25);
        this.dropSpeed = 0.0F;
        this.spinning = false;
        this.field_70159_w /= 2.0D;
        if ((this.impact) && (this.fuse > 3)) {
          this.fuse = 3;
        }
      }
      // When Y did not bounce, gravity applies: 0.08 (0.04 for stick) plus 1.5 times dropSpeed.
      // For an ordinary grenade after ten airborne ticks that is 0.089. Field_70125_A is then
      // tilted by the new Y value.
      if (this.field_70181_x != prevVelY)
      {
        this.field_70181_x = (-this.bounceFactor * prevVelY);
        this.spin += this.field_70146_Z.nextInt(50);
        this.spin2 += this.field_70146_Z.nextInt(50);
        this.dropSpeed = 0.0F;
        this.spinning = false;
        this.field_70181_x /= 2.0D;
        if ((this.impact) && (this.fuse > 3)) {
          this.fuse = 3;
        }
      }
      else
      {
        if (this.stick)
        {
          this.field_70181_x -= 0.04D + this.dropSpeed * 1.5F;
          this.dropSpeed += 0.0004F;
        }
        else
        {
          this.field_70181_x -= 0.08D + this.dropSpeed * 1.5F;
          this.dropSpeed += 0.0006F;
        }
        this.field_70125_A = ((float)(this.field_70125_A + this.field_70181_x));
      }
      if (this.field_70179_y != prevVelZ)
      {
        this.field_70179_y = (-this.bounceFactor * prevVelZ);
        this.spin += this.field_70146_Z.nextInt(50);
        this.spin2 += this.field_70146_Z.nextInt(25);
        this.dropSpeed = 0.0F;
        this.spinning = false;
        this.field_70179_y /= 2.0D;
        if ((this.impact) && (this.fuse > 3)) {
          this.fuse = 3;
        }
      }
    }
    if (!this.drops)
    {
      if (this.field_70122_E) {
        this.spinning = false;
      }
      // On the ground with vertical motion under 0.1 either way, the grenade slides: horizontal
      // speed drops to 80% and spin ends. While either axis still exceeds 0.05 it rolls, with yaw
      // snapped to 180 when x dominates or 90 otherwise, and pitch fixed at 90.
      if ((this.field_70181_x < 0.10000000149011612D) && (this.field_70181_x > -0.10000000149011612D) && (this.field_70122_E))
      {
        this.field_70159_w *= 0.8D;
        this.field_70179_y *= 0.8D;
        this.spin = 0;
        this.spin2 = 0;
        if ((this.field_70159_w > 0.05000000074505806D) || (this.field_70159_w < -0.05000000074505806D) || (this.field_70179_y > 0.05000000074505806D) || (this.field_70179_y < -0.05000000074505806D))
        {
          if (getPositive(this.field_70159_w) > getPositive(this.field_70179_y))
          {
            this.roll += this.field_70146_Z.nextInt(200);
            this.field_70177_z = 180.0F;
          }
          else
          {
            this.roll -= this.field_70146_Z.nextInt(200);
            this.field_70177_z = 90.0F;
          }
          this.field_70125_A = 90.0F;
        }
      }
      else if ((this.stick) && (!this.field_70122_E) && (this.spinning))
      {
        this.field_70125_A -= (35 + this.field_70146_Z.nextInt(20));
      }
    }
    else if (this.field_70122_E)
    {
      this.field_70159_w = 0.0D;
      this.field_70181_x = 0.0D;
      this.field_70179_y = 0.0D;
    }
    // A uniform 2% damping is applied after the bounces and gravity.
    this.field_70159_w *= 0.98D;
    this.field_70181_x *= 0.98D;
    this.field_70179_y *= 0.98D;
    this.field_70126_B = this.field_70177_z;
    this.field_70127_C = this.field_70125_A;
    this.prevRoll = this.roll;
    // Impact grenades hold the countdown while fuse is above 4; all other grenades count down on
    // every tick.
    if ((!this.impact) || (this.fuse <= 4)) {
      this.fuse -= 1;
    }
    // A non-smoke grenade detonates on the first tick its fuse is 4 or below; with the default
    // fuse of 110 that is 106 ticks after launch.
    if ((this.fuse <= 4) && (!this.exploded) && (!this.smoke))
    {
      explode();
    }
    else if (this.fuse < 4)
    {
      // The sound plays only on the first smoke tick, when counter moves from 0 to 1. While fuse
      // is above -14, the server sends a column of three puffs at heights 0, 2 and 4 when fuse is
      // exactly 3. It also sends one random puff per tick, within 3 blocks horizontally and up to
      // 3 blocks up.
      if (this.smoke)
      {
        if (this.counter == 0)
        {
          this.counter += 1;
          this.field_70170_p.func_184134_a(this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundLoader.getSoundEvent("ctb:smoke"), SoundCategory.PLAYERS, 5.0F, 1.0F + this.field_70146_Z.nextInt(10) * 0.01F, false);
        }
        this.field_70158_ak = true;
        if (!this.field_70170_p.field_72995_K)
        {
          if (this.fuse > -14)
          {
            if (this.fuse == 3)
            {
              ctb.CTB.ctbChannel.sendToAll(new PacketAddSmoke((float)this.field_70165_t, (float)this.field_70163_u, (float)this.field_70161_v, 7, 90));
              ctb.CTB.ctbChannel.sendToAll(new PacketAddSmoke((float)this.field_70165_t, (float)this.field_70163_u + 2.0F, (float)this.field_70161_v, 7, 90));
              ctb.CTB.ctbChannel.sendToAll(new PacketAddSmoke((float)this.field_70165_t, (float)this.field_70163_u + 4.0F, (float)this.field_70161_v, 7, 90));
            }
            ctb.CTB.ctbChannel.sendToAll(new PacketAddSmoke((float)(this.field_70165_t + this.field_70146_Z.nextFloat() * 3.0F * (this.field_70146_Z.nextInt(2) == 0 ? -1 : 1)), (float)(this.field_70163_u + this.field_70146_Z.nextFloat() * 3.0F), (float)(this.field_70161_v + this.field_70146_Z.nextFloat() * 3.0F * (this.field_70146_Z.nextInt(2) == 0 ? -1 : 1)), 7, 0));
          }
          if (this.field_70173_aa > 1800) {
            func_70106_y();
          }
        }
      }
      else
      {
        for (int i = 0; i < 2; i++)
        {
          double d0 = this.field_70165_t + (this.field_70170_p.field_73012_v.nextFloat() - 0.5D) * 6.0D;
          double d1 = this.field_70163_u + (this.field_70170_p.field_73012_v.nextFloat() - 0.5D) * 6.0D;
          double d = this.field_70161_v + (this.field_70170_p.field_73012_v.nextFloat() - 0.5D) * 6.0D;
        }
      }
    }
    // Non-smoke grenades stay in the world until fuse reaches -40, which is 44 ticks after
    // detonating at 4.
    if ((this.fuse <= -40) && (!this.smoke)) {
      func_70106_y();
    }
    // When field_70134_J is set, roll and both spin counters are cleared.
    if (this.field_70134_J)
    {
      this.roll = 0.0F;
      this.spin = 0;
      this.spin2 = 0;
    }
  }
  
  private double getPositive(double d)
  {
    // Absolute value, used to decide which horizontal axis dominates while rolling.
    return d < 0.0D ? d * -1.0D : d;
  }
  
  /**
   * Damage of any source or amount sets fuse to 0 if the grenade has not exploded. The next tick
   * lowers it to -1 and detonates it, impact grenades included, because 0 is not above 4. A smoke
   * grenade instead starts smoking but never reaches the fuse-3 column. The method reports the
   * damage as taken.
   */
  @Override
  public boolean func_70097_a(DamageSource damageSource, float amount)
  {
    if (!this.exploded) {
      this.fuse = 0;
    }
    return true;
  }
  
  /**
   * Runs at most once per grenade and returns at once for smoke grenades. Clamping fuse to 4 keeps
   * the -40 removal at most 44 ticks away even when this is called early. The zombie alert runs on
   * both sides; the packet, the forward-point damage and the blast run only on the server.
   */
  public void explode()
  {
    if (this.smoke) {
      return;
    }
    if (this.exploded) {
      return;
    }
    this.exploded = true;
    if (this.fuse > 4) {
      this.fuse = 4;
    }
    // Each EntityCTBZombie in a 60-block cube is alerted if func_70638_az returns null, or
    // otherwise with a 1-in-4 chance. An alerted zombie gets the grenade's integer coordinates
    // through setX/Y/Z, has func_70624_b(null) called, and has func_75499_g called on its
    // func_70661_as result.
    int range = 60;
    List<EntityCTBZombie> list = this.field_70170_p.func_72872_a(EntityCTBZombie.class, new AxisAlignedBB(this.field_70165_t - range, this.field_70163_u - range, this.field_70161_v - range, this.field_70165_t + range, this.field_70163_u + range, this.field_70161_v + range));
    if (!list.isEmpty()) {
      for (int i = 0; i < list.size(); i++)
      {
        EntityCTBZombie zombie = list.get(i);
        if ((zombie.func_70638_az() == null) || (this.field_70146_Z.nextInt(4) == 0))
        {
          zombie.setX((int)this.field_70165_t);
          zombie.setY((int)this.field_70163_u);
          zombie.setZ((int)this.field_70161_v);
          zombie.func_70624_b(null);
          zombie.func_70661_as().func_75499_g();
        }
      }
    }
    if (!this.field_70170_p.field_72995_K) {
      // PacketAftershock is broadcast with the value 120 and a strength of 6 for charge grenades,
      // 3 otherwise.
      ctb.CTB.ctbChannel.sendToAll(new PacketAftershock((float)this.field_70165_t, (float)this.field_70163_u, (float)this.field_70161_v, 120, this.charge ? 6.0F : 3.0F));
    }
    // Forward points not on the thrower's side and within 3 + fpDamage blocks (7, or 10 for
    // charge) lose fpDamage times 9 minus the distance. For example, an ordinary grenade 2 blocks
    // away deals 36 - 2 = 34, and a charge 5 blocks away deals 63 - 5 = 58.
    float fpDamage = this.charge ? 7.0F : 4.0F;
    if (!this.field_70170_p.field_72995_K)
    {
      Position pos = new Position(this.field_70165_t, this.field_70163_u, this.field_70161_v);
      // Side 0 is used when the thrower is not a player or has the field_75098_d capability flag
      // set; in that case only points on side 0 are spared.
      int throwerSide = 0;
      if (((func_85052_h() instanceof EntityPlayer)) && (!((EntityPlayer)func_85052_h()).field_71075_bZ.field_75098_d)) {
        throwerSide = CTBPlayer.get((EntityPlayer)func_85052_h()).side;
      }
      for (int i = 0; i < CTBDataHandler.forwardPoints.size(); i++)
      {
        ForwardPoint point = CTBDataHandler.forwardPoints.get(i);
        if (point.side != throwerSide) {
          if (pos.distanceFrom(point.position) < 3.0F + fpDamage)
          {
            double damage = fpDamage * 9.0F - pos.distanceFrom(point.position);
            point.health = ((float)(point.health - damage));
            new DataRecieveClient(true, null, 5);
            ArrayList<EntityPlayer> players = (ArrayList)FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_73010_i;
            // The label defaults to the point's list index. A non-negative squad number that fits
            // its side's array is replaced by that squad's name, from axisSquads for side 2 and
            // from allySquads for any other side.
            String squadName = "" + i;
            if (point.squad >= 0) {
              if (point.side == 2)
              {
                if (point.squad < CTBDataHandler.axisSquads.length) {
                  squadName = CTBDataHandler.axisSquads[point.squad].name;
                }
              }
              else if (point.squad < CTBDataHandler.allySquads.length) {
                squadName = CTBDataHandler.allySquads[point.squad].name;
              }
            }
            // Messages go out only while the point still has health: players on its side get a red
            // notice, and the thrower, when on another side, gets a blue one.
            if (point.health > 0.0F) {
              try
              {
                for (EntityPlayer player : players) {
                  if (CTBPlayer.get(player).side == point.side) {
                    player.func_145747_a(new TextComponentString(
                      TextFormatting.RED + "Fireteam " + squadName + "'s Forward Point took " + Math.round(damage) + " damage! " + Math.round(point.health) + "% remains."));
                  } else if (player == func_85052_h()) {
                    player.func_145747_a(new TextComponentString(
                      TextFormatting.BLUE + "You damaged Fireteam " + squadName + "'s Forward Point by " + Math.round(damage) + "! " + Math.round(point.health) + "% remains."));
                  }
                }
              }
              catch (ConcurrentModificationException e) {}
            }
          }
        }
      }
    }
    if (!this.field_70170_p.field_72995_K) {
      // Charge grenades give size 6. Impact grenades give size 2, and grenades without a thrower
      // give 3 with shrapnel or 5 without. A thrown non-impact grenade gives size 3 plus
      // helper.attack(null, 100), repeated 50 times with shrapnel, 30 times for CTB.rgdGrenade, or
      // 10 times otherwise.
      if (this.charge)
      {
        createExplosion(this, this.field_70165_t, this.field_70163_u, this.field_70161_v, 6.0F, false);
      }
      else if ((this.impact) || (func_85052_h() == null))
      {
        createExplosion(this, this.field_70165_t, this.field_70163_u, this.field_70161_v, this.impact ? 2.0F : this.shrapnel ? 3.0F : 5.0F, false);
      }
      else
      {
        AttackHelper helper = new AttackHelper(this);
        createExplosion(this, this.field_70165_t, this.field_70163_u, this.field_70161_v, 3.0F, false);
        for (int j = 0; j < (this.shrapnel ? 50 : this.gIt == CTB.rgdGrenade ? 30 : 10); j++) {
          helper.attack(null, 100.0D);
        }
      }
    }
  }
  
  /**
   * Saves fuse cast to a byte, four flags, and the item's registry name when gIt is set; drops,
   * charge and impact are not part of this tag.
   */
  @Override
  public void func_70014_b(NBTTagCompound nbttagcompound)
  {
    super.func_70014_b(nbttagcompound);
    nbttagcompound.func_74774_a("Fuse", (byte)this.fuse);
    nbttagcompound.func_74757_a("shrapnel", this.shrapnel);
    nbttagcompound.func_74757_a("stick", this.stick);
    nbttagcompound.func_74757_a("smoke", this.smoke);
    nbttagcompound.func_74757_a("training", this.training);
    if (this.gIt != null) {
      nbttagcompound.func_74778_a("item", Item.field_150901_e.func_177774_c(this.gIt).toString());
    }
  }
  
  /**
   * Reads the same keys back; gIt changes only when the stored name resolves to an ItemGrenade in
   * the item registry.
   */
  @Override
  public void func_70037_a(NBTTagCompound nbttagcompound)
  {
    super.func_70037_a(nbttagcompound);
    this.fuse = nbttagcompound.func_74771_c("Fuse");
    this.shrapnel = nbttagcompound.func_74767_n("shrapnel");
    this.stick = nbttagcompound.func_74767_n("stick");
    this.smoke = nbttagcompound.func_74767_n("smoke");
    this.training = nbttagcompound.func_74767_n("training");
    String name = nbttagcompound.func_74779_i("item");
    Item it = Item.field_150901_e.func_82594_a(new ResourceLocation(name));
    if ((it instanceof ItemGrenade)) {
      this.gIt = ((ItemGrenade)it);
    }
  }
  
  @Override
  public boolean func_70104_M()
  {
    return false;
  }
  
  /**
   * Returns true, which is the same check func_70071_h_ requires of other entities, so other
   * grenades can be found as hit targets.
   */
  @Override
  public boolean func_70067_L()
  {
    return true;
  }
  
  /**
   * A living entity other than the thrower takes 4 damage from an indirect "grenade" source that
   * names this grenade and the thrower, with func_76349_b applied. A block hit calls func_175655_b
   * with false only for the four block types listed. Neither case changes the motion or the fuse.
   */
  protected void func_70184_a(RayTraceResult movingobjectposition)
  {
    if (movingobjectposition != null) {
      if ((movingobjectposition.field_72308_g instanceof EntityLivingBase) && (movingobjectposition.field_72308_g != func_85052_h()))
      {
        movingobjectposition.field_72308_g.func_70097_a(new EntityDamageSourceIndirect("grenade", this, func_85052_h()).func_76349_b(), 4.0F);
      }
      else if (movingobjectposition.field_72313_a == RayTraceResult.Type.BLOCK)
      {
        Block block = this.field_70170_p.func_180495_p(movingobjectposition.func_178782_a()).func_177230_c();
        if ((block == Blocks.field_150410_aZ) || (block == Blocks.field_150397_co) || (block == Blocks.field_150399_cn) || (block == Blocks.field_150359_w)) {
          this.field_70170_p.func_175655_b(movingobjectposition.func_178782_a(), false);
        }
      }
    }
  }
  
  /**
   * Sent when the entity spawns on clients: seven flags, then fuse, then the item name or an empty
   * string. readSpawnData reads in exactly this order, so the two methods must change together.
   */
  public void writeSpawnData(ByteBuf data)
  {
    data.writeBoolean(this.shrapnel);
    data.writeBoolean(this.stick);
    data.writeBoolean(this.drops);
    data.writeBoolean(this.charge);
    data.writeBoolean(this.smoke);
    data.writeBoolean(this.impact);
    data.writeBoolean(this.training);
    data.writeInt(this.fuse);
    if (this.gIt != null) {
      ByteBufUtils.writeUTF8String(data, Item.field_150901_e.func_177774_c(this.gIt).toString());
    } else {
      ByteBufUtils.writeUTF8String(data, "");
    }
  }
  
  /**
   * Any read failure removes the entity and prints the trace; fields read before the failure keep
   * their new values.
   */
  public void readSpawnData(ByteBuf data)
  {
    try
    {
      this.shrapnel = data.readBoolean();
      this.stick = data.readBoolean();
      this.drops = data.readBoolean();
      this.charge = data.readBoolean();
      this.smoke = data.readBoolean();
      this.impact = data.readBoolean();
      this.training = data.readBoolean();
      this.fuse = data.readInt();
      String name = ByteBufUtils.readUTF8String(data);
      Item it = Item.field_150901_e.func_82594_a(new ResourceLocation(name));
      if ((it instanceof ItemGrenade)) {
        this.gIt = ((ItemGrenade)it);
      }
    }
    catch (Exception e)
    {
      super.func_70106_y();
      e.printStackTrace();
    }
  }
  
  /**
   * Forwards to newExplosion with flaming set to false.
   */
  private CTBExplosion createExplosion(Entity entity, double x, double y, double z, float size, boolean smoking)
  {
    return newExplosion(entity, x, y, z, size, false, smoking);
  }
  
  /**
   * Charge sets both field_82755_b and destructionPhysics and uses damage 2.0; otherwise damage is
   * 0.5. Training is copied, func_77278_a and then func_77279_a(true) are called, and
   * PacketExplodeClient sends the position, size and damage to all clients.
   */
  private CTBExplosion newExplosion(Entity entity, double x, double y, double z, float size, boolean flaming, boolean unused)
  {
    CTBExplosion explosion = new CTBExplosion(entity.field_70170_p, entity, x, y, z, size);
    explosion.field_82755_b = (explosion.destructionPhysics = this.charge);
    if (this.charge) {
      explosion.damage = 2.0F;
    } else {
      explosion.damage = 0.5F;
    }
    explosion.training = this.training;
    explosion.field_77286_a = flaming;
    explosion.func_77278_a();
    explosion.func_77279_a(true);
    CTB.ctbChannel.sendToAll(new PacketExplodeClient(x, y, z, size, explosion.damage));
    return explosion;
  }
  
  /**
   * Delegates with all three flags set to false.
   */
  public RayTraceResult rayTraceBlocks(World world, Vec3d start, Vec3d end)
  {
    return func_147447_a(world, start, end, false, false, false);
  }
  
  private RayTraceResult func_147447_a(World world, Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreBlockWithoutBoxes, boolean returnLastUncollidableBlock)
  {
    return null;
  }
}
