/*
 * Callback contract with one method, receiving the failure's exception, which must not be null.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 如果返回错误则调用该接口
 */
public interface FailureCallback
{
    void onFailure(@NonNull Exception exception);
}
