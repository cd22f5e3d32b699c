package ctb.renders;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

public class CTBCameraRenderer extends net.minecraft.client.renderer.EntityRenderer {
   
   private final Minecraft mc;
   
   
   public float offsetY=0.6f;
   public float coffY=0.6f;
   
   public Field red;
   public Field green;
   public Field blue;
   
   public Field fc1;
   public Field fc2;
   
   public Field field_78502_W;
   
   public boolean isObfuscated;
   
    
    public static Method setSizeMethod;
	private Field roll;    
	
    
    public CTBCameraRenderer(Minecraft mc, IResourceManager resourceManager){
    	super(mc, resourceManager);
    	
    	this.mc = mc;
    	
    	
    	// The blackboard value is unboxed to boolean, so a missing entry throws
    	// NullPointerException here.
    	isObfuscated = !(boolean)Launch.blackboard.get("fml.deobfuscatedEnvironment");
    	if(isObfuscated){
    		red 	= 	ReflectionHelper.findField(EntityRenderer.class, "field_78536_aa");
    		green 	= 	ReflectionHelper.findField(EntityRenderer.class, "field_78519_o");
    		blue 	= 	ReflectionHelper.findField(EntityRenderer.class, "field_78533_p");
    		fc1 	= 	ReflectionHelper.findField(EntityRenderer.class, "field_78539_ae");
    		fc2 	= 	ReflectionHelper.findField(EntityRenderer.class, "field_78535_ad");
    	
    		roll	=   ReflectionHelper.findField(EntityRenderer.class, "field_78495_O");
    		zoom 	= 	ReflectionHelper.findField(EntityRenderer.class, "field_78503_V");
    	}
    	else{
    		red 	= 	ReflectionHelper.findField(EntityRenderer.class, "fogColorRed");
    		green 	= 	ReflectionHelper.findField(EntityRenderer.class, "fogColorGreen");
    		blue 	= 	ReflectionHelper.findField(EntityRenderer.class, "fogColorBlue");
    		fc1 	= 	ReflectionHelper.findField(EntityRenderer.class, "fogColor1");
    		fc2 	= 	ReflectionHelper.findField(EntityRenderer.class, "fogColor2");
    		zoom	= 	ReflectionHelper.findField(EntityRenderer.class, "cameraZoom");
    	}
    	
    	// copy the current fog colours from the vanilla renderer
        try {
			// Values are read from mc.field_71460_t and written into this renderer. Any reflection
			// failure is printed and construction goes on with whatever was already copied.
			red.set(this, red.get(mc.field_71460_t));
			green.set(this, green.get(mc.field_71460_t));
			blue.set(this, blue.get(mc.field_71460_t));
			
			fc1.set(this, fc1.get(mc.field_71460_t));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    private boolean hit=false;
    
    
	public void setZoom(float rollAmount) {
		try {
			// A failed write is printed and not thrown, so callers see no error.
			zoom.set(this, rollAmount);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
    public float getZoom() {
		try {
			return (float) zoom.get(this);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reached only when reading fails, so a 0 result can also mean an error.
		return 0;
	}

    private Field zoom;
   
   // raise the eye height by the camera offset while rendering, then restore the default
   public void func_181560_a(float partialTick, long nanoTime){
     // The offset is added only when field_71439_g exists and func_70608_bn is false; otherwise
     // rendering goes straight to the superclass.
     if(mc.field_71439_g!=null && !mc.field_71439_g.func_70608_bn()){
       hit=true;
       pt=partialTick;
       this.mc.field_71439_g.field_71082_cx+=coffY;
      
       super.func_181560_a(partialTick, nanoTime);
       
       this.mc.field_71439_g.field_71082_cx=1.62f;
       hit=false;
     }
     else{
       super.func_181560_a(partialTick, nanoTime);
     }
   }
   
   public void func_78471_a(float partialTick, long nanoTime) {
      
		// Passes straight through while hit is set, so the offset added by func_181560_a is not
		// added a second time.
		if (hit || mc.field_71439_g == null ||mc.field_71439_g.func_70608_bn()) {
			
			super.func_78471_a(partialTick, nanoTime);
					
		} else {
					
			float prevFov = mc.field_71474_y.field_74334_X;
			pt = partialTick;
			
			this.mc.field_71439_g.field_71082_cx += coffY;
			
			super.func_78471_a(partialTick, nanoTime);
			
			this.mc.field_71439_g.field_71082_cx = 1.62f;

		}
	}
   float pt=0;
   // move the current camera offset towards the target offset
   public void updateOffset(){
     // Both branches clamp, so coffY never overshoots offsetY. Example: coffY 0.6, offsetY 1.0 and
     // pt 0.5 give steps of 0.15: 0.75, 0.9, 1.05 clamped to 1.0. If pt is 0, coffY does not move.
     if(coffY<offsetY){
       coffY+=0.3*pt;
       if(coffY>offsetY)
         coffY=offsetY;
     }
     if(coffY>offsetY){
       coffY-=0.3*pt;
       if(coffY<offsetY)
         coffY=offsetY;
     }
   }

}
