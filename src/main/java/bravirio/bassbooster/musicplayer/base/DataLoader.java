package bravirio.bassbooster.musicplayer.base;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Caches the last delivered result. Subclasses free a result's resources by overriding
 * releaseResult.
 */
public abstract class DataLoader<T> extends AsyncTaskLoader<T> {

    protected T result;

    public DataLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        if (isReset()) {
            if (data != null) {
                releaseResult(data);
            }
        }

        // The previous result is released only after the new one is stored and delivered, so a
        // listener never receives released data. Redelivering the cached result keeps it.
        T oldData = result;
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        if (oldData != null && oldData != data) {
            releaseResult(oldData);
        }
    }

    @Override
    protected void onStartLoading() {
        // Hands back the cached result at once. A reload starts only if the content changed or
        // nothing is cached.
        if (result != null) {
            deliverResult(result);
        }

        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(T data) {
        super.onCanceled(data);
        // Data from a cancelled load is never delivered, so it is released here.
        releaseResult(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();

        if (result != null) {
            releaseResult(result);
            result = null;
        }
    }

    protected void releaseResult(T data) {
        // Subclasses may release resources held by the result here
    }
}
