// Stand-in for Minecraft 1.12.2's ReportedException: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

import net.minecraft.crash.CrashReport;

public class ReportedException extends RuntimeException
{
	public ReportedException(CrashReport report)
	{
		super(report.func_71501_a(), report.func_71505_b());
	}
}
