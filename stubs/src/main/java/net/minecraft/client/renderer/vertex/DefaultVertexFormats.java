// Stand-in for Minecraft 1.12.2's DefaultVertexFormats: only the members this mod calls, with plain behaviour.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats
{
	/**
	 * Elements here carry no data type, usage or count, which Minecraft's elements define.
	 */
	public static final VertexFormatElement field_181713_m = new VertexFormatElement();
	public static final VertexFormatElement field_181714_n = new VertexFormatElement();
	public static final VertexFormatElement field_181715_o = new VertexFormatElement();
	public static final VertexFormatElement field_181716_p = new VertexFormatElement();
	public static final VertexFormatElement field_181717_q = new VertexFormatElement();
	public static final VertexFormatElement field_181718_r = new VertexFormatElement();
	public static final VertexFormat field_181703_c = new VertexFormat().func_181721_a(field_181713_m).func_181721_a(field_181715_o).func_181721_a(field_181717_q);
	public static final VertexFormat field_181706_f = new VertexFormat().func_181721_a(field_181713_m).func_181721_a(field_181714_n);
	public static final VertexFormat field_181707_g = new VertexFormat().func_181721_a(field_181713_m).func_181721_a(field_181715_o);
}
