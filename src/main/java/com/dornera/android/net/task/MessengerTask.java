/*
 * Base AsyncTask that reports start, progress and finish events. Each event goes as a Message to
 * an optional Messenger and as a call on an optional TaskListener. The AsyncTask callbacks feed
 * dispatch. A finish, from completion or cancellation, clears the listener, so it gets nothing
 * afterwards.
 */
package com.dornera.android.net.task;

import android.os.AsyncTask;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public abstract class MessengerTask extends AsyncTask<Object, Object, Object>
{
    private TaskListener listener;
    private Messenger messenger;
    
    protected MessengerTask(TaskListener listener, Messenger messenger) {
        this.listener = listener;
        this.messenger = messenger;
    }
    
    private static final int ON_START    = 1;
    private static final int ON_PROGRESS = 2;
    private static final int ON_FINSH    = 3;
    
    private void dispatch(int action, Object data) {
        
        // arg1 carries the event code and obj the payload, so a Messenger receiver can tell events
        // apart; a failed send is only printed, and the listener is still called.
        Message msg = Message.obtain();
        msg.arg1 = action;
        msg.obj = data;
        
        if (this.messenger != null)
        {
            try {
                this.messenger.send(msg);
            } 
            catch (RemoteException re) {
                re.printStackTrace();
            }
        }
        
        if (this.listener != null)
        {
            switch (action)
            {
                case ON_START:
                    listener.onStart();
                    break;
                
                case ON_PROGRESS:
                    if (data != null) {
                        listener.onProgress(data);
                    }
                    else {
                        listener.onProgress(null);
                    }
                    break;
                
                case ON_FINSH:
                    // In case task is cancelled, the finish shall be dispatched so that
                    // user of the task knows thats its completed
                    if (data != null) {
                        listener.onFinish(data);
                    }
                    else {
                        listener.onFinish(null);
                    }
                    
                    // Remove Listener Reference once task has finished execution
                    listener = null;
                    
                    break;
                
                default:
                    throw new UnsupportedOperationException("not a valid action");
            }
        }
    }
    
    /**
     * This dispatches on the calling thread, unlike publishProgress, which goes through
     * onProgressUpdate on the UI thread.
     */
    protected final void sendProgress(Object progress) {
        dispatch(ON_PROGRESS, progress);
    }
    
    public final boolean isRunning() {
        return this.getStatus() == Status.RUNNING;
    }
    
    public final boolean isFinished() {
        return this.getStatus() == Status.FINISHED;
    }
    
    @Override
    protected void onPreExecute() {
        dispatch(ON_START, null);
    }
    
    @Override
    protected void onCancelled(Object result) {
        dispatch(ON_FINSH, result);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        dispatch(ON_FINSH, result);
    }
    
    @Override
    protected void onProgressUpdate(Object... values) {
        // Only the first published value is forwarded; any extra values are dropped.
        dispatch(ON_PROGRESS, values[0]);
    }
}
