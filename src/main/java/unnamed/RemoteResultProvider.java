package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Both calls cross a Binder boundary and can fail with RemoteException.
 */
public interface RemoteResultProvider extends IInterface {

    int getCode() throws RemoteException;

    ObjectWrapper getResponse() throws RemoteException;
}
