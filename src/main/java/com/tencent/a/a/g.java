package com.tencent.a.a;

public abstract class g {
	/**
	 * Volatile so a new level mask or enabled flag set on one thread is seen by logging threads.
	 */
	private volatile int a_30;
	private volatile boolean b_3;
	private b c_2;
	
	public g(){
		this(0x3F, true, b.a);
	}
	
	public g(int level, boolean enabled, b appender){
		// Defaults first, then the setters replace them with the arguments.
		this.a_30 = 0x3F;
		this.b_3 = true;
		this.c_2 = b.a;
		a(level);
		a(enabled);
		a(appender);
	}
	
	// Writes only when enabled and the level is contained in the level mask
	public void b(int level, Thread thread, long elapsedTime, String tag, String message, Throwable throwable)
	{
		if(d() && com.tencent.a.c.c.a.a(this.a_30, level))
			a(level, thread, elapsedTime, tag, message, throwable);
	}
	
	protected abstract void a(int level, Thread thread, long elapsedTime, String tag, String message,
			Throwable throwable);
	
	public void a(int level){
		this.a_30 = level;
	}
	
	public boolean d(){
		return b_3;
	}
	
	public void a(boolean enabled){
		this.b_3 = enabled;
	}
	
	public b e(){
		return this.c_2;
	}
	
	public void a(b appender){
		this.c_2 = appender;
	}
}
