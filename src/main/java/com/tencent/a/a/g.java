/*
 * Abstract log writer that filters records before the subclass writes them. b(...) forwards a
 * record to the abstract a(...) only when the enabled flag is set and the level test against
 * levelMask passes. The constructor first writes defaults and then applies its arguments through
 * the setters. The no-argument form passes those same defaults.
 */
package com.tencent.a.a;

public abstract class g {
	/**
	 * volatile so a change made by one thread's setter is seen by threads logging through b(...).
	 */
	private volatile int levelMask;
	private volatile boolean enabled;
	private b appender;
	
	public g(){
		this(0x3F, true, b.a);
	}
	
	public g(int level, boolean enabled, b appender){
		this.levelMask = 0x3F;
		this.enabled = true;
		this.appender = b.a;
		a(level);
		a(enabled);
		a(appender);
	}
	
	// Writes only when enabled and the level is contained in the level mask
	public void b(int level, Thread thread, long elapsedTime, String tag, String message, Throwable throwable)
	{
		if(d() && com.tencent.a.c.c.a.a(this.levelMask, level))
			a(level, thread, elapsedTime, tag, message, throwable);
	}
	
	protected abstract void a(int level, Thread thread, long elapsedTime, String tag, String message,
			Throwable throwable);
	
	public void a(int level){
		this.levelMask = level;
	}
	
	public boolean d(){
		return enabled;
	}
	
	public void a(boolean enabled){
		this.enabled = enabled;
	}
	
	public b e(){
		return this.appender;
	}
	
	public void a(b appender){
		this.appender = appender;
	}
}
