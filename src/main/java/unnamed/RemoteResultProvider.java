/*
 * Binder interface that returns a result code and a wrapped response object; either call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteResultProvider extends IInterface {

    int getCode() throws RemoteException;

    IObjectWrapper getResponse() throws RemoteException;
}
