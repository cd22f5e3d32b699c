// Stand-in for Minecraft 1.12.2's VertexFormat: only the members this mod calls; it keeps the elements added to it.
package net.minecraft.client.renderer.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexFormat
{
	private final List<VertexFormatElement> elements = new ArrayList<VertexFormatElement>();

	public VertexFormat func_181721_a(VertexFormatElement element)
	{
		// No byte offsets or size are kept here, unlike Minecraft's.
		this.elements.add(element);
		return this;
	}
}
