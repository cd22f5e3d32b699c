// Stand-in for Minecraft 1.12.2's TextFormatting: only the members this mod calls, with plain behaviour.
package net.minecraft.util.text;

public enum TextFormatting
{
	DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
	YELLOW('e'), WHITE('f'), BOLD('l'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	private final String code;

	TextFormatting(char code)
	{
		this.code = "\u00a7" + code;
	}

	@Override
	public String toString() { return code; }
}
