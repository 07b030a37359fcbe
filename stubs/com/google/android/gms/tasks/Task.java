// Stand-in for Play services' Task: the result or failure of a piece of work.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract TResult getResult();

    public abstract Exception getException();
}
