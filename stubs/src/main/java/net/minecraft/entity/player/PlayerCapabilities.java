// Stand-in for Minecraft 1.12.2's PlayerCapabilities: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.player;

public class PlayerCapabilities
{
	public boolean field_75100_b;
	public boolean field_75101_c;
	public boolean field_75098_d;
	public boolean field_75099_e = true;

	/**
	 * The speed is ignored here; the game stores it as the flying speed.
	 */
	public void func_82877_b(float speed) { }
}
