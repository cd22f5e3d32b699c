// Stand-in for Minecraft 1.12.2's TextComponentTranslation: only the members this mod calls, with plain behaviour.
package net.minecraft.util.text;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation extends TextComponentBase
{
	private final String key;
	private final Object[] args;

	public TextComponentTranslation(String key, Object... args)
	{
		this.key = key;
		this.args = args;
	}

	// the translation filled with the arguments; an unknown key shows as itself followed by the arguments
	@Override
	public String func_150261_e()
	{
		Object[] plain = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			plain[i] = args[i] instanceof ITextComponent ? ((ITextComponent)args[i]).func_150260_c() : String.valueOf(args[i]);
		if (I18n.func_94522_b(key))
			return I18n.func_74837_a(key, plain);
		// The game shows an unknown key alone, without its arguments.
		StringBuilder sb = new StringBuilder(key);
		for (Object o : plain)
			sb.append(' ').append(o);
		return sb.toString();
	}
}
