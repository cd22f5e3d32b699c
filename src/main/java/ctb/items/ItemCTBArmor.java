/*
 * Armor item that builds its texture path and a client-side 3D model from the names passed in. The
 * constructor registers each instance in CTB.itemList and the static armors list. getArmorTexture
 * picks .png when the texture name contains "gas" and .jpg otherwise. getArmorModel builds a
 * ModelArmor the first time it is asked for a given entity class and caches it in this item's
 * modelArmor map. It reads a .bmodel file first and falls back to loading an OBJ when that file
 * yields no pieces.
 */
package ctb.items;

import ctb.CTB;
import ctb.models.ModelArmor;
import ctb.models.ModelBeardieBase;
import ctb.renders.ModelReader;
import ctb.renders.utility.OBJLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemCTBArmor extends ItemArmor
{
	public static String GLOBAL_ARMOR_RESOURCE_LOCATION = "ctb";
	public static ArrayList<ItemCTBArmor> armors = new ArrayList<ItemCTBArmor>();
	private String LOCAL_ARMOR_RESOURCE_LOCATION = GLOBAL_ARMOR_RESOURCE_LOCATION; //asset domain that contains the armor textures and models
	public String icon;
	public String texture; //texture name without extension
	public String model; //file path location
	public boolean transparent;//set in constructor, determines whether they should load a png or jpg
	@SideOnly(Side.CLIENT)
	private ModelBiped modelBase;
	@SideOnly(Side.CLIENT)
	public ModelArmor armor;
	@SideOnly(Side.CLIENT)
	public ModelArmor fparmor;
	@SideOnly(Side.CLIENT)
	private ModelArmor ragdollArmor;
	
	public ItemCTBArmor(ArmorMaterial material, int par2, EntityEquipmentSlot type, String ic, String tex, String mel) 
	{
		super(material, par2, type);
		icon = ic;
		texture  = tex;
		model = mel;
		// Example: "GasMask" lowercases to "gasmask", contains "gas", and so loads a .png.
		transparent = texture.toLowerCase().contains("gas");
		this.func_77637_a(CTB.tabarmor);
		CTB.itemList.add(this);
		this.armors.add(this);
	}
	
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type)
    {
		// Example: texture "helmet" that is not transparent gives
		// "ctb:textures/model/armor/helmet.jpg".
		return getResourceLocation()+":textures/model/armor/"+texture+(transparent?".png":".jpg");
    }
   
	public String getResourceLocation() 
	{
		return LOCAL_ARMOR_RESOURCE_LOCATION;
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public ModelBiped getArmorModel(EntityLivingBase entityLiving, ItemStack itemStack, EntityEquipmentSlot armorSlot, ModelBiped defaultModel)
    {
		// FEET maps to 0, LEGS to 1, CHEST to 2, and every other slot to 3.
		int type = (this.field_77881_a==EntityEquipmentSlot.FEET?0:(this.field_77881_a==EntityEquipmentSlot.LEGS?1:(this.field_77881_a==EntityEquipmentSlot.CHEST?2:3)));
		// The cache is keyed by the entity's class, so each class gets one model built once per
		// item. modelBase is overwritten on each build.
		if(!modelArmor.containsKey(entityLiving.getClass()))
		{
			modelBase = new ModelArmor(this);
			armor = new ModelArmor(this,false,null);
			//base model
			ModelBeardieBase mbb = ModelReader.readModel(new ResourceLocation(getResourceLocation()+":models/armor/"+model+".bmodel"));
			
			// Used when the .bmodel yields no pieces. The OBJ path is the model name with no
			// extension added. An IOException is only printed, and the model keeps whatever it
			// held.
			if(mbb.pieces.isEmpty())
			{
				try
				{
					mbb.model_bmod = OBJLoader.loadModel(new ResourceLocation(getResourceLocation()+":models/armor/"+model+""));
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			
			((ModelArmor)modelBase).armor=mbb;
			((ModelArmor)modelBase).type = type;
	
			if(!modelArmor.containsKey(entityLiving.getClass()))
			{
				modelArmor.put(entityLiving.getClass(), modelBase);
			}
		}
		return modelArmor.get(entityLiving.getClass());
    }

	/**
	 * Per-instance cache, so each armor item keeps its own models.
	 */
	private HashMap<Class,ModelBiped> modelArmor = new HashMap<Class,ModelBiped>();

}
