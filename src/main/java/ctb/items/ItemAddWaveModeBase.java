/*
 * Provides a map-setup tool whose stack NBT value "type" (0, 1 or 2) picks what a click places:
 * the central fighting point, the Ally spawn or the Axis spawn. When the game type is none or
 * QuickSkirmish, sneaking cycles that mode. A plain click ray-traces up to 5 blocks for the top
 * face of a block and writes the spot one block above it into CTBDataHandler's static lists and
 * fields, which also switches the game type to QuickSkirmish. Under any other game type the click
 * goes to the optional CTBExtras ToolHelper instead. The extras path and each server-side
 * placement both end by constructing DataRecieveClient(true, null).
 */
package ctb.items;

import ctb.CTB;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;
import ctb.handlers.gamemodes.Position;
import ctb.tileentity.TileWave;

import ctbextras.CTBExtras;
import ctbextras.api.ToolHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class ItemAddWaveModeBase extends Item {

    private TileWave wave;

    public ItemAddWaveModeBase() {
        func_77637_a(CTB.tabmisc);
        CTB.itemList.add(this);
    }

    /**
     * Static, so it is shared by every stack and player; when the active game type differs from
     * this value, the stack's mode is reset to 0 and this field is updated.
     */
    private static String prevGameType = "none";

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer entityplayer, EnumHand handIn) {
        ItemStack itemstack = entityplayer.func_184586_b(handIn);
        // Yaw in degrees becomes radians (0.01745329 is about pi/180) and is shifted by pi. For
        // example, yaw 0 gives cosYaw -1 and sinYaw about 0, and pitch 0 gives cosPitch -1, so the
        // ray below ends 5 blocks toward +z.
        float cosYaw = MathHelper.func_76134_b(-entityplayer.field_70177_z * 0.01745329F - 3.141593F);
        float sinYaw = MathHelper.func_76126_a(-entityplayer.field_70177_z * 0.01745329F - 3.141593F);
        float cosPitch = -MathHelper.func_76134_b(-entityplayer.field_70125_A * 0.01745329F);
        float sinPitch = MathHelper.func_76126_a(-entityplayer.field_70125_A * 0.01745329F);
        double len = 5D;

        // The ray starts at the player's position raised by 1.62, less the value of func_70033_W,
        // so it begins near eye height.
        Vec3d posVec = new Vec3d(entityplayer.field_70165_t, entityplayer.field_70163_u + 1.62D
                - entityplayer.func_70033_W(), entityplayer.field_70161_v);
        Vec3d lookVec = posVec.func_72441_c(sinYaw * cosPitch * len, sinPitch * len, cosYaw * cosPitch * len);
        // The hit result can be null when nothing lies within the 5 blocks, and the placement
        // branch checks for that.
        RayTraceResult look = world.func_72901_a(posVec, lookVec, true);

        // A stack with no NBT gets a new compound set to mode 0, so the read below always finds a
        // tag.
        if (itemstack.func_77978_p() == null) {
            itemstack.func_77982_d(new NBTTagCompound());
            itemstack.func_77978_p().func_74768_a("type", 0);
        }
        int type = itemstack.func_77978_p().func_74762_e("type");

        // Any active game type other than none or QuickSkirmish sends the click to the extras
        // helper instead of placing points here.
        if (!CTBDataHandler.gameType.equalsIgnoreCase("none")
                && !CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish")) {
            // The mode was already read into type above, so this click still passes the old mode
            // to ToolHelper; the reset takes effect on the next use.
            if (!prevGameType.equalsIgnoreCase(CTBDataHandler.gameType)) {
                itemstack.func_77978_p().func_74768_a("type", 0);
                prevGameType = CTBDataHandler.gameType;
            }

            // CTBExtras is optional; skip its tool settings when it isn't loaded
            try {
                if (CTBExtras.class != null) {
                    ToolHelper.checkToolSettings(world, entityplayer, itemstack, look, type);
                }
            } catch (LinkageError e) {
            }

            new DataRecieveClient(true, null);
        } else {

            // Sneaking cycles the mode 0 to 1 to 2 and back to 0, and announces the new mode in
            // chat only when world.field_72995_K is false.
            if (entityplayer.func_70093_af()) {
                if (type < 2) {
                    type++;
                } else {
                    type = 0;
                }
                itemstack.func_77978_p().func_74768_a("type", type);
                if (type == 0 && !world.field_72995_K) {
                    entityplayer.func_145747_a(new TextComponentString(TextFormatting.BOLD
                            + "Tool will now be used to set the central fighting " + TextFormatting.BOLD + "point."));
                } else if (type == 1 && !world.field_72995_K) {
                    entityplayer.func_145747_a(new TextComponentString(TextFormatting.BOLD
                            + "Tool will now be used to set the Ally spawnpoint."));
                } else if (type == 2 && !world.field_72995_K) {
                    entityplayer.func_145747_a(new TextComponentString(TextFormatting.BOLD
                            + "Tool will now be used to set the Axis spawnpoint."));
                }
            } else {
                // Placement needs a hit on the upward face of a block; a miss or any other face
                // returns SUCCESS and changes nothing.
                if (look == null) {
                    return new ActionResult(EnumActionResult.SUCCESS, itemstack);
                } else if (look.field_72313_a != RayTraceResult.Type.BLOCK || look.field_178784_b != EnumFacing.UP) {
                    return new ActionResult(EnumActionResult.SUCCESS, itemstack);
                }

                // The stored spot is one block above the hit block; for example, clicking the top
                // of the block at (10, 64, -3) gives (10, 65, -3).
                int i = look.func_178782_a().func_177958_n();
                int j = look.func_178782_a().func_177956_o() + 1;
                int k = look.func_178782_a().func_177952_p();
                Position pos = new Position(i, j, k);

                if (!world.field_72995_K) {
                    FMLCommonHandler.instance().getMinecraftServerInstance();
                    // Every placement, in any mode, appends to attackSpawns and sets the game type
                    // to QuickSkirmish, so later uses stay in this branch.
                    CTBDataHandler.attackSpawns.add(pos);
                    CTBDataHandler.gameType = "QuickSkirmish";
                    if (type == 0) {
                        if (!world.field_72995_K) {
                            // A zero lobby spawn means none was set, so there is no old marker
                            // block to remove. The marker is the block under the lobby spawn.
                            if (!CTBDataHandler.lobbySpawn.isZero()) {
                                Position lSpawn = CTBDataHandler.lobbySpawn;
                                world.func_175698_g(new BlockPos((int) lSpawn.x, (int) lSpawn.y - 1, (int) lSpawn.z));
                            }

                            // The new marker goes at y 255 over the chosen x and z, and the lobby
                            // spawn is set to y 256 just above it, keeping the one-below relation
                            // that the removal step relies on.
                            world.func_175656_a(new BlockPos((int) pos.x, 255, (int) pos.z),
                                    Blocks.field_150461_bJ.func_176223_P());
                            CTBDataHandler.lobbySpawn = new Position(pos.x, 256.0D, pos.z);
                            CTBDataHandler.centralPoint = pos;
                            entityplayer.func_145747_a(new TextComponentString(TextFormatting.GREEN
                                    + "Set the central fighting point."));
                            entityplayer.func_145747_a(new TextComponentString(TextFormatting.DARK_GREEN
                                    + "Shift + Right click to switch to spawnpoint mode!"));
                        }
                    } else if (type == 1) {
                        // Ally and Axis modes replace their whole list with the single new
                        // position, while attackSpawns keeps growing with each click.
                        CTBDataHandler.allySpawns.clear();
                        CTBDataHandler.allySpawns.add(pos);
                        if (!world.field_72995_K) {
                            entityplayer.func_145747_a(new TextComponentString(TextFormatting.AQUA
                                    + "Set the Ally spawnpoint!"));
                        }
                    } else if (type == 2) {
                        CTBDataHandler.axisSpawns.clear();
                        CTBDataHandler.axisSpawns.add(pos);
                        if (!world.field_72995_K) {
                            entityplayer.func_145747_a(new TextComponentString(TextFormatting.RED
                                    + "Set the Axis spawn point!"));
                            entityplayer.func_145747_a(new TextComponentString(TextFormatting.DARK_GREEN
                                    + "Turn to survival and use /startGame to play!"));
                        }
                    }

                    new DataRecieveClient(true, null);
                }
            }
        }
        return new ActionResult(EnumActionResult.SUCCESS, itemstack);
    }

    @Override
    public void func_77624_a(ItemStack itemStack, @Nullable World worldIn, List<String> list, ITooltipFlag flagIn) {
        // This line is added before the lines the superclass appends.
        list.add("-For setting up maps-");
        super.func_77624_a(itemStack, worldIn, list, flagIn);
    }
}
