// Stand-in for Minecraft 1.12.2's ActionResult: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

public class ActionResult<T>
{
	private final EnumActionResult type;

	public ActionResult(EnumActionResult type, T result)
	{
		this.type = type;
	}

	public EnumActionResult func_188397_a() { return type; }
}
