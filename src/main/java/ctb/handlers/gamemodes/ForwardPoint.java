/*
 * Records a forward spawn point's place, side, squad, health and delay, and can clear its block
 * from a world.
 */
package ctb.handlers.gamemodes;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A forward spawn point placed by a Frontline squad. It stands on the forward point block set at
 * its position and is removed once its health is used up.
 */
public class ForwardPoint {
	
	public Position position;
	public int side;
	public int squad;
	public float health = 100.0F;
	public int delay;
	
	public ForwardPoint(Position position, int side) {
		this.position = position;
		this.side = side;
	}
	
	/**
	 * Takes away the forward point block; the block it replaced is restored with the other broken
	 * blocks.
	 */
	public void destroyForwardPoint(World world) {
		// Sets the block at the stored coordinates to air, whatever block stands there now.
		world.func_175698_g(new BlockPos(position.x, position.y, position.z));
	}
}
