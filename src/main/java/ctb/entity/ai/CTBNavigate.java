/*
 * Ground navigator whose path finder is built on a SoldierNodeProcessor, with func_186317_a set to
 * true on that processor before the PathFinder wraps it.
 */
package ctb.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.world.World;

public class CTBNavigate extends PathNavigateGround {

	public CTBNavigate(EntityLiving entityIn, World worldIn) {
		super(entityIn, worldIn);
	}

	protected PathFinder func_179679_a() {
		this.field_179695_a = new SoldierNodeProcessor();
		this.field_179695_a.func_186317_a(true);
		return new PathFinder(this.field_179695_a);
	}
}
