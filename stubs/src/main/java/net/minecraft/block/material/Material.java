// Stand-in for Minecraft 1.12.2's Material: only the members this mod calls, with plain behaviour.
package net.minecraft.block.material;

public class Material
{
	public static final Material field_151579_a = new Material(false, true);
	public static final Material field_151577_b = new Material(true, false);
	public static final Material field_151578_c = new Material(true, false);
	public static final Material field_151575_d = new Material(true, false);
	public static final Material field_151576_e = new Material(true, false);
	public static final Material field_151573_f = new Material(true, false);
	public static final Material field_151586_h = new Material(false, true);
	public static final Material field_151584_j = new Material(true, false);
	public static final Material field_151585_k = new Material(false, false);
	public static final Material field_151582_l = new Material(false, true);
	public static final Material field_151580_n = new Material(true, false);
	public static final Material field_151581_o = new Material(false, true);
	public static final Material field_151595_p = new Material(true, false);
	public static final Material field_151594_q = new Material(false, false);
	public static final Material field_151593_r = new Material(false, false);
	public static final Material field_151592_s = new Material(true, false);
	public static final Material field_151591_t = new Material(true, false);
	public static final Material field_151590_u = new Material(true, false);
	public static final Material field_151588_w = new Material(true, false);
	public static final Material field_151597_y = new Material(false, true);
	public static final Material field_151567_E = new Material(false, false);
	public static final Material field_76233_E = new Material(true, false);

	/**
	 * Vanilla materials carry more traits, such as liquid, opacity, tool need and push reaction;
	 * this stub keeps only these two flags.
	 */
	private final boolean solid;
	private final boolean replaceable;

	private Material(boolean solid, boolean replaceable)
	{
		this.solid = solid;
		this.replaceable = replaceable;
	}

	public boolean func_76220_a() { return solid; }
	public boolean func_76222_j() { return replaceable; }
}
