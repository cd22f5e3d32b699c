// Stand-in for Minecraft 1.12.2's TextComponentBase: the style handling its text components share, with plain behaviour.
package net.minecraft.util.text;

public abstract class TextComponentBase implements ITextComponent
{
	public abstract String func_150261_e();

	/**
	 * Drops the style; the game stores it.
	 */
	@Override
	public ITextComponent func_150255_a(Style style)
	{
		return this;
	}

	@Override
	public String func_150260_c() { return func_150261_e(); }

	@Override
	public String toString() { return func_150260_c(); }
}
