// Stand-in for Minecraft 1.12.2's TextComponentBase: the style handling its text components share, with plain behaviour.
package net.minecraft.util.text;

public abstract class TextComponentBase implements ITextComponent
{
	private Style style = new Style();

	public abstract String func_150261_e();

	@Override
	public ITextComponent func_150255_a(Style style)
	{
		this.style = style;
		return this;
	}

	@Override
	public String func_150260_c() { return func_150261_e(); }

	@Override
	public String func_150254_d()
	{
		String codes = style.codes();
		return codes + func_150261_e() + (codes.isEmpty() ? "" : TextFormatting.RESET);
	}

	@Override
	public String toString() { return func_150260_c(); }
}
