// Stand-in for Minecraft 1.12.2's CrashReport: only the members this mod calls, with plain behaviour.
package net.minecraft.crash;

import java.util.ArrayList;
import java.util.List;

public class CrashReport
{
	private final String description;
	private final Throwable cause;
	private final List<CrashReportCategory> categories = new ArrayList<CrashReportCategory>();

	public CrashReport(String description, Throwable cause)
	{
		this.description = description;
		// No system details section is gathered here, unlike Minecraft's constructor.
		this.cause = cause;
	}

	public static CrashReport func_85055_a(Throwable cause, String description) { return new CrashReport(description, cause); }

	public String func_71501_a() { return description; }

	public Throwable func_71505_b() { return cause; }

	public CrashReportCategory func_85058_a(String name)
	{
		CrashReportCategory category = new CrashReportCategory(name);
		categories.add(category);
		return category;
	}
}
