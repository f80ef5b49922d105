// Stand-in for Play services' OnCompleteListener: the tasks library can't be had here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
