/*
 * Callback interface whose single method receives a non-null Task of TResult.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

public interface OnCompleteListener2<TResult> {
    void onComplete(@NonNull Task<TResult> task2);
}
