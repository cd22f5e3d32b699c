/*
 * Builds an empty ModelBeardieBase from a resource path, filling in only path and fileName.
 */
package ctb.renders;

import ctb.models.ModelBeardieBase;

import net.minecraft.util.ResourceLocation;

/**
 * Loader for the mod's ".bmodel" files. Their layout is described nowhere in the mod and no such
 * file ships with it, so every model read here is the empty placeholder: no pieces, its path and
 * file name set. Callers then fall back to the OBJ model at the same path.
 */
public class ModelReader
{
	public static ModelBeardieBase readModel(ResourceLocation rl)
	{
		ModelBeardieBase model = new ModelBeardieBase();
		model.path = rl.func_110623_a();
		// Everything after the last '/' is the name. With no '/', lastIndexOf gives −1 and the
		// whole path is kept. For example, "models/guns/m1.bmodel" gives "m1".
		String name = model.path.substring(model.path.lastIndexOf('/') + 1);
		// A name without the ".bmodel" ending is kept as it is.
		model.fileName = name.endsWith(".bmodel") ? name.substring(0, name.length() - ".bmodel".length()) : name;
		return model;
	}
}
