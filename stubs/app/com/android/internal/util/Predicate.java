// Stand-in for the framework's hidden com.android.internal.util.Predicate, gone from android-all.
package com.android.internal.util;

public interface Predicate<T>
{
	boolean apply(T t);
}
