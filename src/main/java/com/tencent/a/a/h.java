/*
 * Chooses where log files go: logDir holds one subdirectory per day, named by dateFormat, and each
 * one holds numbered files such as "1.log" and "2.log". a() maps the current time to today's
 * directory, creating it if needed. e(File) then picks the file to write, starting a new number
 * when the newest is over maxFileSize and deleting files beyond maxFileCount. b() deletes day
 * directories whose name date is older than expireTime.
 */
package com.tencent.a.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class h {
	private static SimpleDateFormat dateFormat;
	private static FileFilter dayDirFilter;
	private File logDir;
	private String filePrefix;
	private int maxFileSize;
	private int maxFileCount;
	private int bufferSize;
	private long flushInterval;
	private int historyLimit;
	private String fileSuffix;
	private long expireTime;
	private FileFilter logFileFilter;
	private Comparator<? super File> logFileOrder;
	
	public static long a(File file){
		// Stays -1 when the name does not parse as a date. In b() the age is then the current time
		// plus 1, so such a directory is kept under the default Long.MAX_VALUE.
		long time = -1L;
		try{
			time = dateFormat.parse(file.getName()).getTime();
		}catch(Exception e){ }
		return time;
	}
	
	static{
		dateFormat = com.tencent.a.c.b.a("yyyy-MM-dd");
		dayDirFilter = new i();
	}
	
	/**
	 * All nine settings are overwritten by the setter calls below, so the defaults only hold until
	 * then. The filter and comparator are created with this instance.
	 */
	public h(File logDir, 
						  int maxFileCount, 
						  int maxFileSize, 
						  int bufferSize, 
						  String filePrefix, 
						  long flushInterval,
						  int historyLimit,
						  String fileSuffix,
						  long expireTime){
		this.filePrefix = "Tracer.File";
		this.maxFileSize = Integer.MAX_VALUE;
		this.maxFileCount = Integer.MAX_VALUE;
		this.bufferSize = 4096;
		this.flushInterval = 10000L;
		this.historyLimit = 10;
		this.fileSuffix = ".log";
		this.expireTime = Long.MAX_VALUE;
		this.logFileFilter = new j(this);
		this.logFileOrder = new k(this);
		c(logDir);
		b(maxFileCount);
		a(maxFileSize);
		c(bufferSize);
		a(filePrefix);
		b(flushInterval);
		d(historyLimit);
		b(fileSuffix);
		c(expireTime);
	}
	
	
	public File a(){
		return d(System.currentTimeMillis());
	}
	
	private File d(long time){
		return e(a(time));
	}
	
	public File a(long time){
		// The directory name is the formatted day, the same pattern a(File) parses back in b().
		File file = new File(h(), dateFormat.format(time));
		file.mkdirs();
		return file;
	}
	
	// Picks the newest log file of the day, starts the next one when it is full, and deletes the oldest beyond the count limit
	private File e(File dateDir)
	{
		File[] files = b(dateDir);
		File logFile;
		int deleteCount = 0;
		
		// listFiles returns null when dateDir cannot be listed, and that case falls through to a
		// fresh "1" file.
		if ((files != null) && (files.length != 0)) {
			a(files);
			logFile = files[(files.length - 1)];
			// Example: with 12 files and maxFileCount 10, the first 2 in sorted order are deleted.
			// A negative count deletes nothing.
			deleteCount = files.length - e();
			if ((int)logFile.length() > d()) {
				
				// One extra deletion makes room for the new file. With 10 files, a limit of 10 and
				// the newest full, files[0] is deleted and the new file brings the count back to
				// 10.
				++deleteCount;
				// The next number comes from the newest file's name, so "7.log" leads to "8.log".
				// An unparsable name gives -1, so the next file is numbered 0.
				int number = f(logFile) + 1;
				logFile = new File(dateDir, number + j());
			}
			
			for(int k= 0;k <deleteCount; k++){
				files[k].delete();
			}
			
		}else{
			logFile = new File(dateDir, "1" + j());
		}
		return logFile;
	}
	
	public File[] b(File dir){
		return dir.listFiles(logFileFilter);
	}
	
	public void b(){
		// Without a log directory there is nothing to expire.
		if(h() == null) return;
		
		File[] dirs = h().listFiles(dayDirFilter);
		
		if(dirs != null){
			int count = dirs.length;
			for(int j = 0;j < count; j++){
				File dir = dirs[j];
				long time = a(dir);
				// Ages and expireTime are both in milliseconds.
				if(System.currentTimeMillis() - time > k())
					com.tencent.a.c.a.a(dir);
			}
		}
	}
	
	public File[] a(File[] files){
		Arrays.sort(files, logFileOrder);
		return files;
	}
	
	
	static int f(File file){
		int index = -1;

		try{
			String name = file.getName();
			// Takes the digits before the first dot. A name with no dot makes substring throw, and
			// -1 is returned.
			String number = name.substring(0, name.indexOf('.'));
			index = Integer.parseInt(number);
		}catch(Exception e){ }

		return index;
	}
	
	public String c() {
		return filePrefix;
	}

	public void a(String filePrefix) {
		this.filePrefix = filePrefix;
	}

	public int d() {
		return maxFileSize;
	}

	public void a(int maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public int e() {
		return maxFileCount;
	}

	public void b(int maxFileCount) {
		this.maxFileCount = maxFileCount;
	}

	public int f() {
		return bufferSize;
	}

	public void c(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public long g() {
		return flushInterval;
	}

	public void b(long flushInterval) {
		this.flushInterval = flushInterval;
	}

	public File h() {
		return logDir;
	}

	public void c(File logDir) {
		this.logDir = logDir;
	}

	public int i() {
		return historyLimit;
	}

	public void d(int historyLimit) {
		this.historyLimit = historyLimit;
	}

	public String j() {
		return fileSuffix;
	}

	public void b(String fileSuffix) {
		this.fileSuffix = fileSuffix;
	}

	public long k() {
		return expireTime;
	}

	public void c(long expireTime) {
		this.expireTime = expireTime;
	}
}
