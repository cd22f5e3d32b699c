package ctb.entity;
import ctb.handlers.CTBDataHandler;
import ctb.items.AmmoType;
import ctb.items.ItemGun;

import io.netty.buffer.ByteBuf;
import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class EntitySoldier extends EntityMob implements IEntityAdditionalSpawnData, IRangedAttackMob{

    public boolean statueInvis = false;
    public boolean isStatue = false;

    /**
     * These pose values are saved and loaded only while isStatue is true.
     */
    public int forwardRot, rHandRotX, rHandRotY, rHandRotZ, lHandRotX, lHandRotY, lHandRotZ, rLegRotX, rLegRotY, rLegRotZ, lLegRotX, lLegRotY, lLegRotZ, rLeg2RotX, rLeg2RotY, rLeg2RotZ, lLeg2RotX, lLeg2RotY, lLeg2RotZ, headRot;

    public boolean hide = false;
    public boolean firing=false;
    public int mTime = 3;
    public int burstCount = -1;
    public int burstTime;
    public boolean charging=false;
    public UUID matchId;

    public boolean mgGunner = false;

    public EntityMachineGun mg = null;

    /** Gives the held gun a fresh tag with a full magazine. */
    public void createGun()
    {
        ItemStack stack = this.func_184614_ca();
        // Only the exact ItemStack.field_190927_a instance counts as empty. Any other stack that
        // is not an ItemGun also leaves the item untouched.
        if(stack == ItemStack.field_190927_a || !(stack.func_77973_b() instanceof ItemGun))
            return;
        ItemGun gun = (ItemGun) stack.func_77973_b();

        // A new tag replaces any existing one, so every key the stack carried before is dropped,
        // not merged.
        stack.func_77982_d(new NBTTagCompound());
        // With no ammo types, or when the first type is bullet or sclip, the magazine is
        // getMaxAmmo(). Otherwise it is that first type's own maxAmmo.
        stack.func_77978_p().func_74768_a("ammo", gun.ammo.length<=0?gun.getMaxAmmo():(gun.ammo[0].type==AmmoType.bullet || gun.ammo[0].type==AmmoType.sclip? gun.getMaxAmmo() : gun.ammo[0].maxAmmo));
        stack.func_77978_p().func_74768_a("prevammo", 0);
        stack.func_77978_p().func_74768_a("mode", 0);
        stack.func_77978_p().func_74757_a("isSpecial", false);
        stack.func_77978_p().func_74768_a("sSkin", 1);
        stack.func_77978_p().func_74768_a("gunUp", 49);
        stack.func_77978_p().func_74768_a("gunDown", 0);
        // This points at the last ammo type, so an empty ammo array stores -1.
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
        // A statue always answers false instead of deferring to the parent.
        if(!isStatue)
            return super.func_145771_j(x, y, z);
        else
            return false;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        // Each key is applied only if present, so an older tag without it keeps the current value.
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
        // An absent or empty matchID leaves matchId unchanged. A string that is not UUID-shaped
        // makes UUID.fromString throw IllegalArgumentException.
        if(nbt.func_74779_i("matchID")!=null&&!nbt.func_74779_i("matchID").isEmpty())
            matchId = UUID.fromString(nbt.func_74779_i("matchID"));

        mgGunner = nbt.func_74767_n("mgBot");
        charging = nbt.func_74767_n("charging");
        // Statue state is restored only when field_70170_p.field_72995_K is false. Otherwise
        // isStatue and the pose fields keep their current values.
        if(!field_70170_p.field_72995_K)
        {
            isStatue = nbt.func_74767_n("isStatue");
            // The pose keys are read only for statues, mirroring the write side, which stores them
            // only when isStatue is set.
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
        // A null matchId writes no key, which the read side treats as "keep current".
        if(matchId!=null)
            nbt.func_74778_a("matchID", matchId.toString());
        // Keys in this block must match those read in func_70037_a, or statues lose their pose on
        // reload.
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
        // The parent's offset lowered by 0.5.
        return super.func_70033_W()-.5;
    }

    public boolean func_70692_ba()
    {
        return false;
    }

    /**
     * Left empty so the parent's version of this call does nothing here.
     */
    protected void func_82160_b(boolean recentlyHit, int looting)
    {

    }

    /**
     * The byte order here must match readSpawnData: mgGunner first, then charging. Only these two
     * fields travel with the spawn.
     */
    public void writeSpawnData(ByteBuf buffer) {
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
        // The held item takes priority. The mounted gun's stack is used only when the hand holds
        // the empty instance and mg is set.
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
        if(CTBDataHandler.hasGame())
            this.field_70708_bq = 0;
        else
            super.func_70623_bb();
    }

    public boolean func_70601_bi()
    {
        // The position is floored, not truncated, so x = -0.5 gives block -1, not 0.
        int i = MathHelper.func_76128_c(this.field_70165_t);
        int j = MathHelper.func_76128_c(this.func_174813_aQ().field_72338_b);
        int k = MathHelper.func_76128_c(this.field_70161_v);
        BlockPos blockpos = new BlockPos(i, j, k);
        // True only off PEACEFUL, with func_180484_a at least 0 at that block, and no collision
        // boxes overlapping this entity's box.
        return this.field_70170_p.func_175659_aa() != EnumDifficulty.PEACEFUL && this.func_180484_a(blockpos) >= 0.0F && this.field_70170_p.func_184144_a(this, func_174813_aQ()).isEmpty();
    }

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
        // Set on every tick of the ragdoll and never cleared in this class.
        this.field_70145_X = true;
    }

    @Override
    public boolean func_70067_L()
    {
        // A ragdoll never reports true here, whatever the parent says.
        return !isRagdoll() && super.func_70067_L();
    }

    @Override
    public void func_70108_f(Entity entityIn)
    {
        if(!isRagdoll())
            super.func_70108_f(entityIn);
    }
}
