// Stand-in for Play services' task implementation: completed once, by a result or an exception.
package com.google.android.gms.c;

final class o<TResult> extends d_2<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized void a(Exception exception) {
        this.exception = exception;
        complete = true;
    }

    public synchronized void a(TResult result) {
        this.result = result;
        complete = true;
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized TResult getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }
}
