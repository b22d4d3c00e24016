/*
 * Keeps, for each thread, the last Throwable passed to newThrowable so that code on the same
 * thread can fetch it later; every fetch removes the entry it returns.
 */
package com.branerix.base.impl;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * This class stores the last exception thrown, by thread.
 * 
 *
 */
public final class ExceptionStore {
	
	private static Dictionary<Thread, Throwable> s_lastExceptions = new Hashtable<>();
	
	/**
	 * empty private constuctor to prevent an instance being created.
	 */
	private ExceptionStore(){}	
	
	public static Throwable getLastThrowableOfType(Class<?> type){
		Throwable lastThrowable = null ;
		synchronized(s_lastExceptions)
		{
			Thread currenthread = Thread.currentThread() ;
			Object o = s_lastExceptions.get(currenthread) ;
			// Only a matching throwable is consumed; a non-matching one stays stored, and an empty
			// slot (null) never matches.
			if(type.isInstance(o))
			{
				s_lastExceptions.remove(currenthread) ;
				lastThrowable = (Throwable)o ;
			}
		}
		return lastThrowable ;		
	}
	
	public static void newThrowable(Throwable t){
		synchronized(s_lastExceptions){
			Thread caller = Thread.currentThread();
			// Overwrites any earlier entry for this thread.
			s_lastExceptions.put(caller,t);
		}
	}	
	
	public static Throwable getLastThrowable(){
		Throwable result= null;
		synchronized(s_lastExceptions){
			Thread caller = Thread.currentThread();
			result = s_lastExceptions.remove(caller);
		}
		return result;
	}	
}
