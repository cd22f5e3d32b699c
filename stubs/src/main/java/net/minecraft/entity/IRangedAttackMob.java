// Stand-in for Minecraft 1.12.2's IRangedAttackMob: only the members this mod calls, with plain behaviour.
package net.minecraft.entity;

public interface IRangedAttackMob
{
	void func_82196_d(EntityLivingBase target, float distanceFactor);

	void func_184724_a(boolean swingingArms);
}
