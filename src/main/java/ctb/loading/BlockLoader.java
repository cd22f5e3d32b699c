/*
 * Builds the mod's blocks into static fields reached through CTB, gives each an id, English name,
 * block model JSON and placing item, and separately maps its tile entity classes to fixed ids.
 * loadBlocks constructs each block with a chain of calls, then hands it to registerBlock, or hands
 * a half and double slab pair to registerSlab. registerBlock derives a lowercase registry id from
 * the block's current key, sets the "ctb." key, adds an en_us lang entry and a cube_all block
 * JSON, and queues a BlockWrapper in LoaderBlocks.blocks. Base blocks must exist before the slabs
 * and stairs that take them as constructor arguments, and door blocks before their ItemBunkerDoor.
 * registerTileEntities touches none of the block fields and can run on its own.
 */
package ctb.loading;

import com.evilnotch.lib.main.loader.LoaderBlocks;
import com.evilnotch.lib.minecraft.basicmc.auto.BlockWrapper;
import com.evilnotch.lib.minecraft.basicmc.auto.json.JSONProxy;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangRegistry;
import com.evilnotch.lib.minecraft.basicmc.client.model.ModelPart;

import ctb.CTB;
import ctb.blocks.BlockAmmoBox;
import ctb.blocks.BlockBarbedWire;
import ctb.blocks.BlockBarrier;
import ctb.blocks.BlockBattlefieldPickup;
import ctb.blocks.BlockBunkerDoor;
import ctb.blocks.BlockBuy;
import ctb.blocks.BlockCTBFire;
import ctb.blocks.BlockCraftStation;
import ctb.blocks.BlockCrate;
import ctb.blocks.BlockCrateLoot;
import ctb.blocks.BlockDecorLog;
import ctb.blocks.BlockDecoration;
import ctb.blocks.BlockDecorationModeled;
import ctb.blocks.BlockDecorationSlab;
import ctb.blocks.BlockDecorationStairs;
import ctb.blocks.BlockFallschirmjagerCrate;
import ctb.blocks.BlockHedgehog;
import ctb.blocks.BlockHitbox;
import ctb.blocks.BlockItem;
import ctb.blocks.BlockMedicalBox;
import ctb.blocks.BlockMetalLadder;
import ctb.blocks.BlockSandbag;
import ctb.blocks.BlockSpawnProtection;
import ctb.blocks.BlockSupplyCrate;
import ctb.blocks.BlockTarget;
import ctb.blocks.BlockTerrain;
import ctb.items.ItemBunkerDoor;
import ctb.tileentity.TileBarbedWire;
import ctb.tileentity.TileBunkerDoor;
import ctb.tileentity.TileBuy;
import ctb.tileentity.TileCraftStation;
import ctb.tileentity.TileCrate;
import ctb.tileentity.TileCrateLoot;
import ctb.tileentity.TileDistantGunshots;
import ctb.tileentity.TileEntityBFPickup;
import ctb.tileentity.TileFallschirmjagerCrate;
import ctb.tileentity.TileItemS;
import ctb.tileentity.TileSupplyCrate;
import ctb.tileentity.TileWeaponGrave;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemSlab;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * extends CTB so the block fields, nations and nationStations can be named without qualification;
 * every member here is static and nothing here creates an instance
 */
public class BlockLoader extends CTB {
	
    /**
     * each block is stored in its field before it is registered, so the fields are the handles for
     * the rest of the code; running this twice would build a second set of objects and queue a
     * duplicate wrapper for every block in LoaderBlocks.blocks
     */
    public static void loadBlocks() {
	      
	      // terrain blocks take their key and English name through the BlockTerrain constructor
	      // and are not passed to registerBlock here; the boolean is false for this first one and
	      // true for the seven after it
	      wrdirt = new BlockTerrain("dirt", Material.field_151577_b, "Warzone Dirt", false).func_149711_c(0.6F);
	   
	   grassdirt = new BlockTerrain("grassdirt", Material.field_151577_b, "Grassy Warzone Dirt", true).func_149711_c(0.6F);

	   grassdirt2 = new BlockTerrain("grassdirt2", Material.field_151577_b, "Very Grassy Warzone Dirt", true).func_149711_c(0.6F);

	   lightdirt = new BlockTerrain("lightdirt", Material.field_151577_b, "Light Warzone Dirt", true).func_149711_c(0.6F);
	   
	   heavydirt = new BlockTerrain("burneddirt", Material.field_151577_b, "Burned Dirt", true).func_149711_c(0.6F);
	   
	   dead_grass = new BlockTerrain("dead_grass", Material.field_151577_b, "Dead Grass", true).func_149711_c(0.6F);
	   
	   sand = new BlockTerrain("sand", Material.field_151595_p, "Sand", true).func_149711_c(0.6F);
	   
	   gravel = new BlockTerrain("gravel", Material.field_151595_p, "Gravel", true).func_149711_c(0.6F);
	   
	   // each base block is assigned and registered before its slab and stairs are built, because
	   // their constructors take the base block; moving a slab or stairs line above its base would
	   // hand it an unassigned field
	   bricks=(new BlockDecoration(Material.field_151576_e)).func_149711_c(4.0F).func_149663_c("bricks");
	   registerBlock(bricks, "Bricks");
	   // the half and double keys differ only by the _double suffix, and registerBlock keeps that
	   // suffix, so the pair ends up with the distinct ids bricks_slab and bricks_slab_double
	   bricks_slab = (new BlockDecorationSlab.Half(bricks)).func_149711_c(4.0F).func_149663_c("bricks_slab");
	   bricks_slab_double = (BlockSlab)(new BlockDecorationSlab.Double(bricks)).func_149711_c(4.0F).func_149663_c("bricks_slab_double");
	   // the pair has to go through registerSlab rather than registerBlock, since registerBlock
	   // alone queues no wrapper at all for a BlockDecorationSlab, which would leave the half slab
	   // with no item
	   registerSlab((BlockDecorationSlab) bricks_slab, (BlockDecorationSlab) bricks_slab_double, "Brick Slab");
	   bricks_stairs=(new BlockDecorationStairs(bricks)).func_149711_c(4.0F).func_149663_c("bricks_stairs");
	   registerBlock(bricks_stairs, "Brick Stairs");
	   cbricks=(new BlockDecoration(Material.field_151576_e)).func_149711_c(2.0F).func_149663_c("cracked_bricks");
	   registerBlock(cbricks, "Cracked Bricks");
	   
	   // stone bricks repeat the bricks pattern of base block, half slab, double slab and stairs,
	   // each with its own key so every id stays distinct
	   sbricks=(new BlockDecoration(Material.field_151576_e)).func_149711_c(5.0F).func_149663_c("sbricks");
	   registerBlock(sbricks, "Stone Bricks");
	   sbricks_slab=(BlockSlab)(new BlockDecorationSlab.Half(sbricks)).func_149711_c(4.0F).func_149663_c("sbricks_slab");
	   sbricks_slab_double=(BlockSlab)(new BlockDecorationSlab.Double(sbricks)).func_149711_c(4.0F).func_149663_c("sbricks_slab_double");
	   registerSlab((BlockDecorationSlab) sbricks_slab, (BlockDecorationSlab) sbricks_slab_double, "Stone Brick Slab");
	   sbricks_stairs=(new BlockDecorationStairs(sbricks)).func_149711_c(4.0F).func_149663_c("sbricks_stairs");
	   registerBlock(sbricks_stairs, "Stone Brick Stairs");
	   csbricks=(new BlockDecoration(Material.field_151576_e)).func_149711_c(4.0F).func_149663_c("cracked_sbricks");
	   registerBlock(csbricks, "Cracked Stone Bricks");
	   euro_stone=(new BlockDecoration(Material.field_151576_e)).func_149711_c(4.0F).func_149663_c("euro_stone");
	   registerBlock(euro_stone, "European Stone");
	   euro_stone_slab=(BlockSlab)(new BlockDecorationSlab.Half(euro_stone)).func_149711_c(4.0F).func_149663_c("euro_stone_slab");
	   euro_stone_slab_double=(BlockSlab)(new BlockDecorationSlab.Double(euro_stone)).func_149711_c(4.0F).func_149663_c("euro_stone_slab_double");
	   registerSlab((BlockDecorationSlab) euro_stone_slab, (BlockDecorationSlab) euro_stone_slab_double, "European Stone Slab");
	   euro_stone_stairs=(new BlockDecorationStairs(euro_stone)).func_149711_c(4.0F).func_149663_c("euro_stone_stairs");
	   registerBlock(euro_stone_stairs, "European Stone Stairs");
	   euro_stone_polished=(new BlockDecoration(Material.field_151576_e)).func_149711_c(4.0F).func_149663_c("euro_stone_polished");
	   registerBlock(euro_stone_polished, "Polished European Stone");
	   euro_bricks=(new BlockDecoration(Material.field_151576_e)).func_149711_c(4.0F).func_149663_c("euro_bricks");
	   registerBlock(euro_bricks, "European Bricks");
	   euro_bricks_slab=(BlockSlab)(new BlockDecorationSlab.Half(euro_bricks)).func_149711_c(4.0F).func_149663_c("euro_bricks_slab");
	   euro_bricks_slab_double=(BlockSlab)(new BlockDecorationSlab.Double(euro_bricks)).func_149711_c(4.0F).func_149663_c("euro_bricks_slab_double");
	   registerSlab((BlockDecorationSlab) euro_bricks_slab, (BlockDecorationSlab) euro_bricks_slab_double, "European Brick Slab");
	   euro_bricks_stairs=(new BlockDecorationStairs(euro_bricks)).func_149711_c(4.0F).func_149663_c("euro_bricks_stairs");
	   registerBlock(euro_bricks_stairs, "European Brick Stairs");
	   // concrete follows the same four-part pattern; cracked_concrete below is a lone block keyed
	   // concrete_cracked, which registerBlock turns into the id concrete_cracked
	   concrete=(new BlockDecoration(Material.field_151576_e)).func_149711_c(4.0F).func_149663_c("concrete");
	   registerBlock(concrete, "Concrete");
	   concrete_slab=(BlockSlab)(new BlockDecorationSlab.Half(concrete)).func_149711_c(4.0F).func_149663_c("concrete_slab");
	   concrete_slab_double=(BlockSlab)(new BlockDecorationSlab.Double(concrete)).func_149711_c(4.0F).func_149663_c("concrete_slab_double");
	   registerSlab((BlockDecorationSlab) concrete_slab, (BlockDecorationSlab) concrete_slab_double, "Concrete Slab");
	   concrete_stairs=(new BlockDecorationStairs(concrete)).func_149711_c(4.0F).func_149663_c("concrete_stairs");
	   registerBlock(concrete_stairs, "Concrete Stairs");
	   cracked_concrete=(new BlockDecoration(Material.field_151576_e)).func_149711_c(4.0F).func_149663_c("concrete_cracked");
	   registerBlock(cracked_concrete, "Cracked Concrete");
	   asphalt=(new BlockDecoration(Material.field_151595_p)).func_149711_c(0.6F).func_149663_c("asphalt");
	   registerBlock(asphalt, "Asphalt");
	   // camo net gets a half and double slab but no stairs, as do the four canvas colours below
	   camo_net=(new BlockDecoration(Material.field_151584_j)).func_149711_c(0.1F).func_149663_c("camo_net");
	   registerBlock(camo_net, "Camouflage Net");
	   camo_net_slab=(BlockSlab)(new BlockDecorationSlab.Half(camo_net)).func_149711_c(4.0F).func_149663_c("camo_net_slab");
	   camo_net_slab_double=(BlockSlab)(new BlockDecorationSlab.Double(camo_net)).func_149711_c(4.0F).func_149663_c("camo_net_slab_double");
	   registerSlab((BlockDecorationSlab) camo_net_slab, (BlockDecorationSlab) camo_net_slab_double, "Camo Net Slab");
	   canvas_green=(new BlockDecoration(Material.field_151580_n)).func_149711_c(0.1F).func_149663_c("canvas_green");
	   registerBlock(canvas_green, "Green Canvas");
	   // built from BlockDecorationSlab itself instead of its Half subclass; registerSlab still
	   // accepts it as the half slab, because its parameter only requires a BlockDecorationSlab,
	   // and it becomes the block the ItemSlab places
	   canvas_green_slab = (new BlockDecorationSlab(canvas_green)).func_149711_c(4.0F).func_149663_c("canvas_green_slab");
	   canvas_green_slab_double = (BlockSlab)(new BlockDecorationSlab.Double(canvas_green)).func_149711_c(4.0F).func_149663_c("canvas_green_slab_double");
	   registerSlab((BlockDecorationSlab) canvas_green_slab, (BlockDecorationSlab) canvas_green_slab_double, "Green Canvas Slab");
	   canvas_brown=(new BlockDecoration(Material.field_151580_n)).func_149711_c(0.1F).func_149663_c("canvas_brown");
	   registerBlock(canvas_brown, "Brown Canvas");
	   // brown canvas uses the same direct BlockDecorationSlab construction as green, while grey
	   // and tan below use the Half subclass
	   canvas_brown_slab = (new BlockDecorationSlab(canvas_brown)).func_149711_c(4.0F).func_149663_c("canvas_brown_slab");
	   canvas_brown_slab_double = (BlockSlab)(new BlockDecorationSlab.Double(canvas_brown)).func_149711_c(4.0F).func_149663_c("canvas_brown_slab_double");
	   registerSlab((BlockDecorationSlab) canvas_brown_slab, (BlockDecorationSlab) canvas_brown_slab_double, "Brown Canvas Slab");
	   canvas_grey=(new BlockDecoration(Material.field_151580_n)).func_149711_c(0.1F).func_149663_c("canvas_grey");
	   registerBlock(canvas_grey, "Grey Canvas");
	   canvas_grey_slab = (new BlockDecorationSlab.Half(canvas_grey)).func_149711_c(4.0F).func_149663_c("canvas_grey_slab");
	   canvas_grey_slab_double = (BlockSlab)(new BlockDecorationSlab.Double(canvas_grey)).func_149711_c(4.0F).func_149663_c("canvas_grey_slab_double");
	   registerSlab((BlockDecorationSlab) canvas_grey_slab, (BlockDecorationSlab) canvas_grey_slab_double, "Grey Canvas Slab");
	   canvas_tan=(new BlockDecoration(Material.field_151580_n)).func_149711_c(0.1F).func_149663_c("canvas_tan");
	   registerBlock(canvas_tan, "Tan Canvas");
	   canvas_tan_slab = (BlockSlab)(new BlockDecorationSlab.Half(canvas_tan)).func_149711_c(4.0F).func_149663_c("canvas_tan_slab");
	   canvas_tan_slab_double = (BlockSlab)(new BlockDecorationSlab.Double(canvas_tan)).func_149711_c(4.0F).func_149663_c("canvas_tan_slab_double");
	   registerSlab((BlockDecorationSlab) canvas_tan_slab, (BlockDecorationSlab) canvas_tan_slab_double, "Tan Canvas Slab");
	   
	   // the key burnedPlank keeps its capital letter here, but registerBlock lowercases it,
	   // giving the id burnedplank
	   burnPlank=(new BlockDecoration(Material.field_151575_d)).func_149711_c(0.6F).func_149663_c("burnedPlank");
	   registerBlock(burnPlank, "Burned Plank");
	   burnPlank_slab=(new BlockDecorationSlab.Half(burnPlank)).func_149711_c(4.0F).func_149663_c("burnPlank_slab");
	   burnPlank_slab_double=(BlockSlab)(new BlockDecorationSlab.Double(burnPlank)).func_149711_c(4.0F).func_149663_c("burnPlank_slab_double");
	   registerSlab((BlockDecorationSlab) burnPlank_slab, (BlockDecorationSlab) burnPlank_slab_double, "Burned Plank Slab");
	   burnPlank_stairs=(new BlockDecorationStairs(burnPlank)).func_149711_c(4.0F).func_149663_c("burnPlank_stairs");
	   registerBlock(burnPlank_stairs, "Burned Plank Stairs");
	   // BlockDecorLog takes no Material argument, unlike the other decoration blocks, and gets no
	   // slab or stairs
	   burnLog=(new BlockDecorLog()).func_149711_c(2.0F).func_149663_c("burnedLog");
	   registerBlock(burnLog, "Burned Log");
	   // the burned plank and log are passed to Blocks.field_150480_ab.func_180686_a with 5 and 20
	   // for the plank and 5 and 5 for the log; the gen copies below repeat the same pairs, so
	   // both sets behave alike there
	   Blocks.field_150480_ab.func_180686_a(burnPlank, 5, 20);
	   Blocks.field_150480_ab.func_180686_a(burnLog, 5, 5);
	   
	   // a second set of burned wood with the same English names but separate keys, so
	   // registerBlock gives distinct ids, for example genburnedplank beside burnedplank; it must
	   // not reuse the keys above or both blocks would get one id
	   genBurnPlank=(new BlockDecoration(Material.field_151575_d)).func_149711_c(0.6F).func_149663_c("genBurnedPlank");
	   registerBlock(genBurnPlank, "Burned Plank");
	   // null goes to func_149647_a only after registerBlock has run; the half slab and the log
	   // get the same call below, while the gen double slab does not
	   genBurnPlank.func_149647_a((CreativeTabs)null);
	   genBurnPlank_slab=(BlockSlab)(new BlockDecorationSlab.Half(genBurnPlank)).func_149711_c(4.0F).func_149663_c("genBurnPlank_slab");
	   genBurnPlank_slab_double=(BlockSlab)(new BlockDecorationSlab.Double(genBurnPlank)).func_149711_c(4.0F).func_149663_c("genBurnPlank_slab_double");
	   registerSlab((BlockDecorationSlab) genBurnPlank_slab, (BlockDecorationSlab) genBurnPlank_slab_double, "Burned Plank Slab");
	   genBurnPlank_slab.func_149647_a((CreativeTabs)null);
	   genBurnLog=(new BlockDecorLog()).func_149711_c(0.6F).func_149663_c("genBurnedLog");
	   registerBlock(genBurnLog, "Burned Log");
	   genBurnLog.func_149647_a((CreativeTabs)null);
	   Blocks.field_150480_ab.func_180686_a(genBurnPlank, 5, 20);
	   Blocks.field_150480_ab.func_180686_a(genBurnLog, 5, 5);
	   
	   // the cast only succeeds if the chain hands back a BlockCTBFire; func_149711_c is called
	   // twice in the chain, first with 0.6F and then with 0.0F
	   ctbFire = (BlockCTBFire)(new BlockCTBFire()).func_149711_c(0.6F).func_149711_c(0.0F).func_149715_a(1.0F).func_149663_c("fire");
	   registerBlock(ctbFire, "CTB Fire");
	   
	   // the shared station passes -1 where each nation station below passes its index in nations,
	   // so -1 sits outside every valid index
	   craftStation = (new BlockCraftStation(Material.field_151576_e, -1)).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("craftStation");
	   registerBlock(craftStation, "Call to Battle Crafting Station");
	   
	   // builds one station per entry of nations except Colonies and Britain; a nation named X
	   // gets the key xCraftStation, which registerBlock lowercases to the id xcraftstation, and
	   // the English name CtB X Crafting Station
	   for(int i = 0; i < nations.length; i++)
	   {
		   // the comparison is exact and case-sensitive, and a null entry in nations would throw a
		   // NullPointerException here; each skipped nation also shifts nationStations out of line
		   // with nations, so if Britain sat at index 1 the station for index 2 would be element 1
		   // of nationStations
		   if(!nations[i].equals("Colonies") && !nations[i].equals("Britain"))
		   {
			   // i is handed to the constructor so each station still receives its real position
			   // in nations, whatever its place in nationStations
			   Block nationStation=(new BlockCraftStation(Material.field_151576_e, i)).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c(nations[i].toLowerCase()+"CraftStation");
			   registerBlock(nationStation,"CtB "+nations[i]+" Crafting Station");
			   // stations are appended in loop order after registration, so nationStations follows
			   // the order of nations with the skipped entries left out
			   nationStations.add(nationStation);
		   }
	   }
	   
	   // crate and crate2 are the same BlockCrate type and Material and differ only in key,
	   // English name and the first float of their chains
	   crate=(new BlockCrate(Material.field_151575_d)).func_149711_c(1.0F).func_149752_b(3.0F).func_149663_c("crateWood");
	   registerBlock(crate, "Wooden Supply Crate");
	   crate2=(new BlockCrate(Material.field_151575_d)).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("crateSteel");
	   registerBlock(crate2, "Wooden Supply Crate(Darker Wood)");
	   fgCrate=(new BlockFallschirmjagerCrate(Material.field_151573_f)).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("fgCrate");
	   registerBlock(fgCrate, "Portable Fallschirmjager Crate");
	   // the item spawner uses 200.0F in both chained calls, the same values as buy, spawnProtect
	   // and barrier below
	   bItem=(new BlockItem(Material.field_151580_n)).func_149711_c(200.0F).func_149752_b(200.0F).func_149663_c("bItem");
	   registerBlock(bItem, "Item Spawner");
	   barbedWire=(new BlockBarbedWire(Material.field_151573_f, MapColor.field_151668_h)).func_149711_c(3.0F).func_149752_b(8.0F).func_149663_c("barbedWireChan");
	   registerBlock(barbedWire, "Barbed Wire");
	   // Forge's setHarvestLevel sets shears at level 0 as the harvest tool; both barbed wire
	   // blocks get it after registerBlock
	   barbedWire.setHarvestLevel("shears", 0);
	   barbedWireFence=(new BlockBarbedWire(Material.field_151573_f, MapColor.field_151668_h)).func_149711_c(3.0F).func_149752_b(8.0F).func_149663_c("barbedWireFence");
	   registerBlock(barbedWireFence, "Barbed Wire Barricade");
	   barbedWireFence.setHarvestLevel("shears", 0);
	   hedgehog = (new BlockHedgehog(Material.field_151573_f)).func_149711_c(3f).func_149752_b(15f).func_149663_c("hedgehog");
	   registerBlock(hedgehog, "Czech Hedgehog");
	   // the boolean is false for the half sandbag and true for the full one; the two share every
	   // other argument
	   sandbaghf=(new BlockSandbag(false, Material.field_151595_p)).func_149711_c(3.0F).func_149752_b(8.0F).func_149663_c("sandbaghf");
	   registerBlock(sandbaghf, "Sandbag Halfs");
	   sandbag=(new BlockSandbag(true, Material.field_151595_p)).func_149711_c(3.0F).func_149752_b(8.0F).func_149663_c("sandbag");
	   registerBlock(sandbag, "Sandbags Full");
	   buy=(new BlockBuy(Material.field_151575_d)).func_149711_c(200.0F).func_149752_b(200.0F).func_149663_c("buy");
	   registerBlock(buy, "Buy");
	   hitbox=(new BlockHitbox(Material.field_151573_f)).func_149711_c(3.0F).func_149752_b(15.0F).func_149663_c("hitbox");
	   registerBlock(hitbox, "Hitbox");
	   // the chain result is cast back to BlockSpawnProtection so it fits the field; barrier below
	   // does the same with BlockBarrier
	   spawnProtect=(BlockSpawnProtection)(new BlockSpawnProtection(Material.field_151579_a)).func_149711_c(200f).func_149752_b(200f).func_149663_c("spawnProtect");
	   registerBlock(spawnProtect, "One-Way Block(Spawn Protection)");
	   barrier=(BlockBarrier)(new BlockBarrier(Material.field_151579_a)).func_149711_c(200f).func_149752_b(200f).func_149663_c("barrier");
	   registerBlock(barrier, "Invisible Barrier");
	   // both doors are kept as BlockBunkerDoor because ItemBunkerDoor takes that block; the two
	   // door lines must stay above the item lines or the items would receive null blocks
	   bunkerDoor=(BlockBunkerDoor)(new BlockBunkerDoor(Material.field_151573_f)).func_149711_c(3f).func_149752_b(3f).func_149663_c("bunkerdoor");
	   registerBlock(bunkerDoor, "Bunker Door");
	   heavyBunkerDoor=(BlockBunkerDoor)(new BlockBunkerDoor(Material.field_151573_f)).func_149711_c(6f).func_149752_b(6f).func_149663_c("heavybunkerdoor");
	   registerBlock(heavyBunkerDoor, "Heavy Bunker Door");
	   // the door items are built here and registered through ItemLoader instead of registerBlock;
	   // if BlockBunkerDoor is a BlockDoor, registerBlock queued it with no item, which leaves
	   // these as the only items that place the doors
	   itemBunkerDoor=(new ItemBunkerDoor(bunkerDoor)).func_77655_b("bunkerdoor");
	   ItemLoader.registerItem(itemBunkerDoor,"Bunker Door");
	   itemHeavyBunkerDoor=(new ItemBunkerDoor(heavyBunkerDoor)).func_77655_b("heavybunkerdoor");
	   ItemLoader.registerItem(itemHeavyBunkerDoor,"Heavy Bunker Door");
	   // rotation and collision are written through a cast to BlockDecorationModeled, which throws
	   // ClassCastException unless the block is one or a subclass; here both are set before
	   // registerBlock, while the fences further down set rotation after it
	   bunker_lamp=(new BlockDecorationModeled(Material.field_151576_e, 1f)).func_149711_c(0.6F).func_149715_a(0.9375F).func_149663_c("bunker_lamp");
	   ((BlockDecorationModeled)bunker_lamp).rotation=-90f;
	   ((BlockDecorationModeled)bunker_lamp).collision=false;
	   registerBlock(bunker_lamp,"Bunker Lamp");
	   stepLadder=(new BlockMetalLadder()).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("metalLadder");
	   registerBlock(stepLadder,"Metal Ladder");
	   // target and targetS differ only in the boolean, false and true, and in their keys and
	   // English names
	   target=(new BlockTarget(Material.field_151573_f, false)).func_149711_c(15.0F).func_149663_c("target");
	   registerBlock(target,"Target Block");
	   targetS=(new BlockTarget(Material.field_151573_f, true)).func_149711_c(15.0F).func_149663_c("targetS");
	   registerBlock(targetS,"Target Block Silhouette ");
	   
	   // each modeled prop passes a float beside its Material: 0.8f for the chair, 0.6f for mortar
	   // and crosses, 0.2f for small and medium piles, 0.4f for large piles, and 1f for fences,
	   // barrel, forward points, radios, banners and posters
	   foldyChair=(new BlockDecorationModeled(Material.field_151580_n, 0.8f)).func_149711_c(0.6F).func_149663_c("foldyChair");
	   registerBlock(foldyChair, "Folding Chair");
	   mortar=(new BlockDecorationModeled(Material.field_151576_e, 0.6f)).func_149711_c(0.6F).func_149663_c("mortar");
	   registerBlock(mortar, "Mortar PROP");
	   sgraveCross=(new BlockDecorationModeled(Material.field_151576_e, 0.6f)).func_149711_c(0.6F).func_149663_c("sgraveCross");
	   registerBlock(sgraveCross, "Stone Grave Cross");
	   graveCross=(new BlockDecorationModeled(Material.field_151576_e, 0.6f)).func_149711_c(0.6F).func_149663_c("graveCross");
	   registerBlock(graveCross, "White Grave Cross");
	   brick_pile_small=(new BlockDecorationModeled(Material.field_151576_e, 0.2f)).func_149711_c(0.6F).func_149663_c("brick_pile_small");
	   registerBlock(brick_pile_small, "Small Brick Pile");
	   brick_pile_medium=(new BlockDecorationModeled(Material.field_151576_e, 0.2f)).func_149711_c(0.6F).func_149663_c("brick_pile_medium");
	   registerBlock(brick_pile_medium, "Medium Brick Pile");
	   brick_pile_large=(new BlockDecorationModeled(Material.field_151576_e, 0.4f)).func_149711_c(0.6F).func_149663_c("brick_pile_large");
	   registerBlock(brick_pile_large, "Large Brick Pile");
	   sbrick_pile_small=(new BlockDecorationModeled(Material.field_151576_e, 0.2f)).func_149711_c(0.6F).func_149663_c("sbrick_pile_small");
	   registerBlock(sbrick_pile_small, "Small Stone Brick Pile");
	   sbrick_pile_medium=(new BlockDecorationModeled(Material.field_151576_e, 0.2f)).func_149711_c(0.6F).func_149663_c("sbrick_pile_medium");
	   registerBlock(sbrick_pile_medium, "Medium Stone Brick Pile");
	   sbrick_pile_large=(new BlockDecorationModeled(Material.field_151576_e, 0.4f)).func_149711_c(0.6F).func_149663_c("sbrick_pile_large");
	   registerBlock(sbrick_pile_large, "Large Stone Brick Pile");
	   // rotation is set after registerBlock for the fences and the barrel, and before it for the
	   // lamp, banners and posters
	   wood_fence=(new BlockDecorationModeled(Material.field_151576_e, 1f)).func_149711_c(0.6F).func_149663_c("wood_fence");
	   registerBlock(wood_fence, "Wooden Fence");
	   ((BlockDecorationModeled)wood_fence).rotation=-90f;
	   wood_fence_corner=(new BlockDecorationModeled(Material.field_151576_e, 1f)).func_149711_c(0.6F).func_149663_c("wood_fence_corner");
	   registerBlock(wood_fence_corner, "Wooden Fence Corner");
	   ((BlockDecorationModeled)wood_fence_corner).rotation=-90f;
	   wood_fence_corner_inv=(new BlockDecorationModeled(Material.field_151576_e, 1f)).func_149711_c(0.6F).func_149663_c("wood_fence_corner_inv");
	   registerBlock(wood_fence_corner_inv, "Wooden Fence Corner(Inverted)");
	   ((BlockDecorationModeled)wood_fence_corner_inv).rotation=-90f;
	   picket_fence=(new BlockDecorationModeled(Material.field_151576_e, 1f)).func_149711_c(0.6F).func_149663_c("picket_fence");
	   registerBlock(picket_fence, "Picket Fence");
	   ((BlockDecorationModeled)picket_fence).rotation=-90f;
	   // the three handgun crates share the "ammo" string and the two grenade crates share
	   // "grenade"; within each group only the key and English name differ
	   pAmmoBox=(new BlockSupplyCrate(Material.field_151575_d, "ammo")).func_149711_c(0.6F).func_149663_c("pistolbox_open");
	   registerBlock(pAmmoBox, "Handgun Ammunition Crate");
	   pAmmoBoxC=(new BlockSupplyCrate(Material.field_151575_d, "ammo")).func_149711_c(0.6F).func_149663_c("pistolbox_closed");
	   registerBlock(pAmmoBoxC, "Handgun Ammunition Crate(Closed)");
	   pAmmoBoxT=(new BlockSupplyCrate(Material.field_151575_d, "ammo")).func_149711_c(0.6F).func_149663_c("pistolbox_topremoved");
	   registerBlock(pAmmoBoxT, "Handgun Ammunition Crate(No Lid)");
	   gAmmoBox=(new BlockSupplyCrate(Material.field_151575_d, "grenade")).func_149711_c(0.6F).func_149663_c("mk2box_open");
	   registerBlock(gAmmoBox, "Mk.II Grenade Crate");
	   gAmmoBoxC=(new BlockSupplyCrate(Material.field_151575_d, "grenade")).func_149711_c(0.6F).func_149663_c("mk2box_closed");
	   registerBlock(gAmmoBoxC, "Mk.II Grenade Crate(Closed)");
	   // the pickup passes the same "ammo" string as the handgun crates but goes through
	   // BlockBattlefieldPickup instead of BlockSupplyCrate
	   battlefieldPickup = (new BlockBattlefieldPickup(Material.field_151575_d, "ammo")).func_149711_c(0.6F).func_149663_c("battlefieldPickup");
	   registerBlock(battlefieldPickup, "Battlefield Pickup");
	   // the four loot crates pass civilian, military, special and prototype to BlockCrateLoot;
	   // only civCrate uses the wooden Material of the plain crates, the other three share the
	   // Material of the barbed wire
	   civCrate=(new BlockCrateLoot(Material.field_151575_d, "civilian")).func_149711_c(1.0F).func_149752_b(3.0F).func_149663_c("civCrate");
	   registerBlock(civCrate, "Civilian Crate");
	   barrelProp=(new BlockDecorationModeled(Material.field_151573_f, 1f)).func_149711_c(0.6F).func_149663_c("barrelProp");
	   registerBlock(barrelProp, "Barrel");
	   ((BlockDecorationModeled)barrelProp).rotation=-90f;
	   milCrate=(new BlockCrateLoot(Material.field_151573_f, "military")).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("milCrate");
	   registerBlock(milCrate, "Military Crate");
	   specCrate=(new BlockCrateLoot(Material.field_151573_f, "special")).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("specCrate");
	   registerBlock(specCrate, "Special Munitions Crate");
	   protoCrate=(new BlockCrateLoot(Material.field_151573_f, "prototype")).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("protoCrate");
	   registerBlock(protoCrate, "Prototype Crate");
	   // BlockAmmoBox and BlockMedicalBox are cast to BlockDecorationModeled to set rotation, so
	   // both must be subclasses of it or these lines throw ClassCastException when loadBlocks
	   // runs
	   ammoBox=(new BlockAmmoBox(Material.field_151575_d, 0.5f)).func_149711_c(0.6F).func_149663_c("ammoBox");
	   registerBlock(ammoBox, "Resupply Crate");
	   ((BlockDecorationModeled)ammoBox).rotation=90f;
	   medicalBox=(new BlockMedicalBox(Material.field_151575_d, 0.5f)).func_149711_c(0.6F).func_149663_c("medicalBox");
	   registerBlock(medicalBox, "Medical Crate");
	   ((BlockDecorationModeled)medicalBox).rotation=90f;
	   allyFP=(new BlockDecorationModeled(Material.field_151573_f, 1f)).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("allyFP");
	   registerBlock(allyFP, "Allied Forward Point");
	   // the two forward points are moved to CreativeTabs.field_78027_g after registration; the
	   // radios below get no such call
	   allyFP.func_149647_a(CreativeTabs.field_78027_g);
	   axisFP=(new BlockDecorationModeled(Material.field_151573_f, 1f)).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("axisFP");
	   registerBlock(axisFP, "Axis Forward Point");
	   axisFP.func_149647_a(CreativeTabs.field_78027_g);
	   allyRadio=(new BlockDecorationModeled(Material.field_151573_f, 1f)).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("allyRadio");
	   registerBlock(allyRadio, "Ally Radio");
	   axisRadio=(new BlockDecorationModeled(Material.field_151573_f, 1f)).func_149711_c(3.0F).func_149752_b(3.0F).func_149663_c("axisRadio");
	   registerBlock(axisRadio, "Axis Radio");
	   
       // each banner sets rotation to -270f and turns collision off before registerBlock
       bannerPropGermany=(new BlockDecorationModeled(Material.field_151573_f, 1f)).func_149711_c(0.6F).func_149663_c("bannerPropGermany");
	   ((BlockDecorationModeled)bannerPropGermany).rotation=-270f;
	   ((BlockDecorationModeled)bannerPropGermany).collision=false;
	   registerBlock(bannerPropGermany, "Banner (Third Reich)");
	   
	   bannerPropJapan=(new BlockDecorationModeled(Material.field_151573_f, 1f)).func_149711_c(0.6F).func_149663_c("bannerPropJapan");
	   ((BlockDecorationModeled)bannerPropJapan).rotation=-270f;
	   ((BlockDecorationModeled)bannerPropJapan).collision=false;
	   registerBlock(bannerPropJapan, "Banner (Japan)");
	   
	   bannerPropItaly=(new BlockDecorationModeled(Material.field_151573_f, 1f)).func_149711_c(0.6F).func_149663_c("bannerPropItaly");
	   ((BlockDecorationModeled)bannerPropItaly).rotation=-270f;
	   ((BlockDecorationModeled)bannerPropItaly).collision=false;
	   registerBlock(bannerPropItaly, "Banner (Italy)");
	   // the M24 box sets only rotation, after registerBlock; the posters below set collision off
	   // and rotation 90f before it
	   gerM24box=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("gerM24box");
	   registerBlock(gerM24box, "German M24 Box");
	((BlockDecorationModeled)gerM24box).rotation=90f;
	usProp1=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("usPropaganda1");
	((BlockDecorationModeled)usProp1).collision=false;
	((BlockDecorationModeled)usProp1).rotation=90f;
	registerBlock(usProp1, "US Propaganda 1");
	// every poster follows one pattern: wooden Material, 1f, collision off, rotation 90f, then
	// registerBlock with its own numbered key
	germanProp1=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("germanPropaganda1");
	   ((BlockDecorationModeled)germanProp1).collision=false;
	   ((BlockDecorationModeled)germanProp1).rotation=90f;
	   registerBlock(germanProp1, "German Propaganda 1");
	   germanProp2=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("germanPropaganda2");
	   ((BlockDecorationModeled)germanProp2).collision=false;
	   ((BlockDecorationModeled)germanProp2).rotation=90f;
	   registerBlock(germanProp2, "German Propaganda 2");
	   germanProp3=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("germanPropaganda3");
	   ((BlockDecorationModeled)germanProp3).collision=false;
	   ((BlockDecorationModeled)germanProp3).rotation=90f;
	   registerBlock(germanProp3, "German Propaganda 3");
	   germanProp4=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("germanPropaganda4");
	   ((BlockDecorationModeled)germanProp4).collision=false;
	   ((BlockDecorationModeled)germanProp4).rotation=90f;
	   registerBlock(germanProp4, "German Propaganda 4");
	   germanProp5=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("germanPropaganda5");
	   ((BlockDecorationModeled)germanProp5).collision=false;
	   ((BlockDecorationModeled)germanProp5).rotation=90f;
	   registerBlock(germanProp5, "German Propaganda 5");
	   germanProp6=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("germanPropaganda6");
	   ((BlockDecorationModeled)germanProp6).collision=false;
	   ((BlockDecorationModeled)germanProp6).rotation=90f;
	   registerBlock(germanProp6, "German Propaganda 6");
	   germanProp7=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("germanPropaganda7");
	   ((BlockDecorationModeled)germanProp7).collision=false;
	   ((BlockDecorationModeled)germanProp7).rotation=90f;
	   registerBlock(germanProp7, "German Propaganda 7");
	   japProp1=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("japPropaganda1");
	   ((BlockDecorationModeled)japProp1).collision=false;
	   ((BlockDecorationModeled)japProp1).rotation=90f;
	   registerBlock(japProp1, "Japanese Propaganda 1");
	   ussrProp1=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("ussrPropaganda1");
	   ((BlockDecorationModeled)ussrProp1).collision=false;
	   ((BlockDecorationModeled)ussrProp1).rotation=90f;
	   registerBlock(ussrProp1, "USSR Propaganda 1");
	   ussrProp2=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("ussrPropaganda2");
	   ((BlockDecorationModeled)ussrProp2).collision=false;
	   ((BlockDecorationModeled)ussrProp2).rotation=90f;
	   registerBlock(ussrProp2, "USSR Propaganda 2");
	   ussrProp3=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("ussrPropaganda3");
	   ((BlockDecorationModeled)ussrProp3).collision=false;
	   ((BlockDecorationModeled)ussrProp3).rotation=90f;
	   registerBlock(ussrProp3, "USSR Propaganda 3");
	   ussrProp4=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("ussrPropaganda4");
	   ((BlockDecorationModeled)ussrProp4).collision=false;
	   ((BlockDecorationModeled)ussrProp4).rotation=90f;
	   registerBlock(ussrProp4, "USSR Propaganda 4");
	   ussrProp5=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("ussrPropaganda5");
	   ((BlockDecorationModeled)ussrProp5).collision=false;
	   ((BlockDecorationModeled)ussrProp5).rotation=90f;
	   registerBlock(ussrProp5, "USSR Propaganda 5");
	   ussrProp6=(new BlockDecorationModeled(Material.field_151575_d, 1f)).func_149711_c(0.6F).func_149663_c("ussrPropaganda6");
	   ((BlockDecorationModeled)ussrProp6).collision=false;
	   ((BlockDecorationModeled)ussrProp6).rotation=90f;
	   registerBlock(ussrProp6, "USSR Propaganda 6");
    }
    
    /**
     * the key set through func_149663_c by the caller is read back here, so that call has to come
     * before registerBlock
     */
    private static void registerBlock(Block block, String name)
    {
		// takes the segment after the first dot of func_149739_a's result and lowercases it, so a
		// value "x.euro_stone_slab" gives the id euro_stone_slab; a value with no dot makes [1]
		// throw ArrayIndexOutOfBoundsException, and two blocks with the same segment get the same
		// id
		String id = block.func_149739_a().split("\\.")[1].toLowerCase();
		// the id is fixed before anything else because getItemBlock and registerSlab copy it onto
		// the items
		block.setRegistryName(id);
		
		// read before the new key is passed below, so the id never sees the "ctb." prefix; with id
		// bricks the key becomes ctb.bricks
		String unlocalname="ctb."+id;
		block.func_149663_c(unlocalname);
		// only an en_us entry is added, so the English name is the one name each block gets from
		// this call
		LangRegistry.registerLang(block,new LangEntry[]{new LangEntry("en_us", name)});
		// every block gets the cube_all model part, the modeled props and slabs included
		JSONProxy.registerBlockJson(block, ModelPart.cube_all);
		
		// doors are queued with no item, slabs are skipped because registerSlab queues their
		// wrappers itself, and every other block gets a fresh ItemBlock; a BlockDecorationSlab
		// passed here directly would end up with no wrapper
		if(block instanceof BlockDoor)
			LoaderBlocks.blocks.add(new BlockWrapper(block, null));
		else if(!(block instanceof BlockDecorationSlab))
			LoaderBlocks.blocks.add(new BlockWrapper(block, getItemBlock(block)));
    }
    
    /**
     * the half and double slab share one English name; casting the fields to BlockDecorationSlab
     * at the call sites throws ClassCastException unless both objects are of that type
     */
    private static void registerSlab(BlockDecorationSlab block, BlockDecorationSlab double_block, String name)
    {
    	//registers both halves; slabs get no item block there
    	registerBlock(block,name);
    	registerBlock(double_block,name);
    	
    	//the half slab is placed through an ItemSlab, the double slab has no item
    	ItemSlab itemblock = new ItemSlab(block, block, double_block);
    	// registerBlock above has already set the half slab's registry name, so the item copies
    	// it, for example bricks_slab; moving this above those calls would copy a name that was
    	// never set
    	itemblock.setRegistryName(block.getRegistryName());
		// the half slab is paired with its ItemSlab and the double slab with null, so the double
		// slab has no item of its own
		LoaderBlocks.blocks.add(new BlockWrapper(block, itemblock));
		LoaderBlocks.blocks.add(new BlockWrapper(double_block, null));
    }
    
    /**
     * builds a plain ItemBlock whose registry name is copied from the block at call time, so the
     * block needs its registry name first; registerBlock keeps that order
     */
    public static ItemBlock getItemBlock(Block block)
    {
    	ItemBlock itemBlock = new ItemBlock(block);
    	itemBlock.setRegistryName(block.getRegistryName());
    	return itemBlock;
    }

    /**
     * each class is paired with an id in the ctb namespace, and saved tile entities are matched
     * back to their class by that id, so any change to a path string, spelling and case included,
     * leaves existing saved tile entities without a class
     */
    public static void registerTileEntities() {
      GameRegistry.registerTileEntity(TileFallschirmjagerCrate.class, new ResourceLocation("ctb", "tileFallschrimjagerCrate"));
      GameRegistry.registerTileEntity(TileCrate.class, new ResourceLocation("ctb", "tileCrate"));
      GameRegistry.registerTileEntity(TileCrateLoot.class, new ResourceLocation("ctb", "tileCrateLoot"));
      GameRegistry.registerTileEntity(TileSupplyCrate.class, new ResourceLocation("ctb", "tileSupplyCrate"));
      GameRegistry.registerTileEntity(TileEntityBFPickup.class, new ResourceLocation("ctb", "tileEntityBFPickup"));
      // the ids do not follow the class names: TileItemS is registered as tileEntityItem and
      // TileWeaponGrave as tileSoldierMemorial
      GameRegistry.registerTileEntity(TileItemS.class, new ResourceLocation("ctb", "tileEntityItem"));
      GameRegistry.registerTileEntity(TileWeaponGrave.class, new ResourceLocation("ctb", "tileSoldierMemorial"));
      GameRegistry.registerTileEntity(TileBarbedWire.class, new ResourceLocation("ctb", "tileBarbedWire"));
      GameRegistry.registerTileEntity(TileBunkerDoor.class, new ResourceLocation("ctb", "tileBunke1rDoors"));
      GameRegistry.registerTileEntity(TileBuy.class, new ResourceLocation("ctb", "tileBuy"));
      GameRegistry.registerTileEntity(TileDistantGunshots.class, new ResourceLocation("ctb", "tileDistantGunshots"));
      GameRegistry.registerTileEntity(TileCraftStation.class, new ResourceLocation("ctb", "tileCraftStation")); 
    }
}
