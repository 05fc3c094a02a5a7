package com.dornera.android.net.task;

/**
 * Receives the events of a MessengerTask on whatever thread dispatches them. The value and the
 * result may be null.
 */
public interface TaskListener
{
    /**
     * Used for notification when task is started 
     */
    void onStart();
    
    /**
     * Used for notification when progress is published by task
     */
    void onProgress(Object value);
    
    /**
     * Used for notification when task has finished executing
     */
    void onFinish(Object result);
}
