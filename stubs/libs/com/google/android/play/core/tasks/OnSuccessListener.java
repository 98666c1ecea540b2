// Stand-in for Play Core's task listener (Google's Maven is not reachable here).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
