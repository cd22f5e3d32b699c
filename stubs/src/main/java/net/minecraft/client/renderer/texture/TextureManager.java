// Stand-in for Minecraft 1.12.2's TextureManager: binds nothing, but keeps each texture it loaded (the missing texture where the resource manager has no such resource).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager
{
	private final Map<ResourceLocation, ITextureObject> field_110585_a = new HashMap<ResourceLocation, ITextureObject>();
	private final IResourceManager resourceManager;

	public TextureManager(IResourceManager resourceManager)
	{
		this.resourceManager = resourceManager;
	}

	public void func_110577_a(ResourceLocation resource)
	{
		if (this.field_110585_a.get(resource) == null)
		{
			this.func_110579_a(resource, new SimpleTexture(resource));
		}
	}

	public boolean func_110579_a(ResourceLocation resource, ITextureObject texture)
	{
		boolean found = true;
		try
		{
			// Only checks that the resource opens; Minecraft makes the texture load itself,
			// falling back to the missing texture on failure.
			this.resourceManager.func_110536_a(resource).func_110527_b().close();
		}
		catch (Exception e)
		{
			texture = TextureUtil.field_111001_a;
			found = false;
		}
		this.field_110585_a.put(resource, texture);
		return found;
	}

	public ITextureObject func_110581_b(ResourceLocation resource)
	{
		return this.field_110585_a.get(resource);
	}
}
