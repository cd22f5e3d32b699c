/*
 * Abstract AI task that looks for a door block near a ground-navigating entity's current path and
 * notices when the entity has walked past it. The start check scans path points around the current
 * path index for a door within reach, falls back to the block above the entity, and stores what it
 * found in doorPosition and doorBlock. The begin step records the horizontal vector from the
 * entity to the door's centre. Each tick compares that vector with the current one, and once their
 * dot product turns negative the entity has crossed the door and the task stops continuing.
 */
package ctb.entity.ai;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.BlockPos;

public abstract class BunkerDoorInteract extends EntityAIBase {
    protected EntityLiving entity;
    /**
     * Starts at field_177992_a and is overwritten on each start check, even when no door is found,
     * so it may hold the last block tested rather than a door.
     */
    protected BlockPos doorPosition = BlockPos.field_177992_a;
    protected BlockDoor doorBlock;
    /**
     * Set by the tick once the entity has crossed the door and cleared when the task begins, so it
     * alone decides whether the task continues.
     */
    boolean hasStoppedDoorInteraction;
    /**
     * Together with entityPositionZ, this is the door-centre offset captured at start and used as
     * the reference direction for the crossing test.
     */
    float entityPositionX;
    float entityPositionZ;

    public BunkerDoorInteract(EntityLiving entityIn) {
        this.entity = entityIn;
        // Only ground navigators are accepted, because the start check casts the navigator to
        // PathNavigateGround.
        if (!(entityIn.func_70661_as() instanceof PathNavigateGround)) {
            throw new IllegalArgumentException("Unsupported mob type for DoorInteractGoal");
        }
    }

    public boolean func_75250_a() {
        if (!this.entity.field_70123_F) {
            return false;
        } else {
            PathNavigateGround pathnavigateground = (PathNavigateGround) this.entity.func_70661_as();
            Path path = pathnavigateground.func_75505_d();
            // Needs a path that is not finished and a true func_179686_g on the navigator;
            // otherwise no door search happens.
            if (path != null && !path.func_75879_b() && pathnavigateground.func_179686_g()) {
                // Scans from index 0 up to two points past func_75873_e, capped by func_75874_d;
                // with current index 3 on a 4-point path, min(5, 4) gives points 0 to 3.
                for (int i = 0; i < Math.min(path.func_75873_e() + 2, path.func_75874_d()); ++i) {
                    PathPoint pathpoint = path.func_75877_a(i);
                    // The door is checked one block above each path point, at the same x and z.
                    this.doorPosition = new BlockPos(pathpoint.field_75839_a, pathpoint.field_75837_b + 1, pathpoint.field_75838_c);
                    // The squared distance uses the entity's own y, so only horizontal distance
                    // counts, and 2.25 allows up to 1.5 blocks.
                    if (this.entity.func_70092_e((double) this.doorPosition.func_177958_n(), this.entity.field_70163_u, (double) this.doorPosition.func_177952_p()) <= 2.25D) {
                        this.doorBlock = this.getBlockDoor(this.doorPosition);
                        if (this.doorBlock != null) {
                            return true;
                        }
                    }
                }

                // If no path point qualifies, the block one above the entity's position is tested
                // instead.
                this.doorPosition = (new BlockPos(this.entity)).func_177984_a();
                this.doorBlock = this.getBlockDoor(this.doorPosition);
                return this.doorBlock != null;
            } else {
                return false;
            }
        }
    }

    public boolean func_75253_b() {
        return !this.hasStoppedDoorInteraction;
    }

    public void func_75249_e() {
        this.hasStoppedDoorInteraction = false;
        // Offsets run from the entity to the centre of the door block, which is why 0.5 is added
        // to the block coordinates.
        this.entityPositionX = (float) ((double) ((float) this.doorPosition.func_177958_n() + 0.5F) - this.entity.field_70165_t);
        this.entityPositionZ = (float) ((double) ((float) this.doorPosition.func_177952_p() + 0.5F) - this.entity.field_70161_v);
    }

    public void func_75246_d() {
        float f = (float) ((double) ((float) this.doorPosition.func_177958_n() + 0.5F) - this.entity.field_70165_t);
        float f1 = (float) ((double) ((float) this.doorPosition.func_177952_p() + 0.5F) - this.entity.field_70161_v);
        // Dot product of the starting and current offsets; a start of (1, 0) and a current (-0.2,
        // 0) give -0.2, meaning the entity is now on the far side.
        float f2 = this.entityPositionX * f + this.entityPositionZ * f1;

        if (f2 < 0.0F) {
            this.hasStoppedDoorInteraction = true;
        }
    }

    private BlockDoor getBlockDoor(BlockPos pos) {
        IBlockState IBlockState = this.entity.field_70170_p.func_180495_p(pos);
        Block block = IBlockState.func_177230_c();
        // Any block that is not a BlockDoor yields null, which the start check treats as no door.
        return block instanceof BlockDoor ? (BlockDoor) block : null;
    }
}
