// Stand-in for the Facebook SDK's CallbackManager: hands an activity result to whatever was
// registered for its request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    /**
     * Registry is this stub's own class; the SDK's create returns its internal CallbackManagerImpl
     * instead.
     */
    class Registry implements CallbackManager {
        private final SparseArray<ResultHandler> handlers = new SparseArray<>();

        public void register(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            if (handler == null)
                return false;
            handler.onResult(resultCode, data);
            return true;
        }
    }
}
