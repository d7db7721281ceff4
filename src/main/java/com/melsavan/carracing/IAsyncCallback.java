/*
 * Pairs a unit of work (workToDo) with a completion hook (onComplete).
 */
package com.melsavan.carracing;

public interface IAsyncCallback {
	void workToDo();
	void onComplete();
}
