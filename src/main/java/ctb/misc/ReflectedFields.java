/*
 * Reflection helpers. The two field methods pass both candidate field names to ReflectionHelper.
 * forceSetSize calls Entity's private size setter, looking the Method up once and caching it in
 * the shared setSizeMethod for later calls.
 */
package ctb.misc;

import java.lang.reflect.Method;

import net.minecraft.entity.Entity;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

public class ReflectedFields {
	public static Object doJavaReflectionForGettingField(Class TargetClass,Object TargetClassInstance,String UnobfuscatedString,String ObfuscatedString){
		return ReflectionHelper.getPrivateValue(TargetClass, TargetClassInstance,new String[]{UnobfuscatedString,ObfuscatedString});
	}

	public static void doJavaReflectionForSettingField(Class TargetClass,Object TargetClassInstance,String UnobfuscatedString,String ObfuscatedString,Object setValue){
		ReflectionHelper.setPrivateValue(TargetClass, TargetClassInstance,setValue,new String[]{UnobfuscatedString,ObfuscatedString});
	}
    /**
     * Negation of the launch blackboard flag read here; when true the setter is looked up as
     * 'func_70105_a', otherwise as 'setSize'.
     */
    public static boolean isObfuscated = !((Boolean)Launch.blackboard.get("fml.deobfuscatedEnvironment")).booleanValue();
    public static Method setSizeMethod;
    public static void forceSetSize(Entity ent,float width,float height){
        Method mtd1 = null;
        // When lookup fails with NoSuchMethodException, the size fields are written directly and
        // setSizeMethod stays null, so every later call retries the lookup; other failures are
        // only printed.
        if (setSizeMethod == null) try {
            mtd1 = Entity.class.getDeclaredMethod(isObfuscated?"func_70105_a":"setSize",float.class,float.class);
            setSizeMethod = mtd1;
        } catch (NoSuchMethodException noSuchMethod) {
            // setSize not found: write the size fields directly
            ent.field_70130_N = width;
            ent.field_70131_O = height;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (setSizeMethod != null) try {
            setSizeMethod.setAccessible(true);
            setSizeMethod.invoke(ent,width,height);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
