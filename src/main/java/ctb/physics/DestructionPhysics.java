/*
 * Collapses unsupported blocks after damage, turning them into falling-block entities and
 * recording what was removed. testBlocksAround tests a position and its four horizontal
 * neighbours, then either queues the block above in layers (explosion mode) or tests it at once.
 * testBlock checks the configured bounds and scans each horizontal direction for a grounded
 * column; if none holds the block, it drops up to five blocks downward from that height, each one
 * recursing into testBlocksAround. The shared limit counter caps that recursion per instance, and
 * the explosion, flame, checkExisting and broken flags change what is tested and recorded.
 */
package ctb.physics;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.blocks.BlockMetalLadder;
import ctb.entity.EntityCTBFallingBlock;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.tileentity.TileBunkerDoor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLadder;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class DestructionPhysics
{
  /**
   * Positions above tested blocks, keyed by their y, gathered in explosion mode instead of being
   * tested right away; no entry is added for a y listed in doneLayers.
   */
  public HashMap<Integer, ArrayList<Position>> layers = new HashMap<>();
  public ArrayList<Integer> doneLayers = new ArrayList<>();
  /**
   * Reference height for fallDistance, only read when explosion is true.
   */
  public int explosionY;
  public boolean explosion = false;
  public boolean flame = false;
  /**
   * When true, a block already among the saved blocks is not added to brokenBlocks again.
   */
  public boolean checkExisting = false;
  /**
   * Counts testBlocksAround calls on this instance; the check uses the value before incrementing,
   * so 301 calls proceed and later ones return at once.
   */
  public int limit = 0;
  /**
   * Lets a position outside destroyBounds still be processed when physicsBounds lists it.
   */
  public boolean broken = false;




  public DestructionPhysics() {}




  /**
   * Sets up explosion mode, with y as the height that fall pushes are measured from.
   */
  public DestructionPhysics(int y)
  {
    this.explosionY = y;
    this.explosion = true;
    this.doneLayers.clear();
    this.layers.clear();
    this.limit = 0;
    this.broken = false;
  }



  public void testBlocksAroundAND(World world, int x, int y, int z) { testBlocksAround(world, x, y, z); }


  public void testBlocksAround(World world, int x, int y, int z)
  {
    int maxTries = 300;
    if (this.limit++ > maxTries) {
      return;
    }
    if (y > 0)
    {
      testBlock(world, x, y, z);
      testBlock(world, x + 1, y, z);
      testBlock(world, x - 1, y, z);
      testBlock(world, x, y, z + 1);
      testBlock(world, x, y, z - 1);
      // The block above is handled only when its layer is not done, it is not air and it is not a
      // bunker door; the side neighbours above were tested directly.
      if ((!this.doneLayers.contains(y + 1)) && (!world.func_175623_d(new BlockPos(x, y + 1, z))) && (!(world.func_175625_s(new BlockPos(x, y + 1, z)) instanceof TileBunkerDoor)))
      {

        if (this.explosion)
        {
          if (this.layers.containsKey(y + 1)) {
            this.layers.get(y + 1).add(new Position(x, y + 1, z));
          }
          else {
            this.layers.put(y + 1, new ArrayList<>());
            this.layers.get(y + 1).add(new Position(x, y + 1, z));
          } 
        } else {
          testBlock(world, x, y + 1, z);
        } 
      }
    }
  }
  
  private boolean canBurn(IBlockState blockAt)
  {
    // True for five materials; flame mode uses this both to end the test at the starting block and
    // to choose which column blocks may fall.
    return blockAt.func_185904_a() == Material.field_151584_j || blockAt
      .func_185904_a() == Material.field_151575_d || blockAt
      .func_185904_a() == Material.field_151580_n || blockAt
      .func_185904_a() == Material.field_151593_r || blockAt
      .func_185904_a() == Material.field_151585_k || blockAt == Blocks.field_150431_aC;
  }

  public void testBlock(World world, int x, int y, int z)
  {
    if (y <= 0) return;
    BlockPos blockPos = new BlockPos(x, y, z);
    IBlockState blockState = world.func_180495_p(blockPos);
    Block blockAt = blockState.func_177230_c();
    
    // Bounds are keyed as "x - y - z", for example "10 - 64 - -3". An empty destroyBounds allows
    // every position; otherwise a missing key ends the test, unless broken is set and
    // physicsBounds contains the key.
    if ((!CTBServerTicker.destroyBounds.isEmpty()) && 
      (!CTBServerTicker.destroyBounds.containsKey(new StringBuilder().append(x).append(" - ").append(y).append(" - ").append(z).toString()))) {
      if (this.broken)
      {
        if (!CTBServerTicker.physicsBounds.isEmpty()) {
          if (!CTBServerTicker.physicsBounds.containsKey(new StringBuilder().append(x).append(" - ").append(y).append(" - ").append(z).toString())) {
            return;
          }
        }
        else
        {
          return;
        }

      }
      else
      {
        return;
      }
    }
    

    if (this.flame && canBurn(blockState)) return;

    // Air, the barrier block and bunker doors never collapse.
    if ((world.func_175623_d(blockPos)) || (blockAt == CTB.barrier) || (world.func_175625_s(blockPos) instanceof TileBunkerDoor)) return; int walls = 0;
    boolean realStop = false;
    

    // Scan each horizontal direction for a nearby grounded column holding this block up
    boolean failedLeft = false;
    boolean failedRight = false;
    // Walks up to four blocks outward along +x while the axis stays solid, and at step i also
    // looks i2 < 5 - i blocks sideways along z. Once a side meets air, that side is ignored for
    // the rest of the walk. A grounded column within 3 steps keeps the block, and a solid block
    // resting on five solid blocks stops at step 0; a column found at step 4 only counts as a
    // wall.
    scanPosX:
    for (int i = 0; i < 5; i++)
    {
      for (int i2 = 0; i2 < 5 - i; i2++) {
        if (!world.func_175623_d(new BlockPos(x + i, y, z)))
        {
          if (world.func_175623_d(new BlockPos(x + i, y, z + i2))) {
            failedLeft = true;
          }
          if (world.func_175623_d(new BlockPos(x + i, y, z - i2))) {
            failedRight = true;
          }
          if ((failedLeft) && (failedRight)) {
            break scanPosX;
          }
          
          if (((!failedLeft) && (isGrounded(world, x + i, y, z + i2))) || ((!failedRight) && (isGrounded(world, x + i, y, z - i2))))
          {
            if (i <= 3) { return;
            }
            
            walls++; break scanPosX;
          }
        }
        else {
          break scanPosX;
        }
      }
    }
    failedLeft = false;
    failedRight = false;
    scanNegX:
    for (int i = 0; i < 5; i++) {
      for (int i2 = 0; i2 < 5 - i; i2++) {
        if (!world.func_175623_d(new BlockPos(x - i, y, z)))
        {
          if (world.func_175623_d(new BlockPos(x - i, y, z + i2))) {
            failedLeft = true;
          }
          if (world.func_175623_d(new BlockPos(x - i, y, z - i2))) {
            failedRight = true;
          }
          if ((failedLeft) && (failedRight)) {
            break scanNegX;
          }
          
          if (((!failedLeft) && (isGrounded(world, x - i, y, z + i2))) || ((!failedRight) && (isGrounded(world, x - i, y, z - i2))))
          {
            if (i <= 3) { return;
            }
            


            walls++; break scanNegX;
          }
        }
        else {
          break scanNegX;
        }
      }
    }
    failedLeft = false;
    failedRight = false;
    scanPosZ:
    for (int i = 0; i < 5; i++) {
      for (int i2 = 0; i2 < 5 - i; i2++) {
        if (!world.func_175623_d(new BlockPos(x, y, z + i)))
        {
          if (world.func_175623_d(new BlockPos(x + i2, y, z + i))) {
            failedLeft = true;
          }
          if (world.func_175623_d(new BlockPos(x - i2, y, z + i))) {
            failedRight = true;
          }
          if ((failedLeft) && (failedRight)) {
            break scanPosZ;
          }
          
          if (((!failedLeft) && (isGrounded(world, x + i2, y, z + i))) || ((!failedRight) && (isGrounded(world, x - i2, y, z + i))))
          {
            if (i <= 3) { return;
            }
            


            walls++; break scanPosZ;
          }
        }
        else {
          break scanPosZ;
        }
      }
    }
    failedLeft = false;
    failedRight = false;
    scanNegZ:
    for (int i = 0; i < 5; i++) {
      for (int i2 = 0; i2 < 5 - i; i2++) {
        if (!world.func_175623_d(new BlockPos(x, y, z - i)))
        {
          if (world.func_175623_d(new BlockPos(x + i2, y, z - i))) {
            failedLeft = true;
          }
          if (world.func_175623_d(new BlockPos(x - i2, y, z - i))) {
            failedRight = true;
          }
          if ((failedLeft) && (failedRight))
            break scanNegZ;
          if (((!failedLeft) && (isGrounded(world, x + i2, y, z - i))) || ((!failedRight) && (isGrounded(world, x - i2, y, z - i))))
          {
            if (i <= 3) { return;
            }
            


            walls++; break scanNegZ;
          }
        }
        else {
          break scanNegZ;
        }
      }
    }
    // Two walls found at step 4, in any directions, also hold the block; one wall is not enough.
    if (walls >= 2) { realStop = true;
    }
    if (!realStop) {
      // Drops the column from y downward, at most five blocks, stopping at the first air, barrier
      // or y <= 0.
      for (int i = 0; i < 5; i++) {
        BlockPos bp = new BlockPos(x, y - i, z);
        if (bp.func_177956_o() <= 0) return;
        IBlockState bs = world.func_180495_p(bp);
        Block block = bs.func_177230_c();
        if ((world.func_175623_d(bp)) || (block == CTB.barrier)) { return;
        }
        // Forward-point blocks do not fall: every forward point within 3 blocks loses all health,
        // and the block is simply removed.
        if ((block == CTB.allyFP) || (block == CTB.axisFP) || (block == CTB.japFP))
        {
          Position pos = new Position(x, y - i, z);
          for (int j = 0; j < CTBDataHandler.forwardPoints.size(); j++) {
            ForwardPoint point = CTBDataHandler.forwardPoints.get(j);
            double dist = pos.distanceFrom(point.position);
            if (dist < 3.0D) {
              point.health = 0.0F;
            }
          }
          world.func_175698_g(bp);
        }
        else {
          EntityCTBFallingBlock fblock = new EntityCTBFallingBlock(world, x + 0.5F, y - i + 0.5F, z + 0.5F, bs);
          
          // In flame mode only burnable blocks fall; any other block in the column stays, and the
          // walk continues below it.
          if ((!this.flame) || (canBurn(fblock.func_175131_l())))
          {
            Random rand = new Random(i + System.currentTimeMillis() + i * System.nanoTime() + System.nanoTime());
            // fallDistance is the entity's height above explosionY. From 7 up, an explosion adds a
            // random-signed horizontal push of (1 to 10) * fallDistance / 3500 per axis, plus 0.1
            // upward; 10.5 above gives 0.003 to 0.03.
            double fallDistance = fblock.field_70163_u - this.explosionY;
            if ((this.explosion) && (fallDistance >= 7.0D)) {
              fblock.field_70159_w += (rand.nextInt(10) + 1) * (rand.nextInt(2) == 0 ? -1 : 1) * fallDistance / 3500.0D;
              fblock.field_70179_y += (rand.nextInt(10) + 1) * (rand.nextInt(2) == 0 ? -1 : 1) * fallDistance / 3500.0D;
              fblock.field_70181_x += 0.10000000149011612D;
            } 
            fblock.func_145806_a(true);
            
            // The entity is spawned only when field_72995_K is false, the server side.
            if (!world.field_72995_K) {
              world.func_72838_d(fblock);
            }
            SavedBlock bl = new SavedBlock();
            bl.blockState = bs;
            bl.pos = new Position(x, y - i, z);
            // Recorded unless removeContains lists the position, only when hasGame() is true, and,
            // with checkExisting set, only if not already saved; air is never recorded.
            if (!CTBDataHandler.removeContains(bl.pos)) {
              if (CTBDataHandler.hasGame()) {
                if ((!this.checkExisting) || (!CTBDataHandler.savedBlocksContains(bl.pos)))
                  if (bl.blockState.func_177230_c() != Blocks.field_150350_a) {
                    CTBDataHandler.brokenBlocks.add(bl);
                  }
            } }
            // Neighbouring ladders are recorded before the block is removed. testBlocksAround then
            // re-tests around the gap, which can drop further blocks until limit runs out.
            checkLadder(world, x + 1, y - i, z);
            checkLadder(world, x - 1, y - i, z);
            checkLadder(world, x, y - i, z + 1);
            checkLadder(world, x, y - i, z - 1);
            world.func_175698_g(bp);
            testBlocksAround(world, x, y - i, z);
          } }
      }
    }
  }

  /**
   * Records a ladder or metal ladder in brokenBlocks unless removeContains lists its position;
   * unlike falling blocks, it checks neither hasGame nor checkExisting and does not remove the
   * ladder.
   */
  public static void checkLadder(World world, int x, int y, int z) {
    IBlockState blockState = world.func_180495_p(new BlockPos(x, y, z));
    Block block = blockState.func_177230_c();
    if (((block instanceof BlockLadder)) || ((block instanceof BlockMetalLadder))) {
      SavedBlock bll = new SavedBlock();
      bll.blockState = blockState;
      bll.pos = new Position(x, y, z);
      if (!CTBDataHandler.removeContains(bll.pos)) {
        CTBDataHandler.brokenBlocks.add(bll);
      }
    } 
  }
  
  /**
   * Grounded means the five blocks below are all non-air, or the scan reaches y <= 0 first; for y
   * 3, it checks y 2 and 1 and then returns true at 0.
   */
  public boolean isGrounded(World world, int x, int y, int z) {
    for (int i = 1; i < 6; i++) {
      if (y - i <= 0) {
        return true;
      }
      if (world.func_175623_d(new BlockPos(x, y - i, z)))
      {
        if (y - i <= 0) continue;
        return false;
      }
    }
    return true;
  }
}
