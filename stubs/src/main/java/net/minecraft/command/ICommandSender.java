// Stand-in for Minecraft 1.12.2's ICommandSender: only the members this mod calls, with plain behaviour.
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

public interface ICommandSender
{
	String func_70005_c_();

	default void func_145747_a(ITextComponent component) {}

	// a sender with no operator rights may use only level-0 commands; senders with rights override this
	default boolean func_70003_b(int permLevel, String commandName) { return permLevel <= 0; }
}
