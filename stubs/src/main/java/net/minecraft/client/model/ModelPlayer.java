// Stand-in for Minecraft 1.12.2's ModelPlayer: only the members this mod calls, with plain behaviour.
package net.minecraft.client.model;

public class ModelPlayer extends ModelBiped
{
	public ModelPlayer(float modelSize, boolean smallArms)
	{
		// smallArms is ignored here; Minecraft gives slim arms for it.
		super(modelSize, 0.0F, 64, 64);
	}
}
