// Stand-in for Play services' Task: the result or failure of a piece of work.
package com.google.android.gms.c;

public abstract class d_2<TResult> {

    public abstract boolean isComplete();

    public abstract TResult getResult();

    public abstract Exception getException();
}
