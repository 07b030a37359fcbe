// Stand-in for Play services' task implementation: completed once, by a result or an exception.
package com.google.android.gms.tasks;

final class TaskImpl<TResult> extends Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        complete = true;
    }

    public synchronized void setResult(TResult result) {
        this.result = result;
        complete = true;
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    /**
     * Returns null when incomplete or failed; Play services throws instead.
     */
    @Override
    public synchronized TResult getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }
}
