/*
 * Static track tables that MusicHandler chooses between, one array per playlist: main, europe,
 * normandy, pacific, stalingrad and wind. Each array is built from ctb: resource locations.
 * MusicHandler compares these arrays by reference to detect a playlist change, so each must stay a
 * single shared instance. Every array also needs at least one entry, because a random index is
 * drawn from its length.
 */
package ctb.handlers.music;

import net.minecraft.util.ResourceLocation;

public class MusicList
{ 
    private static ResourceLocation goosestep = new ResourceLocation("ctb:goosestep");
	private static ResourceLocation main_menu = new ResourceLocation("ctb:main_menu");
	public static ResourceLocation[] main = {main_menu};
	private static ResourceLocation europe_1 = new ResourceLocation("ctb:europe_1");
	private static ResourceLocation europe_2 = new ResourceLocation("ctb:europe_2");
	public static ResourceLocation[] europe = {europe_1,europe_2};
	//Normandy
	private static ResourceLocation normandy_1 = new ResourceLocation("ctb:normandy_1");
	public static ResourceLocation[] normandy = {normandy_1};
	//Pacific
	private static ResourceLocation pacific_1 = new ResourceLocation("ctb:pacific_1");
	private static ResourceLocation pacific_2 = new ResourceLocation("ctb:pacific_2");
	public static ResourceLocation[] pacific = {pacific_1,pacific_2};
	//Stalingrad
	private static ResourceLocation stalingrad_1 = new ResourceLocation("ctb:stalingrad_1");
	public static ResourceLocation[] stalingrad = {stalingrad_1};
	//Wind
	private static ResourceLocation wind1 = new ResourceLocation("ctb:ambient_wind_1");
	private static ResourceLocation wind2 = new ResourceLocation("ctb:ambient_wind_2");
	private static ResourceLocation wind3 = new ResourceLocation("ctb:ambient_wind_3");
	private static ResourceLocation wind4 = new ResourceLocation("ctb:ambient_wind_4");
	public static ResourceLocation[] wind = {wind1,wind2,wind3,wind4};
}
