/*
 * Lets a producer complete a task that consumers already hold, by setting either a result or an
 * exception on its single TaskImpl.
 */
package com.google.android.gms.tasks;

/**
 * getTask() always hands out the same task that both setters write to.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return this.task;
    }

    public void setException(Exception exception) {
        this.task.setException(exception);
    }

    public void setResult(TResult result) {
        this.task.setResult(result);
    }
}
