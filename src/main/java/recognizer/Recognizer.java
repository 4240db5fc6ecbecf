/*
 * Single-owner wrapper around the speech SDK's "asr" EventManager: the static inUse flag lets only
 * one instance hold the engine until release() clears it.
 */
package recognizer;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import util.LogUtil2;

public class Recognizer {

    /**
     * Shared by all instances, and volatile so changes are seen across threads.
     */
    public static  volatile boolean inUse = false;
    public static boolean created;

    public EventManager eventManager;
    public EventListener listener;

    public Recognizer(Context context,EventListener listener){
        // A second instance built while inUse is set only logs a warning and keeps a null
        // eventManager, so its release() leaves inUse set.
        if (inUse){
            LogUtil2.print("==MyRecognizer==", "还未调用release()，请勿新建一个新类");
            return;
        }
        inUse = true;
        this.listener = listener;
        eventManager = EventManagerFactory.create(context, "asr");
        eventManager.registerListener(listener);
    }

    /** Lets the next Recognizer take the engine. */
    public void release() {
        // Only an instance that actually took the engine clears inUse.
        if (eventManager != null) {
            eventManager.unregisterListener(listener);
            eventManager = null;
            inUse = false;
        }
    }


}
